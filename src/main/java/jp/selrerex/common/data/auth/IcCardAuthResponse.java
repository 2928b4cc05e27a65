package jp.selrerex.common.data.auth;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

/**
 * ICカードの認証問い合わせのレスポンスを定義する
 */
public class IcCardAuthResponse extends ServerResponse implements Serializable {

    /** シリアルバージョンＵＩＤ */
    private static final long serialVersionUID = 8347178687934609668L;

    /**
     * デフォルトコンストラクタ
     */
    public IcCardAuthResponse() {

    }
}
