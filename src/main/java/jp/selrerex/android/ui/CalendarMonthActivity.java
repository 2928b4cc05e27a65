/*
 * Shows a schedule calendar of one month, or two on a tablet, together with a list of the
 * schedules for the focused day. Moving between months (by flick or Alt with the left or right
 * D-pad key) reuses the ScheduleIndexMap when it already holds the target month. Otherwise
 * doGetScheduleMonth starts a request, which passes through doNetAccess and getSchedule and comes
 * back in internal_postNetAccess. That method replaces mData, rebuilds the index and calls
 * initMonthView. Tapping a day opens CalendarDayActivity, either directly or after a daily fetch,
 * and the result comes back through onActivityResult. Picking a group fetches a week and hands
 * over to the week activity. The static mData and the "ScheduleList", "ScheduleIndexMap" and
 * "ScheduleGroupList" global objects are shared state, cleared on Back and in finish.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.CalendarMonthState;
import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.data.state.ScheduleIndexMap;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleGroupUtils;
import jp.selrerex.common.data.schedule.ScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleService;
import jp.selrerex.common.data.schedule.UserCalendar;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * スケジュールの月表示。
 */
public class CalendarMonthActivity extends TimerBaseActivity {

  /**
   * Log tag, used only for the debug-mode trace in requestFocusOnDayView.
   */
  protected static final String TAG = "CalendarMonthActivity";

  /**
   * 前月のスケジュールを要求する処理。
   */
  public static final int SHOW_PREVIOUS = 1;

  /**
   * 次月のスケジュールを要求する処理。
   */
  public static final int SHOW_NEXT = 2;

  /**
   * Month スケジュール取得
   */
  public static final int STATUS_GET_SCHEDULE_MONTH = 10;

  /**
   * Day スケジュール取得
   */
  public static final int STATUS_GET_SCHEDULE_DAY = 20;

  /**
   * Week スケジュール取得
   */
  public static final int STATUS_GET_SCHEDULE_WEEK = 30;

  /**
   * Intent で渡される対象月のキー。
   */
  public static final String TARGET_MONTH_KEY = "TargetMonthCal";

  /**
   * 週スケジュール取得対象のグループ index。
   */
  protected int mTargetGroupIndex;

  /**
   * 日スケジュールからのリクエストコード。
   */
  public static final int RESULT_FOR_SCHEDULE_DAY = 100;

  /**
   * グループスケジュールからのリクエストコード。
   */
  public static final int RESULT_FOR_CALENDAR_GROUP = 200;

  /**
   * Month スケジュールのインデックス。
   */
  protected ScheduleIndexMap mIndexMap = new ScheduleIndexMap();

  /**
   * リスト本体。
   */
  protected ListView mListView;

  /**
   * 0件数メッセージ。
   */
  protected TextView mEmptyView;

  /**
   * リストのアダプター。
   */
  protected ScheduleListAdapter mAdapter;

  /**
   * 対象日を保持。
   */
  protected Calendar mTargetDay = null;

  /**
   * 表示中の 2 ヶ月目のカレンダーテーブル View。
   */
  protected CalendarMonthView mSecondView = null;

  /**
   * 表示中の 1 ヶ月目のカレンダーテーブル View。
   */
  protected CalendarMonthView mFirstView = null;
  /**
   * 月カレンダー表示域のコンテナ。
   */
  protected LinearLayout mMonthContainer;

  /**
   * 2 ヶ月目の月。
   */
  protected Calendar mSecondMonth;
  /**
   * フリックのジェスチャー検出オブジェクト。
   */
  public GestureDetector mFlickDetector;

  /**
   * ScheduleList の取得リクエストの処理中の月の 1 日。
   */
  protected Calendar mNextMonth;

  /**
   * 現在表示している対象月
   */
  protected Calendar mTargetMonth;

  /**
   * 選択日
   */
  public Calendar mFocusedDay;

  /**
   * 移動先の週の初日
   */
  protected Calendar mTargetWeek;

  /**
   * ステータスバーの高さ
   */
  protected int mStatusBarHeight;

  /**
   * 表示が 1 か月か 2 か月であるかを設定保持する。
   */
  protected int mNumOfDisplayMonth = 0;

  /**
   * タッチイベントのリスナー
   */
  protected View.OnTouchListener mItemTouchListener;

  /**
   * フォーカスイベントのリスナー
   */
  protected View.OnFocusChangeListener mItemFocusChangeListener;

  /**
   * 縦画面かどうか
   */
  protected boolean mPortrait;

  /**
   * スケジュールデータ。
   */
  static ScheduleResponse mData;

  /**
   * 週ビューから呼び出された場合のチェック
   */
  protected boolean mWeekCheck = false;

  /**
   * 週ビューから呼び出された場合の選択週
   */
  protected int mWeekPosition = 0;

  /**
   * 週ビューから呼び出された場合の選択日
   */
  protected int mWeekOfDay = 0;

  /**
   * 連続クリック対応
   */
  protected boolean clicked = false;

  /**
   * 画面の高さ
   */
  protected int mDisplayHeight;

  /**
   * Builds a three-slot toolbar array: slot 1 (Day) is always set, slot 2 (Week) is set only when
   * there are at least two groups, and slot 0 is not assigned in this method.
   */
  protected void setToolbarItem() {
    ToolbarItem[] items = new ToolbarItem[3];

    if (mApplication.getUserInterfaceType() == SelrerexApplication.TYPE_ICON) {
    }

    // Day ボタン
    items[1] =
        new ToolbarItem("Day", getResources().getDrawable(
            DrawableIds.toolbar_ic_calendar_day));
    items[1].setActionListener(new CalendarMonthActionListener(this));

    // グループが 2 つ以上あるときだけ、Week ボタンを表示する。
    List groups = getGroupList();
    // Needs the ScheduleGroupList global to be present, because getGroupList returns null without
    // it.
    if (groups.size() > 1) {
      items[2] =
          new ToolbarItem("Week", getResources().getDrawable(
              DrawableIds.toolbar_ic_calendar_week));
      items[2].setActionListener(new CalendarMonthGroupActionListener(this));
    }

    addToolbarItems(items);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // The layout must be set before internal_onCreate, since that method looks up every view by
    // id.
    super.onCreate(savedInstanceState);
    setContentView(getRootViewId());
    internal_onCreate();
  }

  protected int getRootViewId() {
    // The PerformanceTimer calls only measure time; the result is always the calendar_month layout
    // id.
    long start = PerformanceTimer.start();

    int ret = LayoutIds.calendar_month;

    PerformanceTimer.end(start);
    return ret;
  }

  /**
   * アクティビティの生成処理を行う。
   */
  @Override
  protected void internal_onCreate() {
    setInstanceDataName();

    // Any orientation other than landscape (including undefined) counts as portrait; the flag is
    // later passed to each CalendarMonthView.
    int orientation = getResources().getConfiguration().orientation;
    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
      mPortrait = true;
    } else {
      mPortrait = false;
    }

    Intent intent = getIntent();
    // getExtras() is dereferenced directly, so the launching Intent must carry at least one extra.
    mWeekCheck = intent.getExtras().getBoolean("week_check", false);
    // The week row and weekday come from the week view only when week_check is true;
    // requestFocusOnDayView then uses them instead of computing them from the day.
    if (mWeekCheck) {
      mWeekPosition = intent.getExtras().getInt("week_position");
      mWeekOfDay = intent.getExtras().getInt("week_of_day");
    }
    // Without a target month, the base month from ScheduleDates is used and no index is built
    // here. With one, the current response (mData or the ScheduleList global) is indexed at once,
    // so getNumOfDisplayMonth can see whether the following month is present.
    mTargetMonth = (Calendar) intent.getSerializableExtra(TARGET_MONTH_KEY);
    if (mTargetMonth == null) {
      mTargetMonth = ScheduleDates.getBaseDate(ScheduleDates.BASE_MONTH);
    } else {
      ScheduleResponse data = getScheduleResponse();
      mData = data;
      createScheduleIndexMap();
    }

    // 月カレンダー表示域のコンテナ
    mMonthContainer = (LinearLayout) findViewById(IdRes.CalendarMonth_MonthContainer);

    // Flicks are detected by SwipeGestureListener and handled by CalendarMonthFlickListener;
    // onTouchEvent feeds every touch to mFlickDetector first.
    SwipeGestureListener gestureListener = new SwipeGestureListener();
    gestureListener.setOnPerform(new CalendarMonthFlickListener(this));
    mFlickDetector = new GestureDetector(gestureListener);
    // These two listeners are created once and attached by createCalendarMonthView to every
    // calendar view, so they must exist before initMonthView runs.
    mItemTouchListener = new CalendarMonthTouchListener(this);
    mItemFocusChangeListener = new CalendarMonthFocusListener(this);

    // 0件メッセージ
    mEmptyView = (TextView) findViewById(IdRes.CalendarMonth_EmptyView);
    mEmptyView.setText(getString(StringIds2.Schedule_NoData));

    // A click on the empty message is handled by CalendarMonthDayClickListener, so a day with no
    // list rows can still be acted on.
    mEmptyView.setOnClickListener(new CalendarMonthDayClickListener(this));

    // スケジュールリスト
    mAdapter = new ScheduleListAdapter(this, null, false, Scale.SMALL);
    mListView = (ListView) findViewById(IdRes.CalendarMonth_ListView);
    // The ListView shows mEmptyView whenever the adapter is empty.
    mListView.setEmptyView(mEmptyView);
    mListView.setOnItemClickListener(new CalendarMonthItemClickListener(this));
    mListView.setAdapter(mAdapter);

    // Menu and toolbar are set up after the views; setToolbarItem reads the group list global.
    prepareMenuActionSheet();
    setToolbarItem();

    // 画面サイズ
    mDisplayHeight =
        AndroidDeviceHelper.getDisplaySize(getWindowManager()
            .getDefaultDisplay()).getHeight();

    // カレンダーテーブル初期化
    mListView.post(new CalendarMonthLayoutRunnable(this));
  }

  /**
   * スケジュールメニューを作成する。
   */
  protected void prepareMenuActionSheet() {
    // Capacity 1 matches the single Today item.
    List<ActionItem> list = new ArrayList<ActionItem>(1);
    ActionItem todayItem =
        new ActionItem(getString(StringIds2.Calendar_ActionToday));
    todayItem.setActinListener(new CalendarMonthTodayActionListener(this));
    list.add(todayItem);
    setMenuActionSheetItem(list);
  }

  /**
   * グループ一覧を返す。
   */
  protected List getGroupList() {
    // Returns null when no ScheduleGroupList global has been stored.
    ScheduleGroupList groupList =
        (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
    return groupList != null ? groupList.getGroup() : null;
  }

  /**
   * 表示月数を取得する。
   */
  protected int getNumOfDisplayMonth() {
    // Phones always show one month. A tablet shows two only when the index already holds data for
    // the month after mTargetMonth; for example, a March target with an index covering March and
    // April gives 2, and with March alone it gives 1. The clone keeps add() from moving
    // mTargetMonth.
    int ret = 1;
    if (isTablet() == true) {
      // タブレットの場合
      if (mTargetMonth != null) {
        Calendar target = (Calendar) mTargetMonth.clone();
        target.add(Calendar.MONTH, 1);
        if (mIndexMap.hasCalendar(target) == true) {
          // 1ヶ月先の中に対象あり
          ret = 2;
        }
      }
    }

    return ret;
  }

  /**
   * スケジュールインデックスマップを作成する。
   */
  protected void createScheduleIndexMap() {
    // With no response, mIndexMap is set to null and nothing is published.
    if (getScheduleResponse() == null) {
      // スケジュールリストがない場合
      mIndexMap = null;
      return;
    }
    // インデックス作成
    List calendar =
        ((UserCalendar) getScheduleResponse().getCalendar().get(0))
            .getCalendar();
    mIndexMap.createScheduleIndexMap(calendar);
    // Publishing the map as a global lets getScheduleIndex recover it when mIndexMap is null.
    setGlobalObject("ScheduleIndexMap", mIndexMap);
  }

  /**
   * 1 か月のカレンダーが表示できるよう初期化する。 表示月数が変更された場合はコンテナをクリアする。
   */
  protected void initMonthView() {
    // mNumOfDisplayMonth starts at 0, so the first call always counts as a change: the container
    // is cleared and the views are added. Later calls re-add views only when the month count flips
    // between 1 and 2.
    int months = getNumOfDisplayMonth();
    boolean hasChange = false;
    if (mNumOfDisplayMonth != months) {
      // 表示月数に変更があれば、コンテナをクリアする
      mMonthContainer.removeAllViews();
      hasChange = true;
      mNumOfDisplayMonth = months;
    }

    // The first view is created once and reused across calls; after removeAllViews it is added
    // back to the container.
    if (mFirstView == null) {
      mFirstView = createCalendarMonthView();
    }

    // In two-month mode the second month is always the month after mTargetMonth. Going back to one
    // month drops the second view, which is recreated the next time two months are shown.
    if (months > 1) {
      // 2ヶ月表示
      mSecondMonth = (Calendar) mTargetMonth.clone();
      mSecondMonth.add(Calendar.MONTH, 1);
      if (mSecondView == null) {
        mSecondView = createCalendarMonthView();
      }
    } else {
      mSecondView = null;
      mSecondMonth = null;
    }

    // When the count has not changed, the existing views stay in the container and only the posted
    // refresh updates them.
    if (hasChange == true) {
      mMonthContainer.addView(mFirstView.getRootView());

      if (mSecondView != null) {
        mMonthContainer.addView(mSecondView.getRootView());
      }
    }

    // The refresh is posted so it runs after the container has taken the added or removed views.
    mMonthContainer.post(new CalendarMonthRefreshRunnable(this));
  }

  /**
   * カレンダーテーブル viewを作成する。
   */
  protected CalendarMonthView createCalendarMonthView() {
    // Each view gets the shared focus and touch listeners, so focus and taps from both months
    // reach the same handlers.
    CalendarMonthView ret =
        new CalendarMonthView(this, mMonthContainer, mPortrait);
    ret.setOnFocusChangeListener(mItemFocusChangeListener);
    ret.setOnTouchListener(mItemTouchListener);
    return ret;
  }

  /**
   * 画面移動を行う。
   *
   * @param way
   *          方向(前後)
   */
  public void show(final int way) {
    // 表示月+表示月数(1or2)
    Calendar calendar = (Calendar) mTargetMonth.clone();
    // The step equals the number of displayed months. For example, a two-month display of January
    // and February moves to March on SHOW_NEXT, or to November on SHOW_PREVIOUS.
    int months = getNumOfDisplayMonth();
    if (way == SHOW_NEXT) {
      calendar.add(Calendar.MONTH, months);
    } else {
      calendar.add(Calendar.MONTH, -months);
    }

    // Only the single-month display can move locally. A two-month display always fetches, and in
    // that case mTargetMonth changes only when internal_postNetAccess adopts mNextMonth.
    if (months == 1 && mIndexMap.hasCalendar(calendar) == true) {
      // (単月)移動先の index がすでに存在する場合
      mTargetMonth = calendar;
      mFocusedDay = calendar;
      initMonthView();
    } else {
      // 移動先の index が存在しない場合
      mFocusedDay = calendar;
      doGetScheduleMonth(calendar);
    }
  }

  /**
   * ネットワーク通信を行う。 派生クラスはこのメソッドの派生/オーバーライドを行う。
   *
   * @param action
   *          通信アクション
   * @param request
   *          リクエスト
   */
  @Override
  protected ServerResponse doNetAccess(final int action,
      final ServerRequest request) throws ApplicationException {

    ServerResponse sitew = null;
    // All three schedule request codes go through getSchedule; any other action is delegated to
    // the superclass.
    switch (action) {
      // Month データ取得
      case STATUS_GET_SCHEDULE_MONTH:
        // Day データ取得
      case STATUS_GET_SCHEDULE_DAY:
        // Week データ取得
      case STATUS_GET_SCHEDULE_WEEK:
        sitew = getSchedule((ScheduleRequest) request);
        break;
      default:
        sitew = super.doNetAccess(action, request);
    }
    return sitew;
  }

  /**
   * The backend is chosen by the url string in the current response: "Exchange.do", "Notes.do" or
   * "Rabbit.do". Any other value returns null. The Rabbit.do service is looked up by
   * ScheduleApi.class and cast to ScheduleService.
   */
  private ScheduleResponse getSchedule(final ScheduleRequest request)
      throws ClientException, ResponseException {
    ScheduleResponse response = getScheduleResponse();
    // A response and a non-null url are required here, since url.equals is called on the value
    // directly.
    String url = response.getUrl();

    if (url.equals("Exchange.do")) {
      ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
      return service.getSchedule(request);
    } else if (url.equals("Notes.do")) {
      NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
      return service.getSchedule(request);
    } else if (url.equals("Rabbit.do")) {
      ScheduleService service = (ScheduleService) getDataAccessInstance(ScheduleApi.class);
      return service.getSchedule(request);
    } else {
      return null;
    }
  }

  /**
   * ネットワーク通信を行う。 指定された月のデータを取得する。
   *
   * @param calender
   *          取得する日付
   */
  final void doGetScheduleMonth(final Calendar calender) {

    // The requested month is kept separately, so mTargetMonth moves only after a successful
    // response.
    mNextMonth = calender;

    String sid = getSessionId();
    int ProviderNo = getScheduleResponse().getProviderNo();
    String folderId = getScheduleResponse().getFolderId();
    // The owner user id comes from the group list; the week request sets a group id instead.
    String userId = ScheduleGroupUtils.getOwnerUserId(getScheduleGroupList());

    ScheduleRequest request =
        new ScheduleRequest(sid, ProviderNo, folderId, mNextMonth,
            RecurrenceFrequency.MONTHLY);
    request.setUserID(userId);
    request.setStart("first");

    // The progress dialog opened here is dismissed in internal_postNetAccess once the month
    // response has been applied.
    showNetDialog(getString(StringIds2.NetDialog_GetSchedule_Month));
    startNetAccess(STATUS_GET_SCHEDULE_MONTH, request);

  }

  private void doGetScheduleWeek(final Calendar calender,
      final int scheduleGroupIndex) {

    // 移動先の週
    mTargetWeek = (Calendar) calender.clone();
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting day-1 lands on Sunday
    // whatever the locale's first weekday. For example, a Wednesday (4) steps back 3 days.
    int day = mTargetWeek.get(Calendar.DAY_OF_WEEK);
    // 1-日 7-土
    mTargetWeek.add(Calendar.DAY_OF_MONTH, -(day - 1));

    // The group index is kept so the week activity receives it as ScheduleGroupIndex, and it must
    // be within the group list for getScheduleGroup.
    mTargetGroupIndex = scheduleGroupIndex;
    // 対象となったグループを取得する
    ScheduleGroup sg = getScheduleGroup(mTargetGroupIndex);

    String sid = getSessionId();
    int ProviderNo = getScheduleResponse().getProviderNo();
    String folderId = getScheduleResponse().getFolderId();

    ScheduleRequest request =
        new ScheduleRequest(sid, ProviderNo, folderId, mTargetWeek,
            RecurrenceFrequency.WEEKLY);
    request.setGroupID(sg.getGroupID());
    request.setStart("first");

    showNetDialog(getString(StringIds2.NetDialog_GetSchedule_Week));
    startNetAccess(STATUS_GET_SCHEDULE_WEEK, request);
  }

  /**
   * ネットワーク通信を行う。 取得したデータを画面に反映する。
   */
  @Override
  protected boolean postNetAccess(final int requestId,
      final ServerResponse response) {
    // On a superclass failure the clicked flag is cleared, so a later tap can open a day again.
    if (super.postNetAccess(requestId, response) == false) {
      clicked = false;
      return false;
    }
    return internal_postNetAccess(requestId, response);
  }

  protected boolean internal_postNetAccess(final int requestId,
      final ServerResponse response) {

    switch (requestId) {
      // 対象月の Schedule 取得
      case STATUS_GET_SCHEDULE_MONTH:
        // A polling response returns early, without touching state or dismissing the dialog.
        if (existPollingResponse(response)) {
          return true;
        }

        // The order matters. mData must be replaced first so createScheduleIndexMap (through
        // getScheduleResponse) indexes the new data. initMonthView then uses that index to choose
        // one or two months, and the focus request needs the rebuilt views.
        mData = (ScheduleResponse) response;
        mTargetMonth = mNextMonth;
        setGlobalObject("ScheduleList", mData);

        createScheduleIndexMap();
        initMonthView();

        if (mTargetDay != null) {
          // 対象日があれば、フォーカスをあてる
          requestFocusOnDayView(mTargetDay);
        }
        // mTargetDay is a one-shot value, consumed by the first month response after it is set.
        mTargetDay = null;

        break;
      // 対象の日のみを取得
      case STATUS_GET_SCHEDULE_DAY:
        if (existPollingResponse(response)) {
          return true;
        }

        // The request was DAILY, so only the first DaySchedules of the first UserCalendar is
        // passed on.
        ScheduleAction action = new ScheduleAction(response);
        ScheduleResponse schedRes = (ScheduleResponse) response;
        UserCalendar userCalendar =
            ((UserCalendar) schedRes.getCalendar().get(0));
        DaySchedules dayData = ((DaySchedules) userCalendar.getCalendar().get(0));

        Intent dayIntent = new Intent(this, CalendarDayActivity.class);
        dayIntent.putExtra("CalendarType",
            RecurrenceFrequency.MONTHLY);
        dayIntent.putExtra("Action", action);
        dayIntent.putExtra("SchedulesDayData", dayData);
        // The dialog is dismissed here because this case returns before the shared dismissal at
        // the end of the method.
        dismissNetDialog();
        startActivityForResult(dayIntent, RESULT_FOR_SCHEDULE_DAY);

        return true;
      // 対象の週のみを取得
      case STATUS_GET_SCHEDULE_WEEK:

        if (existPollingResponse(response)) {
          return true;
        }

        // The week response replaces mData and the ScheduleList global, which the week activity
        // then reads. This activity finishes, and CLEAR_TOP removes the activities above an
        // existing instance of the week activity.
        mData = (ScheduleResponse) response;
        setGlobalObject("ScheduleList", mData);

        Class weekActivityClass =
            ((SelrerexApplication) getApplication())
                .dispatchActivity(DispatchActivityType.CALENDER_WEEK_ACTIVITY);
        Intent intent = new Intent(this, weekActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ScheduleGroupIndex", mTargetGroupIndex);
        // mFocusedDay is non-null here, because onActivityResult returns before doGetScheduleWeek
        // when it is null.
        intent.putExtra("target_day_of_week", mFocusedDay.get(Calendar.DAY_OF_WEEK));
        intent.putExtra("focus_month_check", true);
        startActivity(intent);
        finish();

        return true;
      default:
        dismissNetDialog();
        return true;
    }

    dismissNetDialog();
    return true;
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    // Every result clears clicked, which re-enables tap-to-open after the day screen returns.
    clicked = false;
    if (requestCode == RESULT_FOR_SCHEDULE_DAY) {
      if (resultCode == Activity.RESULT_OK) {
        Calendar focusedDay =
            (Calendar) data.getSerializableExtra("ResultFocusedDay");
        Calendar targetDay =
            (Calendar) data.getSerializableExtra("ResultTargetDay");
        if (targetDay != null) {
          // When the day screen reports a target day, mTargetMonth is replaced by that day before
          // the views are rebuilt.
          mTargetMonth = targetDay;
        }
        // Index and response are taken from the fields when set, otherwise from the globals,
        // before initMonthView needs them.
        mIndexMap = getScheduleIndex();
        mData = getScheduleResponse();
        mFocusedDay = focusedDay;
        initMonthView();
        DaySchedules dayData = mIndexMap.getDayData(focusedDay);
        if (dayData != null) {
          List list = dayData.getSchedulesData();
          mAdapter.setScheduleDataList(list);
          // For a day that has more data, the empty view shows the more-data message instead of
          // the no-data one.
          if (dayData.isMore()) {
            mEmptyView.setText(StringIds2.Schedule_MoreData);
          } else {
            // 0件
            mEmptyView.setText(StringIds2.Schedule_NoData);
          }
        }
      }
    } else if (requestCode == RESULT_FOR_CALENDAR_GROUP) {

      // The list is redrawn whether or not a group was chosen.
      mAdapter.redraw();

      if (resultCode == Activity.RESULT_OK) {
        // 週ビュースケジュール取得
        if (mFocusedDay == null) {
          return;
        }

        // 選択グループのインデックスを取得
        int scheduleGroupIndex =
            data.getIntExtra("Result_ScheduleGroupIndex", 0);

        // 選択グループのスケジュールリストを取得
        doGetScheduleWeek(mFocusedDay, scheduleGroupIndex);
      }
    }
    // The superclass is called last, after this screen's own handling of the result.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 指定日の View にフォーカスをあてる。
   *
   * @param day
   *          対象日
   */
  protected void requestFocusOnDayView(final Calendar day) {
    if (isDebugMode()) {// デバックモードのログ
      // The debug trace is written before the null check below, so it also runs for a null day.
      Log.v(TAG, String.format("reequestFocusOnDayView [%s]",
          ScheduleDates.toReadableString(day)));
    }
    if (day == null) {
      return;
    }

    // The visible range runs from mTargetMonth up to the day before the month after the last
    // displayed month. For example, a 1 March target over two months gives 1 May minus one day,
    // which is 30 April.
    Calendar end = (Calendar) mTargetMonth.clone();
    end.add(Calendar.MONTH, getNumOfDisplayMonth());
    end.add(Calendar.DATE, -1);

    if (day.before(mTargetMonth) || day.after(end)) {
      // 範囲外
      return;
    }

    int week;
    int day_of_week;
    if (mWeekCheck == false) {
      week = day.get(Calendar.WEEK_OF_MONTH);
      day_of_week = day.get(Calendar.DAY_OF_WEEK);
    } else {
      week = mWeekPosition;
      day_of_week = mWeekOfDay + 1;
    }

    View view = null;
    // Comparing the month field alone is enough because the range check limits day to at most two
    // consecutive months.
    if (day.get(Calendar.MONTH) == mTargetMonth.get(Calendar.MONTH)) {
      // 1ヶ月目の日
      view = mFirstView.getDayView(week, day_of_week);
    } else {
      // 2ヶ月目の日
      if (mSecondMonth != null && mSecondView != null) {
        view = mSecondView.getDayView(week, day_of_week);
      } else {
        view = null;
      }
    }

    if (view != null) {
      // Clearing focus before requesting it makes a view that already has focus go through the
      // focus change again.
      view.clearFocus();
      view.requestFocus();
    }
  }

  /**
   * 日が選択された場合の処理。
   */
  public void showCalendarDay() {
    long start = PerformanceTimer.start();
    try {
      // Each early exit clears clicked; otherwise the tap guard in onTouchEvent would block all
      // later taps.
      if (mFocusedDay == null) {
        PerformanceTimer.debug("focus day is null");
        clicked = false;
        return;
      }

      DaySchedules dayData = mIndexMap.getDayData(mFocusedDay);
      if (dayData == null) {
        PerformanceTimer.debug("data is null");
        clicked = false;
        return;
      }

      // A day flagged as having more data is fetched again as a DAILY request. Otherwise the
      // cached DaySchedules opens the day screen directly. Both paths use RESULT_FOR_SCHEDULE_DAY,
      // so onActivityResult clears clicked afterwards.
      if (dayData.isMore()) {
        // 続きがあるため、再取得
        String sid = getSessionId();

        int ProviderNo = getScheduleResponse().getProviderNo();
        String folderId = getScheduleResponse().getFolderId();
        String userId =
            ScheduleGroupUtils.getOwnerUserId(getScheduleGroupList());

        ScheduleRequest request =
            new ScheduleRequest(sid, ProviderNo, folderId, mFocusedDay,
                RecurrenceFrequency.DAILY);
        request.setUserID(userId);
        request.setStart("first");

        showNetDialog(getString(StringIds2.NetDialog_GetSchedule_Day));
        startNetAccess(STATUS_GET_SCHEDULE_DAY, request);
      } else {
        // 取れてるから、直接表示
        Intent intent = new Intent(this, CalendarDayActivity.class);
        intent.putExtra("CalendarType",
            RecurrenceFrequency.MONTHLY);
        intent.putExtra("SchedulesDayData", dayData);
        intent.putExtra("Action", new ScheduleAction(getScheduleResponse()));
        startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
      }

    } finally {
      // The finally block ends the timer on every exit, including the early returns.
      PerformanceTimer.end(start);
    }
  }

  /**
   * Falls back to the ScheduleList global only while mData is null. mData is static and shared by
   * every instance until finish clears it.
   */
  protected ScheduleResponse getScheduleResponse() {
    mData =
        mData == null ? (ScheduleResponse) getGlobalObject("ScheduleList")
            : mData;
    return mData;
  }

  /**
   * Returns null when the ScheduleGroupList global is absent.
   */
  private List getScheduleGroupList() {
    ScheduleGroupList list =
        (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
    return list != null ? list.getGroup() : null;
  }

  /**
   * Like getScheduleResponse, the global is read only while the field is null.
   */
  ScheduleIndexMap getScheduleIndex() {
    mIndexMap =
        mIndexMap == null ? (ScheduleIndexMap) getGlobalObject("ScheduleIndexMap")
            : mIndexMap;

    return mIndexMap;
  }

  private ScheduleGroup getScheduleGroup(final int groupIndex) {
    // groupIndex must lie within the group list.
    return (ScheduleGroup) getScheduleGroupList().get(groupIndex);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    long start = PerformanceTimer.start();

    // A touch the flick detector consumes returns true without reaching the superclass.
    boolean ret = true;
    // A touch the flick detector does not consume counts as a tap on the focused day. The clicked
    // flag lets it open the day only once, until onActivityResult clears the flag or no day opens.
    if (mFlickDetector.onTouchEvent(event) == false) {
      if (clicked == false) {
        clicked = true;
        showCalendarDay();
      }
      PerformanceTimer.end(start);
      ret = super.onTouchEvent(event);
    }

    return ret;
  }

  /**
   * Back 操作時にスケジュールのグローバルオブジェクトを破棄する。
   */
  @Override
  protected boolean onBackActionFired() {
    setGlobalObject("ScheduleIndexMap", null);
    setGlobalObject("ScheduleList", null);
    return super.onBackActionFired();
  }

  /**
   * キーが押された場合の処理。
   */
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {

    boolean ret = false;

    // Alt with the left or right D-pad key moves one step in months and returns true without
    // calling the superclass; other Alt keys fall through to it.
    if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
          // 左キー
          // 遷移先
          ret = true;
          show(SHOW_PREVIOUS);
          return ret;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          // 右キー
          // 遷移先
          ret = true;
          show(SHOW_NEXT);
          return ret;
      }

    } else {
      switch (keyCode) {
        // Back without Alt clears the same globals as onBackActionFired and still passes the key
        // on to the superclass.
        case KeyEvent.KEYCODE_BACK:
          setGlobalObject("ScheduleIndexMap", null);
          setGlobalObject("ScheduleList", null);
          break;
      }
    }

    ret = super.onKeyDown(keyCode, event);
    return ret;
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    // Target month and focused day are kept in the application object, keyed by this class, rather
    // than in the Bundle.
    CalendarMonthState state = new CalendarMonthState();
    state.setTargetMonth(mTargetMonth);
    state.setFocusedDay(mFocusedDay);
    mApplication.saveInstance(getClass(), state);

    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Data and index are reloaded first, because initMonthView needs the index to decide how many
    // months to show.
    mData = getScheduleResponse();
    mIndexMap = getScheduleIndex();
    CalendarMonthState state =
        (CalendarMonthState) mApplication.restoreInstance(getClass());

    // Without saved state, the calendar views are not rebuilt here.
    if (state != null) {
      mTargetMonth = state.getTargetMonth();
      mFocusedDay = state.getFocusedDay();
      initMonthView();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Clearing the static mData makes the next instance read the ScheduleList global again through
    // getScheduleResponse.
    mData = null;
  }
}
