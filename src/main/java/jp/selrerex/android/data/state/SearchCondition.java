/*
 * Holds the mail search mode and the search criteria: sender, recipient, subject, body and a date
 * range. copy builds an independent duplicate, isConditionEmpty tells whether any criterion is
 * set, and resetCondition clears the criteria but keeps the mode. The mode starts as
 * MODE_MAIL_LIST and every criterion starts null.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.util.StringUtils;

/**
 * 検索条件保持用クラス
 *
 */
public class SearchCondition implements Serializable {

    /**
     * シリアルバージョンID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 検索モード：メール一覧
     */
    public static final int MODE_MAIL_LIST = 0;

    /**
     * 検索モード：簡易検索
     */
    public static final int MODE_SIMPLE_SEARCH = 10;

    /**
     * 検索モード：詳細検索
     */
    public static final int MODE_DETAIL_SEARCH = 20;

    /**
     * 検索モード
     */
    private int mSearchMode = MODE_MAIL_LIST;

    /**
     * 送信者、差出人検索条件
     */
    private String mSearchFromAddr = null;

    /**
     * 送信先検索条件
     */
    private String mSearchToAddr = null;

    /**
     * 件名検索条件
     */
    private String mSearchSubject = null;

    /**
     * 本文検索条件
     */
    private String mSearchBody = null;

    /**
     * カレンダ検索条件(開始)
     */
    private Calendar mSearchFromDate = null;

    /**
     * カレンダ検索条件(終了)
     */
    private Calendar mSearchToDate = null;

    /**
     * clone
     *
     * @return SearchCondition
     */
    public Object copy() {
        // Strings are shared because they are immutable, while both calendars are cloned, so
        // changing a date on the copy leaves this object unchanged. The result is typed Object, so
        // callers cast it back to SearchCondition.
        SearchCondition obj = new SearchCondition();
        obj.mSearchMode = this.mSearchMode;
        obj.mSearchFromAddr = this.mSearchFromAddr;
        obj.mSearchToAddr = this.mSearchToAddr;
        obj.mSearchSubject = this.mSearchSubject;
        obj.mSearchBody = this.mSearchBody;

        obj.mSearchFromDate = mSearchFromDate==null?null:(Calendar)mSearchFromDate.clone();
        obj.mSearchToDate = mSearchToDate==null?null:(Calendar)mSearchToDate.clone();
        return obj;
    }

    /** @return the searchBody */
    public String getSearchBody() {
        return mSearchBody;
    }

    /** @return the searchFromAddr */
    public String getSearchFromAddr() {
        return mSearchFromAddr;
    }

    /** @return the searchFromDate */
    public Calendar getSearchFromDate() {
        return mSearchFromDate;
    }

    /** @return the searchMode */
    public int getSearchMode() {
        return mSearchMode;
    }

    /** @return the searchSubject */
    public String getSearchSubject() {
        return mSearchSubject;
    }

    /** @return the searchToAddr */
    public String getSearchToAddr() {
        return mSearchToAddr;
    }

    /** @return the searchToDate */
    public Calendar getSearchToDate() {
        return mSearchToDate;
    }

    /**
     * 検索条件が全てnull or 空かどうかを判定します。
     *
     * @return　全てnull or 空 → true / どれか一つにでも値が入っている → false
     */
    public boolean isConditionEmpty() {
        // The search mode is not checked, so a condition in MODE_DETAIL_SEARCH with no criteria
        // still counts as empty. The four strings are tested with StringUtils.isEmpty, while the
        // dates must be null.
        return StringUtils.isEmpty(mSearchFromAddr) && StringUtils.isEmpty(mSearchToAddr)
            && StringUtils.isEmpty(mSearchSubject) && StringUtils.isEmpty(mSearchBody)
            && mSearchFromDate == null && mSearchToDate == null;
    }

    /**
     * 検索フィールドを初期化。
     */
    public void resetCondition() {
        // The mode is left as it is, so after a reset a simple or detail search stays in that mode
        // with empty criteria.
        mSearchFromAddr = null;
        mSearchToAddr = null;
        mSearchSubject = null;
        mSearchBody = null;
        mSearchFromDate = null;
        mSearchToDate = null;
    }

    /**
     * @param searchBody コンテキスト内のsearchBodyを変更
     */
    public void setSearchBody(String searchBody) {
        this.mSearchBody = searchBody;
    }

    /**
     * @param searchFromAddr コンテキスト内のsearchFromAddrを変更
     */
    public void setSearchFromAddr(String searchFromAddr) {
        this.mSearchFromAddr = searchFromAddr;
    }

    /**
     * @param searchFromDate コンテキスト内のsearchFromDateを変更
     */
    public void setSearchFromDate(Calendar searchFromDate) {
        // The calendar is stored by reference, not cloned, so later changes by the caller affect
        // this condition until copy is used.
        this.mSearchFromDate = searchFromDate;
    }

    /**
     * @param searchMode コンテキスト内のsearchModeを変更
     */
    public void setSearchMode(int searchMode) {
        // Any int is accepted; the three mode constants are 0, 10 and 20, and nothing here rejects
        // other values.
        this.mSearchMode = searchMode;
    }

    /**
     * @param searchSubject コンテキスト内のsearchSubjectを変更
     */
    public void setSearchSubject(String searchSubject) {
        this.mSearchSubject = searchSubject;
    }

    /**
     * @param searchToAddr コンテキスト内のsearchToAddrを変更
     */
    public void setSearchToAddr(String searchToAddr) {
        this.mSearchToAddr = searchToAddr;
    }

    /**
     * @param searchToDate コンテキスト内のsearchToDateを変更
     */
    public void setSearchToDate(Calendar searchToDate) {
        // As with setSearchFromDate, the calendar is kept by reference and is not ordered against
        // the start date.
        this.mSearchToDate = searchToDate;
    }
}
