/*
 * Holds what is needed to register a new schedule. The constructor takes a provider number, begin
 * and end dates each with a time zone string, and subject, place and memo. Setters fill in
 * optional user, room and resource ID lists, a folder ID, a RegistrationType and a general time
 * zone. No value is validated or derived, and getters return exactly what was stored. The per-date
 * time zone strings are separate from mTimeZone, which has no KEY_ constant.
 */
package jp.selrerex.common.data.calendar;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.schedule.RegistrationType;

public class ScheduleRegisterRequest extends ServerRequest {
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_BEGIN_DATE = "beginDate";
    public static final String KEY_END_DATE = "endDate";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_PLACE = "place";
    public static final String KEY_MEMO = "memo";
    /**
     * The key text uses "TimeZone", while the matching accessors are spelled getmBeginTimezone and
     * getmEndTimezone.
     */
    public static final String KEY_BEGIN_TIMEZONE = "beginTimeZone";
    public static final String KEY_END_TIMEZONE = "endTimeZone";

    public static final String KEY_USER_ID = "userID";
    public static final String KEY_ROOM_ID = "roomID";
    public static final String KEY_RESOURCE_ID = "resourceID";
    public static final String KEY_FOLDER_ID = "folderID";
    public static final String KEY_CALENDAR_REGISTRATION_TYPE = "calendarRegistrationType";

    // common
    private int mProviderNo;
    private Calendar mBeginDate;
    private Calendar mEndDate;
    private String mSubject;
    private String mPlace;
    private String mMemo;
    private String mBeginTimezone;
    private String mEndTimezone;

    // optional
    private List mUserIds;
    private List mRoomIds;
    private List mResourceIds;
    private String mFolderId;
    private RegistrationType mCalendarRegistrationType;
    private String mTimeZone;

    /**
     * The two time zone strings come before subject, place and memo in the argument order, unlike
     * the field order. All five are Strings, so swapping them still compiles.
     */
    public ScheduleRegisterRequest(String url, int providerNo, Calendar beginDate, Calendar endDate,
                            String beginTimezone, String endTimezone, String subject, String place, String memo) {
        super(url);
        this.mProviderNo = providerNo;
        this.mBeginDate = beginDate;
        this.mEndDate = endDate;
        this.mSubject = subject;
        this.mPlace = place;
        this.mMemo = memo;
        this.mBeginTimezone = beginTimezone;
        this.mEndTimezone = endTimezone;

        // Optional values start null. mRoomIds is not reset here, but as an unassigned field it
        // already holds null.
        this.mUserIds = null;
        this.mResourceIds = null;
        this.mFolderId = null;
        this.mCalendarRegistrationType = null;
        this.mTimeZone = null;
    }

    public Calendar getBeginDate() { return mBeginDate; }
    public RegistrationType getCalendarRegistrationType() { return mCalendarRegistrationType; }
    public Calendar getEndDate() { return mEndDate; }
    public String getFolderId() { return mFolderId; }
    public String getMemo() { return mMemo; }
    public String getPlace() { return mPlace; }
    public int getProviderNo() { return mProviderNo; }
    public List<String> getResourceIds() { return mResourceIds; }
    public List<String> getRoomIds() {return mRoomIds; }
    public String getSubject() {return mSubject; }
    public List<String> getUserIds() {return mUserIds; }
    public String getmBeginTimezone() { return mBeginTimezone; }
    public String getmEndTimezone() { return mEndTimezone; }
    public String getmTimeZone() { return mTimeZone; }


    public void setBeginDate(Calendar beginDate) { this.mBeginDate = beginDate; }
    public void setCalendarRegistrationType(RegistrationType calendarRegistrationType) { this.mCalendarRegistrationType = calendarRegistrationType; }
    public void setEndDate(Calendar endDate) { this.mEndDate = endDate; }
    public void setFolderId(String folderId) { this.mFolderId = folderId; }
    public void setMemo(String memo) { this.mMemo = memo; }
    public void setPlace(String mPlace) { this.mPlace = mPlace; }
    public void setProviderNo(int providerNo) { this.mProviderNo = providerNo; }
    /**
     * Stores the caller's list itself, so later changes to that list show through getResourceIds.
     * The same holds for setRoomIds and setUserIds.
     */
    public void setResourceIds(List resourceIds) { this.mResourceIds = resourceIds; }
    public void setRoomIds(List roomIds) {this.mRoomIds = roomIds; }
    public void setSubject(String subject) {this.mSubject = subject; }
    public void setUserIds(List userIds) {this.mUserIds = userIds; }
    public void setmBeginTimezone(String beginTimezone) { this.mBeginTimezone = beginTimezone; }
    public void setmEndTimezone(String endTimezone) { this.mEndTimezone = endTimezone; }
    public void setmTimeZone(String timeZone) { this.mTimeZone = timeZone; }
}
