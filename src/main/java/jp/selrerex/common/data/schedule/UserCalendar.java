/*
 * Pairs a user's id and name with that user's schedule list. ScheduleDates.getUserCalendar finds
 * an entry by id and returns its list.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class UserCalendar implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mUserID;

    private String mUserName;

    /**
     * Package-visible and initially an empty Vector; the setter replaces the list itself.
     */
    List mCalendar = new Vector();

    public List getCalendar() {
        return mCalendar;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setCalendar(List mCalendar) {
        this.mCalendar = mCalendar;
    }

    public void setUserID(String mUserID) {
        this.mUserID = mUserID;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
//[ EOF ]
