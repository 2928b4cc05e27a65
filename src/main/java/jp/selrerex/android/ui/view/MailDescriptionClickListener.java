/*
 * On click, hands an input control to the form's mail-description listener and flags whether it is
 * an email template's body field.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

import jp.selrerex.common.data.crm.InputAreaControl;

class MailDescriptionClickListener implements View.OnClickListener {
	final EntityObjectFormController form;
	final InputAreaControl inputControl;
	final String title;
	MailDescriptionClickListener(EntityObjectFormController form,
			InputAreaControl inputControl, String title) {
		this.form = form;
		this.inputControl = inputControl;
		this.title = title;
	}
	@Override
	public void onClick(View v) {
		boolean isBody = false;
		// Only the control whose id is description, in an email template, counts as the body, and
		// it is also stored as the form's body control.
		if (form.mTemplate && "email".equals(form.mEntityId)) {
			// メールテンプレートの本文欄
			if ("description".equals(inputControl.getId())) {
				isBody = true;
				form.mBodyControl = inputControl;
			}
		}
		
		if (form.mMailDescriptionListnener != null) {
			// The control is recorded as the form's control to update before the listener runs.
			// Nothing is recorded when no listener is set.
			form.mUpdateFormControl = inputControl;
			form.mMailDescriptionListnener.onClick(title, inputControl, EntityObjectFormController.RESULT_FOR_TEXT, isBody);
		}
	}
}
