package jp.selrerex.common.data.account;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 *
 * アカウント関係のサーバ接続機能を提供する。
 *
 *
 */
public interface AccountService
{
    /**
     * Account.doのファイル名
     */
    public static final String ACTION_FILE = "Account.do";

    /**
     * ライセンスを取得する。
     *
     * ユーザ情報をサーバに送信し、結果として、ライセンス情報を得る。
     * @param request パラメータを設定したリクエスト
     * @return ライセンス情報を格納したレスポンス
     * @throws ClientException Http通信などサーバへの接続に失敗した場合
     * @throws ResponseException サーバから返ってきた結果に不正な値があった場合
     */
    AccountInfo getLicense(AccountRequest request) throws ClientException, ResponseException;

    /**
     * ユーザ認証を行う。
     * @param request パラメータを設定したリクエスト
     * @return ユーザ認証の結果を格納したレスポンス
     * @throws ClientException
     * @throws ResponseException
     * @hide
     */
    AccountInfo getUser(AccountRequest request) throws ClientException, ResponseException;


    /**
     * アカウントの認証と、ログインを行う。
     *
     * パラメータで指定されたユーザ情報(アカウント情報)をサーバに送信し、結果として、
     * サービス追加情報と追加アカウント情報をバルクで接続を経由して取得する。
     * @hide
     * @param request パラメータを設定したリクエスト
     * @return ログイン処理の結果を格納したレスポンス
     * @throws ClientException Http通信などサーバへの接続に失敗した場合
     * @throws ResponseException サーバから返ってきた結果に不正な値があった場合
     */
    CombinedResponse loginUserBulk(AccountRequest request) throws ClientException, ResponseException;

    /**
     * アカウントの認証とログインのみを行う。
     *
     * パラメータで指定されたユーザ情報(アカウント情報)をサーバに送信し、結果として
     * 動的に取得する情報を得る。
     * @hide
     * @param request パラメータを設定したリクエスト
     * @return ログイン処理の結果を格納したレスポンス
     * @throws ClientException
     * @throws ResponseException
     */
    AccountInfo loginUser(AccountRequest request) throws ClientException, ResponseException;

    /**
     * アカウントの有効性確認を行う。
     * @hide
     * @param request
     * @return アカウント有効性確認の結果を格納したレスポンス
     * @throws ClientException
     * @throws ResponseException
     */
    AccountInfo validUser(AccountRequest request) throws ClientException, ResponseException;

    /**
     * アカウントの有効性確認を行い、初期ロードに必要な情報を一括取得する。
     * @hide
     * @param request
     * @return アカウント有効性確認の結果と追加情報を格納したレスポンス
     * @throws ClientException
     * @throws ResponseException
     */
    CombinedResponse validUserBulk(AccountRequest request) throws ClientException, ResponseException;
}
