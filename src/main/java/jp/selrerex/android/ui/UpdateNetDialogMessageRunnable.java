/*
 * Updates both the title and the message of the network dialog when run, through the two-argument
 * updateNetDialogMessageInternal.
 */
package jp.selrerex.android.ui;

class UpdateNetDialogMessageRunnable implements Runnable {

	final BaseActivity activity;
	final String title;
	final String message;

	UpdateNetDialogMessageRunnable(BaseActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
        this.activity.updateNetDialogMessageInternal(title, message);
    }
}
