/*
 * Callback interface whose single method runs when a detected time arrives.
 */
package jp.selrerex.android.ui.util;

public interface TimeArrivedListener {
	/** 時間を検知した場合に実行するメソッド. */
	public void onTimeArrived();
}
