/*
 * Shows the PIN-code entry screen on top of TimerBaseActivity. It hides the toolbar, ignores the
 * back key, and clears the filled-digit count on each resume.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

public class PincodeActivity extends TimerBaseActivity {

	@Override
	protected void autoLogout() {
		
		// On automatic logout, TOPBUTTON is committed as ON before the PIN-code logout, and the
		// screen closes only if the application is then logged out.
		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.putString("TOPBUTTON","ON");
		edit.commit();
		pincodeLogout();
		if (!mApplication.isLogin()) {
			finish();
		}
	}

	@Override
	protected void checkLogin() {
		
		if (!fromLoginActivity)	{
			super.checkLogin();
		}
	}

	/** TimerBaseActivity#onCreate(Bundle) */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		logined = mApplication.isLogin();
		// hidden ToolBar
		killToolbar();
		// add the view
		if (!mApplication.canExit())
			initPincodeView(PINCODE_MODE_INTENT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns false without calling super, so the base class never sees it.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		pincodeView.addNumber(0);
	}
}
