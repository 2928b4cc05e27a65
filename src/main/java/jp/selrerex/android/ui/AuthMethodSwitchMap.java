package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.AuthType;

/**
 * Maps each AuthMethod ordinal to a case number from 1 to 5. Ordinals not set stay 0.
 */
class AuthMethodSwitchMap {

	// ordinal-to-case table for switches over AuthMethod
	static final int[] $SwitchMap$jp$selrerex$android$ui$util$AuthMethod = new int[AuthType.values().length];

	static {
		// A constant missing at run time raises NoSuchFieldError. Catching it leaves that slot at
		// 0 so the other entries still load.
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthType.STANDARD.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthType.NSAS.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthType.VPNSSO.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthType.SECUREMATRIX.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$jp$selrerex$android$ui$util$AuthMethod[AuthType.PASSLOGIC.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}
	}
}
