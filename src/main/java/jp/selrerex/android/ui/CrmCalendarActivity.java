/*
 * Shows one month as a grid of six week rows and, below it, the appointments of the focused day.
 * The schedule list comes from the launching intent or from state kept by the application object,
 * and is indexed into mMap by day. initMonthView then fills every cell, tags each date cell with
 * its own Calendar and attaches the focus, touch and key listeners. Moving to the previous or next
 * month goes through showMonth, doNetAccess and postNetAccess, which share mTargetMonth, fetch the
 * new month's list, rebuild the map and redraw. Each redraw needs mWeeks, the listeners and the
 * measured heights set first, which onCreate does.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.CalendarState;
import jp.selrerex.android.data.state.ScheduleMap;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.AppointmentListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.crm.AppointmentList;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.DateRangeParam;
import jp.selrerex.common.data.crm.NavigationMenu;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * 月間スケジュールを表示
 */
public class CrmCalendarActivity extends TimerBaseActivity {
	/**
	 * 表示SCREENから渡されるKEY
	 * 表示対象の情報.
	 */
    public static final String SCHEDULED_DATA_KEY = "ScheduledResponse";
    /**
     * Intent extra holding the Calendar of the month to show; when absent, onCreate falls back to
     * the base month from ScheduleDates.
     */
    public static final String TARGET_MONTH_KEY = "TargetMonth";
    private static final String TAG = "CrmCalendarActivity";
    /**
     * STATUS
     */
    public static final int STATUS_GET_SCHEDULED_OBJECT_LIST = 110;
    /**
     * 表示月より前に戻る
     */
    private static final int SHOW_PREVIOUS = 1;
    /**
     * 表示月より「次月」を表示
     */
    private static final int SHOW_NEXT = 2;
    /**
     * True for any orientation other than landscape; it picks which cell height formula
     * initMonthView uses.
     */
    private boolean mPortrait;
    /** 端末画面縦サイズ  */
    int mDisplayHeight;
    /** 端末のステータスバー高さ */
    int mStatusBarHeight;
    /** 表示月 */
    Calendar mCurrentMonth;
    /** カレンダの日付オブジェクトとスケジュールのマップ */
    ScheduleMap mMap = new ScheduleMap();
    /** フォーカスされている日付 */
    Calendar mFocusedDay;
    /** アポイントメントリストのアダプタ */
    AppointmentListAdapter mAdapter;
    /** 前月・次月表示時に取得中の月 */
    private Calendar mTargetMonth;
    /** フリックイベントに使用する機能 */
    GestureDetector mFlickDetector;
    /** スケジュール情報 */
    private AppointmentList mData;
    /** リストの位置調整用のタイトルの高さ */
    int mTitleHeight;
    /** リストの位置調整用の曜日ラベルの高さ */
    int mWeekLabelHeight;
    /** 表示 ListView */
    ListView mListView;
    /** Empty ListView 用のView */
    private TextView mEmptyView;
    /** カレンダのセルのフォーカス移動により対象スケジュールがかわった時のリスナ。 */
    private View.OnFocusChangeListener mItemFocusChangeListener;
    /** onTouch Listener */
    private View.OnTouchListener mItemTouchListener;
    /** カレンダ日付セル左端キーイベントに対するリスナ */
    private View.OnKeyListener mItemLeftKeyListener;
    /** カレンダ日付セル右端キーイベントに対するリスナ */
    private View.OnKeyListener mItemRightKeyListener;
    /** 表示月のTextView */
    TextView mMonthTitle;
    /** 週ごとの日付のTableRow */
    private TableRow[] mWeeks = new TableRow[6];
    /** Provider No */
    private int mProviderNo = -1;

    /**
     * 日付とスケジュールの Map を作成する
     */
    private void createCalendarMap() {
        // With no data or no month the map is not built, so mMap keeps its previous index and may
        // mark no days at all.
        if (mData == null || mCurrentMonth == null) return;
        List list = mData.getScheduleList();
        mMap.initIndex(mCurrentMonth, list);
    }

    /**
     * Called only from doNetAccess; whatever the service throws leaves through that method to the
     * caller of the net access.
     */
    private AppointmentList getScheduledObjectList(DateRangeParam param)
                        throws ClientException, ServiceUnavailableException, ResponseException {
        /* スケジュールを取得 */
        CrmService service = (CrmService) this.getDataAccessInstance(CrmService.class);
        return service.getScheduledObjectList(param);
    }

    /**
     * mCurrent の月をカレンダレイアウトに表示
     * .
     * 週ごとの表示セットを最大6回行う。
     */
    final void initMonthView() {
        /* タイトル表示 */
        String title = String.format(getString(StringIds2.Calendar_MonthName),
                mCurrentMonth.get(Calendar.YEAR), mCurrentMonth.get(Calendar.MONTH) + 1);
        // Calendar.MONTH is zero based, so one is added before formatting the title.
        mMonthTitle.setText(title);
        /* 処理日付当月の最終日付セット（週表示の終了検出用） */
        Calendar lastDay = (Calendar) mCurrentMonth.clone();
        // This relies on mCurrentMonth being day 1: day 1 plus one month is day 1 of the next
        // month, and one day less is the last day of this month, for example day 30 in a 30-day
        // month.
        lastDay.add(Calendar.MONTH, 1); // 翌月
        lastDay.add(Calendar.DAY_OF_MONTH, -1);    // 当月最終日
        int cellHeight;
        if (mPortrait) {
            // 縦
            double displayRestAreaHeight = mDisplayHeight * 0.666d;
            cellHeight = (int)((displayRestAreaHeight - mTitleHeight-mWeekLabelHeight-mStatusBarHeight)/6);
        } else {
            int padding = getResources().getDimensionPixelSize(DimenIds.ActivityPadding);
            // Landscape uses the full height, also minus the activity padding, with integer
            // division and one pixel less per row: 720 - 60 - 40 - 50 - 20 = 550, divided by 6
            // gives 91, minus 1 gives 90.
            cellHeight = ((mDisplayHeight-mTitleHeight-mWeekLabelHeight-mStatusBarHeight-padding)/6)-1;
        }
        /* cell height の調整をし、cell の内容は非表示にする */
        // 1. 最初のセルの開始位置まで blank をセット
        int dayCell = 0;
        int week = 0;
        // DAY_OF_WEEK runs from 1 for Sunday, so this is the count of leading blank cells in a
        // Sunday-first grid; a month starting on Wednesday (4) gets three blanks.
        int firstDayOfWeek = mCurrentMonth.get(Calendar.DAY_OF_WEEK) - 1;
        for (dayCell = 0; dayCell < firstDayOfWeek; dayCell++) {
            // Blank cells get no text, no focus and a null tag, so nothing in them names a date.
            TextView blank = (TextView) mWeeks[week].getChildAt(dayCell);
            blank.setText(" ");
            blank.setFocusable(false);
            blank.setFocusableInTouchMode(false);
            blank.setOnTouchListener(mItemTouchListener);
            blank.setMinHeight(cellHeight);
            blank.setBackgroundResource(DrawableIds.calendar_cell_out);
            blank.setTag(null);
        }
        // 2. 当月の日付のループを回す
        //   表示月の終了日、および、表示月終了日以降になるまで繰り返す( < 6 )
        processingAppt(lastDay, cellHeight, week, dayCell);
    }

    /**
     * 処理対象月の日付のセルごとの処理を行う
     * @param lastDay       終了日付（上限）
     * @param cellHeight    セルの高さ
     * @param week          週カウンタ（カレンダ行位置）
     * @param dayCell       日付セルカウンタ（カレンダ行内カラム位置）
     */
    private void processingAppt(Calendar lastDay, int cellHeight, int week, int dayCell) {
        /* 処理日付（当月の初日から） */
        Calendar processingDay = (Calendar) mCurrentMonth.clone();
        // Set once the last day of the month has been written, so that both loops stop.
        boolean loopEnd = false;
        for (; week < mWeeks.length; week++) {
            // On the first row dayCell starts after the leading blanks; from the second row on it
            // is reset to 0 at the end of each row.
            for (; dayCell < 7; dayCell++) {
                TextView date = (TextView) mWeeks[week].getChildAt(dayCell);
                // 日付をセット
                date.setText(String.format("%d", processingDay.get(Calendar.DAY_OF_MONTH)));
                date.setFocusable(true);
                date.setFocusableInTouchMode(true);
                if (mMap.hasAppointment(processingDay)) {
                    date.setBackgroundResource(DrawableIds.calendar_cellevent);
                } else {
                    date.setBackgroundResource(DrawableIds.calendar_cell);
                }
                // A clone is stored because processingDay keeps being advanced; every cell must
                // keep its own date.
                date.setTag(processingDay.clone());
                date.setMinHeight(cellHeight);
                // 端のセル処理
                if (dayCell == 0) {
                    date.setOnKeyListener(mItemLeftKeyListener);
                } else if (dayCell == 6) {
                    date.setOnKeyListener(mItemRightKeyListener);
                }
                date.setOnFocusChangeListener(mItemFocusChangeListener);
                date.setOnTouchListener(mItemTouchListener);
                // Checked before the advance, so on break processingDay and dayCell still point at
                // the last day's cell.
                if (processingDay.equals(lastDay) || processingDay.after(lastDay)) {
                    loopEnd = true;
                    break;
                } else {
                    processingDay.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            // 1行終了処理
            mWeeks[week].setVisibility(View.VISIBLE);
            if (loopEnd) break;
            dayCell = 0;
        }
        // blank セルセット
        for (dayCell++; dayCell < 7; dayCell++) {
            TextView blank = (TextView) mWeeks[week].getChildAt(dayCell);
            blank.setText(" ");
            blank.setFocusable(false);
            blank.setFocusableInTouchMode(false);
            blank.setOnTouchListener(mItemTouchListener);
            blank.setMinHeight(cellHeight);
            blank.setBackgroundResource(DrawableIds.calendar_cell_out);
            blank.setTag(null);
        }
        // Rows below the last date are blanked entirely so that dates and tags from a previously
        // shown month do not stay.
        for (week++; week < mWeeks.length; week++) {
            for (dayCell = 0; dayCell < 7; dayCell++) {
                TextView blank = (TextView) mWeeks[week].getChildAt(dayCell);
                blank.setText(" ");
                blank.setFocusable(false);
                blank.setFocusableInTouchMode(false);
                blank.setOnTouchListener(mItemTouchListener);
                blank.setMinHeight(cellHeight);
                blank.setBackgroundResource(DrawableIds.calendar_cell_out);
                blank.setTag(null);
            }
        }
        // Restores the focus after a redraw, such as after a month change or a state restore.
        if (mFocusedDay != null) {
            requestFocusOnDayView(mFocusedDay);
        }
    }

    /**
     * カレンダの日付セルにフォーカスを要求する。すでにフォーカスされていた場合は、アポイントメントリストの更新も行う。
     * @param day       日付
     */
    private void requestFocusOnDayView(Calendar day) {
        /* 表示月の日付か */
        if (day ==null || day.get(Calendar.MONTH) != mCurrentMonth.get(Calendar.MONTH)) return;
        // WEEK_OF_MONTH and DAY_OF_WEEK are both one based, hence the minus one when indexing the
        // row and the column.
        int week = day.get(Calendar.WEEK_OF_MONTH);
        int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
        View todayView = mWeeks[week - 1].getChildAt(dayOfWeek - 1);
        // Read before requestFocus because a view that already has focus gets no focus change
        // event, so the list would not be refreshed; in that case it is refreshed directly.
        boolean status = todayView.isFocused();
        todayView.requestFocus();
        if (status) {
            // すでにフォーカスされていた
            List index = mMap.getAppointmentList(day);
            mAdapter.setAppointmentList(index);
        }
    }

    /**
     * 前月・次月のスケジュールを取得する
     * @param month     SHOW_PREVIOUS: 1ヶ月前  SHOW_NEXT: 1ヶ月後
     *                  それ以外: 何もしない
     */
    final void showMonth(int month) {
        String session = getSessionId();
        // Overwritten before the switch, so even an unknown argument leaves mTargetMonth as a
        // clone of the current month, though no request is made.
        mTargetMonth = (Calendar) mCurrentMonth.clone();
        switch (month) {
        case SHOW_PREVIOUS:   
            mTargetMonth.add(Calendar.MONTH, -1);
            break;
        case SHOW_NEXT:
            mTargetMonth.add(Calendar.MONTH, +1);
            break;
        default: return;
        }
        /* スケジュールの取得 */
        Calendar mStartDate = mTargetMonth;
        // Same last-day derivation as in initMonthView, so the request covers the whole target
        // month.
        Calendar mEndDate = (Calendar) mStartDate.clone();
        mEndDate.add(Calendar.MONTH, 1);
        mEndDate.add(Calendar.DAY_OF_MONTH, -1);
        DateRangeParam param = new DateRangeParam(session, mProviderNo, mStartDate, mEndDate);
        // ネットアクセスを行う
        showNetDialog(getString(StringIds2.NetDialog_GetScheduledObjectList));
        // The result comes back through doNetAccess and then postNetAccess under this same index.
        startNetAccess(STATUS_GET_SCHEDULED_OBJECT_LIST, param);
    }

    @Override
    protected ServerResponse doNetAccess(int accessIndex, ServerRequest request)
                                                    throws ApplicationException {
        ServerResponse result = null;
        switch (accessIndex) {
            case STATUS_GET_SCHEDULED_OBJECT_LIST:
                result = getScheduledObjectList((DateRangeParam) request);
                break;

            default:
                // Any other index is handled by the base class.
                result = super.doNetAccess(accessIndex, request);
                break;
        }
        return result;
    }

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        /* レイアウト指定 */
        setContentView(LayoutIds.crm_calendar_month);
        setInstanceDataName();
        /* 表示画面モードのチェック */
        Configuration config = getResources().getConfiguration();
        // Anything not reported as landscape is treated as portrait.
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mPortrait = true;
        } else {
            mPortrait = false;
        }
        /* メニュー情報の取得 */
        NavigationMenu menu = (NavigationMenu) getGlobalObject("SitemapResponse");
        // Without the menu object the provider number stays -1 and is sent as-is in
        // DateRangeParam.
        if (menu != null) {
            mProviderNo = menu.getProviderNo();
        }        
        /* 前画面から渡されたデータの取得 */
        Intent intent = this.getIntent();
        // May be null; createCalendarMap then skips indexing and no day is marked.
        mData = (AppointmentList) intent.getSerializableExtra(SCHEDULED_DATA_KEY);
        mCurrentMonth = (Calendar) intent.getSerializableExtra(TARGET_MONTH_KEY);
        if (mCurrentMonth == null) {
            mCurrentMonth = ScheduleDates.getBaseDate(ScheduleDates.BASE_MONTH);
        }
        /* 日付スケジュールのマップ作成 */
        createCalendarMap();
        /* イベントリスナの作成 */
        SwipeGestureListener listener = new SwipeGestureListener();
        listener.setOnPerform(new CrmCalendarFlickListener(this));
        // Flicks are detected both from activity touch events in onTouchEvent and from the list's
        // touch listener.
        mFlickDetector = new GestureDetector(listener);
        /* カレンダセルにフォーカスセット処理用リスナ */
        mItemTouchListener = new CrmCalendarTouchListener(this);
        mItemLeftKeyListener = new CrmCalendarLeftKeyListener(this);
        mItemRightKeyListener = new CrmCalendarRightKeyListener(this);
        mItemFocusChangeListener = new CrmCalendarFocusListener(this);
        /* 画面要素取得 */
        mMonthTitle = (TextView) findViewById(IdRes.CalendarMonth_Name);
        // The layout has exactly six week rows, matching the six slots of mWeeks.
        mWeeks[0] = (TableRow) findViewById(IdRes.CalendarMonth_1stWeek);
        mWeeks[1] = (TableRow) findViewById(IdRes.CalendarMonth_2ndWeek);
        mWeeks[2] = (TableRow) findViewById(IdRes.CalendarMonth_3rdWeek);
        mWeeks[3] = (TableRow) findViewById(IdRes.CalendarMonth_4thWeek);
        mWeeks[4] = (TableRow) findViewById(IdRes.CalendarMonth_5thWeek);
        mWeeks[5] = (TableRow) findViewById(IdRes.CalendarMonth_6thWeek);
        /* 空リスト表示用VIEW */
        mEmptyView = (TextView) findViewById(IdRes.CalendarMonth_EmptyView);
        mEmptyView.setText(getString(StringIds2.Schedule_NoData));
        /* アダプタ接続 */
        mAdapter = new AppointmentListAdapter(this, null, false, Scale.SMALL);
        /* リスト */
        mListView = (ListView) findViewById(IdRes.CalendarMonth_ListView);
        // The adapter starts with a null list, so the empty view with the no-data text shows until
        // a day is focused.
        mListView.setEmptyView(mEmptyView);
        // フリック
        mListView.setOnTouchListener(new CrmCalendarFlickTouchListener(this));
        /* アダプタ登録 */
        mListView.setAdapter(mAdapter);
        // 位置調整の準備
        ViewGroup container = (ViewGroup) findViewById(IdRes.CalendarMonth_WeekLabelContainer);
        Display display = getWindowManager().getDefaultDisplay();
        // The display height is read once here; every cell height computed later is based on it.
        mDisplayHeight = AndroidDeviceHelper.getDisplaySize(display).getHeight();

        // レイアウト確定後に位置調整を行う
        mListView.post(new CrmCalendarLayoutRunnable(this, container));
    }

    /**
     * キーボード押下
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /* 反応させたいキーを決めて対応 */
        if (event.getAction()==KeyEvent.ACTION_DOWN && isGalaho()) {
            // On devices where isGalaho is true, the center key moves focus to the appointment
            // list.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:            
                    mListView.requestFocus();
                    break;
                default:
            }
        }
        // Alt with left or right switches month; the key is still passed on to the base class
        // afterwards.
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                showMonth(SHOW_PREVIOUS);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showMonth(SHOW_NEXT);
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }    

    /**
     * 状態復元時の処理
     */
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // State is kept in the application object, not in the Bundle; when nothing was saved, the
        // values from onCreate stay.
        CalendarState monthState = (CalendarState) mApplication.restoreInstance(getClass());
        if (monthState != null) {
            mCurrentMonth = monthState.getCurrentMonth();
            mFocusedDay = monthState.getFocusedDay();
            mData = monthState.getScheduledData();
            mMap = monthState.getMap();
            // Redraws with the restored month, map and focused day.
            initMonthView();
        }
    }

    /**
     * 状態退避時の処理
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Everything initMonthView and the list need is saved, so a restore can redraw without a
        // new request.
        CalendarState monthState = new CalendarState();
        monthState.setCurrentMonth(mCurrentMonth);
        monthState.setFocusedDay(mFocusedDay);
        monthState.setScheduledData(mData);
        monthState.setMap(mMap);
        mApplication.saveInstance(getClass(), monthState);
        super.onSaveInstanceState(outState);
    }

    /**
     * タッチイベント
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A recognised flick consumes the event; anything else goes to the base class.
        if (mFlickDetector.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected boolean postNetAccess(int accessIndex, ServerResponse response) {
        boolean result = true;    
        // When the base class's handling fails, this returns false at once and no state here
        // changes.
        if ( !super.postNetAccess(accessIndex, response)) return false;
        switch (accessIndex) {
        case STATUS_GET_SCHEDULED_OBJECT_LIST:
            mData = (AppointmentList) response;
            // Current month and focused day now refer to the same Calendar object, the first day
            // of the new month; later steps only clone it, so neither changes the other.
            mCurrentMonth = mTargetMonth;
            mFocusedDay = mTargetMonth;
            // The map is rebuilt for the new month before the redraw, because initMonthView reads
            // it to mark days with appointments.
            mMap.initIndex(mCurrentMonth, mData.getScheduleList());
            initMonthView();
            break;
        default:
            break;
        }
        // The dialog opened in showMonth is closed only after the new month is drawn.
        dismissNetDialog();
        return result;
    }
}
