/*
 * Shows a one-time alert when the search result's total count exceeds LOOKUP_MAX_SEARCH_ROW, with
 * that limit formatted into the message.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;

class LookupShowFirstRunnable implements Runnable {

	private final LookupSearchActivity activity;

	LookupShowFirstRunnable(LookupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mShowFirst && (activity.mData.getTotalCount() > LookupControlModalActivity.LOOKUP_MAX_SEARCH_ROW)) {
			// The flag is cleared before the alert is shown, so later runs stay silent even if the
			// count is still over the limit.
			activity.mShowFirst = false;

			String title = activity
					.getString(StringRes.Lookup_SearchResultTitle);
			String message = String
					.format(activity
									.getString(StringRes.Lookup_SearchOver),
							LookupControlModalActivity.LOOKUP_MAX_SEARCH_ROW);
			activity.showAlert(title, message);
		}
	}
}
