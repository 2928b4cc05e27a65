/*
 * Handles taps on the PIN keypad by editing the activity's strPincode. The delete key removes the
 * last digit, and digit keys append one until pincodeSize is reached. The next key either closes
 * the screen or asks the user to confirm logout, depending on screenMode. After an edit, the dot
 * display is redrawn with the new length and the activity's execute runs.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PerformanceTimer;

class PincodeKeyClickListener implements View.OnClickListener {

	final BaseActivity activity;

	PincodeKeyClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        long sequence = PerformanceTimer.start();
        int id = v.getId();
        PerformanceTimer.debug("pincode key:%d", id);

        if (id == IdRes.btnHush) {
            // Delete on an empty PIN leaves it unchanged: "12" becomes "1", but "" stays "".
            if (this.activity.strPincode.length() > 0) {
            	this.activity.strPincode = this.activity.strPincode.substring(0, this.activity.strPincode.length()-1);
            }

        } else if (id == IdRes.btnNext) {
            // In any screen mode not tested here, the next key falls through to the redraw and
            // execute below without changing the PIN.
            if (this.activity.screenMode == BaseActivity.PINCODE_MODE_UPDATE) {
                //入力ダイアログをそのまま閉じる
            	this.activity.finish();
            	PerformanceTimer.end(sequence);
            	return;
            } else if (this.activity.screenMode == BaseActivity.PINCODE_MODE_APPLILOCK
            		|| this.activity.screenMode == BaseActivity.PINCODE_MODE_LOGIN
            		|| this.activity.screenMode == BaseActivity.PINCODE_MODE_RELOGIN) {
                //ログアウト確認ダイアログを表示
            	String dialogTitle = this.activity.getString(StringIds2.YesNo_NoticeTitle);
                String message = this.activity.getString(StringIds2.ConfirmLogout);
                YesNoHandler action = new LogoutConfirmAction(this);
                this.activity.showYesNoDialog(dialogTitle, message, action);
                PerformanceTimer.end(sequence);
                return;
            }

        } else {
            //数字ボタン
            String digit = (String)BaseActivity.numberContextMap.get(new Integer(id));
            int count = this.activity.strPincode.length();
            if (digit != null && count < this.activity.pincodeSize) {
            	this.activity.strPincode = this.activity.strPincode + digit;
            }
        }

        this.activity.pincodeView.addNumber(this.activity.strPincode.length());
        this.activity.pincodeView.invalidate();
        this.activity.execute();
        PerformanceTimer.end(sequence);
    }
}
