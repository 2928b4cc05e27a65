/*
 * Action that only finishes MailEditActivity, with no result set and nothing saved.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class FinishActivityAction implements ActionListener {
	
	final MailEditActivity activity;
	
	FinishActivityAction(MailEditActivity activity)  {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.finish();
	}
}
