/*
 * Maps the InputType ordinals ASCII, ASdig, Alpha, Alnum and Digit to cases 1 to 5, and all other
 * ordinals stay 0. Each write is guarded, so a constant missing at run time leaves its slot at 0
 * instead of failing class loading.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.InputType;

/**
 * InputType による switch 用の対応表です。
 */
class InputTypeSwitchMap {

	static final int[] map = new int[InputType.values().length];

	static {
		try {
			map[InputType.ASCII.ordinal()] = 1;
		} catch (final NoSuchFieldError e) {
		}
		try {
			map[InputType.ASdig.ordinal()] = 2;
		} catch (final NoSuchFieldError e) {
		}
		try {
			map[InputType.Alpha.ordinal()] = 3;
		} catch (final NoSuchFieldError e) {
		}
		try {
			map[InputType.Alnum.ordinal()] = 4;
		} catch (final NoSuchFieldError e) {
		}
		try {
			map[InputType.Digit.ordinal()] = 5;
		} catch (final NoSuchFieldError e) {
		}
	}

}
