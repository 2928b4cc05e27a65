/*
 * Opens the text input screen for the mail body search term, passing its label, property type and
 * current value, and uses RESULT_FOR_BODY so the search screen can tell which field the returned
 * value fills.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class BodyClickListener implements View.OnClickListener{
	final MailSearchActivity activity ;
	BodyClickListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onClick(View v) {

		Intent intent = new Intent(activity, TextBoxModalActivity.class) ;
		intent.putExtra("TitleLabel", activity.getResources().getString(StringIds2.MailSearch_BodyLabel)) ;
		intent.putExtra("PropertyType", ParamKey.body) ;
		intent.putExtra("InitialValue", activity.mBody) ;
		
		activity.startActivityForResult(intent, MailSearchActivity.RESULT_FOR_BODY) ;
	}
}
