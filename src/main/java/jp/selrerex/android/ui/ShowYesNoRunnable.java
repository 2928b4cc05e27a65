/*
 * Holds a title, a message and a Yes/No handler, then passes them to the activity's
 * showYesNoDialogInternal when this Runnable is run.
 */
package jp.selrerex.android.ui;

class ShowYesNoRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;
    final YesNoHandler handler;

    ShowYesNoRunnable(BaseActivity activity, String title, String message, YesNoHandler handler) {
    	this.activity = activity;
        this.title = title;
        this.message = message;
        this.handler = handler;
    }

	@Override
	public void run() {
        this.activity.showYesNoDialogInternal(title, message, handler);
    }
}
