/*
 * Action bound to the draft-save choice; it only delegates to MailEditActivity.doSaveMail, passing
 * false.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class SaveDraftAction implements ActionListener {
	
	final MailEditActivity activity;
	
	SaveDraftAction(MailEditActivity activity)  {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		// 下書き保存をする
		activity.doSaveMail(false);
	}
}
