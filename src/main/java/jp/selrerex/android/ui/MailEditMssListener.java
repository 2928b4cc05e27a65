/*
 * Opens MssHolderListActivity for a result, shifting the given request code by
 * RESULT_FOR_MSS_LIST_OFFSET; with a code of 2, the activity starts with 2 plus that offset.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class MailEditMssListener implements ActionListener {
	MailEditMssListener(MailEditActivity parent, int requestCode) {
		this.activity = parent;
		this.requestCode = requestCode;
	}

	public void onActionFired() {
		int reallyRequestCode =
				this.requestCode + MailEditActivity.RESULT_FOR_MSS_LIST_OFFSET;
		Intent intent = new Intent(this.activity, MssHolderListActivity.class);
		this.activity.startActivityForResult(intent, reallyRequestCode);
	}

	final MailEditActivity activity;
	final int requestCode;
}
