/*
 * Customizes the base month screen with the UX layout and MonthCalendarView grids, and sends
 * touches that no view handled to the flick detector.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.CalendarMonthActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.android.ui.view.calendar.DaySelectListener;
import jp.selrerex.android.ui.view.calendar.MonthCalendarView;
import jp.selrerex.res.LayoutIds;

public class CalendarMonthUxActivity
extends CalendarMonthActivity {
    private DaySelectListener mDaySelectListener;
    View selectCell = null;

    /**
     * Each new view takes its focus, touch and day-select listeners from fields, so those fields
     * must be set before this is called.
     */
    @Override
    protected CalendarMonthView createCalendarMonthView() {
        long st = PerformanceTimer.start();
        MonthCalendarView monthCalendarView = new MonthCalendarView(this, this.mMonthContainer, this.mPortrait, this.mIndexMap, this.mFlickDetector);
        monthCalendarView.setOnFocusChangeListener(this.mItemFocusChangeListener);
        monthCalendarView.setOnTouchListener(this.mItemTouchListener);
        monthCalendarView.setOnDaySelectedEventListener(this.mDaySelectListener);
        PerformanceTimer.end(st);
        return monthCalendarView;
    }

    @Override
    protected int getRootViewId() {
        long st = PerformanceTimer.start();
        int rootViewId = LayoutIds.calendar_month_ux;
        PerformanceTimer.end(st);
        return rootViewId;
    }

    /**
     * Base setup runs first, then the day-select and touch listeners are replaced, then
     * initMonthView runs. Views that createCalendarMonthView builds after that point get these
     * listeners.
     */
    @Override
    protected void internal_onCreate() {
        long st = PerformanceTimer.start();
        super.internal_onCreate();
        this.mDaySelectListener = new MonthDaySelectedListener(this);
        this.mItemTouchListener = new MonthCellTouchListener2(this);
        this.initMonthView();
        PerformanceTimer.end(st);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The returned value tells Android whether the touch was consumed.
        long st = PerformanceTimer.start();
        boolean handled = this.mFlickDetector.onTouchEvent(motionEvent);
        PerformanceTimer.end(st);
        return handled;
    }
}
