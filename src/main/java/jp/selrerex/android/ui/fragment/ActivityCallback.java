/*
 * Lets a fragment ask its host to close the fragment, set the Activity result, or forward touch
 * events up to the parent screen.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.MotionEvent;

public interface ActivityCallback {

	/**
	 * 画面を閉じます。
	 * 
	 * @param isBack
	 * @param isSelf
	 */
	void finishFragment(boolean isBack, boolean isSelf);

	// Activityの結果を設定
	void setActivityResult(int resultID, Intent data);

	// 親画面にタッチイベントを通知
	void onTouchEvent(MotionEvent ev);

}
