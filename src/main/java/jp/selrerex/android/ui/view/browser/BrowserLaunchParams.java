/*
 * Collects browser start-up options from the application's flags and the launching Intent into
 * public fields. newInstance returns null unless the application is in Mcfgw mode, so callers must
 * handle null.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.SelrerexApplication;

public class BrowserLaunchParams {

	public boolean isTellink;

	public String txt050uri;

	/**
	 * アプリ起動モード
	 */
	public boolean appBootMode;

	public Uri uri;

	public boolean shortcut;

	public String url;

	public static BrowserLaunchParams newInstance(SelrerexApplication app, Intent intent) {
		BrowserLaunchParams p = null;
		if (app.isMcfgwMode()) {
			p = new BrowserLaunchParams();
			p.isTellink = app.isTelLinkActionFlag();
			p.txt050uri = app.getZero50plusActionUri();
			p.appBootMode = app.isAppBootMode();
			p.uri = intent.getData();
			// Requires the intent to carry an extras bundle, because getExtras() returns null
			// otherwise. A missing shortcut flag defaults to false and a missing URL to null.
			p.shortcut = intent.getExtras().getBoolean("shortcut", false);
			p.url = intent.getExtras().getString("URL");
		}
		return p;
	}
}
