/*
 * Confirms the lookup search: it returns the adapter's selected objects under "SelectedData" with
 * an OK result, then closes the activity.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class LookupSearchOkListener implements View.OnClickListener {

	private final LookupSearchActivity activity;

	LookupSearchOkListener(LookupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		ArrayList selectedData = activity.mAdapter.getSelectedObjects();
		// With a null selection the OK result is still sent, but with no "SelectedData" extra, so
		// callers must handle that extra being absent.
		if (selectedData != null) {
			if (activity.isDebugMode())
				Log.v("LookupSearchActivity", String.format(
						"result list size[%d]", selectedData.size()));
			result.putExtra("SelectedData", selectedData);
		}

		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
