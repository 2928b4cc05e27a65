/*
 * Fetches a month's schedule outlines from the server page by page and stores them in the
 * manager's shared month cache. getSchedulesOutline sends the first request on the caller's
 * thread. When that page has entries and the server has not reached its limit, the next start day
 * and offset are worked out from the last returned day. A MonthlyTaskStarter is then posted to the
 * main looper to run a CalendarAsyncTask, whose result comes back through
 * finishedCalendarAsyncTask and either continues the chain or ends it. mTotalCount,
 * mCurrentBeginDate and mCurrentOffsetCount carry state from page to page, and mCancelled stops
 * the chain at its next step.
 */
package jp.selrerex.android.data.calendar;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.calendar.CalendarFetchRequest;
import jp.selrerex.common.data.calendar.CalendarListResponse;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * 月間予定取得スレッドクラス
 */
class MonthlyCalendarTask implements CalendarAsyncTaskObserver {

	/**
	 * 予定概要取得タスク
	 */
	CalendarAsyncTask mAsyncTaskForGetSchedulesOutline;

	/**
	 * 生成元のカレンダーマネージャ
	 */
	final CalendarManager mCalendarManager;

	/**
	 * 取得開始日
	 */
	private Calendar mBaseBeginDate;

	/**
	 * 取得終了日
	 */
	private Calendar mBaseEndDate;

	/**
	 * セッションID
	 */
	private String mSessionId;

	/**
	 * 通知を送るオブザーバ<br>
	 * 受け渡しあり。GCするためのnull化以外は変更しないこと。
	 */
	private ScheduleOutlineObserver mObserver;

	/**
	 * 残件数算出用の合計件数
	 */
	private int mTotalCount;

	/**
	 * 継続フラグ
	 */
	private boolean mProcessingGetSchedulesOutline;

	/**
	 * 現在処理中の予定取得開始日
	 */
	private Calendar mCurrentBeginDate;

	/**
	 * 現在処理中の取得済み件数
	 */
	private int mCurrentOffsetCount;

	/**
	 * キャンセルフラグ
	 */
	private boolean mCancelled;

	/**
	 * コンストラクタ
	 * 
	 * @param calendarManager
	 *            生成元のカレンダーマネージャ
	 * @param baseBeginDate
	 *            取得開始日
	 * @param baseEndDate
	 *            取得終了日
	 * @param sessionId
	 *            セッションID
	 * @param obs
	 *            通知を送るオブザーバ
	 */
	public MonthlyCalendarTask(final CalendarManager calendarManager, final Calendar baseBeginDate,
			final Calendar baseEndDate, final String sessionId, final ScheduleOutlineObserver obs) {
		mCalendarManager = calendarManager;
		// The start date is cloned so later changes to the caller's Calendar cannot shift the
		// fetch window; a null end date stays null and is then left off every request.
		mBaseBeginDate = (Calendar) baseBeginDate.clone();
		if (baseEndDate != null) {
			mBaseEndDate = (Calendar) baseEndDate.clone();
		} else {
			mBaseEndDate = null;
		}
		mSessionId = sessionId;
		mObserver = obs;
		mTotalCount = 0;
		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
		mCancelled = false;
	}

	/**
	 * カレンダー予定の概要を月ごとに分けてmCalendarMonthMapに格納する。
	 * 
	 * @param schedulesOutline
	 *            カレンダー予定の概要
	 */
	private void appendSchedulesOutline(final List schedulesOutline) {
		// This running count is sent as currentTotalCount with each continuation request.
		mTotalCount += mCalendarManager.calculateScheduleCount(schedulesOutline);

		// Every page is stored against mBaseBeginDate, not against the day that page started on.
		mCalendarManager.mCalendarMonthMap.setSchedulesOutline(mBaseBeginDate, schedulesOutline);
	}

	/**
	 * 次の月の予定の概要の取得及びVIEWへの通知を開始する。
	 * 
	 * @param nextBeginDate
	 *            次回取得開始日
	 * @param offsetCount
	 *            取得済み件数 (起動パラメータ)
	 */
	private synchronized void continueGetSchedulesOutline(final Calendar nextBeginDate,
			final int offsetCount) {
		// Holds the same lock as cancelGetSchedulesOutline, so a cancel that lands first ends the
		// chain here instead of posting another fetch.
		if (mCancelled) {
			finishGetSchedulesOutline();
		} else {
			mProcessingGetSchedulesOutline = true;
			mCurrentBeginDate = (Calendar) nextBeginDate.clone();
			mCurrentOffsetCount = offsetCount;
			if (mObserver != null) {
				try {
					mObserver.updatedSchedulesOutline();
				} catch (Exception ex) {
					// アクティビティが終了して参照できなくなった時にはエラーが
					// 出るので無視する
				}
			}

			// 対象月のデータがなければ空の月を用意する
			if (!mCalendarManager.mCalendarMonthMap.hasCalendarMonth(nextBeginDate)) {
				// A placeholder month goes into the cache before the request is sent, so the month
				// is present while the page is in flight.
				mCalendarManager.mCalendarMonthMap.putEmptyCalendarMonth(nextBeginDate);
			}

			final ScheduleApi calendarAction = mCalendarManager.createCalendarAction();
			final CalendarFetchRequest request =
					new CalendarFetchRequest(mSessionId, mCalendarManager.mProviderNo,
							mBaseBeginDate, nextBeginDate, RecurrenceFrequency.MONTHLY);
			request.setFolderId(mCalendarManager.mFolderId);
			request.setOffsetCount(offsetCount);
			// Continuation requests carry isContinue true and the running total; the first request
			// in getSchedulesOutline sets isContinue false and sends no total.
			request.setIsContinue(true);
			request.setCurrentTotalCount(mTotalCount);
			if (mBaseEndDate != null) {
				request.setBaseEndDate(mBaseEndDate);
			}

			// タイムゾーンの設定確認
			List serviceList = (List) mCalendarManager.mApplication.
					getGlobalObject("ServiceList");
			int timeZoneType = SelrerexApplication.getTimeZoneType();
			// The device time zone is attached only when the time-zone setting is 2 or 4 and the
			// service list shows this provider supports the time-zone interface.
			if ((2 == timeZoneType || 4 == timeZoneType)
					&& ServiceUtil.isAvailableTimeZoneInterface(serviceList, mCalendarManager.mProviderNo)) {
				request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
			}

			// The starter runs on the main looper, so the CalendarAsyncTask is created and started
			// on the main thread whichever thread reached this point.
			new Handler(Looper.getMainLooper()).post(new MonthlyTaskStarter(this, this, calendarAction, request));
		}
	}

	/**
	 * 次の月の予定の概要の取得及びVIEWへの通知を開始する。
	 * 
	 * @param res
	 *            大量予定取得サーバーレスポンス
	 */
	private void continueGetSchedulesOutline(final CalendarListResponse res) {
		final DaySchedules last = mCalendarManager.extractLastCalendar(res.getCalendars());
		final Calendar next;
		int offsetCount;
		// isMore means the last day was cut off, so the next page restarts on that same day and
		// skips the schedules already received. Example: a page that began on the 10th with offset
		// 20 ends on the 10th with 15 schedules and isMore, so the next request starts on the 10th
		// with offset 35; had the page begun on the 8th, the offset would be 15.
		if (last.isMore()) {
			next = (Calendar) last.getDate().clone();
			if (last.getSchedulesData() != null) {
				offsetCount = last.getSchedulesData().size();
			} else {
				offsetCount = 0;
			}
			if (CalendarUtils.isSameDay(mCurrentBeginDate, next)) {
				offsetCount += mCurrentOffsetCount;
			}
		} else {
			// A complete last day moves the start to the following day with offset 0; a page
			// ending on the 14th leads to a request from the 15th.
			next = (Calendar) last.getDate().clone();
			next.add(Calendar.DAY_OF_MONTH, 1);
			offsetCount = 0;
		}
		continueGetSchedulesOutline(next, offsetCount);
	}

	/**
	 * 月間予定取得処理の完了を通知する。
	 */
	private void finishGetSchedulesOutline() {
		// These are cleared before the observer is told, so isProcessingGetSchedulesOutline and
		// getCurrentBeginDate already report idle.
		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
		if (mObserver != null) {
			try {
				mObserver.finishedGetSchedulesOutline();
			} catch (Exception ex) {
				// アクティビティが終了して参照できなくなった時にはエラーが
				// 出るので無視する
			}
		}
	}

	/**
	 * 継続を中止する。<br>
	 * この処理を呼び出しても現在実行中のスレッドは停止せず、中止フラグが立つだけ。
	 */
	public synchronized void cancelGetSchedulesOutline() {
		// The flag alone stops a chain whose task is not stored yet, because
		// continueGetSchedulesOutline and finishedCalendarAsyncTask both check it.
		mCancelled = true;
		if (mAsyncTaskForGetSchedulesOutline != null) {
			try {
				// タスクキャンセル
				mAsyncTaskForGetSchedulesOutline.cancel(true);
			} catch (Exception ex) {
				// 特に何もしない
			}
			// With the reference cleared, any result the cancelled task still delivers fails the
			// identity check in finishedCalendarAsyncTask.
			mAsyncTaskForGetSchedulesOutline = null;
			mProcessingGetSchedulesOutline = false;
			mCurrentBeginDate = null;
		}
	}

	/**
	 * 予定一覧取得完了通知
	 * 
	 * @param response
	 *            サーバーからのレスポンスデータ
	 * @param task
	 *            通知元タスク
	 * @see CalendarAsyncTaskObserver#finishedCalendarAsyncTask(ServerResponse,
	 *      CalendarAsyncTask)
	 */
	@Override
	public void finishedCalendarAsyncTask(final ServerResponse response,
			CalendarAsyncTask task) {
		// Results from any task other than the one stored last are ignored.
		if (task == mAsyncTaskForGetSchedulesOutline) {

			// A cancel, a missing response or any HTTP status other than 200 ends the chain with a
			// finish notification and stores nothing.
			if (mCancelled || response == null
					|| response.getCode() != HttpURLConnection.HTTP_OK) {
				finishGetSchedulesOutline();
				return;
			}

			if (response instanceof CalendarListResponse) {
				final CalendarListResponse res = (CalendarListResponse) response;
				if (mCalendarManager.mCalendarMonthMap == null) {
					mCalendarManager.mCalendarMonthMap = new CalendarMonthCache();
				}

				if (res.getCalendars() != null) {
					appendSchedulesOutline(res.getCalendars());
				}

				// The chain stops when the server reports its limit reached or the page is empty;
				// otherwise the next page is requested.
				if (res.isReachedMax() || res.getCalendars() == null
						|| res.getCalendars().size() < 1) {
					// 継続しない
					finishGetSchedulesOutline();
				} else {
					// 継続する
					continueGetSchedulesOutline(res);
				}
			}
		}
	}

	/**
	 * 取得開始日
	 * 
	 * @return 取得開始日
	 */
	public Calendar getBaseBeginDate() {
		// Returns the stored Calendar itself, so changing it changes the date every later request
		// is built from.
		return mBaseBeginDate;
	}

	/**
	 * 現在処理中の予定取得開始日
	 * 
	 * @return 現在処理中の予定取得開始日
	 */
	public Calendar getCurrentBeginDate() {
		// Null whenever no continuation is in progress.
		return mCurrentBeginDate;
	}

	/**
	 * 月間カレンダー予定概要の取得。
	 * 
	 * @param calendarAction
	 *            カレンダーAPIのインスタンス
	 * @param beginDate
	 *            取得開始日
	 * @param offsetCount
	 *            取得済み件数 (起動パラメータ)
	 * @return CalendarListResponse サーバーレスポンス
	 * @exception ClientException
	 *                クライアントエラーが発生したとき
	 * @exception ResponseException
	 *                レスポンスデータの解析に失敗したとき
	 */
	@SuppressWarnings("unchecked")
	public CalendarListResponse getSchedulesOutline(
			final ScheduleApi calendarAction, final Calendar beginDate,
			final int offsetCount) throws ClientException, ResponseException {

		// ClientException and ResponseException from the API reach the caller before anything is
		// stored.
		final CalendarFetchRequest request =
				new CalendarFetchRequest(mSessionId, mCalendarManager.mProviderNo,
						mBaseBeginDate, beginDate, RecurrenceFrequency.MONTHLY);
		request.setFolderId(mCalendarManager.mFolderId);
		request.setOffsetCount(offsetCount);
		request.setIsContinue(false);
		if (mBaseEndDate != null) {
			request.setBaseEndDate(mBaseEndDate);
		}

		// タイムゾーンの設定確認
		List serviceList = (List) mCalendarManager.mApplication.
				getGlobalObject("ServiceList");
		int timeZoneType = SelrerexApplication.getTimeZoneType();
		if ((2 == timeZoneType || 4 == timeZoneType)
				&& ServiceUtil.isAvailableTimeZoneInterface(serviceList, mCalendarManager.mProviderNo)) {
			request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
		}

		final CalendarListResponse res = calendarAction.getSchedulesOutline(
				request);

		if (mCalendarManager.mCalendarMonthMap == null) {
			mCalendarManager.mCalendarMonthMap = new CalendarMonthCache();
		}

		// A missing response or list still leaves an empty month at the base date, and the
		// response is returned as is, even when null.
		if (res == null || res.getCalendars() == null) {
			mCalendarManager.mCalendarMonthMap.putEmptyCalendarMonth(mBaseBeginDate);
		} else {
			appendSchedulesOutline(res.getCalendars());

			// Only a non-empty page below the server's limit starts the continuation, and this
			// method returns without waiting for the pages that follow.
			if (!res.isReachedMax() && res.getCalendars() != null
					&& res.getCalendars().size() > 0) {
				// 継続が必要
				continueGetSchedulesOutline(res);
			}
		}

		return res;
	}

	/**
	 * 継続取得処理中かどうかを取得する。
	 * 
	 * @return 継続取得処理中かどうか
	 */
	public boolean isProcessingGetSchedulesOutline() {
		return mProcessingGetSchedulesOutline;
	}

	/**
	 * 通知先オブザーバの設定。<br>
	 * 受け渡しあり。GCするためのnull化以外は変更しないこと。
	 * 
	 * @param obs
	 *            通知先オブザーバ
	 */
	public void setObserver(ScheduleOutlineObserver obs) {
		// Passing null releases the observer; each notification checks for null and is skipped
		// then.
		mObserver = obs;
	}

}
