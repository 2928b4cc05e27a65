/*
 * Shows the attachments of the mail being edited in AttachListActivity in view mode. A new
 * MailMessage carrying only the attachment list and attach value is sent rather than the full
 * mail, and no result is awaited.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.common.data.mail.MailMessage;

class MailEditAttachClickListener implements View.OnClickListener {
	MailEditAttachClickListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onClick(View v) {
		this.activity.mBodyView.requestFocus();
		this.activity.dismissInputMethodKey(this.activity.mBodyBtn);
		MailMessage message = new MailMessage();
		message.setAttachList(this.activity.mMailItem.getAttachList());
		message.setAttach(this.activity.mMailItem.getAttach());
		Intent intent = new Intent(this.activity, AttachListActivity.class);
		intent.putExtra("MailItem", message);
		intent.putExtra("Mode", AttachListActivity.VIEW_MODE);
		this.activity.startActivity(intent);
	}

	final MailEditActivity activity;
}
