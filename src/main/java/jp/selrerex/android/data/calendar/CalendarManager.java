/*
 * Holds the selected service, provider number, folder, menu and account for the calendar screens,
 * and runs their schedule requests against a ScheduleApi. Outline fetches go through a
 * MonthlyCalendarTask or a WeeklyCalendarTask, with at most one of each referenced at a time.
 * Detail, register, remove and update calls build a request and call the API directly. Every one
 * of these requests first calls cancelAllTask. The month and week caches are held here but
 * installed from outside through the setters; the clear methods cancel a task and drop it together
 * with its cache.
 */
package jp.selrerex.android.data.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.CalendarAckResponse;
import jp.selrerex.common.data.calendar.CalendarListResponse;
import jp.selrerex.common.data.calendar.FolderAckResponse;
import jp.selrerex.common.data.calendar.ScheduleAckResponse;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.calendar.ScheduleDetailRequest;
import jp.selrerex.common.data.calendar.ScheduleDetailRequest2;
import jp.selrerex.common.data.calendar.ScheduleDetailResponse;
import jp.selrerex.common.data.calendar.ScheduleRegisterRequest;
import jp.selrerex.common.data.calendar.ScheduleUpdateRequest;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.RegistrationType;
import jp.selrerex.common.data.schedule.ResourceAttendee;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneUtil;

public class CalendarManager {

    // ***************************************************************
    // インスタンス変数定義部
    // ***************************************************************
    /** アプリケーションインターフェース */
    SelrerexApplication mApplication;
    /** サービスID **/
    private int mServiceId;
    /** proverderNo **/
    int mProviderNo;
    /** 選択フォルダID * */
    String mFolderId;
    /** 選択メニューID **/
    private FolderType mMenuId;
    /** 選択アカウント */
    private ServiceAccount mServiceAccount;
    /** カレンダー情報を保存するマップ */
    CalendarMonthCache mCalendarMonthMap;
    /** カレンダー情報（週）を保存するマップ */
    GroupCalendarCache mGroupCalendarWeekMap;
    
    /**
     * Each get…SchedulesOutline call replaces its task here with a new one. The clear methods set
     * it back to null, and the getters below then return null, -1 or false.
     */
    private MonthlyCalendarTask mMonthlyCalendarTask;
    private WeeklyCalendarTask mWeeklyCalendarTask;

    // ***************************************************************
    // コンストラクタ定義部
    // ***************************************************************

    /**
     * コンストラクタ
     *
     * @param aApplication SelrerexApplication
     * @param aServiceId int
     * @param aProviderNo int
     * @param aFolderId String
     * @param aMenuId FolderType
     * @param aServiceAccount ServiceAccount
     */
    public CalendarManager(SelrerexApplication aApplication, int aServiceId,
            int aProviderNo, String aFolderId, FolderType aMenuId,
            ServiceAccount aServiceAccount) {
        // 選択中のアプリケーション情報
        mApplication = aApplication;
        // 選択しているサービスID
        mServiceId = aServiceId;
        // 選択しているproverderNo
        mProviderNo = aProviderNo;
        // 選択フォルダID
        mFolderId = aFolderId;
        // 選択しているメニューID
        mMenuId = aMenuId;
        // 選択しているサービスアカウント
        mServiceAccount = aServiceAccount;
	// カレンダーキャッシュマップ
	mCalendarMonthMap = null;
	// Both caches start as null and are filled only through setCalendarMonthMap and
	// setGroupCalendarWeekMap, so their getters can return null.
	mGroupCalendarWeekMap = null;
        // 月別スケジュールのタスク初期化
        mMonthlyCalendarTask = null;
        // 週別スケジュールのタスク初期化
        mWeeklyCalendarTask = null;
    }

    // ***************************************************************
    // メソッド定義部
    // ***************************************************************
    /**
     * スケジュールの総件数を計算して返す。
     * 
     * @return 総件数、0以上。
     */
    final int calculateScheduleCount(List aDaySchedules) {
	// Sums each day's schedule list size and skips days whose list is null. Days holding 2, null
	// and 4 schedules give 6, and a null or empty input gives 0. Each element must be a
	// DaySchedules or the cast fails.
	int count = 0;
	if (aDaySchedules == null) {
	    return count;
	}
	if (aDaySchedules.size() >= 1) {
	    Iterator iter = aDaySchedules.iterator();
	    while (iter.hasNext()) {
		DaySchedules day = (DaySchedules) iter.next();
		if (day.getSchedulesData() != null) {
		    count += day.getSchedulesData().size();
		}
	    }
	}
	return count;
    }

    /**
     * Returns true only when the provider's entry in the global service list offers the time-zone
     * interface and the time-zone type is 2 or 4. The request builders below apply the same test
     * inline.
     */
    private boolean checkScheduleTimeZone() {
	List services = (List) mApplication
		.getGlobalObject("ServiceList");
	boolean hasTimeZone = ServiceUtil.isAvailableTimeZoneInterface(
		services, getProviderNo());
	if (hasTimeZone) {
	    int timeZoneType = SelrerexApplication.getTimeZoneType();
	    // タイムゾーン種別が 2 または 4 の場合のみ対象
	    if (2 == timeZoneType
		    || 4 == timeZoneType) {
		return true;
	    }
	}
	return false;
    }

    /**
     * カレンダー取得のためのアクションを作成して返す。
     * 
     * @return カレンダー取得アクション
     */
    final ScheduleApi createCalendarAction() {
	// Fetches the ScheduleApi instance from the application's data access controller and casts
	// whatever getInstance returns.
	return (ScheduleApi) mApplication.getDataAccessController()
		.getInstance(ScheduleApi.class);
    }

    /**
     * 配列の中から最後のカレンダーを抽出して返す。
     *
     * @param aDaySchedules List
     */
    final DaySchedules extractLastCalendar(List aDaySchedules) {
        // Keeps the entry with the latest date. Because after is strict, of two entries with equal
        // dates the earlier one in the list is kept: dates 3rd, 5th, 5th give the first 5th. Null
        // or empty input gives null.
        DaySchedules last = null;
        if (aDaySchedules != null && aDaySchedules.size() >= 1) {
            Iterator iter = aDaySchedules.iterator();
            while (iter.hasNext()) {
                DaySchedules day = (DaySchedules) iter.next();
                if (last == null) {
                    last = day;
                } else if (day.getDate().after(last.getDate())) {
                    last = day;
                }
            }
        }
        return last;
    }

    /**
     * Asks both tasks to stop their outline fetch but keeps the task references, so their begin
     * dates and member index stay readable. The public request methods call this first.
     */
    public void cancelAllTask() {
	if (mMonthlyCalendarTask != null) {
	    mMonthlyCalendarTask.cancelGetSchedulesOutline();
	}
	if (mWeeklyCalendarTask != null) {
	    mWeeklyCalendarTask.cancelGetSchedulesOutline();
	}
    }

    /**
     * Leaves the task and the month cache in place; clearMonthlySchedule also drops them.
     */
    public void cancelGetMonthlySchedulesOutline() {
        if (mMonthlyCalendarTask != null) {
            mMonthlyCalendarTask.cancelGetSchedulesOutline();
        }
    }

    public void cancelGetWeeklySchedulesOutline() {
        if (mWeeklyCalendarTask != null) {
            mWeeklyCalendarTask.cancelGetSchedulesOutline();
        }
    }

    /**
     * After this, the monthly getters return null or false, and the month cache is gone until
     * setCalendarMonthMap is called again.
     */
    public void clearMonthlySchedule() {
        if (mMonthlyCalendarTask != null) {
            mMonthlyCalendarTask.cancelGetSchedulesOutline();
        }
        mMonthlyCalendarTask = null;
	mCalendarMonthMap = null;
    }
    
    /**
     * 特定の期間のcalender（月）を削除する。
     *
     * @param aFrom From date.
     */
    public void clearMonthlyScheduleInRange(Calendar aFrom, Calendar aTo) {
	// Does nothing when no month cache is installed, for example after clearMonthlySchedule.
	if (mCalendarMonthMap != null) {
	    mCalendarMonthMap.clearRange(aFrom, aTo);
	}
    }

    public void clearWeeklySchedule() {
        if (mWeeklyCalendarTask != null) {
            mWeeklyCalendarTask.cancelGetSchedulesOutline();
        }
	mWeeklyCalendarTask = null;
	mGroupCalendarWeekMap = null;
    }

    /**
     * 特定の期間のcalender（週）を削除する。
     *
     * @param aFrom From date.
     */
    public void clearWeeklyScheduleInRange(Calendar aFrom, Calendar aTo) {
	// Same for the week cache; this is a no-op once clearWeeklySchedule has dropped it.
	if (mGroupCalendarWeekMap != null) {
	    mGroupCalendarWeekMap.clearRange(aFrom, aTo);
	}
    }

    /**
     * 月別タスクの本来の開始日付け。
     *
     * @return Calendar
     */
    public Calendar getBaseBeginDateForMonthlyCalendarTask() {
        // Null when no monthly task has been started or after clearMonthlySchedule; otherwise the
        // task's own value.
        return mMonthlyCalendarTask == null ? null : mMonthlyCalendarTask.getBaseBeginDate();
    }

    /**
     * タスクの本来の開始日付け。
     *
     * @return Calendar
     */
    public Calendar getBaseBeginDateForWeeklyCalendarTask() {
        // Null when no weekly task exists.
        return mWeeklyCalendarTask == null ? null : mWeeklyCalendarTask.getBaseBeginDate();
    }

    /**
     * 月別取得マップを取得して返す。
     *
     * @return CalendarMonthCache
     */
    public CalendarMonthCache getCalendarMonthMap() {
        return mCalendarMonthMap;
    }

    /**
     * 月別タスクの現在の開始日付け。
     *
     * @return Calendar
     */
    public Calendar getCurrentBeginDateForMonthlyCalendartTask() {
        return mMonthlyCalendarTask == null ? null : mMonthlyCalendarTask.getCurrentBeginDate();
    }

    /**
     * タスクの現在の開始日付け。
     *
     * @return Calendar
     */
    public Calendar getCurrentBeginDateForWeeklyCalendarTask() {
        return mWeeklyCalendarTask == null ? null : mWeeklyCalendarTask.getCurrentBeginDate();
    }

    /**
     * タスクの現在のメンバーインデックス。
     *
     * @return int
     */
    public int getCurrentMemberIndexForWeeklyCalendarTask() {
        // Returns -1 when no weekly task exists, so a caller using the value as a list index must
        // check for it first.
        return mWeeklyCalendarTask == null ? -1 : mWeeklyCalendarTask.getCurrentMemberIndex();
    }

    /**
     * フォルダIDを返す。
     *
     * @return フォルダID
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * 週別取得マップを取得して返す。
     *
     * @return GroupCalendarCache
     */
    public GroupCalendarCache getGroupCalendarWeekMap() {
	return mGroupCalendarWeekMap;
    }

    /**
     * 選択しているフォルダメニューIDを取得して返す。
     *
     * @return FolderType
     */
    public FolderType getMenuId() {
        return mMenuId;
    }

    /**
     * 月別の予定概要を取得する。
     *
     * @return CalendarListResponse
     */
    public CalendarListResponse getMonthlySchedulesOutline(ScheduleApi aCalendarAction, String aUserId, Calendar aStartDate, Calendar aEndDate, Calendar aMaxDate, int aMaxCount, ScheduleOutlineObserver aObserver) throws ClientException, ResponseException {
        // Any running monthly or weekly fetch is cancelled first. The new task is built with this
        // manager, the date range, the user and the observer, and it replaces the previous monthly
        // task. Its result is returned unchanged.
        cancelAllTask();
        mMonthlyCalendarTask = new MonthlyCalendarTask(this, aStartDate, aEndDate, aUserId, aObserver);
        return mMonthlyCalendarTask.getSchedulesOutline(aCalendarAction, aMaxDate, aMaxCount);
    }

    /**
     * proverderNoを返す。
     *
     * @return int
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * 予定詳細をサーバから取得して返す。
     *
     * @param aCalendarAction カレンダーアクション
     * @param aUserId ユーザーId
     * @param aScheduleId スケジュールID.
     * @param aOther
     * @param aTargetDate
     * @return ScheduleDetailResponse
     * @exception ClientException クライアントエクセプション
     * @exception ResponseException レスポンスエクセプション
     */
    public ScheduleDetailResponse getScheduleDetail(ScheduleApi aCalendarAction,
            String aUserId, String aScheduleId, String aRepeatKey, boolean aOther, Calendar aTargetDate) throws ClientException, ResponseException {
        // Cancels outline fetches before asking the server for the detail.
        cancelAllTask();
        // カレンダー詳細を取得するためのリクエスト情報。
        ScheduleDetailRequest request = new ScheduleDetailRequest(aUserId,
                mProviderNo, aScheduleId);
        request.setUserId(aRepeatKey);
        request.setOther(aOther);
        request.setTargetDate(aTargetDate);

        List services = (List) mApplication.getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        // The device's default time zone goes into the request only when the time-zone type is 2
        // or 4 and the provider's service entry supports the time-zone interface. The type test
        // runs first, so the service list is consulted only for those two types.
        if ((2 == timeZoneType || 4 == timeZoneType)
                && ServiceUtil.isAvailableTimeZoneInterface(services, mProviderNo)) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        // カレンダー情報を取得するためのレスポンス情報。
        ScheduleDetailResponse response = aCalendarAction
                .getScheduleDetail(request);
        return response;
    }

    /**
     * 選択されたサービスアカウント情報を取得して返す。
     *
     * @return ServiceAccount
     */
    public ServiceAccount getServiceAccount() {
        return mServiceAccount;
    }

    /**
     * サービスIDを取得して返す。
     *
     * @return サービスID
     */
    public int getServiceId() {
        return mServiceId;
    }

    /**
     * 週別の予定概要を取得する。
     *
     * @param aCalendarAction
     * @param aUserId 
     * @param aStartDate
     * @param aEndDate
     * @param aScheduleGroup
     * @param aMaxDate
     * @param aMaxCount
     * @param aObserver
     * @return CalendarListResponse
     */
    public CalendarListResponse getWeeklySchedulesOutline(ScheduleApi aCalendarAction, String aUserId, Calendar aStartDate, Calendar aEndDate, ScheduleGroup aScheduleGroup, Calendar aMaxDate, int aMaxCount, int aMaxMemberCount, ScheduleOutlineObserver aObserver) throws ClientException, ResponseException {
	// Works like getMonthlySchedulesOutline but for the weekly task, which also receives the
	// ScheduleGroup. aMaxMemberCount is passed on with the date and count limits.
	cancelAllTask();
        mWeeklyCalendarTask = new WeeklyCalendarTask(this, aStartDate, aEndDate, aScheduleGroup, aUserId, aObserver);
        return mWeeklyCalendarTask.getSchedulesOutline(aCalendarAction, aMaxDate, aMaxCount, aMaxMemberCount);
    }

    /**
     * 月別の予定概要を取得中か返す。
     *
     * @return boolean
     */
    public boolean isProcessingGetMonthlySchedulesOutline() {
        // Returns false, not an exception, when no monthly task exists.
        return mMonthlyCalendarTask == null ? false : mMonthlyCalendarTask.isProcessingGetSchedulesOutline();
    }

    /**
     * 週別の予定概要を取得中か返す。
     *
     * @return boolean
     */
    public boolean isProcessingGetWeeklySchedulesOutline() {
        // Returns false when no weekly task exists.
        return mWeeklyCalendarTask == null ? false : mWeeklyCalendarTask.isProcessingGetSchedulesOutline();
    }

    /**
     * 予定登録をサーバに対して行う。
     *
     * @param aCalendarAction カレンダーアクション
     * @param aUserId ユーザーId
     * @param aRegistType
     * @param aSchedule Schedule
     * @return ScheduleAckResponse
     * @exception ClientException クライアントエクセプション
     * @exception ResponseException レスポンスエクセプション
     */
    public ScheduleAckResponse registerSchedule(ScheduleApi aCalendarAction, String aUserId, RegistrationType aRegistType, Schedule2 aSchedule) throws ClientException, ResponseException {
        // Registration also cancels any outline fetch before building the request from the
        // schedule's times, time-zone IDs, subject, place and memo.
        cancelAllTask();
        // 予定登録するためのリクエスト情報。
        ScheduleRegisterRequest request = new ScheduleRegisterRequest(aUserId,
                mProviderNo, aSchedule.getBegin(), aSchedule.getEnd(), aSchedule.getmBeginTimezoneId(),aSchedule.getmEndTimezoneId(),

                aSchedule.getSubject(), aSchedule.getPlace(), aSchedule.getMemo());

        // The request's folder is always the one given at construction, not one taken from the
        // schedule.
        request.setFolderId(mFolderId);
        request.setCalendarRegistrationType(aRegistType);
        // Participant IDs are split into three lists only when the schedule has a participant
        // list. Without one, the request's ID lists are left as the constructor set them.
        if(aSchedule.getParticipantList()!=null){
            List<String> userIds = new ArrayList<String>();
            List<String> resourceIds = new ArrayList<String>();
            List<String> roomIds = new ArrayList<String>();
            List<ResourceAttendee> operatorIds = aSchedule.getParticipantList();
            for ( ResourceAttendee resourceAttendee : operatorIds) {
                    // A participant whose ID StringUtils.isEmpty rejects is skipped, and so is one
                    // that is none of person, resource or room. isPerson is tested first, so it
                    // wins if more than one test is true. For example, person u1, room r1 and a
                    // person with an empty ID give users [u1], rooms [r1] and no resources.
                    if(!StringUtils.isEmpty(resourceAttendee.getUserID())){
                        if( resourceAttendee.isPerson()) {
                            userIds.add(resourceAttendee.getUserID());
                        } else if( resourceAttendee.isResource()) {
                            resourceIds.add(resourceAttendee.getUserID());
                        } else if( resourceAttendee.isRoom()) {
                            roomIds.add(resourceAttendee.getUserID());
                        }
                    }
                }
            request.setUserIds(userIds);
            request.setResourceIds(resourceIds);
            request.setRoomIds(roomIds);
        }

        List services = (List) mApplication.getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        if ((2 == timeZoneType || 4 == timeZoneType)
                && ServiceUtil.isAvailableTimeZoneInterface(services, mProviderNo)) {
            // Same time-zone rule as getScheduleDetail.
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        // 予定登録の結果情報。
        ScheduleAckResponse response = aCalendarAction
                .registerSchedule(request);
        return response;
    }

    /**
     * 予定削除をサーバに対して行う。
     *
     * @param aCalendarAction カレンダーアクション
     * @param aUserId ユーザーId
     * @param aScheduleId スケジュールID
     * @param aTargetDate
     * @return FolderAckResponse
     * @exception ClientException クライアントエクセプション
     * @exception ResponseException レスポンスエクセプション
     */
    public FolderAckResponse removeSchedule(ScheduleApi aCalendarAction, String aUserId, String aScheduleId, String aRepeatKey, Calendar aTargetDate) throws ClientException, ResponseException {
        // Removal cancels outline fetches first and uses the same time-zone rule as
        // getScheduleDetail.
        cancelAllTask();
        // 削除リクエスト
        ScheduleDetailRequest2 request = new ScheduleDetailRequest2(aUserId,
                mProviderNo, aScheduleId);
        request.setUserId(aRepeatKey);
        request.setTargetDate(aTargetDate);

        List services = (List) mApplication.getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        if ((2 == timeZoneType || 4 == timeZoneType)
                && ServiceUtil.isAvailableTimeZoneInterface(services, mProviderNo)) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        // 削除結果のレスポンス
        FolderAckResponse response = aCalendarAction.removeSchedule(request);
        return response;
    }

    /**
     * 月別取得マップを設定する。
     *
     * @param aCalendarMonthMap CalendarMonthCache
     */
    public void setCalendarMonthMap(CalendarMonthCache aCalendarMonthMap) {
        // Replaces the month cache; clearMonthlySchedule sets it back to null.
        mCalendarMonthMap = aCalendarMonthMap;
    }

    /**
     * 週別マップをセットする
     * 
     * @param aMap
     */
    public void setGroupCalendarWeekMap(GroupCalendarCache aMap) {
	// Replaces the week cache; clearWeeklySchedule sets it back to null.
	mGroupCalendarWeekMap = aMap;
    }

    /**
     * 月別タスクのオブザーバを設定する。
     *
     * @param aObserver ScheduleOutlineObserver
     */
    public void setObserverForMonthlyCalendarTask(ScheduleOutlineObserver aObserver) {
        // Has no effect while no monthly task exists. A later getMonthlySchedulesOutline gives its
        // new task the observer passed to that call instead.
        if (mMonthlyCalendarTask != null) {
            mMonthlyCalendarTask.setObserver(aObserver);
        }
    }

    /**
     * 週別タスクのオブザーバを設定する。
     *
     * @param aObserver
     */
    public void setObserverForWeeklyCalendarTask(ScheduleOutlineObserver aObserver) {
        // Same for the weekly task.
        if (mWeeklyCalendarTask != null) {
            mWeeklyCalendarTask.setObserver(aObserver);
        }
    }

    /**
     * 予定更新をサーバに対して行う。
     * 
     * @param aApi
     * @param aUserId
     * @param aSchedule
     * @return CalendarAckResponse
     */
    public CalendarAckResponse updateSschdule(ScheduleApi aApi, String aUserId, Schedule2 aSchedule) throws ClientException, ResponseException {
        // Updating also cancels outline fetches first.
        cancelAllTask();
        // 予定更新するためのリクエスト情報。
        ScheduleUpdateRequest request = new ScheduleUpdateRequest(aUserId,
                mProviderNo, aSchedule.getScheduleID(), aSchedule.getBegin(), aSchedule.getEnd(), aSchedule.getmBeginTimezoneId(),aSchedule.getmEndTimezoneId(),
                aSchedule.getSubject(), aSchedule.getPlace(), aSchedule.getMemo());

        // After construction with aUserId, the request's user ID is overwritten with the
        // schedule's own user ID.
        request.setUserId(aSchedule.getUserID());

        List services = (List) mApplication.getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        if ((2 == timeZoneType || 4 == timeZoneType)
                && ServiceUtil.isAvailableTimeZoneInterface(services, mProviderNo)) {
            // Same time-zone rule as getScheduleDetail.
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        // 予定更新の結果情報。
        CalendarAckResponse response = aApi.updateSchedule(request);
        return response;
    }
}
