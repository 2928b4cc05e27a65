/*
 * Turns the start date condition on or off: unchecked clears the date and hides its button;
 * checked sets today with hour, minute and second at 0 so the whole first day is included, and the
 * label is refreshed either way.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Calendar;

class FromDateCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final MailSearchActivity activity ;
	FromDateCheckedListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked){
			activity.mFromDate = null ;
			activity.mFromDateBtn.setVisibility(View.INVISIBLE);
		} else {
			activity.mFromDate = Calendar.getInstance() ;
			activity.mFromDate.set(Calendar.HOUR_OF_DAY, 0);
			activity.mFromDate.set(Calendar.MINUTE, 0);
			activity.mFromDate.set(Calendar.SECOND, 0);
			activity.mFromDateBtn.setVisibility(View.VISIBLE);
		}
		activity.mFromDateView.setText(activity.getDateString(activity.mFromDate)) ;
	}
}
