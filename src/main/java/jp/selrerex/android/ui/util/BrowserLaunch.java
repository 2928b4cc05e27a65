/*
 * Delegates to the application's browser launch flag; it keeps no state.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * ブラウザからの起動判定。
 */
public class BrowserLaunch {

	public static boolean isLaunchFromBrowser(SelrerexApplication application) {
		return application.isBrowserLanchMode();
	}
}
