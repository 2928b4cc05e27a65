/*
 * Holds a title, a message and whether the user may cancel, then passes them to the activity's
 * showNetDialogInternal when run.
 */
package jp.selrerex.android.ui;

class ShowNetDialogRunnable implements Runnable {

	final BaseActivity activity;
	final String title;
	final String message;
	final boolean cancelable;

    ShowNetDialogRunnable(BaseActivity activity, String title, String message, boolean cancelable) {
    	this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
    }

	@Override
	public void run() {
        this.activity.showNetDialogInternal(this.title, this.message, this.cancelable);
    }
}
