/*
 * Cancel button on the first-password screen: hides the soft keyboard for the tapped view, then
 * closes the screen without setting a result.
 */
package jp.selrerex.android.ui;

import android.view.View;

class FirstPasswordCancelClickListener implements View.OnClickListener {

	final FirstPasswordInputActivity activity;

	FirstPasswordCancelClickListener(FirstPasswordInputActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
    	activity.dismissInputMethodKey(v);
        activity.finish();
    }
}
