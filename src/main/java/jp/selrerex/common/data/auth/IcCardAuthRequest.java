/*
 * Pairs a session id, held by ServerRequest, with the IC card password that IcCardAuthClient sends
 * under the icCardPassword parameter; both are set once in the constructor, and the password has
 * no setter.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.ServerRequest;

/**
 * 認証リクエストの対応フィールドを定義する
 */
public class IcCardAuthRequest extends ServerRequest {

    public static final String IC_CARD_PASSWORD_KEY = "icCardPassword";

    private String mIcCardPassword;

    /**
     * コンストラクタ
     *
     * @param sessionId セッションＩＤ
     * @param icCardPassword ＩＣカードパスワード
     */
    public IcCardAuthRequest(String sessionId, String icCardPassword) {
        super(sessionId);
        this.mIcCardPassword = icCardPassword;
    }

    /**
     * ＩＣカードパスワードを取得する
     * @return ＩＣカードパスワード
     */
    public String getIcCardPassword() {
        return mIcCardPassword;
    }
}
