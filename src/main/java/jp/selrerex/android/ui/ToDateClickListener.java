/*
 * Opens the date picker for the end date, adding InitValue only when an end date is set, and uses
 * RESULT_FOR_TODATE so the result fills the end date.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class ToDateClickListener implements View.OnClickListener{
	final MailSearchActivity activity ;
	
	ToDateClickListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onClick(View v) {
		Intent i = new Intent(activity, TimeBoxModalActivity.class) ;
		i.putExtra("TitleLabel", activity.getResources().getString(StringIds2.MailSearch_ToDateLabel));
		i.putExtra("Mode", TimeBoxModalActivity.MODE_DATE);
		if(activity.mToDate != null){
			i.putExtra("InitValue",  activity.mToDate);			
		}
		activity.startActivityForResult(i, MailSearchActivity.RESULT_FOR_TODATE) ;		
		
	}
}
