/*
 * Decline button on the license screen: reports RESULT_CANCELED with no data and closes, saving no
 * license version, unlike the accept listener.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

class LicenseDeclineClickListener implements View.OnClickListener {

	final LicenseViewActivity activity;

	LicenseDeclineClickListener(LicenseViewActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
