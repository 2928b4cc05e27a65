package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

/**
 * ScheduleServiceImpl fills this only when the response code is 200. Otherwise the dates and group
 * ID stay null.
 */
public class ScheduleResponse extends ServerResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so callers get an empty calendar rather than null when nothing was
	 * parsed. It holds UserCalendar items.
	 */
	List mCalendar = new Vector();
	private Calendar mEnddate;
	private String mGroupID;
	private Calendar mStartdate;

	/**
	 * @return mCalendar
	 */
	public List getCalendar() {
		return mCalendar;
	}

	/**
	 * @return mEnddate
	 */
	public Calendar getEnddate() {
		return mEnddate;
	}

	/**
	 * @return the mGroupID
	 */
	public String getGroupID() {
		return mGroupID;
	}

	/**
	 * @return mStartdate
	 */
	public Calendar getStartdate() {
		return mStartdate;
	}

	/**
	 * @param calendar
	 *            mCalendar を設定
	 */
	public void setCalendar(List calendar) {
		// Replaces the list as given.
		mCalendar = calendar;
	}

	/**
	 * @param enddate
	 *            mEnddate を設定
	 */
	public void setEnddate(Calendar enddate) {
		mEnddate = enddate;
	}

	/**
	 * @param groupID
	 *            the mGroupID to set
	 */
	public void setGroupID(String groupID) {
		mGroupID = groupID;
	}

	/**
	 * @param startdate
	 *            mStartdate を設定
	 */
	public void setStartdate(Calendar startdate) {
		mStartdate = startdate;
	}

}
