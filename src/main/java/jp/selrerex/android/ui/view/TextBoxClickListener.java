/*
 * Opens the text-entry modal for an input field when its view is clicked. It stores the field in
 * the form's mUpdateFormControl. It then starts TextBoxModalActivity under RESULT_FOR_TEXT with
 * the title, the field's current value as the initial text, and a property type key.
 */
package jp.selrerex.android.ui.view;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.TextBoxModalActivity;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.crm.InputControl;

/**
 * テキストボックス項目選択リスナ.
 *
 */
class TextBoxClickListener implements View.OnClickListener {

	final EntityObjectFormController form;
	final InputControl inputControl;
	final String title;
	
	/**
	 * コンストラクタ.
	 * @param control テキストボックス項目
	 * @param title 項目名
	 */
	TextBoxClickListener(EntityObjectFormController form, InputControl control, String title) {
		this.form = form;
		this.inputControl = control;
		this.title = title;
	}

	@Override
	public void onClick(View v) {

		// This is set before the launch, and the next click on any field overwrites it.
		form.mUpdateFormControl = inputControl;

		Intent i = new Intent(form.mContext, TextBoxModalActivity.class);
		i.putExtra("TitleLabel", title);
		i.putExtra("InitialValue", inputControl.getValue());
		i.putExtra("PropertyType", ParamKey.about);
		form.mActivity.startActivityForResult(i, EntityObjectFormController.RESULT_FOR_TEXT);
	}
}
