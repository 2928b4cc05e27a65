/*
 * Runnable that closes the activity's network progress dialog through dismissNetDialogInternal
 * when run.
 */
package jp.selrerex.android.ui;

class DismissNetDialogRunnable implements Runnable {
	final BaseActivity activity;

	DismissNetDialogRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.dismissNetDialogInternal();
	}
}
