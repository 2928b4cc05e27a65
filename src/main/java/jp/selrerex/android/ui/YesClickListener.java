/*
 * Handles the Yes button of a Yes/No dialog: it dismisses the given dialog, informs the activity,
 * then calls performYes on the handler if one was supplied. With a null handler, the click only
 * closes the dialog.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

class YesClickListener implements View.OnClickListener {

	final BaseActivity activity;
	final Dialog dialog;
	final YesNoHandler handler;

	YesClickListener(BaseActivity activity, Dialog dialog, YesNoHandler handler) {
    	this.activity = activity;
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.onDismissYesNoDialog();
        if(this.handler != null) {
        	this.handler.performYes();
        }
    }
}
