/*
 * Maps each PropertyType ordinal to a fixed case number from 1 to 6 in propertyTypeTable, filled
 * once when the class loads; any constant not listed here keeps 0.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.preference.PropertyItem.PropertyType;

/**
 * <p>Enum classに対応するためのstaticクラス。
 * 共有フィールドを持っており、それを初回アクセス時に初期化する。
 */
class PropertyTypeSwitchMap3 {
	/**
	 * Sized from values(), so every constant has a slot.
	 */
	static final int[] propertyTypeTable = new int[PropertyType.values().length];

	static {
		// Each assignment has its own try, so a NoSuchFieldError for one absent constant skips
		// only that entry.
		try {
			propertyTypeTable[PropertyType.TEXT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyTypeTable[PropertyType.ALL_TEXT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyTypeTable[PropertyType.NUMBER.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyTypeTable[PropertyType.PASSWORD.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyTypeTable[PropertyType.RADIO.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyTypeTable[PropertyType.CHECKBOX.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
	}
}
