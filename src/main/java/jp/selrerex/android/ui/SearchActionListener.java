/*
 * Validates the search form and, if valid, returns every condition to the calling screen and
 * closes the search screen. The first failing check shows its alert and leaves the form open.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ItemActionListener;

class SearchActionListener implements ItemActionListener{
	final MailSearchActivity activity ;
	SearchActionListener(MailSearchActivity cActivity)
	{
		activity = cActivity ;
	}
	
	public void onActionFired() {
		
		// Checks first that some condition is entered, then that the date order is valid, so a
		// form with no conditions always gets the no-condition alert.
		if(!activity.isValidInputValue()){
			String strTitle = activity.getResources().getString(StringIds2.Alert_InputErrorTitle) ;
			String strMsg = activity.getResources().getString(StringIds2.Alert_NoSearchCondition) ;
			
			activity.showAlert(strTitle, strMsg);
			return ;
		}else if(!activity.isValidDateValue()){
			String strTitle = activity.getResources().getString(StringIds2.Alert_InputErrorTitle) ;
			String strMsg = activity.getResources().getString(StringIds2.Alert_InvalidDateOrder) ;
			
			activity.showAlert(strTitle, strMsg);
			
			return ;
			
		}else{		
			
			// Each field is returned as an extra whether set or not; dates are null when their
			// checkbox is off.
			Intent intent = new Intent() ;
			intent.putExtra("ResultFromAddr", activity.mFromAddr) ;
			intent.putExtra("ResultToAddr", activity.mToAddr) ;
			intent.putExtra("ResultSubject", activity.mSubject) ;
			intent.putExtra("ResultBody", activity.mBody) ;
			intent.putExtra(" ResultFromDate", activity.mFromDate) ;
			intent.putExtra("ResultToDate", activity.mToDate) ;
			
			activity.setResult(Activity.RESULT_OK, intent) ;
			activity.finish();
		}
	}
}
