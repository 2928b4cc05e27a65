package jp.selrerex.common.data.mail;

import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * <P>
 * MOCONAVIメールAPIを呼び出すメソッドを定義したインターフェースです。
 * </P>
 */
public interface MailService
{
    /** リクエストパラメータ TimeZone */
    public static final String TIMEZONE = "timeZone";

    /**
     * <p>
     * ゴミ箱を空にします。
     * </p>
     * 
     * @param params プロバイダリクエスト
     * @return 処理結果
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws DataException データの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public ClearTrashResult clearTrash(ProviderRequest params)
    throws ClientException, ServiceUnavailableException, DataException, ResponseException;


    /**
     * <p>
     * 添付ファイルをコンバートします。
     * </p>
     * 
     * @param params 添付ファイル要求
     * @return 処理結果
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public ConvAttachResult convAttach(AttachRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;

    /**
     * <p>
     * メールを削除します。
     * </p>
     * 
     * @param request メール要求
     * @return 処理結果
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MailListResponse deleteMail(MailRequest3 request)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * 添付ファイルをダウンロードします。
     * </p>
     * 
     * @param params 添付ファイル要求
     * @return 処理結果
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public DownloadResult downloadAttach(AttachRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * メールの添付ファイルをダウンロードします。
     * </p>
     * 
     * @param params zip添付ファイル要求
     * @return 処理結果
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public DownloadResult downloadZipAttach(ZipAttachRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * 添付ファイルを取得します
     * </p>
     * 
     * @param params 添付ファイル要求
     * @return メール応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MailPageResponse getAttach(AttachRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * メールの添付ファイル設定を取得します。
     * </p>
     * 
     * @param params 添付ファイル要求
     * @return 添付ファイル設定応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public AttachConfigResponse getAttachConfig(AttachRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * 添付ファイルリストを取得します。
     * </p>
     * 
     * @param params メール要求
     * @return メール応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MailPageResponse getAttachList(MailRequest2 params)
    throws ClientException, ServiceUnavailableException, ResponseException;



    /**
     * <p>
     * フォルダーのリストを取得します。
     * </p>
     * 
     * @param params メニューツリー要求
     * @return フォルダリスト応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MenuTree getFolderList(MenuTreeRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * メールを取得します
     * </p>
     * 
     * @param params メール要求
     * @return メール応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MailPageResponse getMail(MailRequest2 params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * 複数のメールを取得します。
     * </p>
     * 
     * @param params メール要求
     * @return 一覧応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MailListResponse getMailMulti(MailListRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * メールを取得します。
     * </p>
     * 
     * @param params メール要求
     * @return 一覧応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MailListResponse getMails(MailActionRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;

    /**
     * <p>
     * メニューツリーを取得します。
     * </p>
     * 
     * @param params メニューツリー要求
     * @return メニューツリー応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws DataException データの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MenuTree getMenuTree(MenuTreeRequest params)
    throws ClientException, ServiceUnavailableException, DataException, ResponseException;


    /**
     * 指定したメールの情報を受信ボックスに取得要求を出します。
     * @param params メール要求
     * @return メールアイテムリスト
     * @throws ResponseException レスポンスデータの例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ClientException クライアント側の例外
     */
    public MailListResponse getRecvMail(MailRequest3 params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * メールの添付ファイルを取得します
     * </p>
     * 
     * @param params zip添付ファイル要求
     * @return メール応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MailPageResponse getZipAttach(ZipAttachRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;


    /**
     * <p>zip添付ファイルのファイルリストを取得します。</p>
     *
     * @param params 添付ファイル要求
     * @return メール添付情報
     * @throws ApplicationException 例外
     */
    public MailAttachInfo getZipAttachList(AttachRequest params) throws ApplicationException;


    /**
     * <p>
     * メールを検索します
     * </p>
     * 
     * @param params メール要求
     * @return 一覧応答
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public MailListResponse searchMail(MailRequest3 params)
    throws ClientException, ServiceUnavailableException, ResponseException;

        /**
         * 指定したメールを既読と未読の振り分けをします。
         * @param params メール要求
         * @return 一覧応答
         * @throws ResponseException レスポンスデータの例外
         * @throws ServiceUnavailableException サーバの例外
         */
    public MailListResponse setReadUnreadMail(MailRequest3 params)
    throws ServiceUnavailableException, ResponseException;


    /**
     * <p>
     * 添付ファイルを表示します。
     * </p>
     * 
     * @param params メール情報要求
     * @return 表示結果
     * @throws ClientException クライアント側の例外
     * @throws ServiceUnavailableException サーバの例外
     * @throws ResponseException レスポンスデータの例外
     */
    public AttachData viewAttach(MailAttachRequest params)
    throws ClientException, ServiceUnavailableException, ResponseException;

}
