/*
 * Holds one schedule entry with its owner, start and end, time zone strings, text fields,
 * participants and organizer. ScheduleDates reads the begin and end calendars to classify the
 * entry as a morning, afternoon or all-day slot. It is a serializable holder with no logic of its
 * own.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * スケジュールレスポンスデータ
 */


public class Schedule2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mUserID;

    private String mScheduleID;

    /**
     * getScheduleStatus reads begin and end without a null check, so both must be set before a
     * schedule is classified.
     */
    private Calendar mBegin;

    private Calendar mEnd;

    /**
     * The time zone values are stored as strings beside the Calendars and are not applied to them
     * by this class.
     */
    private String mBeginTimeZone;

    private String mBeginTimeZoneId;

    private String mEndTimeZone;

    private String mEndTimeZoneId;

    private String mSubject;

    private String mPlace;

    private String mMemo;

    /**
     * Raw list that stays null until set; its element type is not fixed here.
     */
    private List mParticipantList;

    private PersonAttendee mOrganizer;

    private boolean mVisible;

    public Calendar getBegin() {
        return mBegin;
    }

    public Calendar getEnd() {
        return mEnd;
    }

    public String getMemo() {
        return mMemo;
    }

    public PersonAttendee getOrganizer() {
        return mOrganizer;
    }

    public List getParticipantList() {
        return mParticipantList;
    }

    public String getPlace() {
        return mPlace;
    }

    public String getScheduleID() {
        return mScheduleID;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getUserID() {
        return mUserID;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setBegin(Calendar mBegin) {
        this.mBegin = mBegin;
    }

    public void setEnd(Calendar mEnd) {
        this.mEnd = mEnd;
    }

    public void setMemo(String mMemo) {
        this.mMemo = mMemo;
    }

    public void setOrganizer(PersonAttendee mOrganizer) {
        this.mOrganizer = mOrganizer;
    }

    public void setParticipantList(List mParticipantList) {
        this.mParticipantList = mParticipantList;
    }

    public void setPlace(String mPlace) {
        this.mPlace = mPlace;
    }

    public void setScheduleID(String mScheduleID) {
        this.mScheduleID = mScheduleID;
    }

    public void setSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public void setUserID(String mUserID) {
        this.mUserID = mUserID;
    }

    public void setVisible(boolean mVisible) {
        this.mVisible = mVisible;
    }

    /**
     * These accessors use an m-prefixed name with a lowercase z, unlike the other getters, and
     * callers must use these exact names.
     */
    public String getmBeginTimezone() {
        return mBeginTimeZone;
    }

    public String getmBeginTimezoneId() {
        return mBeginTimeZoneId;
    }

    public String getmEndTimezone() {
        return mEndTimeZone;
    }

    public String getmEndTimezoneId() {
        return mEndTimeZoneId;
    }

    public void setmBeginTimezone(String aBeginTimeZone) {
        mBeginTimeZone = aBeginTimeZone;
    }

    public void setmBeginTimezoneId(String aBeginTimeZoneId) {
        mBeginTimeZoneId = aBeginTimeZoneId;
    }

    public void setmEndTimezone(String aEndTimeZone) {
        mEndTimeZone = aEndTimeZone;
    }

    public void setmEndTimezoneId(String aEndTimeZoneId) {
        mEndTimeZoneId = aEndTimeZoneId;
    }

}
//[ EOF ]
