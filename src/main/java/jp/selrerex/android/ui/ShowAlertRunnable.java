/*
 * Holds a title, a message and a follow-up action so that the activity's showAlertInternal can be
 * called with them later, when this Runnable is run.
 */
package jp.selrerex.android.ui;

class ShowAlertRunnable implements Runnable {

	final BaseActivity activity;
	final String title;
    final String message;
    final Action handler;

    ShowAlertRunnable(BaseActivity activity, String title, String message, Action handler) {
    	this.activity = activity;
        this.title = title;
        this.message = message;
        this.handler = handler;
    }

	@Override
	public void run() {
        this.activity.showAlertInternal(title, message, handler);
    }
}
