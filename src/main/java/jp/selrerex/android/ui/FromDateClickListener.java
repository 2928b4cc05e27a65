/*
 * Opens the date picker for the start date, passing the current date as InitValue only when the
 * condition is on, and uses RESULT_FOR_FROMDATE so the result goes to the start date.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class FromDateClickListener implements View.OnClickListener{
	final MailSearchActivity activity ;
	FromDateClickListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onClick(View v) {
		
		Intent i = new Intent(activity, TimeBoxModalActivity.class) ;
		i.putExtra("TitleLabel", activity.getResources().getString(StringIds2.MailSearch_FromDateLabel));
		i.putExtra("Mode", TimeBoxModalActivity.MODE_DATE);
		
		if(activity.mFromDate != null){
			i.putExtra("InitValue",  activity.mFromDate);			
		}
		
		activity.startActivityForResult(i, MailSearchActivity.RESULT_FOR_FROMDATE) ;
	}
}
