/*
 * Serializable holder for a current-month Calendar, a focused-day Calendar, a ScheduleMap and an
 * AppointmentList, each stored and read back through plain accessors with no checks. The getters
 * return the stored Calendar objects themselves, so changing a returned Calendar changes this
 * state as well.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.data.crm.AppointmentList;

public class CalendarState implements Serializable {
    /**
     * Pinned at 1 so a previously serialized instance still reads back; an incompatible change to
     * the fields calls for a new value.
     */
    private static final long serialVersionUID = 1L;

    private ScheduleMap mMap;
    private Calendar mCurrentMonth;
    private Calendar mFocusedDay;
    private AppointmentList mScheduledData;
	
    public Calendar getCurrentMonth() {
        return mCurrentMonth;
    }

    public Calendar getFocusedDay() {
        return mFocusedDay;
    }

    public ScheduleMap getMap() {
        return mMap;
    }

    public AppointmentList getScheduledData() {
        return mScheduledData;
    }

    public void setCurrentMonth(Calendar currentMonth) {
        mCurrentMonth = currentMonth;
    }

    public void setFocusedDay(Calendar focusedDay) {
        mFocusedDay = focusedDay;
    }

    public void setMap(ScheduleMap map) {
        mMap = map;
    }

    public void setScheduledData(AppointmentList scheduledData) {
        mScheduledData = scheduledData;
    }
}
