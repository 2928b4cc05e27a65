/*
 * Replaces the network progress dialog with an error alert showing the given title and message.
 * Dismissing that alert leads to postNetAlertDialog through NetAlertDismissAction.
 */
package jp.selrerex.android.ui;

class NetDialogErrorRunnable implements Runnable {

	final BaseActivity activity;
    final String title;
    final String message;

    NetDialogErrorRunnable(BaseActivity activity, String title, String message) {
    	this.activity = activity;
        this.title = title;
        this.message = message;
    }

	@Override
	public void run() {
        this.activity.dismissNetDialogInternal();
        this.activity.showAlertInternal(this.title, this.message, new NetAlertDismissAction(this));
    }
}
