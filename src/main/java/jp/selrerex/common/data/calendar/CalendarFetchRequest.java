/*
 * Collects the parameters of a calendar fetch in a mutable bean built on ServerRequest. The
 * constructor takes the URL and four common values: provider number, base begin date, begin date,
 * and a RecurrenceFrequency used as the calendar type. It sets every optional value it touches to
 * null, false or zero. Callers then fill in optional values through setters before passing the
 * object on. Only getters and setters follow, so nothing is checked or derived here.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;

public class CalendarFetchRequest extends ServerRequest implements Serializable {
    private static final long serialVersionUID = 5426797253741970475L;

    /**
     * One string name per request value. The calendar type key reads "calendarType", while the
     * field and its accessors use the spelling Calnedar. No key exists for the time zone.
     */
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_BASE_BEGIN_DATE = "baseBeginDate";
    public static final String KEY_BEGIN_DATE = "beginDate";
    public static final String KEY_CALENDAR_TYPE = "calendarType";

    public static final String KEY_FOLDER_ID = "folderID";
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_RESOURCE = "resource";
    public static final String KEY_OTHER = "other";
    public static final String KEY_BASE_END_DATE = "baseEndDate";
    public static final String KEY_OFFSET_COUNT = "offsetCount";
    public static final String KEY_IS_CONTINUE = "isContinue";
    public static final String KEY_CURRENT_TOTAL_COUNT = "currentTotalCount";


    // common
    private int mProviderNo;
    private Calendar mBaseBeginDate;
    private Calendar mBeginDate;
    private RecurrenceFrequency mCalnedarType;

    // optional
    private String mFolderId;
    private String mUserId;
    /**
     * A Boolean wrapper, unlike the other flags, and the constructor never assigns it. It stays
     * null until setResource is called, so unboxing getResource() before then throws
     * NullPointerException.
     */
    private Boolean resource;
    private  boolean mOther;
    private Calendar mBaseEndDate;
    private int mOffsetCount;
    private boolean mIsContinue;
    private int mCurrentTotalCount;
    /**
     * Has no KEY_ constant and is reachable only through getmTimeZone and setmTimeZone; it reads
     * null until set.
     */
    private String mTimeZone;

    /**
     * Stores the Calendar arguments by reference, not as copies, so later changes to the caller's
     * Calendar also change this request. Null arguments are accepted without checks.
     */
    public CalendarFetchRequest(String url, int providerNo, Calendar baseBeginDate, Calendar beginDate, RecurrenceFrequency calnedarType) {
        super(url);
        this.mProviderNo = providerNo;
        this.mBaseBeginDate = baseBeginDate;
        this.mBeginDate = beginDate;
        this.mCalnedarType = calnedarType;

        // Defaults for the optional values. resource is the one optional field not reset here, so
        // it keeps its null field default.
        this.mFolderId = null;
        this.mUserId = null;
        this.mOther = false;
        this.mBaseEndDate = null;
        this.mOffsetCount = 0;
        this.mIsContinue = false;
        this.mCurrentTotalCount = 0;
        this.mTimeZone = null;
    }

    /**
     * Getters return the stored objects themselves, so mutating a returned Calendar alters the
     * request.
     */
    public Calendar getBaseBeginDate() { return mBaseBeginDate; }
    public Calendar getBaseEndDate() { return mBaseEndDate; }
    public Calendar getBeginDate() { return mBeginDate; }
    public RecurrenceFrequency getCalnedarType() { return mCalnedarType; }
    public int getCurrentTotalCount() { return mCurrentTotalCount; }
    public String getFolderId() { return mFolderId; }
    public boolean getIsContinue() { return mIsContinue; }
    public int getOffsetCount() { return mOffsetCount; }
    public int getProviderNo() { return mProviderNo; }
    public Boolean getResource() { return resource; }
    public String getUserId() { return mUserId; }
    public String getmTimeZone() { return mTimeZone; }


    public boolean isOther() { return mOther; }
    public void setBaseBeginDate(Calendar baseBeginDate) { this.mBaseBeginDate = baseBeginDate; }
    public void setBaseEndDate(Calendar baseEndDate) { this.mBaseEndDate = baseEndDate; }
    public void setBeginDate(Calendar beginDate) { this.mBeginDate = beginDate; }
    public void setCalnedarType(RecurrenceFrequency calnedarType) { this.mCalnedarType = calnedarType; }
    public void setCurrentTotalCount(int currentTotalCount) { this.mCurrentTotalCount = currentTotalCount; }
    public void setFolderId(String folderId) { this.mFolderId = folderId; }
    public void setIsContinue(boolean isContinue) { this.mIsContinue = isContinue; }
    public void setOffsetCount(int offsetCount) { this.mOffsetCount = offsetCount; }
    public void setOther(boolean other) { this.mOther = other; }
    public void setProviderNo(int providerNo) { this.mProviderNo = providerNo; }
    public void setResource(Boolean resource) { this.resource = resource; }
    public void setUserId(String userId) { this.mUserId = userId; }
    public void setmTimeZone(String timeZone) { this.mTimeZone = timeZone; }



}
