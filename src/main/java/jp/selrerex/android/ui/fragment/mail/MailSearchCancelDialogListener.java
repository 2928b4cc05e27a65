/*
 * Dialog button handler that cancels all tasks on whichever of the fragment's search and auto
 * queues exist. It then dismisses the dialog, notifies the fragment and shows the cancel alert.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.DialogInterface;

import jp.selrerex.res.StringRes;

class MailSearchCancelDialogListener implements DialogInterface.OnClickListener {

	final MailList2WithSearchFragmentUx fragment;
	
	MailSearchCancelDialogListener(MailList2WithSearchFragmentUx fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Either queue may be null, so each one is checked before it is cancelled.
		if (fragment.searchqueue != null) {
			fragment.searchqueue.cancelAllTask(true);
		}
		if (fragment.autoqueue != null) {
			fragment.autoqueue.cancelAllTask(true);
		}
		dialog.dismiss();
		fragment.onNetDialogCancelClicked();
		fragment.showAlert(fragment.getString(StringRes.Alert_CancelTitle), fragment.getString(StringRes.Alert_CancelMessage));
	}

}
