package jp.selrerex.common.data.auth;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * 認証サーバとの通信Facadeを定義する
 *
 * <pre>
 * AuthClient では、レスポンスのステータスが OK 以外の場合でも例外を発生させることはない。
 * </pre>
 */
public interface AuthApi {

  /**
   * 通信先サーバ内ＡＰＩ資源場所
   */
  static final String ACTION_FILE = "Auth.do";

  /**
   * ログイン方式を問い合わせる<br>
   * MobileDeviceから渡されるAuthRequestのユーザ名と認証鍵をもとにサーバから
   * 取得したログインに必要な方式を返す。
   *
   * @param request リクエストオブジェクト
   * @return ログイン方式
   * @throws ClientException 接続エラーが発生した場合
   * @throws ResponseException レスポンスの解析に失敗した場合
   */
  AuthResponse getAuthMethod(AuthRequest request) throws ClientException, ResponseException;

  /**
   * 端末認証を行う。
   * @param request リクエストオブジェクト
   * @return ログイン方式
   * @throws ClientException 接続エラーが発生した場合
   * @throws ResponseException レスポンスの解析に失敗した場合
   */
  AuthResponse validateTerminal(AuthRequest request) throws ClientException, ResponseException;
}
