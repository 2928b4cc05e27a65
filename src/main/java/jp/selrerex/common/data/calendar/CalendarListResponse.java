/*
 * Gathers the result of a calendar listing: a raw List of entries, a reached-max flag and an
 * enable-timezone string. The constructor starts with an empty list and false. addCalendar appends
 * DaySchedules entries, and setCalendars replaces the list with the caller's own object.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.schedule.DaySchedules;

public class CalendarListResponse extends ServerResponse implements Serializable {
    private static final long serialVersionUID = -3938085301493678776L;

    /**
     * The list is raw, so callers must cast its elements. addCalendar only inserts DaySchedules,
     * but setCalendars can install a list holding anything.
     */
    public List getCalendars() { return mCalendars; }
    public String getmEnableTimezone() { return mEnableTimezone; }
    public boolean isReachedMax() { return mReachedMax; }
    public void setCalendars(List calendars) { this.mCalendars = calendars; }
    public void setReachedMax(boolean reachedMax) { this.mReachedMax = reachedMax; }
    public void setmEnableTimezone(String enableTimezone) { this.mEnableTimezone = enableTimezone; }

    private List mCalendars;
    private boolean mReachedMax;
    /**
     * Not set by the constructor, so it is null until setmEnableTimezone runs.
     */
    private String mEnableTimezone;

    public CalendarListResponse() {
        mReachedMax = false;
        mCalendars = new ArrayList();
    }

    /**
     * Recreates the list when setCalendars(null) has left it null, so adding still works after
     * that call. After setCalendars(list), the entry goes into the caller's list.
     */
    public void addCalendar(DaySchedules calendar) {
        if(mCalendars == null) {
            mCalendars = new ArrayList();
        }

        mCalendars.add(calendar);
    }
}
