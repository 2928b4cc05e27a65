/*
 * Holds one day's schedule list together with its date, a slot status and a flag from setMore. It
 * is a plain serializable holder with no logic.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class DaySchedules implements Serializable {

    private static final long serialVersionUID = 1L;

    private Calendar mDate;

    /**
     * Starts at SCHEDULE_UNKNOWN (-1), which differs from SCHEDULE_NONE (0), until a status is
     * set.
     */
    private int mStatus = ScheduleDates.SCHEDULE_UNKNOWN;

    private boolean mMore;

    /**
     * Package-visible and initially an empty Vector; the setter replaces the list rather than
     * copying into it.
     */
    List mSchedulesData = new Vector();

    public Calendar getDate() {
        return mDate;
    }

    public List getSchedulesData() {
        return mSchedulesData;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isMore() {
        return mMore;
    }

    public void setDate(Calendar mDate) {
        this.mDate = mDate;
    }

    public void setMore(boolean mMore) {
        this.mMore = mMore;
    }

    public void setSchedulesData(List mSchedulesData) {
        this.mSchedulesData = mSchedulesData;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
//[ EOF ]
