/*
 * Fetches one week of schedule outlines for each member of a group in turn, paging through the
 * server's results and storing them in the manager's shared GroupCalendarCache by member index.
 * getSchedulesOutline sends a member's first request on the caller's thread. Later pages, and the
 * move to the next member once a member's week is complete, are posted to the main looper as
 * WeeklyTaskStarter runs; their CalendarAsyncTask results come back through
 * finishedCalendarAsyncTask. mCurrentMemberIndex and mCurrentBeginDate track the page in flight
 * and return to -1 and null when the chain ends or is cancelled. mTotalCount keeps growing across
 * members.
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
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.TimeZoneUtil;

class WeeklyCalendarTask implements CalendarAsyncTaskObserver {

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
	 * 表示グループ
	 */
	private ScheduleGroup mGroup;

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
	 * 継続取得中のメンバーインデックス
	 */
	private int mCurrentMemberIndex;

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
	 * @param group
	 *            表示対象グループ
	 * @param sessionId
	 *            セッションID
	 * @param obs
	 *            通知を送るオブザーバ
	 */
	public WeeklyCalendarTask(final CalendarManager calendarManager, final Calendar baseBeginDate,
			final Calendar baseEndDate, final ScheduleGroup group, final String sessionId,
			final ScheduleOutlineObserver obs) {
		mCalendarManager = calendarManager;
		// Cloned so later changes to the caller's Calendar cannot move the week being fetched; a
		// null end date is simply not sent.
		mBaseBeginDate = (Calendar) baseBeginDate.clone();
		if (baseEndDate != null) {
			mBaseEndDate = (Calendar) baseEndDate.clone();
		} else {
			mBaseEndDate = null;
		}
		mGroup = group;
		mSessionId = sessionId;
		mObserver = obs;
		mTotalCount = 0;
		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
		// -1 means no member is being fetched; each continuation sets it again.
		mCurrentMemberIndex = -1;
		mCancelled = false;
	}

	/**
	 * カレンダー予定の概要をメンバー毎,日毎に分けて 
	 * mGroupCalendarWeekMapに格納する。
	 * 
	 * @param memberIndex 
	 *            メンバーインデックス
	 * @param schedulesOutline 
	 *            予定概要
	 */
	private void appendSchedulesOutline(final int memberIndex, 
			final List schedulesOutline) {
		// The total is never reset between members, so continuation requests carry the count for
		// the whole group so far.
		mTotalCount += mCalendarManager.calculateScheduleCount(schedulesOutline);

		// Pages are keyed by both mBaseBeginDate and memberIndex, not by the day a page started
		// on.
		mCalendarManager.mGroupCalendarWeekMap.setSchedulesOutline(mBaseBeginDate, memberIndex, 
				schedulesOutline);
	}

	/**
	 * 次の週間予定の概要の取得及びVIEWへの通知を開始する。
	 * 
	 * @param nextBeginDate
	 *            次回取得開始日
	 * @param offsetCount
	 *            取得済み件数 (起動パラメータ)
	 * @param memberIndex
	 *            メンバーインデックス
	 */
	private synchronized void continueGetSchedulesOutline(
			final Calendar nextBeginDate, final int offsetCount, final int memberIndex) {
		// Shares the lock with cancelGetSchedulesOutline, so a cancel that wins the lock ends the
		// chain here instead of posting another fetch.
		if (mCancelled) {
			finishGetSchedulesOutline();
		} else {
			mProcessingGetSchedulesOutline = true;
			mCurrentBeginDate = (Calendar) nextBeginDate.clone();
			mCurrentOffsetCount = offsetCount;
			mCurrentMemberIndex = memberIndex;
			if (mObserver != null) {
				try {
					mObserver.updatedSchedulesOutline();
				} catch (Exception ex) {
					// アクティビティが終了して参照できなくなった時にはエラーが
					// 出るので無視する
				}
			}
			// Unlike getSchedulesOutline, this path does not check memberIndex, so callers must
			// pass a position inside the group's member list.
			Attendee member = (Attendee) mGroup.getGroupMember().get(memberIndex);
			final ScheduleApi calendarAction = mCalendarManager.createCalendarAction();
			// メンバーID指定を行う
			final CalendarFetchRequest request =
					new CalendarFetchRequest(mSessionId, mCalendarManager.mProviderNo,
							mBaseBeginDate, nextBeginDate, 
							RecurrenceFrequency.WEEKLY);
			request.setFolderId(mCalendarManager.mFolderId);
			request.setOffsetCount(offsetCount);
			request.setIsContinue(true);
			request.setCurrentTotalCount(mTotalCount);
			if (mBaseEndDate != null) {
				request.setBaseEndDate(mBaseEndDate);
			}
			// The request targets one member: other is true for anyone who is not the owner, and
			// resource copies the member's resource flag.
			request.setUserId(member.getUserID());
			request.setOther((member.ismOwner()) ?  false : true);
			request.setResource((member.isResource()) ?  true : false);

			// タイムゾーンの設定確認
			List serviceList = (List) mCalendarManager.mApplication.
					getGlobalObject("ServiceList");
			// The device time zone is attached only for setting 2 or 4 and when the service list
			// shows this provider supports the time-zone interface.
			int timeZoneType = SelrerexApplication.getTimeZoneType();
			if ((2 == timeZoneType || 4 == timeZoneType) 
					&& ServiceUtil.isAvailableTimeZoneInterface(serviceList, mCalendarManager.mProviderNo)) {
				request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
			}

			// Posting to the main looper means the CalendarAsyncTask is created and started on the
			// main thread whatever thread got here.
			new Handler(Looper.getMainLooper()).post(
                    new WeeklyTaskStarter(this, this, calendarAction, request));
		}
	}

	/**
	 * 次の予定の概要の取得及びVIEWへの通知を開始する。
	 * 
	 * @param res 大量予定取得サーバーレスポンス
	 * @param memberIndex メンバーインデックス
	 */
	private void continueGetSchedulesOutline(final CalendarListResponse res,
			final int memberIndex) {
		final DaySchedules last = mCalendarManager.extractLastCalendar(res.getCalendars());
		final Calendar next;
		int offsetCount;
		// isMore means the last day was cut off, so the same day is fetched again past the
		// schedules already received. Example: a page started on Tuesday with offset 10 ends on
		// Tuesday with 8 schedules and isMore, so the next request starts Tuesday with offset 18.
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
			// A complete last day moves on to the next day with offset 0, for the same member.
			next = (Calendar) last.getDate().clone();
			next.add(Calendar.DAY_OF_MONTH, 1);
			offsetCount = 0;
		}
		continueGetSchedulesOutline(next, offsetCount, memberIndex);
	}

	/**
	 * グループカレンダーマップのインスタンスを生成する。 
	 * 
	 * @return GroupCalendarCacheインスタンス
	 */
	private GroupCalendarCache createCalendarWeekMap() {
		// The cache is built from mGroup, so its member positions match the indexes used here.
		return new GroupCalendarCache(mGroup);
	}

	/**
	 * グループ週間予定取得処理の完了を通知する。
	 */
	private void finishGetSchedulesOutline() {
		// All three are reset before the observer is told, so the getters already report idle.
		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
		mCurrentMemberIndex = -1;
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
		// The flag alone stops a chain whose task is not stored yet, because both continuation and
		// result handling check it.
		mCancelled = true;
		if (mAsyncTaskForGetSchedulesOutline != null) {
			try {
				// タスクキャンセル
				mAsyncTaskForGetSchedulesOutline.cancel(true);
			} catch (Exception ex) {
				// 特に何もしない
			}
			// With the reference cleared, a late result from the cancelled task fails the identity
			// check and is ignored.
			mAsyncTaskForGetSchedulesOutline = null;
			mProcessingGetSchedulesOutline = false;
			mCurrentBeginDate = null;
			mCurrentMemberIndex = -1;
		}
	}

	/**
	 *  予定一覧取得完了通知  
	 * 
	 * @param response サーバーレスポンスデータ
	 * @param task 通知元タスク
	 * @see CalendarAsyncTaskObserver#finishedCalendarAsyncTask(
	 * 		ServerResponse, CalendarAsyncTask)
	 */
	@Override
	public void finishedCalendarAsyncTask(final ServerResponse response,
			CalendarAsyncTask task) {
		// メンバー・週単位でレスポンスを受け取る
		if (task == mAsyncTaskForGetSchedulesOutline) {

			// A cancel, a missing response or any HTTP status other than 200 ends the whole group
			// fetch and stores nothing.
			if (mCancelled || response == null
					|| response.getCode() != HttpURLConnection.HTTP_OK) {
				finishGetSchedulesOutline();
				return;
			}

			if (response instanceof CalendarListResponse) {
				final CalendarListResponse res = (CalendarListResponse) response;
				// Created if absent; this path does not compare group IDs as getSchedulesOutline
				// does.
				if (mCalendarManager.mGroupCalendarWeekMap == null) {
					mCalendarManager.mGroupCalendarWeekMap = createCalendarWeekMap();
				}

				if (res.getCalendars() != null) {
					// The page is stored for the member recorded when the continuation was posted.
					appendSchedulesOutline(mCurrentMemberIndex, res.getCalendars());
				}

				// Example: with three members, member 0's final page ends on the week's last day
				// with isMore false, so member 1 starts from the Sunday-based week start with
				// offset 0. A final page ending earlier, or one for the last member, ends the
				// fetch here.
				if (res.isReachedMax() || res.getCalendars() == null
						|| res.getCalendars().size() < 1) {
					// 継続しない しかし、次のメンバーを予定取得する可能性あり
					int nextIndex = mCurrentMemberIndex + 1;
					if (mGroup.getGroupMember().size() > nextIndex) {
						Calendar endOfWeek = CalendarUtils.createEndOfWeek(mBaseBeginDate);
						DaySchedules last = mCalendarManager.extractLastCalendar(
								res.getCalendars());
						if (last != null && CalendarUtils.isSameDay(last.getDate(), endOfWeek)
								&& !last.isMore()) {
							continueGetSchedulesOutline(
									CalendarUtils.createBeginningOfWeekBasedSunday(mBaseBeginDate),
									0, nextIndex);
							return;
						}
					}
					// 継続しない
					finishGetSchedulesOutline();
				} else {
					// 継続する
					continueGetSchedulesOutline(res, mCurrentMemberIndex);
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
		// Returns the stored Calendar itself, not a copy.
		return mBaseBeginDate;
	}

	/**
	 * 現在処理中の予定取得開始日
	 * 
	 * @return 現在処理中の予定取得開始日
	 */
	public Calendar getCurrentBeginDate() {
		return mCurrentBeginDate;
	}

	/**
	 * 継続取得中のメンバーインデックスを取得する。
	 * 
	 * @return 取得中のメンバーインデックス
	 */
	public int getCurrentMemberIndex() {
		// -1 while no continuation is running.
		return mCurrentMemberIndex;
	}

	/**
	 * 週間予定取得。
	 * 
	 * @param calendarAction
	 *            カレンダーAPIのインスタンス
	 * @param beginDate
	 *            取得開始日
	 * @param offsetCount
	 *            取得済み件数 (起動パラメータ)
	 * @param memberIndex 
	 *            メンバーインデックス
	 *            
	 * @return CalendarListResponse サーバーレスポンス
	 * @exception ClientException クライアントエラーが発生したとき
	 * @exception ResponseException レスポンスデータの解析に失敗したとき
	 */
	@SuppressWarnings("unchecked")
	public CalendarListResponse getSchedulesOutline(
			final ScheduleApi calendarAction, final Calendar beginDate,
			final int offsetCount, final int memberIndex) 
					throws ClientException, ResponseException {
		// A missing group, a missing member list or an index at or past the member count is
		// rejected with IllegalArgumentException before any request is sent.
		if (mGroup == null || mGroup.getGroupMember() == null
				|| mGroup.getGroupMember().size() <= memberIndex) {
			throw new IllegalArgumentException("Invalid memberIndex.");
		}
		Attendee member = (Attendee) mGroup.getGroupMember().get(memberIndex);
		// メンバー指定で予定取得を行う
		final CalendarFetchRequest request =
				new CalendarFetchRequest(mSessionId, mCalendarManager.mProviderNo,
						mBaseBeginDate, beginDate, RecurrenceFrequency.WEEKLY);
		request.setFolderId(mCalendarManager.mFolderId);
		request.setOffsetCount(offsetCount);
		request.setIsContinue(false);
		if (mBaseEndDate != null) {
			request.setBaseEndDate(mBaseEndDate);
		}
		request.setUserId(member.getUserID());
		request.setOther((member.ismOwner()) ?  false : true);
		request.setResource((member.isResource()) ?  true : false);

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

		// The group check runs after the request, so a cache built for another group is replaced
		// with a fresh one built from mGroup before this page is appended.
		if (mCalendarManager.mGroupCalendarWeekMap == null) {
			mCalendarManager.mGroupCalendarWeekMap = createCalendarWeekMap();
		} else {
			// 表示グループとmGroupCalendarWeekMapのグループIDを比較し、一致していなければ
			// mGroupCalendarWeekMapを作り直す。
			ScheduleGroup currentGroup = mCalendarManager.mGroupCalendarWeekMap.getGroup();
			if (mGroup.getGroupID() != currentGroup.getGroupID()) {
				mCalendarManager.mGroupCalendarWeekMap = createCalendarWeekMap();
			}
		}

		// A null response or list stores nothing, starts no continuation and is returned as is.
		if (res != null && res.getCalendars() != null) {
			appendSchedulesOutline(memberIndex, res.getCalendars());

			// Only a non-empty page below the server's limit continues the same member, and this
			// method returns without waiting for later pages.
			if (!res.isReachedMax() && res.getCalendars() != null
					&& res.getCalendars().size() >= 1) {
				// 継続が必要
				continueGetSchedulesOutline(res, memberIndex);
			} else {
				// 次のメンバーを予定取得する可能性あり
				int nextIndex = memberIndex + 1;
				// Same hand-over to the next member as in finishedCalendarAsyncTask, except that
				// no finish notification is sent here when the hand-over does not apply.
				if (mGroup.getGroupMember().size() > nextIndex) {
					Calendar endOfWeek = CalendarUtils.createEndOfWeek(mBaseBeginDate);
					DaySchedules last = mCalendarManager.extractLastCalendar(
							res.getCalendars());
					if (last != null && CalendarUtils.isSameDay(last.getDate(), endOfWeek)
							&& !last.isMore()) {
						continueGetSchedulesOutline(
								CalendarUtils.createBeginningOfWeekBasedSunday(mBaseBeginDate),
								0, nextIndex);
					}
				}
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
	 * @param obs 通知先オブザーバ
	 */
	public void setObserver(ScheduleOutlineObserver obs) {
		// Passing null releases the observer; every notification checks for null and is skipped
		// then.
		mObserver = obs;
	}
}
