/*
 * Runs one schedule-outline fetch on an AsyncTask background thread and passes the result to a
 * CalendarAsyncTaskObserver. execute must get the ScheduleApi first and the request second. Only a
 * CalendarFetchRequest leads to a server call.
 */
package jp.selrerex.android.data.calendar;

import android.os.AsyncTask;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.calendar.CalendarFetchRequest;
import jp.selrerex.common.data.calendar.CalendarListResponse;
import jp.selrerex.common.data.calendar.ScheduleApi;

public class CalendarAsyncTask extends AsyncTask {

	// ***************************************************************
	// インスタンス変数定義部
	// ***************************************************************
	private CalendarAsyncTaskObserver mObserver;
	/**
	 * Assigned only in doInBackground, so it is still null if the task is cancelled before that
	 * runs, and onCancelled then skips the cancel.
	 */
	private ScheduleApi mCalendarAction;

	// ***************************************************************
	// コンストラクタ定義部
	// ***************************************************************
	public CalendarAsyncTask(CalendarAsyncTaskObserver aObserver) {
		mObserver = aObserver;
		mCalendarAction = null;
	}

	// ***************************************************************
	// メソッド定義部
	// ***************************************************************
	// 非同期処理の実行
	@Override
	protected ServerResponse doInBackground(Object... params) {
		CalendarListResponse response = null;
		if (!isCancelled()) {
			mCalendarAction = (ScheduleApi) params[0];
			ServerRequest request = (ServerRequest) params[1];

			if (request instanceof CalendarFetchRequest) {
				try {
					// An exception here is dropped and leaves response null, the same result as
					// for a request of any other type.
					response = mCalendarAction.getSchedulesOutline((CalendarFetchRequest) request);
				} catch (Exception e) {

				}
			}
		}

		return response;
	}

	/* Cancelされた時の処理 */
	@Override
	protected void onCancelled() {
		if (mCalendarAction != null) {
			try {
				((Cancellable) mCalendarAction).cancel();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// AsyncTask calls this raw overload, and forwarding it is what runs the typed one and so
		// reaches the observer. A cancelled task gets onCancelled instead.
		onPostExecute((ServerResponse) result);
	}

	// 非同期処理終了後の処理
	protected void onPostExecute(ServerResponse result) {

		if (mObserver != null) {
			mObserver.finishedCalendarAsyncTask(result, this);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
