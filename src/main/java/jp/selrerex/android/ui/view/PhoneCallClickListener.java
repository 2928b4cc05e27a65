package jp.selrerex.android.ui.view;

import android.view.View;

import jp.selrerex.common.data.crm.InputControl;

class PhoneCallClickListener implements View.OnClickListener {

	final EntityObjectFormController outer;
	final InputControl inputControl;
	PhoneCallClickListener(EntityObjectFormController outer, InputControl control) {
		this.outer = outer;
		this.inputControl = control;
	}

	@Override
	public void onClick(View view) {
		// The number is read at click time, not construction; mPhoneCallListener must be non-null.
		outer.mPhoneCallListener.makePhoneCall(inputControl.getValue());
	}
}
