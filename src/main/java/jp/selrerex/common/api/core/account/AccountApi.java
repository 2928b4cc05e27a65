package jp.selrerex.common.api.core.account;

import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * Both calls post to ACTION_FILE. getLicense declares only ClientException and ResponseException,
 * while getMcopUser declares their common parent ApplicationException.
 */
public interface AccountApi {

    static final String ACTION_FILE = "Account.do";

    /**
     * ライセンスの状況を取得.
     * @param request ライセンスの状況要求
     * @return ライセンスの状況
     * @throws ClientException 通信に失敗した場合
     * @throws ResponseException 応答の解析に失敗した場合
     */
    AccountResponse getLicense(AccountRequest request) throws ClientException, ResponseException;

    /**
     * Mcopサービスの状況を取得.
     * @param request Mcopサービス状態取得要求
     * @return サービス取得状況
     * @throws ApplicationException 問題が発生した場合
     */
    AccountResponse getMcopUser(AccountRequest request) throws ApplicationException;
}
