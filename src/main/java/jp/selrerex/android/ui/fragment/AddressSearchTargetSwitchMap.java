package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.AddressSearchTarget;

/**
 * Maps Parent to 1 and Child to 2. A constant missing at run time stays 0.
 */
class AddressSearchTargetSwitchMap {

	static final int[] map = new int[AddressSearchTarget.values().length];
	
	static {
		
		try {
			map[AddressSearchTarget.Parent.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			;
		}
		
		try {
			map[AddressSearchTarget.Child.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			;
		}
	}
}
