/*
 * Accept button on the license screen: saves the accepted license version, then returns the
 * license response under LicenseInfo with RESULT_OK and closes.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LicenseAcceptClickListener implements View.OnClickListener {

	final LicenseViewActivity activity;

	LicenseAcceptClickListener(LicenseViewActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
    	// The saved version comes from the same response object that is sent back.
    	activity.saveLicenseAgreeVersion(activity.response.getLicenseVersion());
        Intent intent = new Intent();
        intent.putExtra("LicenseInfo", activity.response);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
