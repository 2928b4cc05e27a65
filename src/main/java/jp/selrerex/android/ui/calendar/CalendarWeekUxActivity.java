package jp.selrerex.android.ui.calendar;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.ui.CalendarWeekActivity;
import jp.selrerex.android.ui.CalendarWeekItemSelectListener;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener2;
import jp.selrerex.android.ui.view.calendar.WeekCalendarAdapter2;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.common.data.schedule.UserCalendar;

public class CalendarWeekUxActivity
extends CalendarWeekActivity {
    private TextView mGroupLabel;
    DaySchedules selectDayData = null;

    /**
     * Takes the label from the first day of the first user's calendar. The response must hold at
     * least one of each, or get(0) throws.
     */
    @Override
    protected void initLabel() {
        long st = PerformanceTimer.start();
        UserCalendar userCalendar = (UserCalendar)this.getScheduleResponse().getCalendar().get(0);
        DaySchedules daySchedules = (DaySchedules)userCalendar.getCalendar().get(0);
        Calendar calendar = daySchedules.getDate();
        // MONTH is 0-based, so +1 makes it 1-based.
        String string = String.format(this.getString(StringRes.Calendar_WeekName), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, "");
        this.mWeekLabel.setText(string);
        this.mGroupLabel.setText(this.mGroup.getName());
        PerformanceTimer.end(st);
    }

    /**
     * Order matters throughout this method: the labels are looked up before initLabel runs, and
     * the flick detector is built before the adapter.
     */
    @Override
    protected void internal_onCreate() {
        long st = PerformanceTimer.start();
        this.setContentView(LayoutIds.calendar_week_ux);
        ImageButton prevButton = (ImageButton)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.Btn_WCalendar_Ux_Prev);
        CalendarWeekViewClickListener calendarWeekViewClickListener = new CalendarWeekViewClickListener(this);
        prevButton.setOnClickListener(calendarWeekViewClickListener);
        ImageButton nextButton = (ImageButton)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.Btn_WCalendar_Ux_Next);
        CalendarMonthViewClickListener calendarMonthViewClickListener = new CalendarMonthViewClickListener(this);
        nextButton.setOnClickListener(calendarMonthViewClickListener);
        this.setInstanceDataName();
        this.mOrientationHorizontal = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Intent intent = this.getIntent();
        // If the intent carries no group index, group 0 is used.
        this.mGroup = this.getScheduleGroup(intent.getIntExtra("ScheduleGroupIndex", 0));
        this.mFocusMonthCheck = intent.getExtras().getBoolean("focus_month_check", false);
        if (this.mFocusMonthCheck) {
            // Turns the 1-based target_day_of_week into a 0-based index, so 1 becomes 0.
            this.mFocusOfWeek = intent.getExtras().getInt("target_day_of_week") - 1;
        }
        this.mScheduleViewmode = (ScheduleViewMode)intent.getSerializableExtra("ScheduleViewMode");
        // If the intent carries no view mode, the group view is used.
        if (this.mScheduleViewmode == null) {
            this.mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }
        SwipeGestureListener2 swipeGestureListener2 = new SwipeGestureListener2();
        CalendarWeekPagerListener calendarWeekPagerListener = new CalendarWeekPagerListener(this);
        swipeGestureListener2.setOnPerform(calendarWeekPagerListener);
        this.mFlickDetector = new GestureDetector(swipeGestureListener2);
        // This loop only logs each user name and each schedule subject. It has no effect on state.
        for (UserCalendar userCalendar : (List<UserCalendar>)this.getScheduleResponse().getCalendar()) {
            PerformanceTimer.debug("UserName:%s", userCalendar.getUserName());
            for (DaySchedules daySchedules : (List<DaySchedules>)userCalendar.getCalendar()) {
                Iterator iterator = daySchedules.getSchedulesData().iterator();
                while (iterator.hasNext()) {
                    Schedule2 schedule2 = (Schedule2)iterator.next();
                    PerformanceTimer.debug("Subject:%s", schedule2.getSubject());
                }
            }
        }
        // The adapter receives every user calendar in the response together with the flick
        // detector built above.
        WeekCalendarAdapter2 weekCalendarAdapter2 = new WeekCalendarAdapter2(this, this.getScheduleResponse().getCalendar(), this.mGroup, this.mFlickDetector, new CalendarWeekCellTouchListener(this));
        this.mWeekAdapter = weekCalendarAdapter2;
        this.mWeekAdapter.setOnItemSelectListener(new CalendarWeekItemSelectListener(this));
        this.mWeekLabel = (TextView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.DateTime_WCalendar_Ux_Top);
        this.mGroupLabel = (TextView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.DateTime_WCalendar_Ux_GroupName);
        this.mDayLabelContainer = (ViewGroup)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(-1);
        this.initLabel();
        this.mWeekListContainer = (ViewGroup)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.CalendarWeek_GroupContainerViewUX);
        ScrollView scrollView = (ScrollView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.CalendarWeek_GroupScrollViewUX);
        CalendarWeekFlickTouchListener calendarWeekFlickTouchListener = new CalendarWeekFlickTouchListener(this);
        scrollView.setOnTouchListener(calendarWeekFlickTouchListener);
        this.mEmptyView = (TextView)this.findViewById(ViewIds.CalendarWeek_EmptyViewUX);
        this.mEmptyView.setText(this.getString(StringRes.Schedule_NoData));
        CalendarWeekDayClickListener calendarWeekDayClickListener = new CalendarWeekDayClickListener(this);
        this.mEmptyView.setOnClickListener(calendarWeekDayClickListener);
        this.drawCalendar();
        // The list starts with no data. setEmptyView shows mEmptyView until the list has items.
        ScheduleListAdapter scheduleListAdapter = new ScheduleListAdapter(this, null, false, Scale.SMALL);
        this.mScheduleAdapter = scheduleListAdapter;
        this.mScheduleListView = (ListView)this.findViewById(ViewIds.CalendarWeek_ListViewUX);
        this.mScheduleListView.setAdapter(this.mScheduleAdapter);
        this.mScheduleListView.setEmptyView(this.mEmptyView);
        // The list is kept out of both key focus and touch-mode focus.
        this.mScheduleListView.setFocusable(false);
        this.mScheduleListView.setFocusableInTouchMode(false);
        CalendarWeekFlickDispatchListener calendarWeekFlickDispatchListener = new CalendarWeekFlickDispatchListener(this);
        this.mScheduleListView.setOnTouchListener(calendarWeekFlickDispatchListener);
        CalendarWeekItemClickListener calendarWeekItemClickListener = new CalendarWeekItemClickListener(this);
        this.mScheduleListView.setOnItemClickListener(calendarWeekItemClickListener);
        this.prepareMenuActionSheet();
        this.setToolbarItem();
        // Polling is posted, so it runs on the UI thread after onCreate has returned.
        PollingResponseTask pollingResponseTask = new PollingResponseTask(this);
        this.mScheduleListView.post(pollingResponseTask);
        PerformanceTimer.end(st);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        long st = PerformanceTimer.start();
        super.onCreate(bundle);
        PerformanceTimer.end(st);
    }
}
