/*
 * Opens the text input screen for the subject search term with its label, property type and
 * current value, and uses RESULT_FOR_SUBJECT so the search screen knows the returned value is the
 * subject.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class SubjectClickListener implements View.OnClickListener{
	final MailSearchActivity activity ;
	SubjectClickListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onClick(View v) {

		Intent i = new Intent(activity, TextBoxModalActivity.class) ;
		i.putExtra("TitleLabel", activity.getResources().getString(StringIds2.MailSearch_SubjectLabel)) ;
		i.putExtra("PropertyType", ParamKey.subject) ;
		i.putExtra("InitialValue", activity.mSubject) ;
		
		activity.startActivityForResult(i, MailSearchActivity.RESULT_FOR_SUBJECT) ;
	}
}
