/*
 * Turns the end date condition on or off: unchecked clears the date and hides its button; checked
 * sets today at 23:59:59 so the whole last day is included, and the label is refreshed either way.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Calendar;

class ToDateCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final MailSearchActivity activity ;
	ToDateCheckedListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked){
			activity.mToDate = null ;
			activity.mToDateBtn.setVisibility(View.INVISIBLE);
		} else {
			activity.mToDate = Calendar.getInstance() ;
			activity.mToDate.set(Calendar.HOUR_OF_DAY, 23);
			activity.mToDate.set(Calendar.MINUTE, 59);
			activity.mToDate.set(Calendar.SECOND, 59);
			activity.mToDateBtn.setVisibility(View.VISIBLE);			
		}
		activity.mToDateView.setText(activity.getDateString(activity.mToDate)) ;
	}
}
