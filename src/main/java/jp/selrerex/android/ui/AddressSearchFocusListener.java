/*
 * Forwards focus changes to the address list activity, calling its lost-focus or got-focus handler
 * with the activity's own search text field rather than with the view that fired the event.
 */
package jp.selrerex.android.ui;

import android.view.View;

/**
 * アドレス帳のフォーカスリスナ.
 */
class AddressSearchFocusListener implements View.OnFocusChangeListener {
	
	final AddressListActivity activity;
	
	AddressSearchFocusListener(AddressListActivity activityInstance){
		activity = activityInstance;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.performOnLostFocus(activity.mSearchText);
		} else {
			activity.performOnGetForcus(activity.mSearchText);
		}
	}
}
