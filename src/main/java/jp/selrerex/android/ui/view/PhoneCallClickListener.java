/*
 * Dials the current value of one input field when its view is clicked, by passing that value to
 * the form's mPhoneCallListener.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

import jp.selrerex.common.data.crm.InputControl;

class PhoneCallClickListener implements View.OnClickListener {

	final EntityObjectFormController form;
	final InputControl inputControl;
	PhoneCallClickListener(EntityObjectFormController form, InputControl control) {
		this.form = form;
		this.inputControl = control;
	}

	@Override
	public void onClick(View view) {
		form.mPhoneCallListener.makePhoneCall(inputControl.getValue());
	}
}
