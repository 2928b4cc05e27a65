/*
 * Shows schedule outlines on a month grid of CalendarMonthView instances, with a schedule list
 * below it. The grid shows one month unless getNumOfDisplayMonth is overridden to show more. Month
 * data lives in a CalendarMonthCache owned by a CalendarManager stored as a global object, and
 * this activity registers itself as that manager's ScheduleOutlineObserver. Paging by swipe or
 * Alt+arrow calls show, which either reuses cached months or starts a fetch through
 * startGetMonthlySchedulesOutline; doNetAccess runs the fetch and postNetAccess moves the
 * displayed month to the fetched range. Touching an unfetched day widens the request to the
 * surrounding unfetched days of that month. Observer callbacks rebuild the view on the UI thread,
 * and a result from the group screen fetches one week and hands over to the week screen before
 * finishing.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.CalendarMonthState;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarManager;
import jp.selrerex.android.data.calendar.CalendarMonth;
import jp.selrerex.android.data.calendar.CalendarMonthCache;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.WeeklyViewState;
import jp.selrerex.android.data.calendar.ScheduleOutlineObserver;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.calendar2.CalendarMonthView;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.calendar.CalendarFetchRequest;
import jp.selrerex.common.data.calendar.CalendarListResponse;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * 月単位のカレンダーで予定を表示します。
 */
@SuppressLint("UseSparseArrays")
public class Calendar2MonthActivity extends TimerBaseActivity implements ScheduleOutlineObserver {

    /** インテントデータのキー名：表示対象の月 */
    public static final String KEY_TARGET_MONTH = "TargetMonthCal";

    /** 日表示画面の呼び出しに使用するリクエストコード */
    public static final int RESULT_FOR_SCHEDULE_DAY = 100;

    /** カレンダーグループ選択画面の呼び出しに使用するリクエストコード */
    public static final int RESULT_FOR_CALENDAR_GROUP = 200;

    /** ステータス：月単位のスケジュール取得 */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;

    /** ステータス：日単位のスケジュール取得 */
    public static final int STATUS_GET_SCHEDULE_DAY = 20;

    /** ステータス：週単位のスケジュール取得 */
    public static final int STATUS_GET_SCHEDULE_WEEK = 30;

    /** 前の月を表示 */
    protected static final int SHOW_PREVIOUS = 1;

    /** 次の月を表示 */
    protected static final int SHOW_NEXT = 2;

    /**
     * Created in onCreate as a MonthFocusChangeListener and attached, together with the touch and
     * key listeners below, to every CalendarMonthView that initMonthView builds.
     */
    protected View.OnFocusChangeListener mItemFocusChangeListener;

    protected View.OnTouchListener mItemTouchListener;

    protected View.OnKeyListener mItemKeyListener;

    /**
     * Backs mListView; onActivityResult fills it with the focused day's cached schedules, and
     * clearScheduleList empties it by passing null.
     */
    protected ScheduleListAdapter mAdapter = null;

    protected ListView mListView = null;

    /**
     * Registered as the list's empty view; onActivityResult resets its no-data text only for days
     * whose status is neither STATUS_NOT_YET nor STATUS_PART_OF.
     */
    protected TextView mEmptyView = null;

    /**
     * Parent layout that initMonthView empties and refills with the month views' root views
     * whenever the displayed month count changes.
     */
    protected LinearLayout mMonthContainer = null;

    /** 月ごとのカレンダー情報を保持します。 */
    public CalendarMonthCache mCalendarMonthMap = null;

    /**
     * First displayed month; the second month, the paging step and the range accepted by
     * requestFocusOnDayView are all derived from it. After a successful monthly fetch it becomes
     * that fetch's begin date, which is a mid-month day when the fetch came from
     * startGetSchedulesOutlineForNotYet.
     */
    public Calendar mTargetMonth = null;

    protected Calendar mTargetDay = null;

    /**
     * Height of the window's default display, read once in onCreate.
     */
    public int mDisplayHeight;

    /** 2つめの月のビュー */
    public CalendarMonthView mSecondView = null;

    public CalendarMonthView mFirstView = null;

    /**
     * Month count the container was last built for; starting at 0 means the first initMonthView
     * call sees a change and adds the month views, as long as getNumOfDisplayMonth returns a
     * nonzero count.
     */
    public int mNumOfDisplayMonth = 0;

    /**
     * Begin date of the latest monthly fetch, set in startGetMonthlySchedulesOutline and copied
     * into mTargetMonth and mFocusedDay when postNetAccess sees that fetch succeed.
     */
    protected Calendar mNextMonth;

    /**
     * Day the day screen opens and whose week the weekly fetch covers; onSaveInstanceState keeps
     * it, and show moves it to the first fetched day of a cached month.
     */
    public Calendar mFocusedDay;

    /** 2つめの月 */
    public Calendar mSecondMonth;

    /**
     * True when the launching intent carried week_check; requestFocusOnDayView then picks the cell
     * from mWeekPosition and mWeekOfDay instead of the date's own week and weekday.
     */
    protected boolean mWeekCheck = false;

    protected int mWeekPosition = 0;

    /**
     * Zero-based weekday from the intent; requestFocusOnDayView adds one, so 0 maps to
     * Calendar.SUNDAY, whose value is 1.
     */
    protected int mWeekOfDay = 0;

    /** 週単位のスケジュール取得に使用するグループのインデックス */
    protected int mTargetGroupIndex;

    /**
     * Built in onCreate around a SwipeGestureListener whose perform callback is a
     * MonthPagerListener; onTouchEvent hands every touch event to it first.
     */
    public GestureDetector mFlickDetector;

    public int mStatusBarHeight;

    /** 日表示画面の呼び出し済みフラグ */
    protected boolean clicked = false;

    /**
     * Set from the current configuration in onCreate, false only for landscape, and passed to
     * every CalendarMonthView constructor.
     */
    protected boolean mPortrait;

    /** Month Viewの初期化処理が完了したか否かの判断に使用します。 */
    protected volatile boolean mInitMonthViewFinished = false;

    /**
     * Layout and view resource IDs read in onCreate; being protected, a subclass can point them at
     * another layout that has matching views.
     */
    protected int mLayoutID = LayoutIds.calendar_month;

    protected int mContainerID = ViewIds.CalendarMonth_MonthContainer;

    protected int mEmptyViewID = ViewIds.CalendarMonth_EmptyView;

    protected int mListViewID = ViewIds.CalendarMonth_ListView;

    /**
     * カレンダーマネジャ(グローバルオブジェクトとして保持)を取得します。
     */
    protected CalendarManager getCalendarManager() {
        // onBackActionFired clears this global, and the week hand-off in postNetAccess stores the
        // same manager again before opening the week screen.
        return (CalendarManager) getGlobalObject("CalendarManager");
    }

    /**
     * 表示する月数を取得します。 <br>
     * Activityごとにカスタマイズしてください。
     */
    protected int getNumOfDisplayMonth() {
        // Drives how many month views initMonthView builds, how far show pages, how long an
        // uncached fetch range is and which dates requestFocusOnDayView accepts.
        return 1;
    }

    /**
     * グループを取得します。 <br>
     * Activityごとにカスタマイズしてください。
     */
    protected ScheduleGroup getScheduleGroup(int groupIndex) {
        // Looks the index up in the global ScheduleGroupList; doNetAccess and postNetAccess both
        // pass mTargetGroupIndex, which comes from the group selection result.
        return getScheduleGroupList().get(groupIndex);
    }

    /**
     * Month Viewを初期化します。
     */
    protected synchronized void initMonthView() {
        // Synchronized so concurrent callers cannot interleave view rebuilding. The container is
        // emptied and refilled only when the display count changed; otherwise the existing views
        // stay and only the refresh task is posted.
        try {
            int numOfDisplayMonth = getNumOfDisplayMonth();

            boolean addView = false;

            if (mNumOfDisplayMonth != numOfDisplayMonth) {
                mMonthContainer.removeAllViews();

                mNumOfDisplayMonth = numOfDisplayMonth;
                addView = true;
            }

            // 1つ目
            if (mFirstView == null) {
                // The first view is created once and kept for every later month; only its contents
                // change through the posted refresh.
                mFirstView = new CalendarMonthView(this, mMonthContainer, mPortrait);

                mFirstView.setOnFocusChangeListener(mItemFocusChangeListener);
                mFirstView.setOnTouchListener(mItemTouchListener);
                mFirstView.setOnKeyListener(mItemKeyListener);
            }

            // 2つ目
            if (numOfDisplayMonth > 1) {
                // The second month is always the month after mTargetMonth; an empty cache entry is
                // added when none exists, so the cache holds that month before any fetch covers
                // it.
                mSecondMonth = (Calendar) mTargetMonth.clone();
                mSecondMonth.add(Calendar.MONTH, 1);

                if (!mCalendarMonthMap.hasCalendarMonth(mSecondMonth)) {
                    mCalendarMonthMap.putEmptyCalendarMonth(mSecondMonth);
                }

                if (mSecondView == null) {
                    mSecondView = new CalendarMonthView(this, mMonthContainer, mPortrait);

                    mSecondView.setOnFocusChangeListener(mItemFocusChangeListener);
                    mSecondView.setOnTouchListener(mItemTouchListener);
                    mSecondView.setOnKeyListener(mItemKeyListener);
                }
            } else {
                // With one month shown the second view and month are dropped; a change to one
                // month has already emptied the container, so no old second view stays attached.
                mSecondView = null;
                mSecondMonth = null;
            }

            if (addView) {
                mMonthContainer.addView(mFirstView.getRootView());

                if (mSecondView != null) {
                    mMonthContainer.addView(mSecondView.getRootView());
                }
            }

            // The refresh is posted to the container's message queue instead of running inline, so
            // it runs on the UI thread after this method returns.
            mMonthContainer.post(new MonthRefreshTask(this));
        } finally {
            // Set in finally so a thread waiting in updatedSchedulesOutline or
            // finishedGetSchedulesOutline is released even when view setup throws.
            mInitMonthViewFinished = true;
        }
    }

    /**
     * 月単位の予定取得中であれば進捗用アイコンのアニメーションを開始し、そうでなければ終了させます。
     */
    public void initProgressIconAnimation() {
        CalendarManager manager = getCalendarManager();
        if (manager != null) {
            // The icon animates on the begin date the running monthly task is working on; with no
            // running task or no begin date, both month views clear their animation.
            if (manager.isProcessingGetMonthlySchedulesOutline()
                && manager.getCurrentBeginDateForMonthlyCalendartTask() != null) {
                setProgressIconAnimation(manager.getCurrentBeginDateForMonthlyCalendartTask());
            } else {
                clearProgressIconAnimation();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset first so touches can open the day screen again once any result has come back.
        clicked = false;
        CalendarManager manager = getCalendarManager();

        // Day screen result: it returns the focused and target day and, when schedules changed, up
        // to two modified date ranges.
        if (requestCode == RESULT_FOR_SCHEDULE_DAY && resultCode == RESULT_OK) {
            Calendar focusedDay = (Calendar) data.getSerializableExtra("ResultFocusedDay");
            Calendar targetDay = (Calendar) data.getSerializableExtra("ResultTargetDay");
            if (targetDay != null) {
                // The returned day replaces mTargetMonth as is; overlapRange and the later fetch
                // align it to the start of its month.
                mTargetMonth = targetDay;
            }
            boolean needNewSchedules = false;
            if (data.getBooleanExtra("modified", false)) {
                Calendar date1 = (Calendar) data.getSerializableExtra("modifiedRange1Begin");
                Calendar date2 = (Calendar) data.getSerializableExtra("modifiedRange1End");
                Calendar date3 = (Calendar) data.getSerializableExtra("modifiedRange2Begin");
                Calendar date4 = (Calendar) data.getSerializableExtra("modifiedRange2End");

                // Cached monthly data inside each modified range is discarded before the view is
                // rebuilt, so the grid does not keep outlines for changed days.
                if (date1 != null && date2 != null) {
                    manager.clearMonthlyScheduleInRange(date1, date2);
                }
                if (date3 != null && date4 != null) {
                    manager.clearMonthlyScheduleInRange(date3, date4);
                }

                clearScheduleList();
                initMonthView();

                // A refetch is needed only if a modified range touches the displayed month; the
                // second range is checked only when the first did not match.
                if (date1 != null && date2 != null) {
                    needNewSchedules = overlapRange(mTargetMonth, date1, date2);
                }
                if (!needNewSchedules && date3 != null && date4 != null) {
                    needNewSchedules = overlapRange(mTargetMonth, date3, date4);
                }
            }

            if (needNewSchedules) {
                try {
                    // Refetches the whole target month with a minimum count of 0; success is
                    // handled in postNetAccess.
                    startGetMonthlySchedulesOutline(CalendarUtils.createBeginningOfMonth(mTargetMonth),
                            CalendarUtils.createEndOfMonth(mTargetMonth), 0);
                } catch (CommunicationException e) {
                    haltByLostMemory();
                }
            } else {
                // No refetch: the cache reference is reloaded from the manager, focus restored,
                // the view rebuilt and the list filled from the focused day's cached schedules.
                mCalendarMonthMap = manager.getCalendarMonthMap();

                mFocusedDay = focusedDay;
                initMonthView();

                CalendarDay day = mCalendarMonthMap.getCalendarDay(focusedDay);
                if (day != null) {
                    List list = day.getSchedules();
                    mAdapter.setScheduleDataList(list);
                    // For STATUS_NOT_YET and STATUS_PART_OF days the empty view keeps its current
                    // text; only other statuses get the no-data message.
                    if (day.getStatus() != CalendarDay.STATUS_NOT_YET && day.getStatus() != CalendarDay.STATUS_PART_OF) {
                        mEmptyView.setText(StringRes.Schedule_NoData);
                    }
                }
            }
        } else if (requestCode == RESULT_FOR_CALENDAR_GROUP) {
            // Group selection result: the list is redrawn whatever the result code.
            mAdapter.redraw();
            if (resultCode == RESULT_OK) {
                if (mFocusedDay == null) {
                    // フォーカスしていた日が未選択の状態
                    return;
                }

                // Defaults to 0 when the extra is missing; the week fetch in doNetAccess and the
                // hand-off in postNetAccess both read this index.
                mTargetGroupIndex = data.getIntExtra("Result_ScheduleGroupIndex", 0);

                // The weekly cache is cleared and any running monthly fetch cancelled before the
                // week fetch starts.
                manager.clearWeeklySchedule();
                getCalendarManager().cancelGetMonthlySchedulesOutline();
                initMonthView();

                showNetDialog(getString(StringRes.NetDialog_GetSchedule_Week));
                // No request object is passed; doNetAccess builds the week request from
                // mFocusedDay and mTargetGroupIndex.
                startNetAccess(STATUS_GET_SCHEDULE_WEEK, null);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 削除、修正操作による変更範囲が表示対象の月に含まれているかを判定します。
     *
     * @param target
     *            表示対象の月
     * @param begin
     *            変更範囲の開始日
     * @param end
     *            変更範囲の終了日
     * @return 更新が必要かの判定
     */
    private boolean overlapRange(Calendar target, Calendar begin, Calendar end) {
        // 月単位で比較するため、それぞれ月初に揃えます。
        target = CalendarUtils.createBeginningOfMonth(target);
        begin = CalendarUtils.createBeginningOfMonth(begin);
        end = CalendarUtils.createBeginningOfMonth(end);

        // Comparison is by month: with target 15 June and a range from 28 May to 3 June, 1 June
        // lies between 1 May and 1 June, so the result is true.
        if (target.compareTo(begin) >= 0 && target.compareTo(end) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onBackActionFired() {
        // Leaving the month screen cancels all manager tasks and clears the manager and
        // week-screen globals, so a later session does not pick up this session's manager or week
        // state.
        getCalendarManager().cancelAllTask();
        setGlobalObject("CalendarManager", null);
        setGlobalObject("Calendar2WeekActivityData", null);
        return super.onBackActionFired();
    }

    /** スケジュールのアウトライン情報が更新されたことを受け取ります。 */
    @Override
    public void updatedSchedulesOutline() {
        // On the UI thread the view is rebuilt directly. From another thread a task is posted to
        // mHandler and this thread polls every 100 ms until mInitMonthViewFinished is true;
        // clearing the flag first makes the loop wait for a new initMonthView run instead of an
        // earlier one.
        if (isLooperThread()) {
            initMonthView();
        } else {
            // UIスレッドでの初期化完了を待ちます。
            mInitMonthViewFinished = false;
            mHandler.post(new InitMonthViewTask(this));
            while (!mInitMonthViewFinished) {
                try {
                    // Interruptions are ignored and polling continues.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // 何もしない
                }
            }
        }
    }

    /** スケジュールのアウトライン情報の取得が終了したことを受け取ります。 */
    @Override
    public void finishedGetSchedulesOutline() {
        // Same UI-thread hand-off as updatedSchedulesOutline, but it posts an
        // InitMonthViewRunnable.
        if (isLooperThread()) {
            initMonthView();
        } else {
            // UIスレッドでの初期化完了を待ちます。
            mInitMonthViewFinished = false;
            mHandler.post(new InitMonthViewRunnable(this));
            while (!mInitMonthViewFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // 何もしない
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below.
        setContentView(mLayoutID);
        setInstanceDataName();

        Intent intent = getIntent();

        // 縦横確認
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPortrait = false;

        } else {
            mPortrait = true;
        }

        CalendarManager manager = getCalendarManager();
        // This activity is passed as the manager's monthly task observer, and the manager's shared
        // month cache becomes mCalendarMonthMap.
        manager.setObserverForMonthlyCalendarTask(this);
        mCalendarMonthMap = manager.getCalendarMonthMap();

        // Without extras, mTargetMonth and mFocusedDay stay null.
        if (intent.getExtras() != null) {
            mWeekCheck = intent.getExtras().getBoolean("week_check", false);
            if (mWeekCheck) {
                mWeekPosition = intent.getExtras().getInt("week_position");
                mWeekOfDay = intent.getExtras().getInt("week_of_day");
            }

            // Activityが表示されるときの月
            mTargetMonth = (Calendar) intent.getSerializableExtra(KEY_TARGET_MONTH);
            // Focus starts on a copy of the target month, so later focus changes do not alter
            // mTargetMonth.
            mFocusedDay = (Calendar) mTargetMonth.clone();
        }

        mMonthContainer = (LinearLayout) this.findViewById(mContainerID);
        // スワイプ操作検知
        SwipeGestureListener foldingGridFlickListener = new SwipeGestureListener();
        foldingGridFlickListener.setOnPerform(new MonthPagerListener(this));
        mFlickDetector = new GestureDetector(foldingGridFlickListener);

        mItemKeyListener = new MonthKeyListener(this);
        mItemTouchListener = new MonthTouchListener(this);
        mItemFocusChangeListener = new MonthFocusChangeListener(this);

        // 予定がない場合のテキストビュー
        mEmptyView = (TextView) findViewById(mEmptyViewID);
        mEmptyView.setText(getString(StringRes.Schedule_NoData));
        mEmptyView.setOnClickListener(new MonthDayClickListener(this));

        mAdapter = new ScheduleListAdapter(this, null, false, Scale.SMALL);

        // リスト表示
        mListView = (ListView) findViewById(mListViewID);
        // With setEmptyView the list shows mEmptyView in place of rows whenever the adapter is
        // empty.
        mListView.setEmptyView(mEmptyView); // 何もない場合のリスト
        mListView.setOnItemClickListener(new MonthItemClickListener(this));
        mListView.setAdapter(mAdapter);

        prepareMenuActionSheet();
        setToolbarItem();

        // 端末解像度（高さ）
        mDisplayHeight = AndroidDeviceHelper.getDisplaySize(getWindowManager().getDefaultDisplay()).getHeight();

        // MonthLayoutTask is posted to the list's message queue, so it runs after onCreate has
        // returned rather than during it.
        mListView.post(new MonthLayoutTask(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        boolean result = false;

        // Alt plus left or right pages by the display month count; a handled key returns at once
        // without reaching the superclass.
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                show(SHOW_PREVIOUS);
                result = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                show(SHOW_NEXT);
                result = true;
                break;
            }

            if (result == true) {
                return true;
            }
        } else {
            switch (keyCode) {
            default:
                break;
            }
        }

        return (super.onKeyDown(keyCode, event) || result);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The cache is reloaded from the manager, and the target month and focus come from the
        // CalendarMonthState the application holds for this class; without stored state the view
        // is not rebuilt here.
        mCalendarMonthMap = getCalendarManager().getCalendarMonthMap();
        CalendarMonthState state = (CalendarMonthState) mApplication.restoreInstance(getClass());
        if (state != null) {
            mTargetMonth = state.getTargetMonth();
            mFocusedDay = state.getFocusedDay();
            initMonthView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Target month and focus are kept in an application-held CalendarMonthState keyed by this
        // class instead of the Bundle; onRestoreInstanceState reads it back.
        CalendarMonthState state = new CalendarMonthState();
        state.setTargetMonth(mTargetMonth);
        state.setFocusedDay(mFocusedDay);
        mApplication.saveInstance(getClass(), state);
        super.onSaveInstanceState(outState);
    }

    /**
     * セルタッチ時の処理です。 <br>
     * 取得済みの日はフォーカスし、それ以外は予定を取得します。
     *
     * @param v
     *            タッチされたビュー
     * @return 処理を継続できなかった場合はfalse
     */
    public boolean onTouchCell(View v) {
        // Each day cell's tag holds its Calendar date; a cell without a cache entry does nothing
        // and still returns true.
        CalendarDay data = mCalendarMonthMap.getCalendarDay((Calendar) v.getTag());
        if (data != null) {
            // Fetched days only move focus; any other status starts a fetch of the unfetched range
            // around that day.
            if (data.getStatus() == CalendarDay.STATUS_GOT) {
                mFocusedDay = (Calendar) v.getTag();
                v.requestFocus();
            } else {
                try {
                    startGetSchedulesOutlineForNotYet(data.getDate());
                } catch (CommunicationException e) {
                    haltByLostMemory();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swipes consumed by the detector page the month; any other touch opens the day screen
        // unless one was already opened and its result has not come back.
        if (mFlickDetector.onTouchEvent(event)) {
            return true;
        } else {
            if (!clicked) {
                showCalendarDay();
            }
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest request) throws ApplicationException {
        ServerResponse response = null;

        // MONTH unpacks the CalendarFetchRequest built in startGetMonthlySchedulesOutline, WEEK
        // ignores the request and reads mFocusedDay and mTargetGroupIndex, and other statuses go
        // to the superclass.
        switch (status) {
        case STATUS_GET_SCHEDULE_MONTH:
            response =
                getMonthlySchedulesOutline(((CalendarFetchRequest) request).getBaseBeginDate(),
                        ((CalendarFetchRequest) request).getBaseEndDate(),
                        ((CalendarFetchRequest) request).getOffsetCount());
            break;
        case STATUS_GET_SCHEDULE_WEEK:
            response = getWeeklySchedulesOutline(mFocusedDay, getScheduleGroup(mTargetGroupIndex));
            break;
        default:
            response = super.doNetAccess(status, request);
        }

        return response;
    }

    @Override
    protected boolean postNetAccess(int status, ServerResponse response) {
        boolean success = false;

        // Status-specific steps run only when the superclass reports success; the net dialog is
        // dismissed on that path too, except in the week branch.
        success = super.postNetAccess(status, response);
        if (success) {
            switch (status) {
            case STATUS_GET_SCHEDULE_MONTH:
                // The view jumps to the fetch's begin date, stored in mNextMonth when the fetch
                // started.
                mTargetMonth = (Calendar) mNextMonth.clone();
                mFocusedDay = (Calendar) mNextMonth.clone();
                initMonthView();
                break;

            case STATUS_GET_SCHEDULE_WEEK:
                // The week screen receives the Sunday-based week start, the group, member index 0
                // and a weekday index; DAY_OF_WEEK is 1 for Sunday, so a Wednesday (4) becomes 3.
                Calendar targetWeek = CalendarUtils.createBeginningOfWeekBasedSunday(mFocusedDay);

                WeeklyViewState data = new WeeklyViewState();

                data.setTargetWeek(targetWeek);
                data.setGroup(getScheduleGroup(mTargetGroupIndex));
                data.setFocusedMemberIndex(0);
                data.setFocusedDayOfWeek(mFocusedDay.get(Calendar.DAY_OF_WEEK) - 1);
                setGlobalObject("Calendar2WeekActivityData", data);
                // The manager is stored again as a global alongside the week state before the week
                // screen starts.
                setGlobalObject("CalendarManager", getCalendarManager());
                Intent intent =
                    ((SelrerexApplication) getApplication())
                        .createIntent(Calendar2MonthActivity.this, DispatchActivityType.CALENDER2_WEEK_ACTIVITY);
                // CLEAR_TOP plus finish replaces this screen with the week screen; returning true
                // early skips dismissNetDialog.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true; // ダイアログ制御を行わない
            }
            dismissNetDialog();
        }

        return success;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * ScheduleGroupの一覧を取得します。
     *
     * @return グループ一覧。未設定の場合はnull
     */
    private List<ScheduleGroup> getScheduleGroupList() {
        // Returns null when no ScheduleGroupList global is set.
        ScheduleGroupList wrapper = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        List<ScheduleGroup> groupList = null;
        if (wrapper != null) {
            groupList = wrapper.getGroup();
        }
        return groupList;
    }

    private void clearProgressIconAnimation() {
        if (mFirstView != null) {
            mFirstView.clearProgressIconAnimation();
        }

        if (mSecondView != null) {
            mSecondView.clearProgressIconAnimation();
        }
    }

    private void clearScheduleList() {
        if (mAdapter != null) {
            mAdapter.setScheduleDataList(null);
        }
    }

    /**
     * Raw-typed twin of getScheduleGroupList used by setToolbarItem; returns null when no
     * ScheduleGroupList global is set.
     */
    private List getGroupList() {
        ScheduleGroupList wrapper = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        List groupList = null;
        if (wrapper != null) {
            groupList = wrapper.getGroup();
        }
        return groupList;
    }

    /**
     * 月単位での予定概要情報を取得します。
     *
     * @param beginDate
     *            取得開始日
     * @param endDate
     *            取得終了日
     * @param minDetailCount
     *            最低取得件数
     * @return 取得結果
     * @throws ClientException
     * @throws ResponseException
     */
    private CalendarListResponse getMonthlySchedulesOutline(Calendar beginDate, Calendar endDate, int minDetailCount)
        throws ClientException, ResponseException {
        ScheduleApi api = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
        Calendar target = (Calendar) beginDate.clone();

        // Delegates to the manager with a copy of the begin date as the starting target and this
        // activity as the ScheduleOutlineObserver argument.
        return getCalendarManager().getMonthlySchedulesOutline(api, getSessionId(), beginDate, endDate, target,
                minDetailCount, this);
    }

    /**
     * 週単位での概要情報を取得します。
     *
     * @param targetDay
     *            対象日
     * @param group
     *            対象グループ
     * @return 取得結果
     * @throws ClientException
     * @throws ResponseException
     */
    private CalendarListResponse getWeeklySchedulesOutline(Calendar targetDay, ScheduleGroup group)
        throws ClientException, ResponseException {
        ScheduleApi api = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);

        // The week runs from the Sunday-based start of targetDay's week to CalendarUtils' end of
        // that week, with minimum and show counts of 0.
        Calendar beginDate = CalendarUtils.createBeginningOfWeekBasedSunday(targetDay);
        Calendar endDate = CalendarUtils.createEndOfWeek(targetDay);
        Calendar targetDate = (Calendar) beginDate.clone();
        int minDetailCount = 0;
        int showCount = 0;

        return getCalendarManager().getWeeklySchedulesOutline(api, getSessionId(), beginDate, endDate, group,
                targetDate, minDetailCount, showCount, this);
    }

    private void setProgressIconAnimation(Calendar date) {
        if (mFirstView != null) {
            mFirstView.setProgressIconAnimation(date);
        }

        if (mSecondView != null) {
            mSecondView.setProgressIconAnimation(date);
        }
    }

    private void startGetMonthlySchedulesOutline(Calendar beginDate, Calendar endDate, int minDetailCount) throws CommunicationException {
        // Any running monthly fetch is cancelled and the view rebuilt before the new begin date is
        // recorded in mNextMonth for postNetAccess.
        getCalendarManager().cancelGetMonthlySchedulesOutline();
        initMonthView();
        mNextMonth = (Calendar) beginDate.clone();

        // Only the base dates, offset count and optionally the time zone are set; the
        // constructor's other arguments are null or -1.
        CalendarFetchRequest data = new CalendarFetchRequest(null, -1, null, null, null);

        data.setBaseBeginDate(beginDate);
        data.setBaseEndDate(endDate);
        data.setOffsetCount(minDetailCount);

        // タイムゾーン指定に対応している場合
        List services = (List) mApplication.getGlobalObject("ServiceList");
        // The default time zone is attached only when the provider's service supports the time
        // zone interface and the time zone type is 2 or 4.
        if (ServiceUtil.isAvailableTimeZoneInterface(services, getCalendarManager().getProviderNo())) {
            // タイムゾーン設定
            int timeZoneType = SelrerexApplication.getTimeZoneType();
            if (2 == timeZoneType || 4 == timeZoneType) {
                data.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
        }

        showNetDialog(getString(StringRes.NetDialog_GetSchedule_Month));
        // The fetch runs through doNetAccess with STATUS_GET_SCHEDULE_MONTH, and its result
        // reaches postNetAccess.
        startNetAccess(STATUS_GET_SCHEDULE_MONTH, data);
    }

    /**
     * オプションメニューを準備します。
     */
    protected void prepareMenuActionSheet() {

    }

    /**
     * 指定日の日付ビューをフォーカスします。
     */
    public void requestFocusOnDayView(Calendar date) {
        if (date != null) {
            // With mTargetMonth in March and two display months, the accepted range is 1 March to
            // 30 April (1 May minus one day); dates outside it are ignored.
            Calendar startDate = CalendarUtils.createBeginningOfMonth(mTargetMonth);
            Calendar endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.MONTH, getNumOfDisplayMonth());
            endDate.add(Calendar.DAY_OF_MONTH, -1);

            // 指定日が表示範囲外の場合は何もしない
            if (date.before(startDate) || date.after(endDate)) {
                return;
            }

            // 週指定で開かれた場合は、指定された週と曜日の位置を使用します。
            int week = 0;
            int dayOfWeek = 0;

            if (mWeekCheck == false) {
                week = date.get(Calendar.WEEK_OF_MONTH);
                dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
            } else {
                week = mWeekPosition;

                dayOfWeek = mWeekOfDay + 1;
            }

            View dayView;
            // Only the MONTH field is compared, so an in-range date outside the target month is
            // looked up in the second view, or ignored when there is none.
            if (date.get(Calendar.MONTH) == mTargetMonth.get(Calendar.MONTH)) {
                dayView = mFirstView.getDayView(week, dayOfWeek);
            } else {
                if (mSecondMonth != null && mSecondView != null) {
                    dayView = mSecondView.getDayView(week, dayOfWeek);
                } else {
                    dayView = null;
                }
            }

            if (dayView != null) {
                dayView.requestFocus();
            }
        }
    }

    /**
     * ツールバーを設定します。
     */
    protected void setToolbarItem() {
        // Slot 1 always gets the day action and slot 2 the week action only when more than one
        // group exists; addToolbarItems receives the array with unfilled slots left null.
        ToolbarItem[] items = new ToolbarItem[3];
        if (mApplication.getUserInterfaceType() == SelrerexApplication.TYPE_ICON) {
        } else {
        }

        // 日選択アクション
        ToolbarItem toolday = new ToolbarItem("Day", getResources().getDrawable(DrawableIds.toolbar_ic_calendar_day));
        items[1] = toolday;
        toolday.setActionListener(new MonthShowDayAction(this));

        // グループ選択アクション
        List<ScheduleGroup> groupList = (List<ScheduleGroup>) getGroupList();
        if (groupList.size() > 1) {
            ToolbarItem togroup =
                new ToolbarItem("Week", getResources().getDrawable(DrawableIds.toolbar_ic_calendar_week));
            items[2] = togroup;
            togroup.setActionListener(new MonthOpenGroupListAction(this));
        }

        addToolbarItems(items);
    }

    /**
     * 月を左右にシフトします。
     *
     * @param action
     *            SHOW_PREVIOUSまたはSHOW_NEXT
     */
    public void show(int action) {
        // The step equals the display count: from March with two months, SHOW_NEXT gives May and
        // SHOW_PREVIOUS gives January. Any action other than SHOW_NEXT goes backwards.
        Calendar nextMonth = (Calendar) mTargetMonth.clone();
        int numOfDisplayMonth = getNumOfDisplayMonth();
        if (action == SHOW_NEXT) {
            nextMonth.add(Calendar.MONTH, numOfDisplayMonth);
        } else {
            nextMonth.add(Calendar.MONTH, - numOfDisplayMonth);
        }

        // すでに対象の月のデータが存在する場合
        if (mCalendarMonthMap.hasCalendarMonth(nextMonth)) {
            CalendarMonth nextCalendarMonth = mCalendarMonthMap.getCalendarMonth(nextMonth);

            // 新しい月の開始日と終了日
            Calendar beginDate = nextCalendarMonth.createBeginningOfMonth();
            Calendar endDate = nextCalendarMonth.createEndOfMonth();

            Calendar d1 = (Calendar) beginDate.clone();
            Calendar nextFocusDate = (Calendar) beginDate.clone();

            // 取得済みの最初の日をフォーカス対象にします。
            while (d1.compareTo(endDate) <= 0) {
                CalendarDay day = nextCalendarMonth.getCalendarDay(d1.get(Calendar.DAY_OF_MONTH));
                if (day != null && day.getStatus() == CalendarDay.STATUS_GOT) {
                    nextFocusDate = (Calendar) d1.clone();
                    break;
                }
                d1.add(Calendar.DATE, 1);
            }

            mTargetMonth = (Calendar) nextMonth.clone();
            mFocusedDay = (Calendar) nextFocusDate.clone();
            initMonthView();
        } else {
            // ないとき
            Calendar beginDate = (Calendar) nextMonth.clone();
            beginDate.set(Calendar.DAY_OF_MONTH, 1);
            Calendar endDate = (Calendar) beginDate.clone();
            endDate.add(Calendar.MONTH, numOfDisplayMonth);
            endDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.add(Calendar.DAY_OF_MONTH, -1);

            try {
                startGetMonthlySchedulesOutline(beginDate, endDate, 0);
            } catch (CommunicationException e) {
                haltByLostMemory();
            }
        }
    }

    /**
     * 日表示画面を呼び出します。
     */
    public void showCalendarDay() {
        if (mFocusedDay == null) {
            return;
        }

        CalendarDay data = mCalendarMonthMap.getCalendarDay(mFocusedDay);
        if (data != null) {
            // 取得済みの日の場合のみ、日表示画面を開く
            if (data.getStatus() == CalendarDay.STATUS_GOT) {
                Intent intent = new Intent(this, Calendar2DayActivity.class);
                // 日表示モードに遷移
                intent.putExtra("CalendarType", RecurrenceFrequency.MONTHLY);
                // 選択日
                intent.putExtra("CalendarDay", data);
                // Set before starting so further touches cannot open a second day screen until
                // onActivityResult clears it.
                clicked = true;
                startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
            }
        }
    }

    /**
     * 指定日を含む未取得範囲の予定概要を取得します。
     *
     * @param date
     *            指定日
     */
    protected void startGetSchedulesOutlineForNotYet(Calendar date) throws CommunicationException {
        // Without a manager or a cache nothing is fetched.
        if (getCalendarManager() == null || mCalendarMonthMap == null) {
            return;
        }

        // The given Calendar's time fields are set to midnight in place, changing the caller's
        // object, before the cache lookups.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        // Only dates whose month and day both exist in the cache are handled; any other date is
        // ignored.
        if (mCalendarMonthMap.hasCalendarMonth(date) && mCalendarMonthMap.hasCalendarDay(date)) {
            Calendar beginOfMonth = CalendarUtils.createBeginningOfMonth(date);
            Calendar endOfMonth = CalendarUtils.createEndOfMonth(date);

            // 取得範囲を決定します。
            Calendar targetNotYetDate = (Calendar) date.clone();
            Calendar beginDate = (Calendar) date.clone();
            while (true) {
                if (targetNotYetDate.compareTo(beginOfMonth) < 0) {
                    break;
                }

                CalendarDay day = mCalendarMonthMap.getCalendarDay(targetNotYetDate);
                if (day.getStatus() == CalendarDay.STATUS_GOT) {
                    break;
                } else if (day.getStatus() == CalendarDay.STATUS_PART_OF) {
                    beginDate = (Calendar) targetNotYetDate.clone();
                    break;
                }
                beginDate = (Calendar) targetNotYetDate.clone();

                targetNotYetDate.add(Calendar.DAY_OF_MONTH, -1);
            }

            // The forward scan stops only before a STATUS_GOT day or past the month's end, so
            // partial days are included; in the same example with day 10 fetched, end is 9.
            Calendar endDate = (Calendar) date.clone();
            targetNotYetDate = (Calendar) date.clone();
            while (true) {
                if (targetNotYetDate.compareTo(endOfMonth) > 0) {
                    break;
                }

                CalendarDay day = mCalendarMonthMap.getCalendarDay(targetNotYetDate);
                if (day.getStatus() == CalendarDay.STATUS_GOT) {
                    break;
                }
                endDate = (Calendar) targetNotYetDate.clone();
                targetNotYetDate.add(Calendar.DAY_OF_MONTH, 1);
            }

            // 最低取得件数を決定します。
            CalendarDay day = mCalendarMonthMap.getCalendarDay(beginDate);
            int showCount = 0;
            if (day.getStatus() == CalendarDay.STATUS_PART_OF && day.getSchedules() != null) {
                showCount = day.getSchedules().size();
            }

            // 取得開始
            if (getCalendarManager().isProcessingGetMonthlySchedulesOutline()) {
                // 同じ範囲のリクエストが動いている場合は何もしない
                Calendar targetDate = getCalendarManager().getCurrentBeginDateForMonthlyCalendartTask();
                if (beginDate.compareTo(targetDate) <= 0 && endDate.compareTo(targetDate) >= 0) {
                    return;
                }
            }

            startGetMonthlySchedulesOutline(beginDate, endDate, showCount);
        }

    }

}
