package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.schedule.DeleteScheduleRequest;
import jp.selrerex.common.data.schedule.FolderMenuRequest;
import jp.selrerex.common.data.schedule.Schedule;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * Mail service extended with contact, global address and schedule operations. The contact and
 * address methods have the same signatures as the public methods of ContactApiClient. Unlike the
 * contact methods, the schedule methods declare only ClientException and ResponseException, not
 * ServiceUnavailableException.
 */
public interface ExchangeService extends MailService {

	/**
	 * Action file for this service's requests. DraftMailService uses its own constant from
	 * MailService2 instead.
	 */
	public static final String ACTION_FILE = "Exchange.do";

	/**
	 * コンタクトメニューツリーを取得
	 * 
	 * @param req
	 *            メニューツリーリクエスト情報
	 * @return メニューツリー情報
	 * @throws ClientException クライアント側の致命的例外
	 * @throws ServiceUnavailableException サービス例外
	 * @throws ResponseException レスポンス例外
	 */
	MenuTree getContactMenu(MenuTreeRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * コンタクト取得
	 * 
	 * @param req
	 *            コンタクトID等が設定されたリクエスト情報
	 * @return コンタクト情報ページ
	 * @throws ClientException クライアント側の致命的例外
	 * @throws ServiceUnavailableException サービス例外
	 * @throws ResponseException レスポンス例外
	 */
	CardPage getContact(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * コンタクトリスト取得.
	 * 
	 * @param req
	 *            フォルダID等のリクエスト情報
	 * @return コンタクトリスト
	 * @throws ClientException クライアント側の回復不能エラー
	 * @throws ServiceUnavailableException サーバ側のエラー
	 * @throws ResponseException レスポンスエラー
	 */
	CardPage getContactList(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * コンタクト検索
	 * 
	 * @param req
	 *            検索条件が含まれたリクエスト情報
	 * @return コンタクト情報のページ情報
	 * @throws ClientException クライアントでの例外
	 * @throws ServiceUnavailableException サービス側のエラー
	 * @throws ResponseException レスポンス解析エラー
	 */
	CardPage searchContact(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * GALコンタクト検索
	 * 
	 * @param req
	 *            検索条件が含まれたリクエスト情報
	 * @return コンタクト情報のページ情報
	 * @throws ClientException クライアントでの例外
	 * @throws ServiceUnavailableException サービス側のエラー
	 * @throws ResponseException レスポンス解析エラー
	 */
	CardPage searchGALContact(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * メールアドレス帳検索
	 * @param req SearchKeyRequest
	 * @return AddressListResponse
	 * @throws ClientException ClientException
	 * @throws ServiceUnavailableException ServiceUnavailableException
	 * @throws ResponseException ResponseException
	 */
	AddressListResponse searchGlobalAddress(final SearchKeyRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * スケジュール取得.
	 * @param req ScheduleRequest
	 * @return ScheduleResponse
	 * @throws ClientException ClientException
	 * @throws ResponseException ResponseException
	 */
	ScheduleResponse getSchedule(ScheduleRequest req) throws ClientException, ResponseException;

	/**
	 * スケジュール保存.
	 *
	 * @param schedule Schedule
	 * @return ScheduleResponse
	 * @throws ClientException ClientException
	 * @throws ResponseException ResponseException
	 */
	ScheduleResponse saveSchedule(Schedule schedule) throws ClientException, ResponseException;

	/**
	 * スケジュール削除.
	 * @param req DeleteScheduleRequest
	 * @return ScheduleResponse
	 * @throws ClientException ClientException
	 * @throws ResponseException ResponseException
	 */
	ScheduleResponse deleteSchedule(DeleteScheduleRequest req) throws ClientException, ResponseException;

	/**
	 * スケジュールグループリスト.
	 * @param req FolderMenuRequest
	 * @return ScheduleGroupList
	 * @throws ClientException ClientException
	 * @throws ResponseException ResponseException
	 */
	ScheduleGroupList getScheduleGroupList(FolderMenuRequest req)
			throws ClientException, ResponseException;
}
