/*
 * Forwards a click on the attach view to the form's mAttachListener, passing no view information
 * on.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

class AttachClickListener implements View.OnClickListener {

	final EntityObjectFormController form;
	AttachClickListener(EntityObjectFormController form) {
		this.form = form;
	}

	@Override
	public void onClick(View view) {
		form.mAttachListener.onClick();
	}
}
