/*
 * Shows one week of schedules for a group or a single member and moves between week, day and month
 * views by fetching schedule data from the server. Schedule data is kept in the static mData,
 * which is seeded from the global "ScheduleList" object and kept in step with it by
 * setScheduleResponse. Each fetch builds a ScheduleRequest and passes a status code to
 * startNetAccess; doNetAccess routes that code to getSchedule, and postNetAccess hands the
 * response to internal_postNetAccess, which redraws the week or opens another screen. Focus flags
 * set before leaving the screen are consumed in onResume to restore the selected week row and
 * weekday.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.ScheduleGroupState;
import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.data.state.ScheduleIndexMap;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.CalendarWeekAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener2;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.ServerRequest;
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
 * Week screen; mData is static, so it is shared by every instance until finish or
 * setScheduleResponse replaces it.
 */
public class CalendarWeekActivity extends TimerBaseActivity {

	/** 次へ前へ移動の地に使用 */
	protected static final int SHOW_PREVIOUS = 1, SHOW_NEXT = 2;

	/**
	 * Status codes given to startNetAccess; doNetAccess and internal_postNetAccess switch on them,
	 * so each request type must use its own code here.
	 */
	public static final int STATUS_GET_SCHEDULE_MONTH = 10,
			STATUS_GET_SCHEDULE_DAY = 20, STATUS_GET_SCHEDULE_WEEK = 30;

	/**
	 * Intent extra holding an index into the global group list; internal_onCreate reads it with a
	 * default of 0, i.e. the first group.
	 */
	public static final String GROUP_INDEX_KEY = "ScheduleGroupIndex";

	/**
	 * Intent extra holding a serialized ScheduleViewMode; when it is absent, internal_onCreate
	 * falls back to group mode.
	 */
	public static final String SCHEDULE_VIEWMODE_KEY = "ScheduleViewMode";

	/**
	 * 【カレンダー表示】についてのアクティビティの識別情報
	 */
	public static final int RESULT_FOR_SCHEDULE_DAY = 100;

	/**
	 * 【カレンダーグループ選択】についてのアクティビティの識別情報
	 */
	public static final int RESULT_FOR_CALENDAR_GROUP = 200;

	/**
	 * Decides whether a week request filters by group ID or by the selected member's user ID, and
	 * whether setToolbarItem adds the Month button.
	 */
	protected ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

	/**
	 * 週カレンダー表示見出し
	 */
	protected TextView mWeekLabel;

	/**
	 * 曜日表示用ラベルコンテナ
	 */
	protected ViewGroup mDayLabelContainer;

	/**
	 * 選択中のグループを保持
	 */
	protected ScheduleGroup mGroup;

	/**
	 * 週データ取得後に表示するグループ
	 */
	protected ScheduleGroup mTargetGroup;

	/**
	 * 移動先のカレンダーを保持
	 */
	protected Calendar mCurrentDate;

	/**
	 * 月カレンダー取得時の対象月
	 */
	protected Calendar mTargetMonth;

	/**
	 * 一覧表示用のアダプター
	 */
	protected ScheduleListAdapter mScheduleAdapter;

	/**
	 * 一覧表示部分のListView
	 */
	protected ListView mScheduleListView;

	/**
	 * アプリケーションのアクセス元クラス暴露用タグ
	 */
	protected String TAG = "CalendarWeekActivity";

	/**
	 * 取得したスケジュールカレンダー
	 */
	private static ScheduleResponse mData;

	/**
	 * 週のスケジュールカレンダーの個々の週のレイアウトが入るViewGroup
	 */
	protected ViewGroup mWeekListContainer;

	/**
	 * 横向き表示かどうか
	 */
	protected boolean mOrientationHorizontal;

	/**
	 * When true, the next week response focuses the base day's weekday rather than keeping the
	 * adapter's current focus; show and group selection reset it to false.
	 */
	protected boolean mNeedFocusToday = false;
	/**
	 * Extra keys put on the intent for the month screen when its data has been fetched.
	 */
	public static final String WEEK_OF_DAY = "week_of_day";
	public static final String WEEK_POSITION = "week_position";
	public static final String WEEK_CHECK = "week_check";

	/**
	 * Extras read in internal_onCreate; when FOCUS_MONTH_CHECK is true, the target weekday, minus
	 * one, becomes mFocusOfWeek.
	 */
	public static final String FOCUS_MONTH_CHECK = "focus_month_check";
	public static final String TARGET_DAY_OF_WEEK = "target_day_of_week";

	/**
	 * Saved focus, weekday and week row, applied once in onResume; mFocusCheck is set by
	 * showCalendarDay, mFocusMonthCheck by the incoming intent.
	 */
	protected int mFocusOfWeek = 0;
	protected int mFocusPosition = 0;
	protected boolean mFocusCheck = false;
	protected boolean mFocusMonthCheck = false;

	/** タッチ動作をリスナーに伝播するイベントリスナー */
	public GestureDetector mFlickDetector;

	/**
	 * Supplies one view per week row to drawCalendar, and reports the selected user calendar, day
	 * and focus.
	 */
	public CalendarWeekAdapter mWeekAdapter;

	protected TextView mEmptyView;

	/**
	 * mData must be loaded before internal_onCreate, because that method reads the calendar list
	 * from it straight away.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getScheduleResponse();
		internal_onCreate();
	}

	/**
	 * Requests a month of data for the owner of the global group list, starting from the first of
	 * the displayed month; the response opens the month screen.
	 */
	final void doGetScheduleMonth() {
		mTargetMonth = getTargetMonth();
		String sessionId = getSessionId();
		int providerID = mData.getProviderNo();
		String folderID = mData.getFolderId();
		String userID = ScheduleGroupUtils.getOwnerUserId(getScheduleGroup());

		ScheduleRequest sched = new ScheduleRequest(sessionId, providerID,
				folderID, mTargetMonth, RecurrenceFrequency.MONTHLY);
		sched.setUserID(userID);
		sched.setStart("first");

		// 取得中のダイアログ表示
		showNetDialog(getString(StringRes.NetDialog_GetSchedule_Month));
		startNetAccess(STATUS_GET_SCHEDULE_MONTH, sched);
	}

	final void doGetScheduleWeek(Calendar date, ScheduleGroup group) {

		// Held in mTargetGroup rather than mGroup, so the displayed group changes only after the
		// week response arrives.
		mTargetGroup = group;

		String sessionId = getSessionId();
		int providerID = mData.getProviderNo();
		String folderID = mData.getFolderId();

		ScheduleRequest sched = new ScheduleRequest(sessionId, providerID,
				folderID, date, RecurrenceFrequency.WEEKLY);
		// Group mode filters by group ID; member mode uses the user calendar currently selected in
		// the week adapter.
		if (isGroupViewMode()) {
			sched.setGroupID(mTargetGroup.getGroupID());
		} else if (isMemberViewMode()) {
			UserCalendar cal = mWeekAdapter.getCurrentUserCalendar();
			sched.setUserID(cal.getUserID());

		}
		sched.setStart("first");

		// 取得中のダイアログ表示
		showNetDialog(getString(StringRes.NetDialog_GetSchedule_Week));
		startNetAccess(STATUS_GET_SCHEDULE_WEEK, sched);
	}

	/**
	 * Picks the service by the URL string stored in the response; any value other than the three
	 * known ones yields null.
	 */
	private ScheduleResponse getSchedule(ScheduleRequest req)
			throws ClientException, ResponseException {

		String url = mData.getUrl();

		if (url.equals("Exchange.do")) {
			return ((ExchangeService) getDataAccessInstance(ExchangeService.class))
					.getSchedule(req);
		} else if (url.equals("Notes.do")) {
			return ((NotesService) getDataAccessInstance(NotesService.class))
					.getSchedule(req);
		} else if (url.equals("Rabbit.do")) {
			return ((ScheduleService) getDataAccessInstance(ScheduleApi.class))
					.getSchedule(req);
		} else {
			return null;
		}
	}

	/** グローバル保持してあるグループリストを取得する */
	private List getScheduleGroup() {
		// Returns null when no "ScheduleGroupList" global object has been set.
		ScheduleGroupList list = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");

		if (list != null) {
			return list.getGroup();
		}
		return null;
	}

	/** 表示中の日付を基に対象月の初日を返却する */
	private Calendar getTargetMonth() {
		// Uses the date being moved to, or else the first day of the first user calendar in mData;
		// it is cloned so the source is left unchanged.
		Calendar res = null;

		if (mCurrentDate != null) {
			res = (Calendar) mCurrentDate.clone();
		} else {
			res = (Calendar) ((DaySchedules) ((UserCalendar) mData
					.getCalendar().get(0)).getCalendar().get(0)).getDate()
					.clone();
		}
		// Moves to the first of the month; for example the 17th becomes the 1st of the same month
		// and year.
		res.set(Calendar.DATE, 1);
		return res;
	}

	/**
	 * Returns the Sunday that starts the week holding the current or displayed date, as a clone.
	 */
	final Calendar getTargetWeek() {
		Calendar res = null;
		if (mCurrentDate != null) {
			res = (Calendar) mCurrentDate.clone();
		} else {
			res = (Calendar) ((DaySchedules) ((UserCalendar) mData
					.getCalendar().get(0)).getCalendar().get(0)).getDate()
					.clone();
		}
		// Calendar numbers Sunday as 1, so this gives 0 for Sunday; for a Wednesday (4) day is 3
		// and the date goes back three days to Sunday.
		int day = res.get(Calendar.DAY_OF_WEEK) - 1; // 0->日
		if (day != 0) {
			res.add(Calendar.DAY_OF_MONTH, -day);
		}
		return res;
	}

	/** グループ表示モードの場合にtrueを返却する */
	private boolean isGroupViewMode() {
		// True only for group mode; a null mode cannot reach here because internal_onCreate
		// replaces null with group mode.
		return mScheduleViewmode
				.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
	}

	/**
	 * 個人表示モードの場合にtrueを返却する
	 */
	private boolean isMemberViewMode() {
		// True only for member mode.
		return mScheduleViewmode
				.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
	}

	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest req)
			throws ApplicationException {
		ServerResponse res = null;
		// All three schedule statuses share one fetch; the status only changes how
		// internal_postNetAccess handles the result.
		switch (status) {
		case STATUS_GET_SCHEDULE_MONTH:// 月カレンダー取得
		case STATUS_GET_SCHEDULE_DAY:// 日カレンダー取得
		case STATUS_GET_SCHEDULE_WEEK:// 週カレンダー取得
			res = getSchedule((ScheduleRequest) req);
			break;
		default:
			res = super.doNetAccess(status, req);
		}
		return res;
	}

	/**
	 * Rebuilds every week row from the adapter, passing null as the convertView so each row is a
	 * new view.
	 */
	protected void drawCalendar() {
		mWeekListContainer.removeAllViews();
		int cnt = mWeekAdapter.getCount();
		for (int i = 0; i < cnt; i++) {
			mWeekListContainer.addView(mWeekAdapter.getView(i, null,
					mWeekListContainer));
		}

		// In landscape a PaddingView is appended after the last row.
		if (mOrientationHorizontal) {
			mWeekListContainer.addView(new PaddingView(this));
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Clears the static cache so the next instance reloads from the global "ScheduleList".
		mData = null;
	}

	protected ScheduleGroup getScheduleGroup(int index) {
		return (ScheduleGroup) getScheduleGroup().get(index);
	}

	public ScheduleResponse getScheduleResponse() {
		// Reads the global object only while the static is null, so a non-null mData stays in use
		// until finish or setScheduleResponse changes it.
		mData = (mData == null) ? (ScheduleResponse) getGlobalObject("ScheduleList")
				: mData;
		return mData;
	}

	/**
	 * 画面右上の週表示を設定します。
	 */
	protected void initLabel() {
		// The heading uses the first day of the first user calendar; MONTH is zero-based, hence
		// the +1. The loop expects at least seven days and seven label children.
		UserCalendar mTarget = (UserCalendar) mData.getCalendar().get(0);
		Calendar mDate = ((DaySchedules) mTarget.getCalendar().get(0)).getDate();
		String caption = String.format(getString(StringRes.Calendar_WeekName),
				mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH) + 1,
				mGroup.getName());
		mWeekLabel.setText(caption);

		for (int i = 0; i < 7; i++) {
			mDate = ((DaySchedules) mTarget.getCalendar().get(i)).getDate();
			TextView label = (TextView) mDayLabelContainer.getChildAt(i);
			label.setText(Integer.toString(mDate.get(Calendar.DAY_OF_MONTH)));
		}
	}

	@Override
	protected void internal_onCreate() {

		// The layout must be set before any findViewById below.
		setContentView(LayoutIds.calendar_week);
		setInstanceDataName();

		// Landscape state decides whether drawCalendar adds trailing padding.
		mOrientationHorizontal = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		Intent intent = getIntent();

		// 表示対象のグループデータをIndex経由で取得する
		int index = intent.getIntExtra(GROUP_INDEX_KEY, 0);
		// mGroup must be set before the adapter and initLabel use it; initLabel reads its name.
		mGroup = getScheduleGroup(index);

		// getExtras is dereferenced directly here, so this screen relies on the intent carrying
		// extras.
		mFocusMonthCheck = intent.getExtras().getBoolean(FOCUS_MONTH_CHECK,
				false);
		if (mFocusMonthCheck) {
			mFocusOfWeek = intent.getExtras().getInt(TARGET_DAY_OF_WEEK) - 1;
		}

		// A missing extra makes getSerializableExtra return null, which is replaced with group
		// mode below.
		mScheduleViewmode = (ScheduleViewMode) intent
				.getSerializableExtra(SCHEDULE_VIEWMODE_KEY);
		if (mScheduleViewmode == null) {
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
		}

		// リスナ登録
		SwipeGestureListener2 mFlickhandler = new SwipeGestureListener2();
		// One detector is shared by the week adapter and onTouchEvent, so swipes on rows and on
		// the screen both reach CalendarWeekFlickListener.
		mFlickhandler.setOnPerform(new CalendarWeekFlickListener(this));
		mFlickDetector = new GestureDetector(mFlickhandler);

		mWeekAdapter = new CalendarWeekAdapter(this, mData.getCalendar(),
				mGroup, mFlickDetector);
		mWeekAdapter.setOnItemSelectListener(new CalendarWeekItemSelectListener(
				this));

		// 年月の見出し
		mWeekLabel = (TextView) findViewById(IdRes.CalendarWeek_CalendarView)
				.findViewById(IdRes.CalendarWeek_Name);

		// カレンダー曜日の見出し
		mDayLabelContainer = (ViewGroup) findViewById(IdRes.CalendarWeek_CalendarView)
				.findViewById(IdRes.CalendarWeek_DayLabelContainer);
		// Called only after mWeekLabel and mDayLabelContainer are set, since it writes to both.
		initLabel();

		// カレンダーの週一覧
		mWeekListContainer = (ViewGroup) findViewById(IdRes.CalendarWeek_CalendarView)
				.findViewById(IdRes.CalendarWeek_GroupContainerView);

		ScrollView scrollview = (ScrollView) this.findViewById(
		IdRes.CalendarWeek_CalendarView).findViewById(
		IdRes.CalendarWeek_GroupScrollView);

		// The scroll view holding the week rows gets its own touch listener.
		scrollview
				.setOnTouchListener(new CalendarWeekTouchListener(
						this));

		// データがない時の表示
		mEmptyView = (TextView) findViewById(IdRes.CalendarWeek_EmptyView);
		// This view is shown in place of the list while the adapter has no rows; clicking it runs
		// CalendarWeekDayClickListener.
		mEmptyView.setText(getString(StringRes.Schedule_NoData));
		mEmptyView.setOnClickListener(new CalendarWeekDayClickListener(this));

		// Requires mWeekListContainer, found just above.
		drawCalendar();

		// 週単位の予定一覧
		mScheduleAdapter = new ScheduleListAdapter(this, null, false,
				Scale.SMALL);
		// The list adapter starts with no data, so the empty view shows until schedules are set.
		mScheduleListView = (ListView) findViewById(IdRes.CalendarWeek_ListView);
		mScheduleListView.setAdapter(mScheduleAdapter);
		mScheduleListView.setEmptyView(mEmptyView);
		mScheduleListView.setFocusable(false);
		mScheduleListView.setFocusableInTouchMode(false);
		mScheduleListView
				.setOnTouchListener(new CalendarWeekFlickTouchListener(
						this));

		mScheduleListView
				.setOnItemClickListener(new CalendarWeekItemClickListener(
						this));

		prepareMenuActionSheet();
		setToolbarItem();

		// post queues the runnable on the UI thread, so it runs after internal_onCreate has
		// returned.
		mScheduleListView.post(new CalendarWeekPollingRunnable(this));

	}

	protected boolean internal_postNetAccess(int status, ServerResponse res) {

		switch (status) {
		// Month result: the month screen opens only when the response has a calendar list;
		// otherwise the screen stays as it is.
		case STATUS_GET_SCHEDULE_MONTH: {// 対象月データ取得

			ScheduleResponse data = (ScheduleResponse) res;

			if(data.getCalendar() != null){
				Intent intent = ((SelrerexApplication) getApplication())
						.createIntent(CalendarWeekActivity.this,
								DispatchActivityType.CALENDER_MONTH_ACTIVITY);
				// CLEAR_TOP makes the month activity reuse an existing instance in the task,
				// removing activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
				// 選択月を渡す。
				intent.putExtra("TargetMonthCal", mTargetMonth);
				ScheduleResponse scheduleResponse = mData;
				// Week row passed on: WEEK_OF_MONTH of the displayed week's first day, e.g. 2 for
				// a week starting on the 8th when the 1st is a Sunday.
				int week = ((DaySchedules) ((UserCalendar) scheduleResponse
						.getCalendar().get(0)).getCalendar().get(0)).getDate()
						.get(Calendar.WEEK_OF_MONTH);
				intent.putExtra(WEEK_POSITION, week);
				intent.putExtra(WEEK_OF_DAY, mWeekAdapter.getFocusDayOfWeek());
				intent.putExtra(WEEK_CHECK, true);

				// data受け渡し
				setGlobalObject("ScheduleList", data);
				// The month data is handed on through the global "ScheduleList", not mData; finish
				// then nulls mData.
				CalendarWeekActivity.this.startActivity(intent);
				CalendarWeekActivity.this.finish();
			}
			}
			break;
		case STATUS_GET_SCHEDULE_DAY:// 対象日が選択された時に展開する

			// When existPollingResponse reports a polling response, this returns at once and skips
			// dismissNetDialog below.
			if (!existPollingResponse(res)) {

				ScheduleAction action = new ScheduleAction(res);
				UserCalendar target = (UserCalendar) ((ScheduleResponse) res)
						.getCalendar().get(0);
				DaySchedules data = (DaySchedules) target.getCalendar().get(0);

				Intent intent = new Intent(this, CalendarDayActivity.class);
				intent.putExtra("CalendarType", RecurrenceFrequency.WEEKLY);
				intent.putExtra("Action", action);
				intent.putExtra("SchedulesDayData", data);
				intent.putExtra("UserId", target.getUserID());

				// グループ情報を渡す
				intent.putExtra("GroupId", mGroup.getGroupID());
				intent.putExtra("ScheduleViewMode", mScheduleViewmode);
				startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
			} else {
				return true;
			}
			break;

		case STATUS_GET_SCHEDULE_WEEK: {// 指定週取得

			// グローバルデータ更新

			setScheduleResponse((ScheduleResponse) res);

			// Commits the pending group before initLabel, because the heading shows the group
			// name.
			mGroup = mTargetGroup;

			mTargetGroup = null;

			// 画面表示系
			initLabel();

			// ListViewの内容をクリアさせる。
			mScheduleAdapter.setScheduleDataList(null);
			// Clearing mCurrentDate makes getTargetWeek and getTargetMonth fall back to the new
			// data's first day.
			mCurrentDate = null;

			int focusWeek = 0;

			if (mNeedFocusToday) {
				// Weekday of the base date, made zero-based the same way as getTargetWeek (Sunday
				// 0).
				Calendar c = ScheduleDates.getBaseDate(ScheduleDates.BASE_DAY);
				focusWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
			} else {
				focusWeek = mWeekAdapter.getFocusDayOfWeek();
			}
			
			// Resets the focus to week row 0 while keeping the chosen weekday.
			mWeekAdapter.setUserCalendarList(mData.getCalendar(),mGroup, 0, focusWeek);

			drawCalendar();

			existPollingResponse(res);
			}
			break;
		default:
			existPollingResponse(res);
		}

		// Closes the dialog opened before each request.
		dismissNetDialog();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// After the day screen returns OK, data is reread through getScheduleResponse and the week
		// is redrawn with the current group.
		if (requestCode == RESULT_FOR_SCHEDULE_DAY
				&& resultCode == Activity.RESULT_OK) {

			mData = getScheduleResponse();

			// ListViewの内容をクリアさせる。
			initLabel();
			mScheduleAdapter.setScheduleDataList(null);
			mCurrentDate = null;
			mWeekAdapter.setUserCalendarList(mData.getCalendar(), mGroup);
			drawCalendar();
		} else if (requestCode == RESULT_FOR_CALENDAR_GROUP
				&& resultCode == Activity.RESULT_OK) {

			// Group picker result: the same week is fetched again for the chosen group.
			int index = data.getIntExtra("Result_ScheduleGroupIndex", 0);

			mNeedFocusToday = false;
			doGetScheduleWeek(getTargetWeek(), getScheduleGroup(index));

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * バックボタンが動作に呼ばれるメソッド
	 * 
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onBackActionFired()
	 */
	@Override
	protected boolean onBackActionFired() {
		// 各種グローバルオブジェクトの破棄
		setGlobalObject("ScheduleIndexMap", null);
		// Leaving by the back action drops the cached schedule data and the index map.
		setGlobalObject("ScheduleList", null);
		return super.onBackActionFired();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Alt plus left or right moves a week; any other Alt key falls through to super.
		if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// 前週に移動
				show(SHOW_PREVIOUS);
				handled = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// 次週に移動
				show(SHOW_NEXT);
				handled = true;
				break;
			}
			if (handled) {
				return true;
			}
		} else {
			switch (keyCode) {
			// 対象のデータを破棄する
			case KeyEvent.KEYCODE_BACK:
				// Back also drops the cached data before super handles it.
				setGlobalObject("ScheduleIndexMap", null);
				setGlobalObject("ScheduleList", null);
				break;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * アプリケーション内のインスタンス復旧部分
	 * アプリケーションを一度インスタンスを消されて復旧する処理
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		// The group comes from the application's per-class store, not from the Bundle, and is set
		// only when onSaveInstanceState stored one.
		super.onRestoreInstanceState(savedInstanceState);

		ScheduleGroupState tmp = (ScheduleGroupState) mApplication
				.restoreInstance(this.getClass());
		if (tmp != null) {
			mGroup = tmp.getScheduleGroup();

			// グローバルデータ取得
			mData = getScheduleResponse();

			// 画面表示系
			initLabel();

			// ListViewの内容をクリアさせる。
			mScheduleAdapter.setScheduleDataList(null);
			mCurrentDate = null;
			mWeekAdapter.setUserCalendarList(mData.getCalendar(), mGroup);
			drawCalendar();
		}
	}

	@Override
	public void onResume() {
		// Each flag is cleared before use, so a focus is restored only once; the month path always
		// uses week row 0.
		super.onResume();
		// 予定一覧からのリターンの場合はフォーカス位置を復元する
		if (mFocusCheck) {

			mFocusCheck = false;
			mWeekAdapter.setFocus(mFocusPosition, mFocusOfWeek);

			mWeekAdapter.setUserCalendarList(getScheduleResponse()
					.getCalendar(), mGroup, mFocusPosition, mFocusOfWeek);
			drawCalendar();

		} else if (mFocusMonthCheck) {
			mFocusMonthCheck = false;
			mWeekAdapter.setFocus(0, mFocusOfWeek);
			mWeekAdapter.setUserCalendarList(getScheduleResponse()
					.getCalendar(), mGroup, 0, mFocusOfWeek);
			drawCalendar();
		}
	}

	/**
	 * アプリケーションのインスタンス保持部分
	 * アプリケーションを一度インスタンスを消す処理が動作されるときの処理。
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		ScheduleGroupState tmp = new ScheduleGroupState();
		tmp.setScheduleGroup(mGroup);
		// Stores the current group under this class for onRestoreInstanceState.
		mApplication.saveInstance(this.getClass(), tmp);
		super.onSaveInstanceState(outState);
	}

	/**
	 * タッチイベントの動作
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Consumed gestures stop here; anything else goes to the default handler.
		return (mFlickDetector.onTouchEvent(event)) ? true : super
				.onTouchEvent(event);
	}

	@Override
	protected boolean postNetAccess(int status, ServerResponse res) {

		// If the base class rejects the response, this screen handles nothing further.
		if (!super.postNetAccess(status, res)) {
			return false;
		}

		return internal_postNetAccess(status, res);
	}

	/**
	 * アクションバーを準備する処理
	 */
	protected void prepareMenuActionSheet() {
		// Menu action sheet with one "today" item.
		List<ActionItem> items = new ArrayList<ActionItem>(1);
		ActionItem item;

		item = new ActionItem(getString(StringRes.Calendar_ActionToday));
		item.setActinListener(new CalendarWeekTodayListener(this));
		items.add(item);
		setMenuActionSheetItem(items);
	}

	/**
	 * Keeps the static cache and the global object pointing at the same response.
	 */
	protected void setScheduleResponse(ScheduleResponse data) {
		mData = data;
		setGlobalObject("ScheduleList", mData);
	}

	protected void setToolbarItem() {

		// ツールバーアイテムの設定
		ToolbarItem[] toolbarItems = new ToolbarItem[3];
		int count = 0;
		// Three slots: group switch only when there is more than one group, else null; Day always;
		// Month only in group mode. One group in member mode gives [null, Day, null].
		if (this.getScheduleGroup().size() > 1) {
			toolbarItems[count] = new ToolbarItem("Week", getResources()
					.getDrawable(DrawableIds.toolbar_ic_calendar_week));
			toolbarItems[count++]
					.setActionListener(new CalendarWeekGroupActionListener(
							this));
		} else {
			toolbarItems[count++] = null;
		}
		toolbarItems[count] = new ToolbarItem("Day", getResources().getDrawable(
				DrawableIds.toolbar_ic_calendar_day));
		toolbarItems[count++].setActionListener(new CalendarWeekDayActionListener(
				this));

		if (isGroupViewMode()) {

			toolbarItems[count] = new ToolbarItem("Month", getResources()
					.getDrawable(DrawableIds.toolbar_ic_calendar_month));
			toolbarItems[count++]
					.setActionListener(new CalendarWeekActionListener(this));
		}
		addToolbarItems(toolbarItems);
	}

	/**
	 * 対象週を移動する。
	 * 
	 * @param direction
	 *            前へまたは次へを指定。
	 */
	public void show(final int direction) {
		// Steps seven days from the Sunday of the displayed week; any direction other than
		// SHOW_NEXT goes back.
		Calendar target = getTargetWeek();
		if (direction == SHOW_NEXT) {
			target.add(Calendar.DATE, 7);
		} else {
			target.add(Calendar.DATE, -7);
		}

		mNeedFocusToday = false;

		doGetScheduleWeek(target, mGroup);
	}

	/**
	 * セレクトされているグループまたは個人から日次表示に移動する
	 */
	public void showCalendarDay() {

		// Opens the day view for the selected member and day, or warns when no day is selected.
		UserCalendar data = mWeekAdapter.getCurrentUserCalendar();
		DaySchedules daySchedules = mWeekAdapter.getCurrentDayData();

		if (daySchedules == null) {

			// 表示する日付の選択をさせるメッセージ
			showAlert(getString(StringRes.Calendar_ScheduleTitle),
					getString(StringRes.Calendar_NoSelectDate));

		} else {

			// The index map is created once as a global object and rebuilt from the selected
			// member's calendar on each call.
			ScheduleIndexMap indexmap = (ScheduleIndexMap) getGlobalObject("ScheduleIndexMap");
			if (indexmap == null) {
				indexmap = new ScheduleIndexMap();
				setGlobalObject("ScheduleIndexMap", indexmap);
			}
			indexmap.createScheduleIndexMap(data.getCalendar());

			// Days flagged as having more schedules are fetched in full first; the response is
			// handled under STATUS_GET_SCHEDULE_DAY.
			if (daySchedules.isMore()) {

				String sessionId = getSessionId();
				int providerID = mData.getProviderNo();
				String folderID = mData.getFolderId();
				String userID = data.getUserID();

				// リクエスト発行
				ScheduleRequest request = new ScheduleRequest(sessionId,
						providerID, folderID, mCurrentDate,
						RecurrenceFrequency.DAILY);
				request.setUserID(userID);

				request.setStart("first");

				// 取得中のダイアログ表示
				showNetDialog(getString(StringRes.NetDialog_GetSchedule_Day));
				startNetAccess(STATUS_GET_SCHEDULE_DAY, request);

			} else {

				// 結果画面
				Intent intent = new Intent(this, CalendarDayActivity.class);
				// Days without more data open directly using the week's own data.
				intent.putExtra("CalendarType", RecurrenceFrequency.WEEKLY);
				intent.putExtra("SchedulesDayData", daySchedules);
				intent.putExtra("Action", new ScheduleAction(mData));
				intent.putExtra("UserId", data.getUserID());

				// グループ情報を渡す
				intent.putExtra("GroupId", mGroup.getGroupID());
				intent.putExtra("ScheduleViewMode", mScheduleViewmode);
				// 現在の位置情報を取得する

				mFocusOfWeek = mWeekAdapter.getFocusDayOfWeek();
				// Saved so onResume can restore the focus when the day screen closes.
				mFocusPosition = mWeekAdapter.getFocusWeek();
				mFocusCheck = true;

				startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
			}
		}
	}

	
	
}
