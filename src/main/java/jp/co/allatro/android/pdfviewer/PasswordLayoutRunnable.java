/*
 * Posted after successful password authentication to lay out the activity reached through the
 * callback's task.
 */
package jp.co.allatro.android.pdfviewer;

class PasswordLayoutRunnable implements Runnable {
	final PasswordCallback passwordCallback;

	PasswordLayoutRunnable(PasswordCallback passwordCallback) {
		this.passwordCallback = passwordCallback;
	}

	@Override
	public void run() {
		passwordCallback.task.activity.layout();
	}
};
