/*
 * Cancel button handler that calls cancel(true) on its owning ProgressAsyncTask, which also lets a
 * running doInBackground be interrupted.
 */
package jp.selrerex.android.ui.queue;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	private final ProgressAsyncTask owner;
	CancelDialogListener(ProgressAsyncTask owner) {
		this.owner = owner;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.cancel(true);
	}
}
