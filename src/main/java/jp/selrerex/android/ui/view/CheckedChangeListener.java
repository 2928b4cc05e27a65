/*
 * Copies a compound button's checked state into its CheckboxControl each time the user toggles it.
 * The form reference is stored but not read here.
 */
package jp.selrerex.android.ui.view;

import android.widget.CompoundButton;

import jp.selrerex.common.data.crm.CheckboxControl;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final EntityObjectFormController form;
	final CheckboxControl control;

	CheckedChangeListener(EntityObjectFormController form, CheckboxControl control) {
		this.form = form;
		this.control = control;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		control.setChecked(isChecked);
	}
}
