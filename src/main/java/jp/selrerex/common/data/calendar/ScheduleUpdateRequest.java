/*
 * Holds the parameters for updating an existing schedule. The constructor takes a provider number
 * and schedule ID that identify it, new begin and end dates with their own time zone strings, and
 * subject, place and memo. A user ID and a general time zone are set afterwards through setters
 * and read as null until then. Nothing is validated, and getters return exactly what was stored.
 */
package jp.selrerex.common.data.calendar;

import java.util.Calendar;

import jp.selrerex.common.data.ServerRequest;

public class ScheduleUpdateRequest extends ServerRequest {
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_SCHEDULE_ID = "scheduleID";
    public static final String KEY_BEGIN_DATE = "beginDate";
    public static final String KEY_END_DATE = "endDate";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_PLACE = "place";
    public static final String KEY_MEMO = "memo";
    public static final String KEY_BEGIN_TIMEZONE = "beginTimeZone";
    public static final String KEY_END_TIMEZONE = "endTimeZone";
    /**
     * Keys cover the provider, schedule, dates, per-date time zones, text fields and user ID;
     * mTimeZone has no key.
     */
    public static final String KEY_USER_ID = "userID";

    // common
    private int mProviderNo;
    private String mScheduleId;

    private Calendar mBeginDate;
    private Calendar mEndDate;
    private String mSubject;
    private String mPlace;
    private String mMemo;
    private String mBeginTimezone;
    private String mEndTimezone;
    private String mUserId;
    private String mTimeZone;

    /**
     * As in ScheduleRegisterRequest, the begin and end time zone strings come before subject,
     * place and memo, so these five String arguments can be swapped without a compile error.
     * Calendars are stored by reference, not copied.
     */
    public ScheduleUpdateRequest(String url, int providerNo, String scheduleId, Calendar beginDate, Calendar endDate,
                                 String beginTimezone, String endTimezone, String subject, String place, String memo) {
        super(url);
        this.mProviderNo = providerNo;
        this.mScheduleId = scheduleId;
        this.mBeginDate = beginDate;
        this.mEndDate = endDate;
        this.mSubject = subject;
        this.mPlace = place;
        this.mMemo = memo;
        this.mBeginTimezone = beginTimezone;
        this.mEndTimezone = endTimezone;
        // mUserId is not assigned here and stays null until setUserId is called.
        this.mTimeZone = null;
    }

    public Calendar getBeginDate() { return mBeginDate; }
    public Calendar getEndDate() { return mEndDate; }
    public String getMemo() { return mMemo; }
    public String getPlace() { return mPlace; }
    public int getProviderNo() { return mProviderNo; }
    public String getScheduleId() { return mScheduleId; }
    public String getSubject() { return mSubject; }
    public String getUserId() { return mUserId; }
    public String getmBeginTimezone() {
        return mBeginTimezone;
    }
    public String getmEndTimezone() {
        return mEndTimezone;
    }
    public String getmTimeZone() { return mTimeZone; }

    public void setBeginDate(Calendar beginDate) { this.mBeginDate = beginDate; }
    public void setEndDate(Calendar endDate) { this.mEndDate = endDate; }
    public void setMemo(String memo) { this.mMemo = memo; }
    public void setPlace(String place) { this.mPlace = place; }
    public void setProviderNo(int providerNo) { this.mProviderNo = providerNo; }
    public void setScheduleId(String scheduleId) { this.mScheduleId = scheduleId; }
    public void setSubject(String subject) { this.mSubject = subject; }
    public void setUserId(String userId) { this.mUserId = userId; }
    public void setmBeginTimezone(String beginTimezone) {
        this.mBeginTimezone = beginTimezone;
    }
    public void setmEndTimezone(String endTimezone) {
        this.mEndTimezone = endTimezone;
    }
    public void setmTimeZone(String timeZone) { this.mTimeZone = timeZone; }
}
