/*
 * The cancel button of the lookup search screen. It reports a cancelled result and closes without
 * returning any selection.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

class LookupSearchCancelListener implements View.OnClickListener {

	private final LookupSearchActivity activity;

	LookupSearchCancelListener(LookupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
