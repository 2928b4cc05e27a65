/*
 * Maps the ordinal of PageType.Web to case 1; every other PageType ordinal stays 0.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.container.PageType;

/**
 * PageType による switch 用の対応表です。
 */
class PageTypeSwitchMap {

	static final int[] map = new int[PageType.values().length];

	static {
		try {
			map[PageType.Web.ordinal()] = 1;
		} catch (final NoSuchFieldError e) {
		}
	}

}
