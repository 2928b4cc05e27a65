/*
 * Holds a title, a message and a Yes/No handler so that the activity's showYesNoDialogInternal can
 * be called with them later, when this Runnable is run.
 */
package jp.selrerex.android.ui;

class ShowYesNoOnUiRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;
    final YesNoHandler handler;

    ShowYesNoOnUiRunnable(BaseActivity activity, String title, String message, YesNoHandler handler) {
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
