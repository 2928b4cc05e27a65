/*
 * Builds the week screen for one group from the shared WeeklyViewState. internal_onCreate keeps a
 * fixed order: observer registration, state lookup, gesture detector, adapter, labels, calendar
 * drawing, schedule list, menu and toolbar, and finally posting WeekTimingRunnable. A
 * CommunicationException at either of its two network points halts the activity and stops the rest
 * of the setup.
 */
package jp.selrerex.android.ui.calendar;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.data.calendar.GroupCalendarCache;
import jp.selrerex.android.data.calendar.WeeklyViewState;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener2;
import jp.selrerex.android.ui.view.calendar.WeekCalendarAdapter;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.exception.CommunicationException;

public class Calendar2WeekUxActivity
extends Calendar2WeekActivity {
    private TextView mGroupLabel;
    /**
     * Loaded in internal_onCreate from the global object store; both the adapter and initLabel
     * read it.
     */
    private WeeklyViewState mInstanceData = null;

    public Calendar2WeekUxActivity() {
        long st = PerformanceTimer.start();
        // The activity serves as its own package context.
        this.mPackageContext = this;
        PerformanceTimer.end(st);
    }

    /**
     * MONTH is 0-based, so +1 makes it 1-based; month index 0 shows as 1.
     */
    @Override
    protected void initLabel() {
        long st = PerformanceTimer.start();
        this.mWeekLabel.setText(String.format(this.getString(StringRes.Calendar_WeekName), this.mInstanceData.getTargetWeek().get(Calendar.YEAR), this.mInstanceData.getTargetWeek().get(Calendar.MONTH) + 1, ""));
        this.mGroupLabel.setText(this.mInstanceData.getGroup().getName());
        PerformanceTimer.end(st);
    }

    @Override
    protected void internal_onCreate() {
        long st = PerformanceTimer.start();
        this.setContentView(LayoutIds.calendar_week_ux);
        ImageButton prevButton = (ImageButton)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.Btn_WCalendar_Ux_Prev);
        WeekViewClickListener prevClickListener = new WeekViewClickListener(this);
        prevButton.setOnClickListener(prevClickListener);
        ImageButton nextButton = (ImageButton)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.Btn_WCalendar_Ux_Next);
        WeekModeClickListener nextClickListener = new WeekModeClickListener(this);
        nextButton.setOnClickListener(nextClickListener);
        this.setInstanceDataName();
        Intent intent = this.getIntent();
        // Landscape counts as horizontal, and any other orientation does not.
        this.mOrientationHorizontal = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        try {
            // Registered before any state is read. A CommunicationException here, or when fetching
            // the week cache, halts the activity and returns before the rest of the setup runs.
            this.getCalendarManager().setObserverForWeeklyCalendarTask(this);
        }
        catch (CommunicationException communicationException) {
            super.haltByLostMemory();
            return;
        }
        // Every later step dereferences this state, so an object must be present under this key.
        this.mInstanceData = (WeeklyViewState)this.getGlobalObject("Calendar2WeekActivityData");
        this.mScheduleViewmode = (ScheduleViewMode)intent.getSerializableExtra("ScheduleViewMode");
        // Without the extra, the screen falls back to group mode.
        if (this.mScheduleViewmode == null) {
            this.mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }
        SwipeGestureListener2 swipeGestureListener2 = new SwipeGestureListener2();
        WeekPagerListener gestureListener = new WeekPagerListener(this);
        swipeGestureListener2.setOnPerform(gestureListener);
        // SwipeGestureListener2 is given WeekPagerListener as its perform callback, and this one
        // detector is also passed to the adapter below.
        this.mFlickDetector = new GestureDetector(swipeGestureListener2);
        GroupCalendarCache groupCalendarCache;
        try {
            groupCalendarCache = this.getGroupCalendarWeekMap();
        }
        catch (CommunicationException communicationException) {
            super.haltByLostMemory();
            return;
        }
        // The adapter is fed the cached week for the state's target week, together with the
        // state's group.
        this.mWeekAdapter = new WeekCalendarAdapter(this, groupCalendarCache.getGroupCalendarWeek(this.mInstanceData.getTargetWeek()), this.mInstanceData.getGroup(), this.mFlickDetector, new WeekDaySelectedListener(this));
        this.mWeekAdapter.setOnItemSelectListener(new WeekItemSelectListener(this));
        this.mItemKeyListener = new WeekKeyListener(this);
        this.mItemTouchListener = new WeekCellTouchListener(this);
        this.mWeekAdapter.setOnTouchListener(this.mItemTouchListener);
        this.mWeekAdapter.setOnKeyListener(this.mItemKeyListener);
        this.mWeekLabel = (TextView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.DateTime_WCalendar_Ux_Top);
        this.mDayLabelContainer = (ViewGroup)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(-1);
        this.mGroupLabel = (TextView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.DateTime_WCalendar_Ux_GroupName);
        // initLabel needs mWeekLabel, mGroupLabel and mInstanceData, so it runs only after all
        // three are set.
        this.initLabel();
        this.mWeekListContainer = (ViewGroup)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.CalendarWeek_GroupContainerViewUX);
        // Member views held in the state are cleared before drawCalendar runs.
        this.mInstanceData.setCurrentMemberViews(null);
        ScrollView scrollView = (ScrollView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.CalendarWeek_GroupScrollViewUX);
        WeekFlickTouchListener scrollTouchListener = new WeekFlickTouchListener(this);
        scrollView.setOnTouchListener(scrollTouchListener);
        this.mEmptyView = (TextView)this.findViewById(ViewIds.CalendarWeek_EmptyViewUX);
        this.mEmptyView.setText(this.getString(StringRes.Schedule_NoData));
        WeekDayClickListener emptyClickListener = new WeekDayClickListener(this);
        this.mEmptyView.setOnClickListener(emptyClickListener);
        this.drawCalendar();
        // The list adapter starts with null data, and while the list has no rows it shows
        // mEmptyView, whose click goes to WeekDayClickListener.
        this.mScheduleAdapter = new ScheduleListAdapter(this, null, false, Scale.SMALL);
        this.mScheduleListView = (ListView)this.findViewById(ViewIds.CalendarWeek_ListViewUX);
        this.mScheduleListView.setAdapter(this.mScheduleAdapter);
        this.mScheduleListView.setEmptyView(this.mEmptyView);
        this.mScheduleListView.setFocusable(false);
        this.mScheduleListView.setFocusableInTouchMode(false);
        WeekFlickDetectorListener listTouchListener = new WeekFlickDetectorListener(this);
        this.mScheduleListView.setOnTouchListener(listTouchListener);
        WeekItemClickListener scheduleClickListener = new WeekItemClickListener(this);
        this.mScheduleListView.setOnItemClickListener(scheduleClickListener);
        this.prepareMenuActionSheet();
        this.setToolbarItem();
        WeekTimingRunnable pollingTask = new WeekTimingRunnable(this);
        // Posting defers the task until after this method returns, and it then runs on the UI
        // thread.
        this.mScheduleListView.post(pollingTask);
        PerformanceTimer.end(st);
    }

}
