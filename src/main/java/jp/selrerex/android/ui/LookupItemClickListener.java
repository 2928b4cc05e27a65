/*
 * Toggles the checkbox of the tapped row in the lookup search list and logs the adapter's
 * selection list before and after. The checkbox view is refreshed only when that list is non-null.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.view.View;

import jp.selrerex.android.ui.view.OnItemClickListener;

class LookupItemClickListener implements OnItemClickListener {

	private final LookupSearchActivity activity;

	LookupItemClickListener(LookupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		Log.i(getClass().getSimpleName(), ""
				+ activity.mAdapter.getBooleanList());

		activity.mAdapter.toggleCheckbox(position);
		Log.i(getClass().getSimpleName(), ""
				+ activity.mAdapter.getBooleanList());

		if (activity.mAdapter.getBooleanList() != null) {
			activity.mViewController.updateCheckbox();
		}
	}
}
