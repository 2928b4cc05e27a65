/*
 * Updates only the network dialog's message when run, through the one-argument
 * updateNetDialogMessageInternal.
 */
package jp.selrerex.android.ui;

class UpdateNetMessageRunnable implements Runnable {

	final BaseActivity activity;
	final String message;

	UpdateNetMessageRunnable(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
        activity.updateNetDialogMessageInternal(message);
    }
}
