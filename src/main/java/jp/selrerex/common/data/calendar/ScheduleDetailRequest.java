package jp.selrerex.common.data.calendar;

import java.util.Calendar;

import jp.selrerex.common.data.ServerRequest;

/**
 * スケジュール詳細リクエストデータ.
 */
public class ScheduleDetailRequest extends ServerRequest {

    // 各リクエストパラメータのキー文字列定義
    public static final String KEY_PROVIDER_NO = "providerNo";
    /**
     * ScheduleClient.getScheduleDetail sends these as parameter names; the other calls use the
     * same literal strings, so renaming a key here does not change them.
     */
    public static final String KEY_SCHEDULE_ID = "scheduleID";
    public static final String KEY_OTHER = "other";
    public static final String KEY_TARGET_DATE = "targetDate";
    public static final String KEY_USER_ID = "userID";

    /** 事業体番号. */
    private int mProviderNo;

    /** スケージュールID. */
    private String mScheduleId;

    /** 時間帯. */
    private String mTimeZone;

    /** ユーザID. */
    private String mUserId;

    /** ユーザデータ区分. */
    private boolean mOther;

    /** 対象日. */
    private Calendar mTargetDate;

    /**
     * コンストラクタ.
     * @param sessionId　セッションID
     * @param providerNo 事業体番号
     * @param scheduleId スケジュール詳細を取得する為のスケジュールID
     */
    public ScheduleDetailRequest(final String sessionId,
            final int providerNo, final String scheduleId) {
        // Only the required values are taken; the optional fields start null or false, so
        // getScheduleDetail omits userID, targetDate and timeZone and sends other as "false".
        super(sessionId);

        mProviderNo = providerNo;
        mScheduleId = scheduleId;
        mUserId = null;
        mOther = false;
        mTargetDate = null;
        mTimeZone = null;
    }


    /**
     * 事業体番号を取得します。
     * @return 事業体番号
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * スケージュールIDを取得します。
     * @return スケージュールID
     */
    public String getScheduleId() {
        return mScheduleId;
    }

    /**
     * 対象日を取得します。
     * @return 対象日
     */
    public Calendar getTargetDate() {
        return mTargetDate;
    }

    /**
     * ユーザIDを取得します。
     * @return  ユーザID
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * 時間帯を取得します。
     * @return 時間帯
     */
    public String getmTimeZone() {
        return mTimeZone;
    }


    /**
     * ユーザデータ区分を取得します。
     * @return other
     */
    public boolean isOther() {
        return mOther;
    }

    /**
     * ユーザデータ区分を設定します。
     * @param mOther ユーザデータ区分
     */
    public void setOther(boolean mOther) {
        this.mOther = mOther;
    }


    /**
     * 事業体番号を設定します。
     * @param srcProviderNo 事業体番号
     */
    public void setProviderNo(final int srcProviderNo) {
        mProviderNo = srcProviderNo;
    }

    /**
     * スケージュールIDを設定します。
     * @param srcScheduleId スケージュールID
     */
    public void setScheduleId(final String srcScheduleId) {
        mScheduleId = srcScheduleId;
    }

    /**
     * 対象日を設定します。
     * @param mTargetDate 対象日
     */
    public void setTargetDate(Calendar mTargetDate) {
        this.mTargetDate = mTargetDate;
    }


    /**
     * ユーザIDを設定します。
     * @param mUserId ユーザID
     */
    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * 時間帯を設定します。
     * @param mTimeZone 時間帯
     */
    public void setmTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }
}
