package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.AuthMethod;

/**
 * Maps each AuthMethod ordinal to a case number from 1 to 5. Ordinals not set stay 0.
 */
class AuthMethodSwitchMap {

	// ordinal-to-case table for switches over AuthMethod
	static final int[] $SwitchMap$jp$selrerex$android$ui$util$AuthMethod = new int[AuthMethod.values().length];

	static {
		// A constant missing at run time raises NoSuchFieldError. Catching it leaves that slot at
		// 0 so the other entries still load.
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthMethod.STANDARD.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthMethod.NSAS.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthMethod.VPNSSO.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthMethod.SECUREMATRIX.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthMethod.PASSLOGIC.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}
	}
}
