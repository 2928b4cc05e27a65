/*
 * Close button listener for GcmDialogActivity that finishes the screen without setting any result.
 */
package jp.selrerex.android.ui;

import android.view.View;

class GcmDialogCloseClickListener implements View.OnClickListener {

	final GcmDialogActivity activity;

	GcmDialogCloseClickListener(GcmDialogActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        activity.finish();
    }
}
