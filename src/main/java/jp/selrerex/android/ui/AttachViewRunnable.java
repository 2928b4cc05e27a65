/*
 * Runnable that opens the attachment whose number is in the activity's mFileNo, read at run time
 * rather than at construction.
 */
package jp.selrerex.android.ui;

class AttachViewRunnable implements Runnable {

	final AttachListActivity activity;

	AttachViewRunnable(AttachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.doViewAttach(activity.mFileNo);
	}
}
