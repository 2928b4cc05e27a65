/*
 * Opens the text input screen for the recipient address search term with its label, property type
 * and current value, and uses RESULT_FOR_TOADDR so the result fills the recipient.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class ToAddrClickListener implements View.OnClickListener{
	final MailSearchActivity activity ;
	ToAddrClickListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onClick(View v) {

		Intent i = new Intent(activity, TextBoxModalActivity.class) ;
		i.putExtra("TitleLabel", activity.getResources().getString(StringIds2.MailSearch_ToLabel)) ;
		i.putExtra("PropertyType", ParamKey.toAddr) ;
		i.putExtra("InitialValue", activity.mToAddr) ;
		
		activity.startActivityForResult(i, MailSearchActivity.RESULT_FOR_TOADDR) ;
	}
}
