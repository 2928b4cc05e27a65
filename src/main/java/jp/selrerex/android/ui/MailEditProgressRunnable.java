/*
 * Shows or hides the edit screen's progress bar as a Runnable; hiding uses GONE, so the bar takes
 * no layout space, and nothing happens while mProgressBar is null.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditProgressRunnable implements Runnable {
	MailEditProgressRunnable(MailEditActivity parent, boolean visible) {
		this.activity = parent;
		this.visible = visible;
	}

	public void run() {
		if (this.activity.mProgressBar != null) {
			int visibility = View.VISIBLE;
			if (!this.visible) {
				visibility = View.GONE;
			}
			this.activity.mProgressBar.setVisibility(visibility);
		}
	}

	final MailEditActivity activity;
	final boolean visible;
}
