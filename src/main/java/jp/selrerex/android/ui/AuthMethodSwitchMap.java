/*
 * Lookup table that turns an AuthType constant's ordinal into a fixed case number from 1 to 5, for
 * use in switch statements.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.AuthType;

class AuthMethodSwitchMap {

	// ordinal-to-case table for switches over AuthMethod
	static final int[] map = new int[AuthType.values().length];

	static {
		// Each entry has its own try, so a constant missing at run time (NoSuchFieldError) leaves
		// only its own slot at 0. Ordinals with no entry also read as 0.
		try {
			map[AuthType.STANDARD.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			map[AuthType.NSAS.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			map[AuthType.VPNSSO.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			map[AuthType.SECUREMATRIX.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			map[AuthType.PASSLOGIC.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}
	}
}
