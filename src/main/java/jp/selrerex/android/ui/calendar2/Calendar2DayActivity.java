/*
 * Shows one day's schedules from a CalendarDay passed in the launching Intent, lets the user open,
 * create or delete entries, and reports changes back to the screen that started it. onCreate reads
 * the extras, decides the user, group and editability from the calendar type, wires the list and
 * its listeners, and fills the adapter through initContentDayView. Server work runs in two steps:
 * a caller stores its parameters in fields and calls startNetAccess with a STATUS_ code,
 * doNetAccess performs the request for that code, and postNetAccess handles the response. Results
 * go back through setResult under the RESULT_ keys, carrying the day to focus, the period to load
 * and any modified time ranges.
 */
package jp.selrerex.android.ui.calendar2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.calendar.CalendarCondition;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarManager;
import jp.selrerex.android.data.calendar.CalendarMonthCache;
import jp.selrerex.android.data.calendar.GroupCalendarCache;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.calendar.FolderAckResponse;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.calendar.ScheduleDetailResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleGroupUtils;
import jp.selrerex.common.data.schedule.ScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleService;
import jp.selrerex.common.data.schedule.ScheduleServiceImpl;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.UserCalendar;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * 日スケジュール画面
 */
public class Calendar2DayActivity extends TimerBaseActivity {

    /**
     * Intent extra keys read in onCreate; the day, type and view-mode keys are read for every
     * launch, while the user, group, member and member-index keys are read only for the weekly
     * type.
     */
    public static final String KEY_CALENDAR_DAY = "CalendarDay";
    public static final String KEY_CALENDAR_TYPE = "CalendarType";
    public static final String KEY_USER_ID = "UserId";
    public static final String KEY_GROUP_ID = "GroupId";
    public static final String KEY_MEMBER = "member";
    public static final String KEY_MEMBER_INDEX = "memberIndex";
    /**
     * Keys of the result Intent; RESULT_MODIFIED together with the RANGE keys marks the time spans
     * whose data changed, and range 2 is only sent when both of its ends are known.
     */
    public static final String RESULT_FOCUSED_DAY = "ResultFocusedDay";
    public static final String RESULT_MODIFIED = "modified";
    public static final String RESULT_MODIFIED_RANGE1_BEGIN = "modifiedRange1Begin";
    public static final String RESULT_MODIFIED_RANGE1_END = "modifiedRange1End";
    public static final String RESULT_MODIFIED_RANGE2_BEGIN = "modifiedRange2Begin";
    public static final String RESULT_MODIFIED_RANGE2_END = "modifiedRange2End";
    public static final String RESULT_TARGET_DAY = "ResultTargetDay";
    /**
     * When this extra is absent, onCreate falls back to group mode, which is also the only mode in
     * which the toolbar offers a New action.
     */
    public static final String KEY_SCHEDULE_VIEWMODE = "ScheduleViewMode";

    /**
     * Status codes passed to startNetAccess and switched on in doNetAccess and postNetAccess;
     * month, day and week share the same getSchedule request and differ only in how the response
     * is handled.
     */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;
    public static final int STATUS_GET_SCHEDULE_DAY = 20;
    public static final int STATUS_GET_SCHEDULE_WEEK = 30;
    /**
     * Fetches one schedule's detail and then opens the edit screen with it, rather than with the
     * list entry.
     */
    public static final int STATUS_GET_SHCEDULE_DAY_WITH_EDIT = 25;
    public static final int STATUS_DELETE_SCHEDULE = 50;

    /**
     * Request code for the edit screen, matched in onActivityResult to pick up modification
     * ranges.
     */
    public static final int RESULT_FOR_SCHEDULE_EDIT = 10;

    /** 日付詳細表示対象の日カレンダー */
    private CalendarDay mCalendarDay;

    /** カレンダー表示種別 */
    private RecurrenceFrequency mCalendarType;

    /** リクエストパラメータ */
    private ScheduleIdHolder mRequestParameter;

    /** 処理対象のスケジュール */
    private Schedule2 mTargetSchedule;

    /** 選択されたデータ */
    Schedule2 mSelectedData;

    /** 取得日 */
    private Calendar mGetDate;

    /** 処理対象日 */
    private Calendar mTargetDate;

    /** フォーカス日 */
    private Calendar mFocusedDate;

    /** リスト表示アダプタ */
    ScheduleListAdapter mAdapter;

    /** ヘッダビュー */
    private TextView mDayLabelView;

    /** リストビュー */
    ListView mListView;

    /** 空表示ビュー */
    private TextView mEmptyView;

    /** 日データを取得済みか? */
    boolean mHasDayData = false;

    /** 編集可能 */
    private boolean mEditable;

    /** グループID */
    private String mGroupId;

    /** ユーザID */
    private String mUserId;

    /** メンバ情報 */
    private Attendee mMember;

    /** メンバ情報のインデックス */
    private int mMemberIndex;

    /** スケジュール共有のモード制御 */
    private ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

    /**
     * Order matters here: the adapter exists before initContentDayView fills it, and the footer is
     * added before setAdapter, which ListView requires on older platform versions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.calendar_day);
        setInstanceDataName();

        // Editable by default; only the weekly path below can turn editing off, from the group
        // member's isEditable flag.
        mEditable = true;

        // 引数から対象カレンダーの情報を取得する
        Intent intent = getIntent();
        // A missing extra yields null; a null mCalendarType is not WEEKLY, so it takes the owner
        // branch below.
        mCalendarDay = (CalendarDay) intent.getSerializableExtra(KEY_CALENDAR_DAY);
        mCalendarType = (RecurrenceFrequency) intent.getSerializableExtra(KEY_CALENDAR_TYPE);
        mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra(KEY_SCHEDULE_VIEWMODE);

        if (mScheduleViewmode == null) {
            mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }

        // Weekly calendars show one group member's schedules, so user, group and member come from
        // the extras; other types show the owner's own schedules with an empty group ID.
        if (mCalendarType == RecurrenceFrequency.WEEKLY) {
            mUserId = intent.getStringExtra(KEY_USER_ID);
            mGroupId = intent.getStringExtra(KEY_GROUP_ID);
            mMember = (Attendee) intent.getSerializableExtra(KEY_MEMBER);
            // Defaults to index 0 when the extra is absent; getCalendarDay uses it to pick the
            // member's row from the week cache.
            mMemberIndex = intent.getIntExtra(KEY_MEMBER_INDEX, 0);

            List scheduleGroupList = getScheduleGroupList();
            Attendee member = ScheduleGroupUtils.getGroupMember(scheduleGroupList, mGroupId, mUserId);
            // When no member is returned, mEditable keeps its default of true.
            if (member != null) {
                mEditable = member.isEditable();
            }
        } else {
            // The owner's user ID is looked up in the group list stored globally under
            // "ScheduleGroupList".
            mUserId = ScheduleGroupUtils.getOwnerUserId(getScheduleGroupList());
            mGroupId = "";
        }

        // mEditable is handed to the adapter, and delete taps on a row come back to
        // doDeleteSchedule through DeleteClickListener.
        mAdapter = new ScheduleListAdapter(this, null, mEditable, getScaleLevel());
        mAdapter.setOnDeleteButtonListener(new DeleteClickListener(this));

        mDayLabelView = (TextView) findViewById(IdRes.CalendarDay_Name);
        mEmptyView = (TextView) findViewById(IdRes.CalendarDay_EmptyView);
        mEmptyView.setText(getString(StringIds2.Schedule_NoData));
        mEmptyView.setTag(getString(StringIds2.Scalable));

        // リストビュー生成
        GestureDetector gestureDetector = new GestureDetector(new FlingGestureListener());
        mListView = (ListView) findViewById(IdRes.CalendarDay_ListView);
        // The padding footer carries no data (null) and is not selectable (false), so taps on it
        // never reach DayItemClickListener.
        mListView.addFooterView(new PaddingView(this), null, false);
        // Touches are fed to the gesture detector through DayGestureTouchListener, and row taps go
        // to DayItemClickListener.
        mListView.setOnTouchListener(new DayGestureTouchListener(this, gestureDetector));
        mListView.setOnItemClickListener(new DayItemClickListener(this));

        // 画面を構築する
        initContentDayView();

        mListView.setAdapter(mAdapter);
        // ListView shows the empty view whenever the adapter has no rows, for example when the day
        // has no schedules.
        mListView.setEmptyView(mEmptyView);

        prepareMenuActionSheet();
        setToolbarItem();
    }

    /**
     * 日スケジュール画面を構築する
     */
    private void initContentDayView() {
        // スケジュール情報を表示する
        mTargetDate = mCalendarDay.getDate();

        // Calendar months are zero-based, hence the +1: a MONTH value of 2 is shown as 3 in the
        // header.
        String dateStr = String.format(getString(StringIds2.Calendar_DayName),
                mTargetDate.get(Calendar.YEAR),
                mTargetDate.get(Calendar.MONTH) + 1,
                mTargetDate.get(Calendar.DATE));
        mDayLabelView.setText(dateStr);

        List<Schedule2> list = null;
        if (mCalendarDay != null) {
            list = mCalendarDay.getSchedules();
        }
        // Replacing the adapter's list is what refreshes the rows; this method also runs after a
        // restore and after a day fetch, so it must rebuild both header and list from mCalendarDay
        // alone.
        mAdapter.setScheduleDataList(list);
    }

    /**
     * 削除ボタン押下時の処理
     * @param data 削除対象のスケジュール
     */
    final void doDeleteSchedule(Schedule2 data) {
        // The ID goes into mRequestParameter and the schedule into mTargetSchedule because
        // startNetAccess is given no request object; doNetAccess reads the ID, and postNetAccess
        // reports the schedule's begin and end as the modified range.
        mRequestParameter = new ScheduleIdHolder(this);
        mRequestParameter.setScheduleId(data.getScheduleID());
        mTargetSchedule = data;

        // The dialog is shown before the request starts; postNetAccess dismisses it once the
        // response is handled.
        showNetDialog(getString(StringIds2.NetDialog_DeleteSchedule));
        startNetAccess(STATUS_DELETE_SCHEDULE, null);
    }

    /**
     * 選択したスケジュールの登録・編集画面を表示する
     * @param data 選択したスケジュール
     */
    final void showScheduleEdit(Schedule2 data) {
        Intent intent = new Intent(this, Calendar2ScheduleEditActivity.class);

        // スケジュールの登録データを作成する(空選択時)
        if (data == null) {
            // Empty selection creates a one-hour schedule starting at hour 0 of the target day.
            // Only the hour is reset, so minutes and seconds stay as in mTargetDate: for 15:20 the
            // begin becomes 00:20 and the end 01:20.
            Calendar begin = (Calendar) mTargetDate.clone();
            begin.set(Calendar.HOUR_OF_DAY, 0);
            Calendar end = (Calendar) begin.clone();
            end.add(Calendar.HOUR_OF_DAY, 1);

            data = new Schedule2();
            data.setBegin(begin);
            data.setEnd(end);
        }

        // 画面引数をセットして実行する
        intent.putExtra(KEY_CALENDAR_TYPE, mCalendarType);
        intent.putExtra("User", mUserId);
        intent.putExtra("Group", mGroupId);
        intent.putExtra("DateCalendar", mTargetDate);
        intent.putExtra("Editable", mEditable);

        // 対象がある場合のみ、追加する
        if (data != null) {
            intent.putExtra("SchedulesData", data);
        }

        // The outcome returns in onActivityResult under RESULT_FOR_SCHEDULE_EDIT.
        startActivityForResult(intent, RESULT_FOR_SCHEDULE_EDIT);
    }

    /**
     * 選択されたスケジュール詳細の取得を行う
     * @param scheduleId スケジュールID
     */
    final void startGetScheduleDetail(String scheduleId) {
        // As in doDeleteSchedule, the ID is handed over through mRequestParameter; on success
        // postNetAccess opens the edit screen with the fetched detail.
        mRequestParameter = new ScheduleIdHolder(this);
        mRequestParameter.setScheduleId(scheduleId);

        showNetDialog(getString(StringIds2.NetDialog_GetScheduleDetail));
        startNetAccess(STATUS_GET_SHCEDULE_DAY_WITH_EDIT, null);
    }

    /**
     * Runs the request for a status code. The detail and delete codes are started with a null
     * request and read mRequestParameter instead; codes not listed here are passed on to the base
     * class.
     */
    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest req) throws ApplicationException {
        ServerResponse res;

        switch (status) {
            // The three schedule fetches send the same ScheduleRequest; what differs is only the
            // handling in postNetAccess.
            case STATUS_GET_SCHEDULE_MONTH:
            case STATUS_GET_SCHEDULE_DAY:
            case STATUS_GET_SCHEDULE_WEEK: {
                res = getSchedule((ScheduleRequest) req);
                break;
            }
            case STATUS_GET_SHCEDULE_DAY_WITH_EDIT: {
                String scheduleId =  mRequestParameter.getScheduleId();
                Calendar dateCalendar = (Calendar) mCalendarDay.getDate().clone();
                // True only for a weekly view of a member whose ismOwner is false; monthly views
                // and a missing member count as the owner.
                boolean isNotOwner = ((mCalendarType == RecurrenceFrequency.WEEKLY)
                        && (mMember != null) && !mMember.ismOwner()) ? true : false;

                // スケジュール詳細を取得する
                res = getScheduleDetail(scheduleId, mUserId, isNotOwner, dateCalendar);
                break;
            }
            case STATUS_DELETE_SCHEDULE: {
                // Deletes by the ID stored in doDeleteSchedule; mTargetDate and mUserId are added
                // inside removeSchedule.
                res = removeSchedule(mRequestParameter.getScheduleId());
                break;
            }
            default: {
                res = super.doNetAccess(status, req);
                break;
            }
        }
        return res;
    }

    /**
     * Returns false when the base class rejects the response and true otherwise; a polling
     * response is accepted without any of the handling below.
     */
    @Override
    protected boolean postNetAccess(int status, ServerResponse res) {
        boolean ret = false;

        if (super.postNetAccess(status, res) == false) {
            return ret;
        }

        if (super.existPollingResponse(res)) {
            ret = true;
        } else {
            switch (status) {
                case STATUS_GET_SCHEDULE_DAY: {
                    // コンテンツ表示
                    UserCalendar calendar = (UserCalendar) ((ScheduleResponse) res).getCalendar().get(0);
                    // The fetched day becomes the shown day before the view is rebuilt from it.
                    mTargetDate = mGetDate;

                    if (status == STATUS_GET_SCHEDULE_DAY) {
                        mHasDayData = true;
                        // カレンダーを書き換える
                        initContentDayView();
                    } else {
                        // 一部書き換え
                        List<Schedule2> list = mCalendarDay.getSchedules();
                        for (Schedule2 data : list) {
                            String id = data.getScheduleID();

                            if (id.equals(mSelectedData.getScheduleID())) {
                                Log.d(this.getClass().getSimpleName(), "getData & showScheduleEdit");
                                // 登録・編集画面を表示する
                                showScheduleEdit(data);
                                break;
                            }
                        }

                    }
                    break;
                }
                case STATUS_GET_SCHEDULE_MONTH:
                case STATUS_GET_SCHEDULE_WEEK: {
                    // The month or week response is stored globally under "ScheduleList", where
                    // getBaseDate reads it back, and the result Intent names the day to load and
                    // the day to focus.
                    ScheduleResponse sRes = (ScheduleResponse) res;
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_TARGET_DAY, mGetDate);
                    intent.putExtra(RESULT_FOCUSED_DAY, mFocusedDate);
                    setGlobalObject("ScheduleList", sRes);

                    if (mCalendarType == RecurrenceFrequency.MONTHLY) {
                        ScheduleDates.getUserCalendar(sRes.getCalendar(), mUserId);
                    }

                    setResult(RESULT_OK, intent);
                    break;
                }
                case STATUS_GET_SHCEDULE_DAY_WITH_EDIT: {
                    ScheduleDetailResponse detailRes = (ScheduleDetailResponse) res;
                    // The fetched detail, not the list entry, is handed to the edit screen.
                    showScheduleEdit(detailRes.getSchedule());

                    break;
                }
                default: {
                    break;
                }
            }

            // The progress dialog is dismissed for every handled status, and before finish, so it
            // is not left attached to a closing activity.
            dismissNetDialog();

            // Month and week fetches and a delete close this screen; the detail fetch leaves it
            // open beneath the edit screen.
            switch (status) {
                case STATUS_GET_SCHEDULE_MONTH:
                case STATUS_GET_SCHEDULE_WEEK: {
                    finish();
                    break;
                }
                case STATUS_DELETE_SCHEDULE: {
                    // 変更を通知
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_MODIFIED, true);
                    // The deleted schedule's begin and end are reported as range 1; no range 2 is
                    // sent for a delete.
                    intent.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, mTargetSchedule.getBegin());
                    intent.putExtra(RESULT_MODIFIED_RANGE1_END, mTargetSchedule.getEnd());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                default: {
                    break;
                }
            }

            ret = true;
        }

        return ret;
    }

    /**
     * スケジュールリストから月カレンダーの基準日を取得する
     * @return 月カレンダー基準日
     */
    private Calendar getBaseDate() {
        // Expects a response to have been stored under "ScheduleList" by a month or week fetch.
        ScheduleResponse res = (ScheduleResponse) getGlobalObject("ScheduleList");
        Calendar cal = res.getStartdate();
        // Without a start date, falls back to the date of the first day of the first user
        // calendar, so that response must hold at least one calendar with one day.
        if (cal == null) {
            cal = ((DaySchedules) ((UserCalendar) res.getCalendar().get(0)).getCalendar().get(0)).getDate();
        }

        return cal;
    }

    /**
     * 取得すべきカレンダー情報を取得する
     * @param cal 日付
     * @return カレンダー情報
     */
    private CalendarDay getCalendarDay(Calendar cal) {
        // Returns null for a null date, a missing CalendarManager or cache, or a calendar type
        // other than monthly and weekly.
        CalendarDay calendarDay = null;

        if (cal != null) {
            if (mCalendarType == RecurrenceFrequency.MONTHLY) {
                CalendarMonthCache manager = getCalendarMonthMap();
                if (manager != null) {
                    // Mapからデータを取得する
                    calendarDay = manager.getCalendarDay(cal);
                }
            } else if (mCalendarType == RecurrenceFrequency.WEEKLY) {
                // The week cache is looked up by date and also by mMemberIndex, unlike the month
                // cache, which needs only the date.
                GroupCalendarCache manager = getGroupCalendarWeekMap();
                if (manager != null) {
                    // Mapからデータを取得する
                    calendarDay = manager.getCalendarDay(cal, mMemberIndex);
                }
            }
        }

        return calendarDay;
    }

    /**
     * カレンダー情報の作成、取得、削除を管理するインスタンスを取得する
     * @return インスタンス
     */
    private CalendarManager getCalendarManager() {
        // Unlike the two map getters below, this does no null check, so getScheduleDetail and
        // removeSchedule need "CalendarManager" to be stored.
        return (CalendarManager) getGlobalObject("CalendarManager");
    }

    /**
     * 月カレンダーMapを取得する
     * @return 月カレンダーMap
     */
    private CalendarMonthCache getCalendarMonthMap() {
        // Returns null when no CalendarManager is stored, which getCalendarDay treats as no data
        // for the day.
        CalendarManager manager = (CalendarManager) getGlobalObject("CalendarManager");
        if (manager == null) {
            return null;
        }

        return manager.getCalendarMonthMap();
    }

    /**
     * グループスケジュール週間Mapを取得する
     * @return グループスケジュール週間Map
     */
    private GroupCalendarCache getGroupCalendarWeekMap() {
        CalendarManager manager = (CalendarManager) getGlobalObject("CalendarManager");
        if (manager == null) {
            return null;
        }

        return manager.getGroupCalendarWeekMap();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // 前の画面に戻る
                Calendar cal = (Calendar) mTargetDate.clone();

                // 月カレンダーの場合は、月初
                if (mCalendarType == RecurrenceFrequency.MONTHLY) {
                    cal.set(Calendar.DATE, 1);
                } else {
                    // 週カレンダーの場合は、週初
                    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                    // DAY_OF_WEEK counts from SUNDAY = 1, so a Wednesday (4) moves back 3 days,
                    // and a Sunday moves back 0 and stays put.
                    cal.add(Calendar.DATE, -(dayOfWeek - Calendar.SUNDAY));
                }

                Intent intent = new Intent();
                // The caller gets both the day shown here, as the day to focus, and the period
                // start, as the period to load.
                intent.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
                intent.putExtra(RESULT_TARGET_DAY, cal);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            default: {
                // Every other key keeps the default handling and its return value.
                ret = super.onKeyDown(keyCode, event);
                break;
            }
        }

        return ret;
    }

    private void prepareMenuActionSheet() {
    }

    private void setToolbarItem() {
        // Three slots: the first two are null, and the third gets a New action only in group view
        // mode.
        ToolbarItem[] items = new ToolbarItem[3];

        items[0] = null;
        items[1] = null;

        if(isGroupViewMode()) {
            items[2] = new ToolbarItem("New", getResources().getDrawable(DrawableIds.toolbar_ic_new));
            items[2].setActionListener(new NewScheduleAction(this));
        }

        addToolbarItems(items);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Activityの状態を保持する
        CalendarCondition condition = new CalendarCondition();
        condition.setCalendarDay(mCalendarDay);
        condition.setCalendarType(mCalendarType);
        condition.setUserId(mUserId);
        condition.setGroupId(mGroupId);
        condition.setEditable(mEditable);

        mApplication.saveInstance(this.getClass(), condition);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // 保存しておいたデータを復帰させる
        CalendarCondition condition =
                (CalendarCondition) mApplication.restoreInstance(this.getClass());
        if (condition != null) {
            mCalendarDay = condition.getCalendarDay();
            // mTargetDate is reset from the restored day so that initContentDayView and later
            // server calls use it.
            mTargetDate = mCalendarDay.getDate();
            mCalendarType = condition.getCalendarType();
            mUserId = condition.getUserId();
            mGroupId = condition.getGroupId();
            mEditable = condition.getEditable();

            // コンテンツをセットする
            initContentDayView();
        }
    }

    /**
     * スケジュール情報を取得する
     * @param req リクエスト用引数
     * @return スケジュール情報
     * @throws ClientException クライアントエラー
     * @throws ResponseException レスポンスエラー
     */
    private ScheduleResponse getSchedule(ScheduleRequest req)
        throws ClientException, ResponseException {

        // Each branch sends the same ScheduleRequest to a different data-access service; when no
        // branch matches, null is returned.
        ScheduleResponse res = null;
        String mServerName = "";
        if(mServerName.equals("Exchange.do")) {
            ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
            res = service.getSchedule(req);
        } else if(mServerName.equals("Notes.do")) {
            NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
            res = service.getSchedule(req);
        } else if(mServerName.equals("Rabbit.do")) {
            ScheduleService service = (ScheduleService) getDataAccessInstance(ScheduleServiceImpl.class);
            res = service.getSchedule(req);
        }
        return res;
    }

    /**
     * スケジュール詳細を取得する
     * @param id スケジュールID
     * @param userId ユーザID
     * @param isNotOwner 他ユーザのスケジュールか?
     * @param calendar カレンダー情報
     * @return スケジュール詳細情報
     * @throws ClientException クライアントエラー
     * @throws ResponseException レスポンスエラー
     */
    private ScheduleDetailResponse getScheduleDetail(
            String id, String userId, boolean isNotOwner, Calendar calendar)
                throws ClientException, ResponseException {

        // Delegates to the shared CalendarManager, passing the ScheduleApi instance and the
        // session ID along with the caller's arguments.
        ScheduleApi api = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
        return getCalendarManager().getScheduleDetail(api, getSessionId(), id, userId, isNotOwner, calendar);
    }

    /**
     * スケジュールを削除する
     * @param id スケジュールID
     * @return 実行結果データ
     * @throws ClientException クライアントエラー
     * @throws ResponseException レスポンスエラー
     */
    private FolderAckResponse removeSchedule(String id)
        throws ClientException, ResponseException {

        ScheduleApi api = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
        // Besides the schedule ID, the shown user and day are passed to the CalendarManager.
        return getCalendarManager().removeSchedule(api, getSessionId(), id, mUserId, mTargetDate);
    }

    /**
     * グループスケジュールリストを取得する
     * @return グループスケジュールリスト
     */
    private List getScheduleGroupList() {
        // Returns null when no "ScheduleGroupList" is stored; otherwise the raw group list from
        // it.
        ScheduleGroupList list = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        return (list == null) ? null : list.getGroup();
    }

    /**
     * 戻るボタン押下時の処理
     */
    @Override
    protected boolean onBackActionFired() {
        // Computes the same period start as the Back key in onKeyDown, but leaves finishing to the
        // base class and returns its result; the two should be kept in step.
        Calendar cal = (Calendar) mTargetDate.clone();

        // 月カレンダーの場合は、月初
        if (mCalendarType == RecurrenceFrequency.MONTHLY) {
            cal.set(Calendar.DATE, 1);
        } else {
            // 週カレンダーの場合は、週初
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            cal.add(Calendar.DATE, -(dayOfWeek - Calendar.SUNDAY));
        }

        Intent intent = new Intent();
        intent.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
        intent.putExtra(RESULT_TARGET_DAY, cal);
        setResult(RESULT_OK, intent);

        return super.onBackActionFired();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 個人のスケジュールを表示しているか?
     * @return true:個人のみ false:グループ
     */
    private boolean isMemberViewMode() {
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
    }

    /**
     * グループスケジュールを表示しているか?
     * @return true:はい false:いいえ
     */
    private boolean isGroupViewMode() {
        // mScheduleViewmode is set to group mode when the extra is missing, so equals is called on
        // it directly.
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the edit screen with RESULT_MODIFIED set does anything: the
        // ranges are passed on to this screen's caller and the screen closes; an unmodified or
        // cancelled edit leaves it open.
        boolean modified = false;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_FOR_SCHEDULE_EDIT) {
                modified = data.getBooleanExtra(RESULT_MODIFIED, false);
                if (modified) {
                    Calendar range1Begin = (Calendar) data.getSerializableExtra(RESULT_MODIFIED_RANGE1_BEGIN);
                    Calendar range1End   = (Calendar) data.getSerializableExtra(RESULT_MODIFIED_RANGE1_END);
                    Calendar range2Begin = (Calendar) data.getSerializableExtra(RESULT_MODIFIED_RANGE2_BEGIN);
                    Calendar range2End   = (Calendar) data.getSerializableExtra(RESULT_MODIFIED_RANGE2_END);
                    // 変更を通知
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_MODIFIED, modified);
                    intent.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, range1Begin);
                    intent.putExtra(RESULT_MODIFIED_RANGE1_END, range1End);

                    // A half-filled range 2 is dropped, so the caller sees either both ends or
                    // neither.
                    if ((range2Begin != null) && (range2End != null)) {
                        intent.putExtra(RESULT_MODIFIED_RANGE2_BEGIN, range2Begin);
                        intent.putExtra(RESULT_MODIFIED_RANGE2_END, range2End);
                    }

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

        // The base class still sees every result, modified or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
