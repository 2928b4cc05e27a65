/*
 * When the timer fires, sets the static rotate flag on SelrerexApplication to true.
 */
package jp.selrerex.android.ui;

import java.util.TimerTask;

/**
 * 画面回転からの経過時間の計測タイマー
 */
final class RotateTimerTask extends TimerTask {

	/**
	 * 一定時間後にフラグをtrueに変更する
	 */
	@Override
	public void run() {
		SelrerexApplication.mRotateTimerFlag = true;
	}
}
