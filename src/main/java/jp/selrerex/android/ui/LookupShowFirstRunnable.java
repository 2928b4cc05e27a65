package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;

class LookupShowFirstRunnable implements Runnable {

	private final LookupSearchActivity activity;

	LookupShowFirstRunnable(LookupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mShowFirst && (activity.mData.getTotalCount() > 100)) {
			activity.mShowFirst = false;

			String title = activity
					.getString(StringRes.Lookup_SearchResultTitle);
			String message = String
					.format(activity
									.getString(StringRes.Lookup_SearchOver),
							100);
			activity.showAlert(title, message);
		}
	}
}
