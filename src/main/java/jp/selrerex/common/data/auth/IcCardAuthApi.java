package jp.selrerex.common.data.auth;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * <pre>
 * 通信失敗の場合（ステータスコード以外）で例外を発出
 * ステータスに失敗の場合（ステータスコード）でInfoのオブジェクトに設定して返す
 * サーバーからの文字列の処理に失敗した場合で例外を発出
 * </pre>
 */
public interface IcCardAuthApi {

    /** サーバー内ＡＰＩ資源場所 */
    static final String ACTION_FILE = "NSASAuth.do";

    /**
     * ＩＣカードパスワードによる認証を行う。
     *
     * @param request リクエストオブジェクト
     * @return レスポンスオブジェクト
     * @throws ClientException 接続エラーが発生した場合
     * @throws ResponseException  レスポンスの解析に失敗した場合
     */
    IcCardAuthResponse authenticate(IcCardAuthRequest request) throws ClientException, ResponseException;
}
