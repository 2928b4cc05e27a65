/*
 * Opens the date-time modal for one form field when its view is clicked. The click first stores
 * this field's control in the form's shared mUpdateFormControl. It then starts
 * TimeBoxModalActivity from the form's activity under RESULT_FOR_TIME, passing the field title and
 * the initial Calendar as extras.
 */
package jp.selrerex.android.ui.view;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import jp.selrerex.android.ui.TimeBoxModalActivity;
import jp.selrerex.common.data.crm.DateTimeControl;

/**
 * 日時項目選択リスナ.
 *
 */
class DateTimeClickListener implements View.OnClickListener {

	final EntityObjectFormController form;
	final DateTimeControl control;
	final String title;
	final Calendar cal;
	
	/**
	 * コンストラクタ.
	 * @param control 日時入力項目
	 * @param title 項目名
	 */
	DateTimeClickListener(EntityObjectFormController form, DateTimeControl control, String title,  Calendar cal) {
		this.form = form;
		this.control = control;
		this.title = title;
		this.cal = cal;
	}

	@Override
	public void onClick(View v) {

		// This must be set before the activity starts, because mUpdateFormControl is shared by all
		// the form's click listeners and the latest click overwrites it.
		form.mUpdateFormControl = control;
		Intent i = new Intent(form.mContext, TimeBoxModalActivity.class);
		i.putExtra("TitleLabel", title);
		i.putExtra("InitValue", cal);
		form.mActivity.startActivityForResult(i, EntityObjectFormController.RESULT_FOR_TIME);
	}
}
