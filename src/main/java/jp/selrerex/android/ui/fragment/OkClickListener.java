package jp.selrerex.android.ui.fragment;

import android.content.DialogInterface;

/**
 * ダイアログでOKを押した場合の動作.
 *
 */
class OkClickListener implements DialogInterface.OnClickListener {
	
	/** The show error dialog. */
	final ShowErrorDialog showErrorDialog;
	
	/**
	 * Instantiates a new ok click listener.
	 *
	 * @param showErrorDialog the show error dialog
	 */
	OkClickListener(ShowErrorDialog showErrorDialog) {
		this.showErrorDialog = showErrorDialog;
	}

	/**
	 * Nothing to do here; an AlertDialog button closes the dialog by itself.
	 */
	public void onClick(DialogInterface dialog, int which) {
		// nothing...
	}
}
