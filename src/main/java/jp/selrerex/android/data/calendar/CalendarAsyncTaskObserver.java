/*
 * Callback for CalendarAsyncTask, called when its fetch finishes without being cancelled, with the
 * response (which may be null) and the task itself.
 */
package jp.selrerex.android.data.calendar;

import jp.selrerex.common.data.ServerResponse;

public interface CalendarAsyncTaskObserver {
	// ***************************************************************
	// メソッド定義部
	// ***************************************************************
	/**
	 * カレンダー情報を取得する非同期タスクが完了したときに呼び出される。
	 * 
	 * @param aResponse
	 *            サーバからの応答。
	 * @param aTask
	 *            このobserverが登録されているタスク。
	 */
	public void finishedCalendarAsyncTask(ServerResponse aResponse,
			CalendarAsyncTask aTask);
}
