/*
 * Action that closes the editor. For a service draft with a valid index, it first writes the
 * edited mail back into the shared MailList and returns that list as DraftList with RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.mail.MailListResponse;

class ExitWithDraftAction implements ActionListener {
	
	final MailEditActivity activity;
	
	ExitWithDraftAction(MailEditActivity activity)  {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {

		if (activity.mServiceDraft) {
			// A negative index skips the write-back, so the activity finishes with no result set
			// by this action.
			if (activity.mIndex >= 0) {
				MailListResponse data = (MailListResponse)activity.getGlobalObject("MailList");
				data.setMailItem(activity.mIndex, activity.mMailItem);

				Intent result = new Intent();
				result.putExtra("DraftList", data);
				activity.setResult(Activity.RESULT_OK, result);
			}
		}
		activity.finish();
	}
}
