/*
 * Maps each HolderType ordinal to a small case number: Parent gives 1, Child gives 2, and any
 * other constant keeps the default 0.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.HolderType;

class AddressSearchTargetSwitchMap {

	static final int[] map = new int[HolderType.values().length];
	
	static {
		
		try {
			map[HolderType.Parent.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			;
		}
		
		try {
			map[HolderType.Child.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			;
		}
	}
}
