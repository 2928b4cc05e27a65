package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

/**
 * メール検索条件
 */
public class MailSearchState implements Serializable {

    /**
     * シリアルバージョンID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 送信者検索条件
     */
    private String mFromAddr = "";

    /**
     * 送信先検索条件
     */
    private String mToAddr = "";

    /**
     * 件名検索条件
     */
    private String mSubject = "";

    /**
     * 本文検索条件
     */
    private String mBody = "";

    /**
     * カレンダ検索条件(開始)
     */
    private Calendar mFromDate = null;

    /**
     * カレンダ検索条件(終了)
     */
    private Calendar mToDate = null;

    /**
     * コンストラクタ
     */
    public MailSearchState() {
    }

    /**
     * @return body
     */
    public String getBody() {
        // The text conditions start as "" but the date conditions start as null. An unset
        // condition therefore reads as an empty string or as null depending on the field.
        return mBody;
    }

    /**
     * @return fromAddr
     */
    public String getFromAddr() {
        return mFromAddr;
    }

    /**
     * @return fromDate
     */
    public Calendar getFromDate() {
        // Returns the stored Calendar itself. Changing it changes this condition.
        return mFromDate;
    }

    /**
     * @return subject
     */
    public String getSubject() {
        return mSubject;
    }

    /**
     * @return toAddr
     */
    public String getToAddr() {
        return mToAddr;
    }

    /**
     * @return toDate
     */
    public Calendar getToDate() {
        return mToDate;
    }

    /**
     * @param body セットする body
     */
    public void setBody(String body) {
        // Null is stored as given and replaces the "" default, so callers cannot rely on getters
        // never returning null.
        this.mBody = body;
    }

    /**
     * @param fromAddr セットする fromAddr
     */
    public void setFromAddr(String fromAddr) {
        this.mFromAddr = fromAddr;
    }

    /**
     * @param fromDate セットする fromDate
     */
    public void setFromDate(Calendar fromDate) {
        // The given Calendar is kept by reference, not copied.
        this.mFromDate = fromDate;
    }

    /**
     * @param subject セットする subject
     */
    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    /**
     * @param toAddr セットする toAddr
     */
    public void setToAddr(String toAddr) {
        this.mToAddr = toAddr;
    }

    /**
     * @param toDate セットする toDate
     */
    public void setToDate(Calendar toDate) {
        this.mToDate = toDate;
    }
}
