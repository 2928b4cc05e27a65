package jp.selrerex.common.data.preference;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 *
 * プリファレンス設定を行う際に使用するサービスです。<BR>
 *
 */
public interface PreferenceService {

	/**
	 * プリファレンス設定用リクエスト先を表すアクションファイル名です。
	 */
	static final String ACTION_FILE = "Preference.do";


	/**
	 * サービスのアカウント一覧情報を返します。<BR>
	 *
	 * @param req リクエストオブジェクト
	 * @return サービスのアカウント一覧オブジェクト
	 * @throws ClientException クライアント側エラーが発生した場合
	 * @throws ServiceUnavailableException サービスが利用不可能な状態の場合
	 * @throws ResponseException レスポンスが正しくない場合
	 */
	AccountListResponse getAccountList(ServiceAccountRequest req)
	throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * サービスのアカウントデータを保存します。<BR>
	 *
	 * @param req リクエストオブジェクト
	 * @return サービスのアカウント一覧オブジェクト
	 * @throws ClientException クライアント側エラーが発生した場合
	 * @throws ServiceUnavailableException サービスが利用不可能な状態の場合
	 * @throws ResponseException レスポンスが正しくない場合
	 */
	AccountListResponse saveAccount(ServiceAccountRequest req)
	throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * パスワードを保存します。<BR>
	 *
	 * @param req リクエストオブジェクト
	 * @return パスワード保存のレスポンスデータ
	 * @throws ClientException クライアント側エラーが発生した場合
	 * @throws ServiceUnavailableException サービスが利用不可能な状態の場合
	 * @throws ResponseException レスポンスが正しくない場合
	 */
	PasswordResponse savePassword(PasswordRequest req)
	throws ClientException, ServiceUnavailableException, ResponseException;
}
