/*
 * Action that asks for confirmation before sending. It shows a yes/no dialog with the send-confirm
 * title and message, and SendConfirmCallback performs the send only on yes.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ItemActionListener;

class SendConfirmAction implements ItemActionListener {

	final MailEditActivity activity;

	SendConfirmAction(MailEditActivity activity)  {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {

		String title = activity.getString(StringIds2.MailEdit_DialogTitle_SendMailConfirm);
		String message = activity.getString(StringIds2.MailEdit_DialogMessage_SendMailConfirm);

		YesNoHandler resp = new SendConfirmCallback(this);
		activity.showYesNoDialog(title, message, resp);
	}
}
