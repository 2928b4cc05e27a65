/*
 * Shows one or two month grids inside a container and turns each cell tap into either a schedule
 * fetch or a day view. initMonthView fits the container to the month count and creates any missing
 * CalendarMonthView with focus, touch, key and day-selection listeners. It then posts
 * MonthViewInitRunnable to finish setup later on the UI thread. Taps and confirm-key presses reach
 * onTouchCell, and touches that no view handled feed the shared flick detector.
 */
package jp.selrerex.android.ui.calendar;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.calendar.CalendarMonthView;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.exception.CommunicationException;

@SuppressLint(value={"UseSparseArrays"})
public class Calendar2MonthUxActivity
extends Calendar2MonthActivity {
    View selectCell = null;

    // Stores the UX layout and the container, empty-view and list-view ids in the inherited
    // fields.
    public Calendar2MonthUxActivity() {
        this.mLayoutID = LayoutIds.calendar_month_ux;
        this.mContainerID = ViewIds.CalendarMonth_MonthContainer;
        this.mEmptyViewID = ViewIds.CalendarMonth_EmptyView;
        this.mListViewID = ViewIds.CalendarMonth_ListView;
    }

    // Synchronized, so two init passes on this activity cannot interleave their view changes.
    @Override
    protected synchronized void initMonthView() {
        int containerCleared;
        try {
            int numOfDisplayMonth = this.getNumOfDisplayMonth();
            containerCleared = 0;
            // containerCleared is set to 1 only when the displayed month count changed. In that
            // case the container is cleared, and the views are added back below.
            if (this.mNumOfDisplayMonth != numOfDisplayMonth) {
                this.mMonthContainer.removeAllViews();
                this.mNumOfDisplayMonth = numOfDisplayMonth;
                containerCleared = 1;
            }
            // One day-selected listener serves both month views.
            Calendar2DaySelectedListener calendar2DaySelectedListener = new Calendar2DaySelectedListener(this);
            // New key and touch listeners are created on each call, but only views built in this
            // call receive them. Views that already exist keep the listeners they were created
            // with.
            this.mItemKeyListener = new ItemKeyListener(this);
            this.mItemTouchListener = new MonthCellTouchListener(this);
            if (this.mFirstView == null) {
                this.mFirstView = new CalendarMonthView(this, this.mMonthContainer, this.mFlickDetector, this.mCalendarMonthMap);
                this.mFirstView.setOnFocusChangeListener(this.mItemFocusChangeListener);
                this.mFirstView.setOnTouchListener(this.mItemTouchListener);
                this.mFirstView.setOnKeyListener(this.mItemKeyListener);
                ((CalendarMonthView)this.mFirstView).setOnDaySelectedEventListener(calendar2DaySelectedListener);
            }
            if (numOfDisplayMonth > 1) {
                // The month is cloned so that adding a month does not move mTargetMonth. Adding one
                // MONTH rolls December into January of the next year.
                this.mSecondMonth = (Calendar)this.mTargetMonth.clone();
                this.mSecondMonth.add(Calendar.MONTH, 1);
                // The second month gets an empty entry only when the map has none, so any existing
                // data for that month is kept.
                if (!this.mCalendarMonthMap.hasCalendarMonth(this.mSecondMonth)) {
                    this.mCalendarMonthMap.putEmptyCalendarMonth(this.mSecondMonth);
                }
                if (this.mSecondView == null) {
                    this.mSecondView = new CalendarMonthView(this, this.mMonthContainer, this.mFlickDetector, this.mCalendarMonthMap);
                    this.mSecondView.setOnFocusChangeListener(this.mItemFocusChangeListener);
                    this.mSecondView.setOnTouchListener(this.mItemTouchListener);
                    this.mSecondView.setOnKeyListener(this.mItemKeyListener);
                    ((CalendarMonthView)this.mSecondView).setOnDaySelectedEventListener(calendar2DaySelectedListener);
                }
            } else {
                // With a single month the second view and month are dropped. Going from two months
                // to one also clears the container, so only the first view is added back.
                this.mSecondView = null;
                this.mSecondMonth = null;
            }
            // Views are re-added only after a clear; when the count is unchanged they are still in
            // the container.
            if (containerCleared == 1) {
                this.mMonthContainer.addView(this.mFirstView.getRootView());
                if (this.mSecondView != null) {
                    this.mMonthContainer.addView(this.mSecondView.getRootView());
                }
            }
            // The remaining setup runs later on the container's UI thread instead of inside this
            // call.
            this.mMonthContainer.post(new MonthViewInitRunnable(this));
            return;
        }
        finally {
            // Set even when an exception leaves the method, so the flag cannot stay false after an
            // attempt.
            this.mInitMonthViewFinished = true;
        }
    }

    @Override
    public boolean onTouchCell(View view) {
        // The view must be a CalendarCell whose tag holds a Calendar, and a cell with no
        // CalendarDay is ignored. Every path returns true, which reports the touch as handled.
        CalendarCell calendarCell = (CalendarCell)view;
        CalendarDay calendarDay = calendarCell.getCalendarDay();
        if (calendarDay != null) {
            switch (calendarDay.getStatus()) {
                default: {
                    return true;
                }
                // For a day that is not yet loaded, or only partly loaded, a schedule-outline
                // request starts for that date instead of the day opening. A
                // CommunicationException halts the activity through haltByLostMemory.
                case CalendarDay.STATUS_NOT_YET: 
                case CalendarDay.STATUS_PART_OF: {
                    try {
                        this.startGetSchedulesOutlineForNotYet(calendarDay.getDate());
                        return true;
                    }
                    catch (CommunicationException communicationException) {
                        this.haltByLostMemory();
                        return true;
                    }
                }
                // A fully loaded day leaves the switch, takes focus, becomes mFocusedDay and opens
                // the day view; any other status does nothing.
                case CalendarDay.STATUS_GOT: 
            }
            calendarCell.requestFocus();
            this.mFocusedDay = (Calendar)view.getTag();
            this.showCalendarDay();
            return true;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Android calls this only for touches that no view consumed; the flick detector's result
        // is returned as the handled flag.
        long st = PerformanceTimer.start();
        boolean handled = this.mFlickDetector.onTouchEvent(motionEvent);
        PerformanceTimer.end(st);
        return handled;
    }
}
