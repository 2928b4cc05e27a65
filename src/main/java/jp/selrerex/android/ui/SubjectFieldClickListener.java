/*
 * Click handler that opens TextBoxModalActivity to edit the subject, seeded with the subject
 * button's current text and answered under RESULT_FOR_SUBJECT. Unlike the address fields, it
 * checks no address size and always launches.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class SubjectFieldClickListener implements View.OnClickListener {

	final MailEditActivity activity;

	SubjectFieldClickListener(MailEditActivity activity)  {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mBodyView.requestFocus();
		activity.dismissInputMethodKey(activity.mBodyBtn);

		Intent intent = new Intent(activity, TextBoxModalActivity.class);
		String subject = activity.getString(StringIds2.MailEdit_SubjectLabel);
		// The button's displayed text serves as the current subject value.
		String subjectText = activity.mSubjectBtn.getText().toString();

		intent.putExtra("TitleLabel", subject);
		intent.putExtra("PropertyType", ParamKey.subject);
		intent.putExtra("InitialValue", subjectText);
		activity.startActivityForResult(intent, MailEditActivity.RESULT_FOR_SUBJECT);
	}
}
