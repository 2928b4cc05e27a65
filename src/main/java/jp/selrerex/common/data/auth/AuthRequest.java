/*
 * Carries the inputs for AuthClient: the username and authKey through the two-string constructor,
 * and the session id and device values through ServerRequest for validateTerminal. The key
 * constants are the request parameter names that AuthClient sends.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.ServerRequest;

/**
 * 認証サーバとの通信リクエストクラス
 */
public class AuthRequest extends ServerRequest {
    public static final String USERNAME_KEY  = "username";
    public static final String AUTHKEY_KEY   = "authKey";

    public static final String MOBILEID_KEY = "mobileID";
    public static final String CARRIER_KEY = "carrier";
    public static final String MAKER_KEY = "maker";
    public static final String MODEL_NAME_KEY = "modelName";
    public static final String OS_VERSION_KEY = "osVersion";

    private String mUserName;
    private String mAuthKey;

    public AuthRequest(String sessionId) {
        super(sessionId);
    }

    /**
     * コンストラクタによりユーザ名と認証鍵をセットする
     *
     * @param username ユーザ名
     * @param authKey 認証鍵
     */
    public AuthRequest(String username, String authKey) {
        // This constructor calls no ServerRequest constructor explicitly, so the implicit
        // no-argument one runs and no session id is passed.
        this.mUserName = username;
        this.mAuthKey  = authKey;
    }

    /**
     * 認証鍵を取得する
     * @return 認証鍵
     */
    public String getAuthKey() {
        return this.mAuthKey;
    }

    /**
     * ユーザー名を取得する
     *
     * @return ユーザー名
     */
    public String getUserName() {
        return this.mUserName;
    }
}
