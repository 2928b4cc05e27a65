/*
 * Handles the logout timer running out by logging it, marking the application as timed out and
 * starting its background logout.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.util.TimeArrivedListener;

class ApplicationLogoutTimerListener implements TimeArrivedListener {

	final SelrerexApplication application;

	ApplicationLogoutTimerListener(SelrerexApplication application) {
		this.application = application;
	}

	@Override
	public void onTimeArrived() {
		Log.i(SelrerexApplication.class.getSimpleName(), "Logout timer exipred.");
		
		// The flag is set before the logout is started, so it already reads true while the logout
		// runs.
		application.mTimeoutFlag = true;
		
		application.doLogoutBackground();					
	}

}
