/*
 * Runnable wrapper that calls performOnLostFocus on the global address search box when run.
 */
package jp.selrerex.android.ui;

class GAddressLostFocusRunnable implements Runnable {

	final GAddressListActivity activity;

	GAddressLostFocusRunnable(GAddressListActivity activity) {
		this.activity = activity;
	}

    public void run() {
        activity.performOnLostFocus(activity.mSearchText);
    }
}
