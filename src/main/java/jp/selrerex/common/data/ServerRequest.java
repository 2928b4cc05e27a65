package jp.selrerex.common.data;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.util.StringUtils;

/**
 * サーバ、クライアント間のリクエスト.
 */
public class ServerRequest {
    /** 規定のセッションID用キー. */
    public static String SESSIONID_KEY = "sessionID";

    /** requestに含まれる追加情報のmap. */
    private Map requestMap = new HashMap();
    /** bodyアクションファイル名. */
    private String mBodyFormat;
    /** セッションID. */
    private String mSessionId;


    /**
     * {@code ServerRequest} オブジェクト初期化.
     */
    protected ServerRequest() {
        // Leaves the session id null, so RequestChecker rejects the request until updateSessionId
        // sets a non-empty id.
        mSessionId = null;
    }

    /**
     * {@code ServerRequest} オブジェクト初期化.
     * @param sessionId セッションID
     */
    public ServerRequest(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * bodyアクションファイル名を取得する.
     * @return bodyアクションファイル名.
     */
    public String getBodyFormat() {
        return mBodyFormat;
    }

    /**
     * 指定キーのパラメータを取得する.
     * @param key キー
     * @return 対応するパラメータ
     */
    public String getParameter(String key) {
        // A key that was never set gives null.
        return (String) requestMap.get(key);
    }

    /**
     * セッションIDを取得する.
     * @return セッションID
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * bodyアクションファイル名を設定する.
     * @param fileName bodyアクションファイル名.
     */
    public void setBodyFormat(String fileName) {
        mBodyFormat = fileName;
    }

    /**
     * 指定キーのパラメータを登録する.
     * @param key キー文字列
     * @param value 登録するパラメータ文字列
     */
    public void setParamter(String key, String value) {
        // Replaces any value already stored under the key.
        requestMap.put(key, value);
    }

    /**
     * セッションIDを更新する.
     * 空のセッションIDが渡された場合は更新しない.
     * @param sessionId セッションID
     */
    public void updateSessionId(String sessionId) {
        // An empty id keeps the current one, so the session cannot be cleared through this method.
        if (!StringUtils.isEmpty(sessionId)) {
            mSessionId = sessionId;
        }
    }
}
