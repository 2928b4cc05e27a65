/*
 * Opens the text input screen for the sender address search term with its label, property type and
 * current value, and uses RESULT_FOR_FROMADDR so the search screen knows the result is the sender.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class FromAddrClickListener implements View.OnClickListener{
	final MailSearchActivity activity ;
	FromAddrClickListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onClick(View v) {

		Intent i = new Intent(activity, TextBoxModalActivity.class) ;
		i.putExtra("TitleLabel", activity.getResources().getString(StringIds2.MailSearch_FromLabel)) ;
		i.putExtra("PropertyType", ParamKey.fromAddr) ;
		i.putExtra("InitialValue", activity.mFromAddr) ;
		
		activity.startActivityForResult(i, MailSearchActivity.RESULT_FOR_FROMADDR) ;
	}
}
