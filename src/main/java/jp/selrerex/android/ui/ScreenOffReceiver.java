/*
 * Broadcast receiver that sets the activity's screen-off flag on any broadcast delivered to it; it
 * never clears the flag.
 */
package jp.selrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ScreenOffReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setScreenOFFFlag(true);
	}
}
