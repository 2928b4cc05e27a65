/*
 * Receives a VIEW intent carrying a URL, stores the URL through the application and saves its
 * "state" query parameter in preferences, then launches TopActivity. The activity finishes inside
 * onCreate without setting any layout.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.Map;


public class VpnNotifyActivity extends BaseActivity{

	protected Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mHandler = new Handler();

		final String VPN_INTENT_VIEW = "android.intent.action.VIEW";

		if(VPN_INTENT_VIEW.equals(getIntent().getAction())){
			String uri = getIntent().getDataString();
			Log.i("test", "url : " + uri);
			// Only URLs containing "?" are parsed; any other URL goes straight to the TopActivity
			// launch. If there is no "state" parameter, vpnState is null and that null is what
			// gets written.
			if(uri.indexOf("?") > -1){
				mApplication.setUrlScheme(uri);
				Map<String, String> params = mApplication.getUrlSchemeParams();
				String vpnState = params.get("state");
				Log.i("test", "state : " + vpnState);
				if ("error".equals(vpnState)) {
				}
				SharedPreferences.Editor editor = mAppPrefs.edit();
				editor.putString(getResources().getString(StringRes.AppSharedPref_AnyConnect_VpnState),vpnState);
				editor.commit();
			}
			// TopActivityに遷移
			Intent i = new Intent(this, TopActivity.class);
			i.removeCategory(Intent.CATEGORY_DEFAULT);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			// The launcher category, MAIN action, NEW_TASK and RESET_TASK_IF_NEEDED make this
			// start behave like a launch from the home screen, bringing the app's task to the
			// front.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			i.setAction(Intent.ACTION_MAIN);
			startActivity(i);
			Log.d(this.getClass().getSimpleName(), "start Top Activity");
		}
		
		// Reached on every path, including intents that are not VIEW, so this activity does not
		// stay open.
		finish();
	}
}
