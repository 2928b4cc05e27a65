/*
 * Maps the LIST, FORM and CALENDAR ordinals to 1, 2 and 3 in table when the class loads; other
 * ViewType constants keep 0, and each entry has its own try so a missing constant skips only that
 * entry.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.crm.ViewType;

/**
 * <p>Enum classに対応するためのstaticクラス。
 * 共有フィールドを持っており、それを初回アクセス時に初期化する。
 */
class ViewTypeSwitchMap {
	static final int[] table = new int[ViewType.values().length];

	static {
		try {
			table[ViewType.LIST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[ViewType.FORM.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[ViewType.CALENDAR.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

}
