/*
 * Builds the week screen for one group from the response returned by getScheduleResponse.
 * internal_onCreate reads the group index, focus and view-mode extras, then wires the buttons, a
 * swipe detector, a WeekCalendarAdapter2 and the schedule list. Last, it posts
 * PollingResponseTask, which handles the response after setup returns. initLabel takes the week's
 * year and month from the response's first day.
 */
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
     * The response must hold at least one user calendar with at least one day, and the first such
     * day sets the year and month shown.
     */
    @Override
    protected void initLabel() {
        long st = PerformanceTimer.start();
        UserCalendar userCalendar = (UserCalendar)this.getScheduleResponse().getCalendar().get(0);
        DaySchedules daySchedules = (DaySchedules)userCalendar.getCalendar().get(0);
        Calendar calendar = daySchedules.getDate();
        // MONTH is 0-based, so +1 makes it 1-based.
        this.mWeekLabel.setText(String.format(this.getString(StringRes.Calendar_WeekName), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, ""));
        // The group name comes from mGroup, so internal_onCreate sets mGroup before it calls
        // initLabel.
        this.mGroupLabel.setText(this.mGroup.getName());
        PerformanceTimer.end(st);
    }

    @Override
    protected void internal_onCreate() {
        long st = PerformanceTimer.start();
        this.setContentView(LayoutIds.calendar_week_ux);
        ImageButton prevButton = (ImageButton)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.Btn_WCalendar_Ux_Prev);
        prevButton.setOnClickListener(new CalendarWeekViewClickListener(this));
        ImageButton nextButton = (ImageButton)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.Btn_WCalendar_Ux_Next);
        nextButton.setOnClickListener(new CalendarMonthViewClickListener(this));
        this.setInstanceDataName();
        // Landscape counts as horizontal, and every other orientation does not.
        this.mOrientationHorizontal = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Intent intent = this.getIntent();
        // A missing index falls back to group 0.
        this.mGroup = this.getScheduleGroup(intent.getIntExtra("ScheduleGroupIndex", 0));
        this.mFocusMonthCheck = intent.getExtras().getBoolean("focus_month_check", false);
        // target_day_of_week is read only when the check is on, and 1 is subtracted so that 1
        // becomes index 0. Otherwise mFocusOfWeek keeps its earlier value.
        if (this.mFocusMonthCheck) {
            this.mFocusOfWeek = intent.getExtras().getInt("target_day_of_week") - 1;
        }
        this.mScheduleViewmode = (ScheduleViewMode)intent.getSerializableExtra("ScheduleViewMode");
        // Without the extra, the screen defaults to group mode.
        if (this.mScheduleViewmode == null) {
            this.mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }
        SwipeGestureListener2 swipeGestureListener2 = new SwipeGestureListener2();
        swipeGestureListener2.setOnPerform(new CalendarWeekPagerListener(this));
        this.mFlickDetector = new GestureDetector(swipeGestureListener2);
        // Debug pass only: it logs each user name and every schedule subject, and it changes no
        // state.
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
        // The detector built above is shared with the adapter, and cell touches go to
        // CalendarWeekCellTouchListener.
        this.mWeekAdapter = new WeekCalendarAdapter2(this, this.getScheduleResponse().getCalendar(), this.mGroup, this.mFlickDetector, new CalendarWeekCellTouchListener(this));
        this.mWeekAdapter.setOnItemSelectListener(new CalendarWeekItemSelectListener(this));
        this.mWeekLabel = (TextView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.DateTime_WCalendar_Ux_Top);
        this.mGroupLabel = (TextView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.DateTime_WCalendar_Ux_GroupName);
        this.mDayLabelContainer = (ViewGroup)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(-1);
        // Runs after both labels and mGroup are set, because initLabel needs all three.
        this.initLabel();
        this.mWeekListContainer = (ViewGroup)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.CalendarWeek_GroupContainerViewUX);
        ScrollView scrollView = (ScrollView)this.findViewById(ViewIds.CalendarWeek_CalendarViewUX).findViewById(ViewIds.CalendarWeek_GroupScrollViewUX);
        scrollView.setOnTouchListener(new CalendarWeekFlickTouchListener(this));
        this.mEmptyView = (TextView)this.findViewById(ViewIds.CalendarWeek_EmptyViewUX);
        this.mEmptyView.setText(this.getString(StringRes.Schedule_NoData));
        this.mEmptyView.setOnClickListener(new CalendarWeekDayClickListener(this));
        this.drawCalendar();
        // The list adapter starts with null data, so with no rows the list shows mEmptyView, and
        // tapping that view goes to CalendarWeekDayClickListener.
        this.mScheduleAdapter = new ScheduleListAdapter(this, null, false, Scale.SMALL);
        this.mScheduleListView = (ListView)this.findViewById(ViewIds.CalendarWeek_ListViewUX);
        this.mScheduleListView.setAdapter(this.mScheduleAdapter);
        this.mScheduleListView.setEmptyView(this.mEmptyView);
        this.mScheduleListView.setFocusable(false);
        this.mScheduleListView.setFocusableInTouchMode(false);
        this.mScheduleListView.setOnTouchListener(new CalendarWeekFlickDispatchListener(this));
        this.mScheduleListView.setOnItemClickListener(new CalendarWeekItemClickListener(this));
        this.prepareMenuActionSheet();
        this.setToolbarItem();
        // Posting defers the response check until this method returns, and it then runs on the UI
        // thread.
        this.mScheduleListView.post(new PollingResponseTask(this));
        PerformanceTimer.end(st);
    }

    /**
     * Only wraps the base onCreate in timer calls.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        long st = PerformanceTimer.start();
        super.onCreate(bundle);
        PerformanceTimer.end(st);
    }
}
