/*
 * Lets a mail fragment act on its host detail activity: finishing and setting a result are
 * forwarded to the activity, while touch events and read-state updates are accepted and ignored.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.MotionEvent;

import jp.selrerex.android.ui.fragment.MailFragmentCallback;
import jp.selrerex.common.data.mail.MailMessage;

class MailDetailFragmentCallback implements MailFragmentCallback {
	MailDetailFragmentCallback(MailDetailActivity parent) {
		this.activity = parent;
	}

	public void finishFragment() {
		this.activity.finish();
	}

	public void setActivityResult(int result, Intent data) {
		this.activity.setResult(result, data);
	}

	public void onTouchEvent(MotionEvent event) {
		// do nothing.
	}

	public void updateReadState(MailMessage item) {
		// do nothing.
	}

	final MailDetailActivity activity;
}
