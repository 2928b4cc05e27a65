/*
 * Acts as a pass-through: for an ACTION_VIEW intent it asks the application which class is the top
 * activity and starts it as a MAIN, launcher-category intent in a new task; whatever the action,
 * it then finishes in onCreate without showing a layout.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * アプリケーションの起動の為、提供されるActivity。 VIEWアクションで起動された場合、トップ画面のActivityを起動する。
 */
public class LaunchActivity extends Activity {

	protected Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler();

		// VIEWアクションかをチェック
		String action = getIntent().getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Class<?> hClass = ((SelrerexApplication) getApplication()).dispatchActivity(DispatchActivityType.TOP_ACTIVITY);
			Intent intent = new Intent(this, hClass);
			// カテゴリーを変更
			intent.removeCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// setFlags replaces any earlier flags rather than adding to them.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.setAction(Intent.ACTION_MAIN);
			startActivity(intent);

			Log.d(getClass().getSimpleName(), "start Top Activity");
		}

		finish();
	}

}
