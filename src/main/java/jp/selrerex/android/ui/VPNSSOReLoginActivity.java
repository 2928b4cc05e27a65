/*
 * Re-login screen for the key-based flow. It sets its own layout, shows the application logo,
 * attaches the VPNSSO login click listener and removes the toolbar. It then posts
 * VpnSsoReLoginRunnable to the handler so that it runs after onCreate returns. The password getter
 * returns a fixed string.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.AppDebugUtil;

/**
 * VPNSSO版再ログインを行うActivityクラス.
 *
 * @see ReLoginActivity
 */
public class VPNSSOReLoginActivity extends ReLoginActivity {

	@Override
	protected String getPassword() {
		return "DUMMY_PASSWORD";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.vpnsso_relogin);
		ImageView logo = (ImageView)findViewById(IdRes.Relogin_AppLogo);
		logo.setImageDrawable(AppDebugUtil.getApplicationLogo(this, mApplication));

		// ログインボタンのリスナ設定。
		Button loginBtn = (Button)findViewById(IdRes.ReLogin_LoginBtn);
		loginBtn.setOnClickListener(new VpnSsoReLoginClickListener(this));
		
		killToolbar();
		mHandler.post(new VpnSsoReLoginRunnable(this));
	}
}
