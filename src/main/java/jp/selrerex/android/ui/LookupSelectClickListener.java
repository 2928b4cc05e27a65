/*
 * Returns the adapter's selected objects under "ResultLookup" with an OK result, then closes the
 * lookup modal. Unlike the search OK handler, it puts the extra even when the selection is null.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class LookupSelectClickListener implements View.OnClickListener {

	private final LookupControlModalActivity activity;

	LookupSelectClickListener(LookupControlModalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList resultList = activity.mAdapter.getSelectedObjects();
		Intent intent = new Intent();
		intent.putExtra("ResultLookup", resultList);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
