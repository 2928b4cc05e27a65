/*
 * Handles entry from a browser link by first clearing the application session. It then asks the
 * application which top screen class to open for DispatchActivityType.TOP_ACTIVITY and starts it
 * as a launcher-style main intent in a new task. The LaunchFromEntry extra is set to true on that
 * intent, and this screen finishes straight away. The whole of onCreate is measured with
 * PerformanceTimer.
 */
package jp.selrerex.android.ui.top.entry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

public class LaunchFromBrowserActivity extends TimerBaseActivity {
	/**
	 * エントリーからの起動を示すIntentエクストラのキー
	 */
	private static final String LAUNCH_FROM_ENTRY = "LaunchFromEntry";

	protected Handler mHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		long time = PerformanceTimer.start();
		super.onCreate(savedInstanceState);
		mApplication.clearSession();
		Class<?> activityClass = ((SelrerexApplication)this.getApplication()).dispatchActivity(DispatchActivityType.TOP_ACTIVITY);
		Intent intent = new Intent(this, activityClass);
		// The default category is swapped for LAUNCHER and the action set to MAIN so the intent
		// looks like a home-screen launch; with FLAG_ACTIVITY_RESET_TASK_IF_NEEDED an existing
		// task for that screen is brought forward rather than stacked.
		intent.removeCategory(Intent.CATEGORY_DEFAULT);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setAction(Intent.ACTION_MAIN);
		intent.putExtra(LAUNCH_FROM_ENTRY, true);
		startActivityForResult(intent, 0);

		this.finish();

		// finish() only schedules teardown, so the timer still covers the full onCreate, including
		// the launch.
		PerformanceTimer.end(time);
	}
}
