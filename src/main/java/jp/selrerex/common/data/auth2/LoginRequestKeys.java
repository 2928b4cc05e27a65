package jp.selrerex.common.data.auth2;

import jp.selrerex.common.data.ServerRequest;

/**
 * マトリクス認証系リクエストのパラメータキー
 */
public class LoginRequestKeys extends ServerRequest {

    /** ログインID */
    public static final String USERNAME_KEY = "username";

    /** パスワード */
    public static final String PASSWORD_KEY = "password";

    /** ユーザのOS、バージョン、モデル、デバイス情報 */
    public static final String VERSION_KEY = "version";

    /** MobileIDのキー */
    public static final String MOBILEID_KEY = "mobileID";

    /** マトリクス情報セッションID */
    public static final String SECUREMATRIXSESSIONCOOKIE_KEY = "secureMatrixSessionCookie";

    /** マトリクス再発行パラメータ */
    public static final String AUTHKEY_KEY = "authKey";

    /** 認証コードロック解除パラメータ(認証コード) */
    public static final String MATRIXSEED_KEY = "matrixSeed";

    /** パスワード変更画面バリデーションチェックパラメータ */
    public static final String CHARCHECK_KEY = "charCheck";

    /** 認証種別 */
    public static final String CONFTYPE_KEY = "confType";

    /** 新パスワード */
    public static final String NEWPASSWORD1_KEY  = "newPassword1";

    /** 新パスワード確認用 */
    public static final String NEWPASSWORD2_KEY  = "newPassword2";
}
