/*
 * Yes/No handler for the logout confirmation raised from the PIN keypad. No only records a timing
 * sample. Yes stores TOPBUTTON=ON in the app preferences and leaves PIN mode. In relogin mode it
 * then re-checks login and closes the screen; in any other mode it logs out automatically.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;

import jp.selrerex.android.ui.util.PerformanceTimer;

class LogoutConfirmAction implements YesNoHandler {

	final PincodeKeyClickListener keyListener;

	LogoutConfirmAction(PincodeKeyClickListener keyListener) {
		this.keyListener = keyListener;
	}

	@Override
	public void performNo() {
        long sequence = PerformanceTimer.start();
        PerformanceTimer.end(sequence);
	}

	@Override
	public void performYes() {
        long sequence = PerformanceTimer.start();
        //ログアウトはトップボタンを有効にする
        SharedPreferences.Editor editor = this.keyListener.activity.mAppPrefs.edit();
        editor.putString("TOPBUTTON", "ON");
        // commit writes synchronously, so the flag is stored before the screen closes or logout
        // starts.
        editor.commit();

        // screenMode must be tested here, before either branch resets it to none.
        if (this.keyListener.activity.screenMode == BaseActivity.PINCODE_MODE_RELOGIN) {
            this.keyListener.activity.screenMode = BaseActivity.PINCODE_MODE_NONE;
            this.keyListener.activity.pincodeCheckLogin();
            this.keyListener.activity.finish();
        } else {
            this.keyListener.activity.screenMode = BaseActivity.PINCODE_MODE_NONE;
            this.keyListener.activity.autoLogout();
        }
        PerformanceTimer.end(sequence);
	}
}
