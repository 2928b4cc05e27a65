/*
 * Holds a full schedule entry as passed to saveSchedule: begin and end times with their time-zone
 * names, ID, subject, memo, place, a date, a registration type and lists of user, resource and
 * room IDs. The constructor only hands user, provider number, folder, date and frequency to the
 * base request; every field here is filled later through setters, which store values as given
 * without checks.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;
import java.util.List;

public class Schedule extends ScheduleRequest {
	/**
	 * Name strings for the scalar fields below, one each; the registration type and the three ID
	 * lists have none.
	 */
	public static final String BEGIN = "begin";				// schedule begin time
	public static final String END = "end";					// schedule end time
	public static final String BEGIN_TIMEZONE = "beginTimeZone";
	public static final String END_TIMEZONE = "endTimeZone";
	public static final String SCHEDULE_ID = "scheduleID";
	public static final String SCHEDULE_SUBJECT = "scheduleSubject";
	public static final String SCHEDULE_MEMO = "scheduleMemo";
	public static final String SCHEDULE_PLACE = "schedulePlace";
	public static final String DATE = "date";

	private Calendar mBegin;
	private Calendar mEnd;
	private String mBeginTimeZone;
	private String mEndTimeZone;
	private String mScheduleID;
	private String mScheduleSubject;
	private String mScheduleMemo;
	private String mSchedulePlace;
	/**
	 * Separate from the date given to the constructor, which goes only to the base class, so
	 * getDate returns null until setDate is called.
	 */
	private Calendar mDate;
	/**
	 * Null means no registration type has been chosen.
	 */
	private RegistrationType mCalendarRegistrationType = null;
	/**
	 * Raw lists with no element type; the setters keep the caller's list object rather than a
	 * copy.
	 */
	private List mUserIdList;
	private List mResourceIdList;
	private List mRoomIdList;
	
	public Schedule(String userID, int ProviderNo, String folderID,
			Calendar date, RecurrenceFrequency frequency) {
		super(userID, ProviderNo, folderID, date, frequency);
	}

	public Calendar getBegin() {
		return mBegin;
	}

	public String getBeginTimeZone() {
		return mBeginTimeZone;
	}

	public RegistrationType getCalendarRegistrationType() {
		return mCalendarRegistrationType;
	}

	public Calendar getDate() {
		return mDate;
	}

	public Calendar getEnd() {
		return mEnd;
	}

	public String getEndTimeZone() {
		return mEndTimeZone;
	}

	public List getResourceIdList() {
		return mResourceIdList;
	}

	public List getRoomIdList() {
		return mRoomIdList;
	}

	public String getScheduleID() {
		return mScheduleID;
	}

	public String getScheduleMemo() {
		return mScheduleMemo;
	}

	public String getSchedulePlace() {
		return mSchedulePlace;
	}

	public String getScheduleSubject() {
		return mScheduleSubject;
	}

	public List getUserIdList() {
		return mUserIdList;
	}

	/**
	 * The Calendar is stored by reference, so later changes the caller makes to it show through
	 * getBegin.
	 */
	public void setBegin(Calendar begin) {
		mBegin = begin;
	}

	public void setBeginTimeZone(String beginTimeZone) {
		mBeginTimeZone = beginTimeZone;
	}

	public void setCalendarRegistrationType(
			RegistrationType calendarRegistrationType) {
		mCalendarRegistrationType = calendarRegistrationType;
	}

	public void setDate(Calendar date) {
		mDate = date;
	}

	public void setEnd(Calendar end) {
		mEnd = end;
	}

	public void setEndTimeZone(String endTimeZone) {
		mEndTimeZone = endTimeZone;
	}

	public void setResourceIdList(List resourceIdList) {
		mResourceIdList = resourceIdList;
	}

	public void setRoomIdList(List roomIdList) {
		mRoomIdList = roomIdList;
	}

	public void setScheduleID(String scheduleID) {
		mScheduleID = scheduleID;
	}

	public void setScheduleMemo(String scheduleMemo) {
		mScheduleMemo = scheduleMemo;
	}

	public void setSchedulePlace(String schedulePlace) {
		mSchedulePlace = schedulePlace;
	}

	public void setScheduleSubject(String scheduleSubject) {
		mScheduleSubject = scheduleSubject;
	}

	public void setUserIdList(List userIdList) {
		mUserIdList = userIdList;
	}
}
