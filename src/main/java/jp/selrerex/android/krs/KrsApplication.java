/*
 * Supplies KRS-specific values to the shared application base: the logo and login button drawables
 * and the default URI. After the base onCreate, it stores the new-mail URL scheme, host and path
 * prefix from string resources as global settings.
 */
package jp.selrerex.android.krs;

import jp.selrerex.android.ui.SelrerexApplication2;

/**
 * KRS版アプリケーションフレームワークに関するデータをこのclassに実装します。
 *
 */
public class KrsApplication extends SelrerexApplication2 {

	@Override
	public int getAppLogoResourceId() {
		return R.drawable.krs_logo;
	}

	@Override
	public String getDefaultUri() {
		return "https://mobile-gateway.example/app";
	}

	@Override
	public int getLoginButtonResourceID() {
		return R.drawable.login_darkblue;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// 新着メールURLスキーム
		setGlobalSetting("maildetail_newmail_scheme", getString(R.string.MAILDETAIL_SCHEME));
		// 新着メールURLホスト
		setGlobalSetting("maildetail_newmail_host", getString(R.string.MAILDETAIL_HOST));
		// 新着メールURLパスプレフィックス
		setGlobalSetting("maildetail_newmail_pathprefix", getString(R.string.MAILDETAIL_PATH_PREFIX));
	}
}
