/*
 * Shows one week of a schedule group's calendar, with one row per member built by
 * CalendarWeekAdapter and a list of the focused day's schedules below it. Shared state is kept
 * outside the activity: the CalendarManager and the WeeklyViewState are global objects, and
 * WeeklyViewState also sits in a static field. Every change of week or group is first staged in
 * mNextWeek, mNextGroup and mRequestParameter. startNetAccess then runs doNetAccess, and
 * internal_postNetAccess commits the staged values and redraws. CalendarManager calls back through
 * the observer methods as outline data arrives, and those methods redraw on the looper thread.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarGroupCache;
import jp.selrerex.android.data.calendar.CalendarManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.data.calendar.GroupCalendarCache;
import jp.selrerex.android.data.calendar.ScheduleOutlineObserver;
import jp.selrerex.android.data.calendar.WeeklyViewState;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.SwipeGestureListener2;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.calendar2.CalendarWeekAdapter;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.calendar.CalendarListResponse;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ResponseException;

public class Calendar2WeekActivity extends TimerBaseActivity implements ScheduleOutlineObserver {

    public static final String KEY_TARGET_WEEK = "targetWeek";
    public static final String KEY_WEEK_CHECK = "week_check";
    public static final String KEY_WEEK_OF_DAY = "week_of_day";
    public static final String KEY_WEEK_POSITION = "week_position";
    public static final String KEY_SCHEDULE_VIEWMODE = "ScheduleViewMode";

    /**
     * Status codes passed to startNetAccess; doNetAccess and internal_postNetAccess switch on them
     * to choose the request and how its result is applied.
     */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;
    public static final int STATUS_GET_SCHEDULE_DAY = 20;
    public static final int STATUS_GET_SCHEDULE_WEEK = 30;

    /**
     * Request codes for startActivityForResult, matched in internal_onActivityResult.
     */
    public static final int RESULT_FOR_SCHEDULE_DAY = 100;
    public static final int RESULT_FOR_CALENDAR_GROUP = 200;

    /**
     * Directions for show(); any value other than SHOW_NEXT moves back one week.
     */
    protected static final int SHOW_PREVIOUS = 1;
    protected static final int SHOW_NEXT = 2;

    protected TextView mWeekLabel;
    protected ViewGroup mDayLabelContainer;
    protected ViewGroup mWeekListContainer;
    protected TextView mEmptyView;

    protected boolean mOrientationHorizontal;

    protected Context mPackageContext;

    protected Calendar mTargetMonth;

    /**
     * Week start and group staged by startGetWeeklySchedulesOutline; they become current in
     * internal_postNetAccess only after the fetch returns.
     */
    protected Calendar mNextWeek;
    protected ScheduleGroup mNextGroup;

    /**
     * When true, internal_postNetAccess focuses today's weekday instead of keeping the adapter's
     * focused day; every path that starts a fetch in this class sets it to false.
     */
    protected boolean mNeedFocusToday = false;

    public CalendarWeekAdapter mWeekAdapter;
    public ScheduleListAdapter mScheduleAdapter;
    protected ListView mScheduleListView;
    public GestureDetector mFlickDetector;

    protected View.OnKeyListener mItemKeyListener;
    protected View.OnTouchListener mItemTouchListener;

    protected ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
    /**
     * Parameters of the pending weekly fetch, read by doNetAccess; startGetWeeklySchedulesOutline
     * must set it before calling startNetAccess.
     */
    protected WeekViewState mRequestParameter;
    /**
     * Handshake flag for the observer callbacks: they clear it, post a redraw and poll until
     * drawCalendar's finally block sets it again; volatile makes the UI thread's write visible to
     * the polling thread.
     */
    protected volatile boolean mDrawCalendarFinished = false;

    /**
     * Static, so every instance shares one WeeklyViewState; it is reloaded from the global object
     * "Calendar2WeekActivityData" on creation and set to null in finish().
     */
    private static WeeklyViewState mInstanceData;

    public Calendar2WeekActivity() {
        mPackageContext = this;
    }

    protected boolean isGroupViewMode() {
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
    }

    private boolean isMemberViewMode() {
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }

    @Override
    protected void internal_onCreate() {
        setContentView(LayoutIds.calendar_week);

        setInstanceDataName();
        Intent intent = getIntent();

        // Landscape is recorded once here; drawCalendar uses it to add a trailing PaddingView.
        mOrientationHorizontal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        try {
            // Registers this activity as the ScheduleOutlineObserver, so the manager's weekly task
            // calls finishedGetSchedulesOutline and updatedSchedulesOutline.
            getCalendarManager().setObserverForWeeklyCalendarTask(this);
        } catch (CommunicationException e) {
            PerformanceTimer.err(e);
            super.haltByLostMemory();
        }

        mInstanceData = (WeeklyViewState) getGlobalObject("Calendar2WeekActivityData");
        // A missing extra leaves the mode null, so it falls back to group view; after this the
        // mode is never null, which isGroupViewMode relies on.
        mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra(KEY_SCHEDULE_VIEWMODE);

        if (mScheduleViewmode == null) {
            mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }

        // The same GestureDetector is shared with the adapter and with onTouchEvent, so a swipe on
        // a cell or on the activity is handled by WeekPagerListener.
        SwipeGestureListener2 gl = new SwipeGestureListener2();
        gl.setOnPerform(new WeekPagerListener(this));
        mFlickDetector = new GestureDetector(gl);

        GroupCalendarCache map = null;
        try {
            map = getGroupCalendarWeekMap();
        } catch (CommunicationException e) {
            super.haltByLostMemory();
            return;
        }
        // The adapter is bound to the cached data of the stored target week and group, so the grid
        // shows whatever the cache already holds before any fetch.
        mWeekAdapter = new CalendarWeekAdapter(this, map.getGroupCalendarWeek(mInstanceData.getTargetWeek()), mInstanceData.getGroup(), mFlickDetector);
        mWeekAdapter.setOnItemSelectListener(new WeekItemSelectListener(this));

        mItemKeyListener = new WeekKeyListener(this);
        mItemTouchListener = new WeekTouchListener(this);

        mWeekAdapter.setOnTouchListener(mItemTouchListener);
        mWeekAdapter.setOnKeyListener(mItemKeyListener);

        mWeekLabel = (TextView)findViewById(IdRes.CalendarWeek_CalendarView).findViewById(IdRes.CalendarWeek_Name);
        mDayLabelContainer = (ViewGroup)findViewById(IdRes.CalendarWeek_CalendarView).findViewById(IdRes.CalendarWeek_DayLabelContainer);

        initLabel();

        mWeekListContainer = (ViewGroup)findViewById(IdRes.CalendarWeek_CalendarView).findViewById(IdRes.CalendarWeek_GroupContainerView);

        // Clearing the cached member views makes the drawCalendar call below rebuild every row
        // into this freshly inflated container rather than reuse views from a previous instance.
        mInstanceData.setCurrentMemberViews(null);
        ScrollView sv = (ScrollView)findViewById(IdRes.CalendarWeek_CalendarView).findViewById(IdRes.CalendarWeek_GroupScrollView);
        sv.setOnTouchListener(new WeekFlickTouchListener(this));

        mEmptyView = (TextView)findViewById(IdRes.CalendarWeek_EmptyView);
        mEmptyView.setText(getString(StringIds2.Schedule_NoData));
        mEmptyView.setOnClickListener(new WeekDayClickListener(this));

        drawCalendar();

        mScheduleAdapter = new ScheduleListAdapter(this, null, false, Scale.SMALL);
        mScheduleListView = (ListView)findViewById(IdRes.CalendarWeek_ListView);
        mScheduleListView.setAdapter(mScheduleAdapter);
        mScheduleListView.setEmptyView(mEmptyView);
        // The schedule list is not focusable, so D-pad focus stays on the week grid.
        mScheduleListView.setFocusable(false);
        mScheduleListView.setFocusableInTouchMode(false);
        mScheduleListView.setOnTouchListener(new WeekSwipeTouchListener(this));

        mScheduleListView.setOnItemClickListener(new WeekItemClickListener(this));

        prepareMenuActionSheet();
        setToolbarItem();

        mScheduleListView.post(new NoOpRunnable(this));
    }

    /**
     * Returns the raw group list from the global "ScheduleGroupList", or null when that object is
     * absent.
     */
    protected List getScheduleGroup() {
        ScheduleGroupList groupList = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
        return (groupList != null) ? groupList.getGroup() : null;
    }

    /**
     * Indexes into the list from getScheduleGroup(); the index comes from the group picker result
     * or from callers.
     */
    protected ScheduleGroup getScheduleGroup(int index) {
        return (ScheduleGroup)getScheduleGroup().get(index);
    }

    /**
     * First day of the target week's month, e.g. a target week stored as 30 March gives 1 March;
     * the clone keeps the stored week unchanged.
     */
    protected Calendar getTargetMonth() {
        Calendar obj = (Calendar) mInstanceData.getTargetWeek().clone();
        obj.set(Calendar.DAY_OF_MONTH, 1);
        return obj;
    }

    protected Calendar getTargetWeek() {
        // Returns a copy, so callers such as show() can add days without moving the stored week.
        return (Calendar) mInstanceData.getTargetWeek().clone();
    }
    
    protected void initLabel() {
    	// Calendar.MONTH is zero-based, hence the +1 (March is 2, shown as 3); the label also
    	// carries the year and the group name.
    	String week = String.format(getString(StringIds2.Calendar_WeekName),
                mInstanceData.getTargetWeek().get(Calendar.YEAR),
                mInstanceData.getTargetWeek().get(Calendar.MONTH) + 1,
                mInstanceData.getGroup().getName());
        mWeekLabel.setText(week);

        // Fills the seven day-number labels from the week start that
        // createBeginningOfWeekBasedSunday returns, child i getting start + i days; the container
        // must have at least seven TextView children.
        Calendar cal = CalendarUtils.createBeginningOfWeekBasedSunday(mInstanceData.getTargetWeek());
        for (int i = 0; i < 7; i++) {
            Calendar nextDay = (Calendar) cal.clone();
            nextDay.add(Calendar.DATE, i);

            TextView nextDayLabel = (TextView)mDayLabelContainer.getChildAt(i);
            nextDayLabel.setText(Integer.toString(nextDay.get(Calendar.DAY_OF_MONTH)));
        }
    }

    protected void drawCalendar() {
        drawCalendar(false);
    }

    /**
     * Synchronized because it runs from the UI thread and from posted redraw tasks. With reset
     * false and member views already cached, it rebinds each row into its existing view. Otherwise
     * it clears the container and builds new views.
     */
    private synchronized void drawCalendar(boolean reset) {
        try {
            if (mInstanceData == null) {
                mInstanceData = (WeeklyViewState) getGlobalObject("Calendar2WeekActivityData");
            }

            boolean isReset = true;
            // A null view list means the container's rows are unknown or stale, so a rebuild is
            // forced just as with reset true.
            if (mInstanceData.getCurrentMemberViews() == null || reset) {
                mInstanceData.setCurrentMemberViews(new ArrayList<View>());
            } else {
                isReset = false;
            }

            if (isReset) {
                mWeekListContainer.removeAllViews();
            }

            int groupCount = mWeekAdapter.getCount();
            for (int i = 0; i < groupCount; i++) {
                // On reuse, row i must already exist in the cached list, so the adapter's row
                // count must not have grown since the last rebuild.
                View v = isReset ? null : (View) mInstanceData.getCurrentMemberViews().get(i);
                v = mWeekAdapter.getView(i, v, mWeekListContainer);

                if (isReset) {
                    mInstanceData.getCurrentMemberViews().add(v);
                    mWeekListContainer.addView(v);
                } else {
                    mInstanceData.getCurrentMemberViews().set(i, v);
                }
            }

            // The padding view is added only on rebuild; on reuse the one added earlier is still
            // in the container.
            if (mOrientationHorizontal == true) {
                if (isReset == true) {
                    PaddingView padding = new PaddingView(this);
                    mWeekListContainer.addView(padding);
                }
            }

            initProgressIconAnimation();
            mWeekListContainer.invalidate();
        } finally {
            mDrawCalendarFinished = true;
        }
    }
    
    /**
     * Shows the progress icon on the member and begin date the weekly task is fetching, or clears
     * it when no weekly fetch is running or it has no begin date.
     */
    protected void initProgressIconAnimation() {
        CalendarManager cm = null;
        try {
            cm = getCalendarManager();
        } catch (CommunicationException e) {
            super.haltByLostMemory();
            return;
        }

        if (cm == null) {
            clearProgressIconAnimation();
        } else if (cm.isProcessingGetWeeklySchedulesOutline() == true && cm.getCurrentBeginDateForWeeklyCalendarTask() != null) {
            setProgressIconAnimation(cm.getCurrentMemberIndexForWeeklyCalendarTask(), cm.getCurrentBeginDateForWeeklyCalendarTask());
        } else {
            clearProgressIconAnimation();
        }
    }

    protected void setToolbarItem() {
        // Three fixed slots: the group picker only when there is more than one group, Day always,
        // and Month only in group view mode; the other slots stay null.
        ToolbarItem[] items = new ToolbarItem[3];

        if (getScheduleGroup().size() > 1) {
            items[0] = new ToolbarItem("Week", getResources().getDrawable(DrawableIds.toolbar_ic_calendar_week));
            items[0].setActionListener(new OpenGroupListAction(this));
        } else {
            items[0] = null;
        }

        items[1] = new ToolbarItem("Day", getResources().getDrawable(DrawableIds.toolbar_ic_calendar_day));
        items[1].setActionListener(new ShowDayAction(this));

        if (isGroupViewMode()) {
            items[2] = new ToolbarItem("Month", getResources().getDrawable(DrawableIds.toolbar_ic_calendar_month));
            items[2].setActionListener(new RefreshOutlineAction(this));
        }

        addToolbarItems(items);
    }

    protected void prepareMenuActionSheet() {

    }

    /**
     * Focus is stored in the shared WeeklyViewState rather than in the Bundle, and
     * onRestoreInstanceState and onResume read it back from there.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mInstanceData.setFocusedDayOfWeek(mWeekAdapter.getFocusedDayOfWeek());
        mInstanceData.setFocusedMemberIndex(mWeekAdapter.getFocusedMemberIndex());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mWeekAdapter.setFocus(mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without an adapter or state, onCreate did not finish building the screen, so the
        // activity halts instead of drawing.
        if (mWeekAdapter != null && mInstanceData != null) {
            mWeekAdapter.setFocus(mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());
            drawCalendar();
        } else {
            super.haltByLostMemory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The subclass hook runs before the base class sees the result.
        internal_onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void internal_onActivityResult(int requestCode, int resultCode, Intent data) {

        // The day screen reports edits as up to two date ranges. Each range given is cleared from
        // the weekly cache, the grid is rebound to what is left and redrawn, and if the target
        // week falls inside either range the whole week is fetched again from member 0.
        if (requestCode == RESULT_FOR_SCHEDULE_DAY) {
            if (resultCode == RESULT_OK) {
                boolean modified = data.getBooleanExtra("modified", false);

                boolean startMonth = false;

                if (modified) {
                    Calendar modifiedRange1Begin = (Calendar) data.getSerializableExtra("modifiedRange1Begin");
                    Calendar modifiedRange1End = (Calendar) data.getSerializableExtra("modifiedRange1End");
                    Calendar modifiedRange2Begin = (Calendar) data.getSerializableExtra("modifiedRange2Begin");
                    Calendar modifiedRange2End = (Calendar) data.getSerializableExtra("modifiedRange2End");

                    CalendarManager cm = null;
                    try {
                        cm = getCalendarManager();
                    } catch (CommunicationException e) {
                        super.haltByLostMemory();
                        return;
                    }

                    if (modifiedRange1Begin != null && modifiedRange1End != null) {
                        cm.clearWeeklyScheduleInRange(modifiedRange1Begin, modifiedRange1End);
                    }

                    if (modifiedRange2Begin != null && modifiedRange2End != null) {
                        cm.clearWeeklyScheduleInRange(modifiedRange2Begin, modifiedRange2End);
                    }

                    GroupCalendarCache map = null;
                    try {
                        map = getGroupCalendarWeekMap();
                    } catch (CommunicationException e) {
                        super.haltByLostMemory();
                        return;
                    }
                    mWeekAdapter.setGroupCalendarWeek(map.getGroupCalendarWeek(mInstanceData.getTargetWeek()), mInstanceData.getGroup(), mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());

                    clearScheduleList();
                    initLabel();
                    drawCalendar();

                    if (modifiedRange1Begin != null && modifiedRange1End != null) {
                        // The second range is checked only when the first did not already match,
                        // since one match is enough to refetch.
                        if (overlapRange(mInstanceData.getTargetWeek(), modifiedRange1Begin, modifiedRange1End)) {
                            startMonth = true;
                        }
                    }

                    if (startMonth == false && modifiedRange2Begin != null && modifiedRange2End != null) {
                        if (overlapRange(mInstanceData.getTargetWeek(), modifiedRange2Begin, modifiedRange2End)) {
                            startMonth = true;
                        }
                    }
                }

                if (startMonth) {
                    // Refetch of the current group's current week from its start, with offset 0
                    // and member 0.
                    Calendar week = CalendarUtils.createBeginningOfWeekBasedSunday(mInstanceData.getTargetWeek());
                    Calendar weekEnd = CalendarUtils.createEndOfWeek(mInstanceData.getTargetWeek());
                    Calendar firstBegin = (Calendar) week.clone();
                    startGetWeeklySchedulesOutline(mInstanceData.getGroup(), week, weekEnd, firstBegin, 0, 0);
                }
            }
        } else if (requestCode == RESULT_FOR_CALENDAR_GROUP) {
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen group's index, with 0 when the extra is missing.
                int index = data.getIntExtra("Result_ScheduleGroupIndex", 0);

                ScheduleGroup nextGroup;
                boolean groupChanged = false;

                mNeedFocusToday = false;

                nextGroup = getScheduleGroup(index);
                // Compared by reference, so only a different ScheduleGroup object from the global
                // list counts as a change; picking the current group again starts no fetch.
                groupChanged = (nextGroup != mInstanceData.getGroup());
                if (groupChanged) {
                    Calendar week = CalendarUtils.createBeginningOfWeekBasedSunday(getTargetWeek());
                    Calendar weekEnd = CalendarUtils.createEndOfWeek(week);
                    Calendar firstBegin = (Calendar) week.clone();
                    startGetWeeklySchedulesOutline(nextGroup, week, weekEnd, firstBegin, 0, 0);
                }
            }
        }
    }

    /**
     * Empties the schedule list below the grid, which then shows mEmptyView; both fields are
     * null-checked since this may run before onCreate sets them.
     */
    protected void clearScheduleList() {
        if (mScheduleAdapter != null) {
            mScheduleAdapter.setScheduleDataList(null);
        }

        if (mScheduleListView != null) {
            mScheduleListView.invalidateViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // ショートカットキー
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    show(SHOW_PREVIOUS);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    show(SHOW_NEXT);
                    handled = true;
                    break;
            }

            if (handled == true) {
                return true;
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    break;
            }
        }

        if (!handled)
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gives the flick detector first claim on the event, so a swipe pages the week instead of
        // reaching the base handler.
        if (mFlickDetector.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Moves the stored week by seven days and fetches that week from its start for the current
     * group. For example, a target of Wednesday the 10th with SHOW_NEXT becomes the 17th, and the
     * fetch covers the week that holds the 17th.
     */
    public void show(int direction) {
        Calendar nextWeek = getTargetWeek();

        if (direction == SHOW_NEXT) {
            nextWeek.add(Calendar.DATE, 7);
        } else {
            nextWeek.add(Calendar.DATE, -7);
        }

        mNeedFocusToday = false;

        Calendar week = CalendarUtils.createBeginningOfWeekBasedSunday(nextWeek);
        Calendar weekEnd = CalendarUtils.createEndOfWeek(nextWeek);
        Calendar firstBegin = (Calendar) week.clone();
        startGetWeeklySchedulesOutline(mInstanceData.getGroup(), week, weekEnd, firstBegin, 0, 0);
    }

    /**
     * Stops any weekly fetch and drops the monthly cache, redraws, then fetches the month;
     * internal_postNetAccess opens the month screen when that fetch ends.
     */
    protected void startGetMonthlySchedulesOutline(Calendar targetMonth) {
        CalendarManager cm = null;
        try {
            cm = getCalendarManager();
        } catch (CommunicationException e) {
            super.haltByLostMemory();
            return;
        }
        cm.clearMonthlySchedule();
        cm.cancelGetWeeklySchedulesOutline();

        drawCalendar();

        this.mTargetMonth = targetMonth;
        showNetDialog(getString(StringIds2.NetDialog_GetSchedule_Month));
        startNetAccess(Calendar2WeekActivity.STATUS_GET_SCHEDULE_MONTH, null);
    }

    /**
     * True when the target week's start lies between the week starts of rangeBegin and rangeEnd,
     * inclusive. A range from a Tuesday to the following Monday covers two weeks, so either week
     * matches.
     */
    protected boolean overlapRange(Calendar targetWeek, Calendar rangeBegin, Calendar rangeEnd) {
        Calendar week = CalendarUtils.createBeginningOfWeekBasedSunday(targetWeek);

        Calendar rangeBeginWeek = CalendarUtils.createBeginningOfWeekBasedSunday(rangeBegin);
        Calendar rangeEndWeek = CalendarUtils.createBeginningOfWeekBasedSunday(rangeEnd);

        return week.compareTo(rangeBeginWeek) >= 0
                && week.compareTo(rangeEndWeek) <= 0;
    }

    /**
     * Requests the whole month, from its first to its last day, starting at the first day with
     * offset 0; returns null if the manager was lost, after halting.
     */
    private CalendarListResponse getMonthlySchedulesOutline(Calendar targetMonth)
            throws ClientException, ResponseException {
        ScheduleApi dataAccess = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);

        Calendar rangeBegin = CalendarUtils.createBeginningOfMonth(targetMonth);
        Calendar rangeEnd = CalendarUtils.createEndOfMonth(targetMonth);
        Calendar beginDate = (Calendar) rangeBegin.clone();

        CalendarListResponse json = null;
        try {
            json = getCalendarManager().getMonthlySchedulesOutline(dataAccess, getSessionId(), rangeBegin, rangeEnd, beginDate, 0, null);
        } catch (CommunicationException e) {
            super.haltByLostMemory();
        }
        return json;
    }

    /**
     * Passes this activity as observer, so the manager can report progress while it fetches;
     * returns null if the manager was lost, after halting.
     */
    private CalendarListResponse getWeeklySchedulesOutline(ScheduleGroup group, Calendar baseBeginDate, Calendar baseEndDate,
            Calendar beginDate, int offsetCount, int memberIndex) throws ClientException, ResponseException {
        ScheduleApi dataAccess = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);

        CalendarListResponse json = null;
        try {
            json = getCalendarManager().getWeeklySchedulesOutline(dataAccess, getSessionId(), baseBeginDate, baseEndDate, group,
                    beginDate, offsetCount, memberIndex, this);
        } catch (CommunicationException e) {
            super.haltByLostMemory();
        }
        return json;
    }

    protected boolean internal_postNetAccess(int status, ServerResponse result) {
        switch (status) {
            case Calendar2WeekActivity.STATUS_GET_SCHEDULE_MONTH:
                SelrerexApplication app = (SelrerexApplication) getApplication();
                Intent monthCal = app.createIntent(this, DispatchActivityType.CALENDER2_MONTH_ACTIVITY);
                monthCal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                monthCal.putExtra("TargetMonthCal", mTargetMonth);
                startActivity(monthCal);
                finish();
                break;
            case Calendar2WeekActivity.STATUS_GET_SCHEDULE_WEEK:
                // Compared before the state is overwritten below, so the staged group is checked
                // against the group shown until now.
                boolean groupChanged = (mInstanceData.getGroup() != mNextGroup);
                // Calendar.DAY_OF_WEEK runs from SUNDAY = 1, so subtracting 1 gives the zero-based
                // column, e.g. Wednesday (4) gives column 3.
                int dayOfWeek = mNeedFocusToday ? ScheduleDates.getBaseDate(3).get(Calendar.DAY_OF_WEEK) - 1 : mWeekAdapter.getFocusedDayOfWeek();

                // Commits the staged week and group, resets focus to the first member and drops
                // the cached row views.
                mInstanceData.setTargetWeek((Calendar) mNextWeek.clone());
                mInstanceData.setGroup(mNextGroup);
                mInstanceData.setFocusedMemberIndex(0);
                mInstanceData.setFocusedDayOfWeek(dayOfWeek);
                mInstanceData.setCurrentMemberViews(null);

                GroupCalendarCache map = null;
                try {
                    map = getGroupCalendarWeekMap();
                } catch (CommunicationException e) {
                    super.haltByLostMemory();
                    break;
                }
                mWeekAdapter.setGroupCalendarWeek(map.getGroupCalendarWeek(mInstanceData.getTargetWeek()), mInstanceData.getGroup(), mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());

                clearScheduleList();
                initLabel();
                // The member views were just set to null, so this always rebuilds the rows;
                // groupChanged only repeats that request.
                drawCalendar(groupChanged);

                break;
            default: {
                existPollingResponse(result);
            }
        }

        // Closes the dialog for every status, including the month case that has already finished
        // the activity.
        dismissNetDialog();
        return true;
    }

    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest param) throws ApplicationException {
        ServerResponse result;
        switch (status) {
            case Calendar2WeekActivity.STATUS_GET_SCHEDULE_MONTH:
                result = getMonthlySchedulesOutline(mTargetMonth);
                break;
            case Calendar2WeekActivity.STATUS_GET_SCHEDULE_WEEK:
                result = getWeeklySchedulesOutline(mRequestParameter.getGroup(),
                        mRequestParameter.getBaseBeginDate(), mRequestParameter.getBaseEndDate(),
                        mRequestParameter.getBeginDate(), mRequestParameter.getOffsetCount(),
                        mRequestParameter.getMemberIndex());
                break;
            default:
                result = super.doNetAccess(status, param);
        }

        return result;
    }

    /**
     * Cancels any weekly fetch still running and redraws, then stages the target and request and
     * starts the network access. mNextWeek is a copy of baseBeginDate, so later changes to the
     * caller's Calendar do not move the committed week.
     */
    protected void startGetWeeklySchedulesOutline(ScheduleGroup group, Calendar baseBeginDate, Calendar baseEndDate, Calendar beginDate, int offsetCount, int memberIndex) {
        CalendarManager cm = null;

        try {
            cm = getCalendarManager();
        } catch (CommunicationException e) {
            super.haltByLostMemory();
            return;
        }

        cm.cancelGetWeeklySchedulesOutline();
        drawCalendar();

        mNextWeek = (Calendar) baseBeginDate.clone();
        mNextGroup = group;

        WeekViewState parameter = new WeekViewState(this);
        parameter.setGroup(group);
        parameter.setBaseBeginDate(baseBeginDate);
        parameter.setBaseEndDate(baseEndDate);
        parameter.setBeginDate(beginDate);
        parameter.setOffsetCount(offsetCount);
        parameter.setMemberIndex(memberIndex);

        mRequestParameter = parameter;

        showNetDialog(getString(StringIds2.NetDialog_GetSchedule_Week));
        startNetAccess(Calendar2WeekActivity.STATUS_GET_SCHEDULE_WEEK, null);
    }

    /**
     * 表示するデータを取得する
     * 
     * @param calendar
     * @param memberIndex 現在メンバーのindex
     * @throws CommunicationException
     */
    public void startGetWeeklySchedulesOutlineForNotYet(final Calendar calendar, int memberIndex) throws CommunicationException {
        // 週別オブジェクト取得
        if (getCalendarManager() == null || getGroupCalendarWeekMap() == null || getCalendarManager().isProcessingGetWeeklySchedulesOutline()) {
            return;
        }

        // Nothing is fetched when the cache has no entry for this date's week, or when a weekly
        // fetch is already running.
        CalendarGroupCache group = getGroupCalendarWeekMap().getGroupCalendarWeek(calendar);
        if (group == null) {
            return;
        }

        // The date is set to midnight in place, so the comparison with the week start below
        // includes the first day of the week itself.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar week = CalendarUtils.createBeginningOfWeekBasedSunday(calendar);
        Calendar weekEnd = CalendarUtils.createEndOfWeek(calendar);
        Calendar firstBegin = (Calendar) calendar.clone();
        Calendar startDay = (Calendar) calendar.clone();

        CalendarDay previousDay = null;
        int targetMemberIndex = memberIndex;

        // 指定メンバーの指定日から前へたどり、取得済みの日の次の日から取得する
        for (int i = memberIndex; i >= 0; i--) {
            CalendarWeek currentWeek = group.getCalendarWeek(i);
            if (currentWeek == null) {
                return;
            }

            Calendar day = (Calendar) startDay.clone();
            while (day.compareTo(week) >= 0) {
                CalendarDay currentDay = currentWeek.getCalendarDay(day);
                if (currentDay.getStatus() == CalendarDay.STATUS_GOT) {
                    // If the day just after the fetched one was only partly loaded, its schedule
                    // count becomes the offset, so the fetch skips what is already held.
                    int offsetCount = previousDay.getStatus() == CalendarDay.STATUS_PART_OF && previousDay.getSchedules() != null ? previousDay.getSchedules().size() : 0;
                    startGetWeeklySchedulesOutline(mInstanceData.getGroup(), week, weekEnd, firstBegin, offsetCount, targetMemberIndex);
                    return;
                }

                firstBegin = (Calendar) day.clone();
                day.add(Calendar.DATE, -1);
                previousDay = currentDay;
                targetMemberIndex = i;
            }

            startDay = (Calendar) weekEnd.clone();
        }

        // No fetched day was found, so the fetch starts at the earliest unfetched day reached,
        // which is the start of the week for member 0.
        int offsetCount = previousDay.getStatus() == CalendarDay.STATUS_PART_OF && previousDay.getSchedules() != null ? previousDay.getSchedules().size() : 0;
        startGetWeeklySchedulesOutline(mInstanceData.getGroup(), week, weekEnd, firstBegin, offsetCount, targetMemberIndex);
    }

    /**
     * A fetched cell just takes focus; any other cell starts a fetch that ends at that cell's
     * member and date.
     */
    public void onTouchCell(final View view) {
        CalendarDay day = mWeekAdapter.getCalendarDay(view);
        if (day == null) {
            return;
        }

        if (day.getStatus() == CalendarDay.STATUS_GOT) {
            view.requestFocus();
        } else {
            try {
                startGetWeeklySchedulesOutlineForNotYet(day.getDate(), mWeekAdapter.getMemberIndex(view));
            } catch (CommunicationException e) {
                haltByLostMemory();
            }
        }
    }

    private void clearProgressIconAnimation() {
        if (mWeekAdapter != null) {
            mWeekAdapter.clearProgressIconAnimation();
        }
    }

    private void setProgressIconAnimation(int memberIndex, Calendar beginDate) {
        if (mWeekAdapter != null) {
            mWeekAdapter.setProgressIconAnimation(memberIndex, beginDate, mWeekListContainer);
        }
    }

    @Override
    public void finishedGetSchedulesOutline() {
        if (isLooperThread()) {
            drawCalendar();
        } else {
            mDrawCalendarFinished = false;
            mHandler.post(new RedrawCalendarTask(this));

            while (!mDrawCalendarFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    @Override
    public void updatedSchedulesOutline() {
        if (isLooperThread()) {
            drawCalendar();
        } else {
            mDrawCalendarFinished = false;
            mHandler.post(new DrawCalendarTask(this));

            while (!mDrawCalendarFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    /**
     * Throws instead of returning null, so every caller handles a lost manager in its catch block,
     * most by halting.
     */
    protected CalendarManager getCalendarManager() throws CommunicationException {
        CalendarManager instance = (CalendarManager) getGlobalObject("CalendarManager");

        if (instance == null) {
            throw new CommunicationException("CalendarManager is lost.");
        }

        return instance;
    }

    protected GroupCalendarCache getGroupCalendarWeekMap() throws CommunicationException {
        return getCalendarManager() == null ? null : getCalendarManager().getGroupCalendarWeekMap();
    }

    /**
     * Opens the day screen only for a fetched day with a focused member. Focus is saved first, so
     * the grid can restore it when RESULT_FOR_SCHEDULE_DAY comes back to
     * internal_onActivityResult.
     */
    public void showCalendarDay() {
        CalendarDay day = mWeekAdapter.getFocusedCalendarDay();

        if (day != null) {
            Attendee member = mWeekAdapter.getFocusedMember();

            if (member != null && day.getStatus() == CalendarDay.STATUS_GOT) {
                Intent intent = new Intent(this, Calendar2DayActivity.class);
                intent.putExtra("CalendarType", RecurrenceFrequency.WEEKLY);
                intent.putExtra("CalendarDay", day);
                intent.putExtra("member", member);
                intent.putExtra("UserId", member.getUserID());
                intent.putExtra("GroupId", mInstanceData.getGroup().getGroupID());
                intent.putExtra(KEY_SCHEDULE_VIEWMODE, mScheduleViewmode);
                intent.putExtra("memberIndex", mWeekAdapter.getFocusedMemberIndex());

                mInstanceData.setFocusedDayOfWeek(mWeekAdapter.getFocusedDayOfWeek());
                mInstanceData.setFocusedMemberIndex(mWeekAdapter.getFocusedMemberIndex());
                startActivityForResult(intent, Calendar2WeekActivity.RESULT_FOR_SCHEDULE_DAY);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Dropping the static state after finishing makes the next instance load it again from the
        // global object.
        mInstanceData = null;
    }

    @Override
    protected boolean postNetAccess(int status, ServerResponse result) {
        // The result is applied only when the base class accepts it.
        if (!super.postNetAccess(status, result)) {
            return false;
        }

        return internal_postNetAccess(status, result);
    }

    @Override
    protected boolean onBackActionFired() {
        try {
            // Cancels every manager task and clears both global objects, so getCalendarManager
            // throws from then on until the manager is set again.
            getCalendarManager().cancelAllTask();
        } catch (CommunicationException e) {
            super.haltByLostMemory();
        }
        setGlobalObject("CalendarManager", null);
        setGlobalObject("Calendar2WeekActivityData", null);

        return super.onBackActionFired();
    }
}
