/*
 * Carries the parameters of a schedule detail lookup. A provider number and schedule ID are fixed
 * at construction, and an optional target date, user ID and time zone are set afterwards. Only
 * accessors follow, with no checks. KEY_ constants exist for the provider number, schedule ID and
 * user ID, but not for the target date or time zone.
 */
package jp.selrerex.common.data.calendar;

import java.util.Calendar;

import jp.selrerex.common.data.ServerRequest;

public class ScheduleDetailRequest2 extends ServerRequest {
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_SCHEDULE_ID = "scheduleID";
    public static final String KEY_USER_ID = "userID";

    // common
    private int mProviderNo;
    private String mScheduleId;

    // optional
    private Calendar mTargetDate;
    private String mUserId;
    private String mTimeZone;

    /**
     * Assigns only the two common values. mTargetDate and mUserId keep their null field defaults
     * and mTimeZone is nulled explicitly, so all three read as null until their setters run.
     */
    public ScheduleDetailRequest2(String url, int providerNo, String scheduleId) {
        super(url);
        this.mProviderNo = providerNo;
        this.mScheduleId = scheduleId;
        this.mTimeZone = null;
    }

    public int getProviderNo() { return mProviderNo; }
    public String getScheduleId() { return mScheduleId; }
    public Calendar getTargetDate() { return mTargetDate; }
    public String getUserId() { return mUserId; }
    public String getmTimeZone() { return mTimeZone; }

    public void setProviderNo(int providerNo) { this.mProviderNo = providerNo; }
    public void setScheduleId(String scheduleId) { this.mScheduleId = scheduleId; }
    public void setTargetDate(Calendar targetDate) { this.mTargetDate = targetDate; }
    public void setUserId(String userId) { this.mUserId = userId;}
    public void setmTimeZone(String timeZone) { this.mTimeZone = timeZone; }
}
