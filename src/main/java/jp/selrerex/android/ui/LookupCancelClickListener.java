/*
 * The cancel button of the lookup modal. It reports a cancelled result to the caller and closes
 * without returning any selection.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

class LookupCancelClickListener implements View.OnClickListener {

	private final LookupControlModalActivity activity;

	LookupCancelClickListener(LookupControlModalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
