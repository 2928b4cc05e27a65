package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.MotionEvent;

import jp.selrerex.common.data.mail.MailMessage;

/**
 * Activityインターフェイス
 */
public interface MailFragmentCallback {
	/**
	 * 親アクティビティの終了 処理
	 */
	public void finishFragment();

	/**
	 * 親アクティビティへのタッチイベント処理
	 *
	 * @param event
	 */
	public void onTouchEvent(final MotionEvent event);

	/**
	 * 親アクティビティへの処理結果設定
	 *
	 * @param result
	 * @param data
	 */
	public void setActivityResult(final int result, final Intent data);

	/**
	 * 受信トレイ時の読み込みステータス更新
	 *
	 * @param message
	 */
	public void updateReadState(final MailMessage message);
}
