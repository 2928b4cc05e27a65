/*
 * Acts only as a pass-through screen: it resets the application session, hands control to the
 * login screen and then closes itself.
 */
package jp.selrerex.android.ui.top.entry;

import android.os.Bundle;

import jp.selrerex.android.ui.TimerBaseActivity;

/**
 * セッションをクリアしてログインActivityを起動するActivity。
 * タスクのルートでない場合は何もせずに終了する
 */
public class EntryActivity extends TimerBaseActivity {

	/**
	 * エントリーからの起動を示すIntentエクストラのキー
	 */
	private static final String LAUNCH_FROM_ENTRY = "LaunchFromEntry";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.superIsTaskRoot() == false) {
			finish();
			return;
		}

		/*
		 * 最初にセッションクリアを行う
		 */
		mApplication.clearSession();
		
		// ログインActivity起動
		startLoginActivity();

		// Finishing after starting login keeps this screen off the back stack, so Back from the
		// login screen does not return here.
		finish();
	}

}
