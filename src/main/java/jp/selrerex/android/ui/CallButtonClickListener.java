/*
 * Opens the dialer screen on click, but only when the application has the UC service enabled and
 * the activity reports that phone calls are allowed. Otherwise the click does nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class CallButtonClickListener implements View.OnClickListener {

	final BaseActivity activity;
	CallButtonClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        //ＵＣが許可されている場合のみ
        if (this.activity.mApplication.isUcServiceEnableFlg()) {
            //Android電話発信許可チェック
            if (this.activity.canCallPhone()){
                //クリック時に電話発信するハンドラ
                Intent intent = new Intent(this.activity, DialerActivity.class);
                this.activity.startActivity(intent);
            }
        }
    }
}
