/*
 * Extends ServerRequest with the parameter names used by the call-history requests. The
 * constructor only passes the session ID to the superclass. Each constant is a key under which
 * CallHistoryHelper stores a value and CallHistoryClient reads it back and writes it to the HTTP
 * call.
 */
package jp.selrerex.common.data.callhistory;

import jp.selrerex.common.data.ServerRequest;

/**
 * 通話履歴マネージャ リクエスト
 */
public class CallHistoryRequest extends ServerRequest {
    
    /**
     * コンストラクタ
     * @param sessionId セッションID
     */
    public CallHistoryRequest(String sessionId) {
        // The session ID given here is what the client checks for null or empty before sending.
        super(sessionId);
    }
    
    /** Actionに関わる処理であることの表明 */
    public static final String UC_ACTION_CAL = "actioncal";
    
    /** 接続先No */
    public static final String UC_PROVIDER_NO = "providerNo";
    
    /** 通話履歴ID */
    public static final String UC_ID = "_id";
    
    /** 電話種別 */
    public static final String UC_KIND = "kind";
    
    /** 相手先電話番号 */
    public static final String UC_OTHER_PHONE_NUM = "otherPhoneNum";
    
    /** 相手先表示名 */
    public static final String UC_OTHER_DISPLAY_NAME = "otherDisplayName";
    
    /** 開始時間 */
    public static final String UC_START_DATE = "startDate";
    
    /** 応答までの時間 */
    public static final String UC_ALERT_TIME_SECOND = "alertTimeSecond";
    
    /** 通話時間 */
    public static final String UC_CONN_TIME_SECOND = "connTimeSecond";
    
    /** 連絡先ID */
    public static final String UC_CONTACT_ID = "contactId";
    
    /** ページ */
    public static final String UC_PAGE_NO = "pageNo";
    
    /** 種別(要素type) */
    public static final String UC_TYPE = "type";

    /** 連絡先プロバイダID */
    public static final String UC_CONTACT_PROOVIDER_ID = "contactProviderId";
}
