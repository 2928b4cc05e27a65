package jp.selrerex.common.data.bookmark;

import jp.selrerex.common.data.mail.AttachData;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.DownloadResult;
import jp.selrerex.common.data.mail.MailAttachInfo;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * ブックマーク管理のFacade Interface
 *
 * <pre>
 * 通信失敗の場合（ステータスコード以外）で例外を発出
 * ステータスに失敗の場合（ステータスコード）でInfoのオブジェクトに設定して返す
 * サーバーからの文字列の処理に失敗した場合で例外を発出
 * </pre>
 */
public interface BookmarkApi {

  // サーバ内ＡＰＩ資源場所
  static final String ACTION_FILE = "WebBrowser.do";
  
  /**
   * ブックマークリストを取得する。
   * 
   * @param request リクエストオブジェクト
   * @return ブックマークリスト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  BookmarkListResponse getBookmarkList(BookmarkRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;
  
  /**
   * ブックマーク追加を行う。
   * 
   * @param request リクエストオブジェクト
   * @return ブックマークリスト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  BookmarkListResponse addBookmark(BookmarkRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;
  
  /**
   * ブックマーク削除を行う。
   * 
   * @param request リクエストオブジェクト
   * @return ブックマークリスト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  BookmarkListResponse deleteBookmark(BookmarkRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;
  
  /**
   * ブックマーク移動を行う。
   * 
   * @param request リクエストオブジェクト
   * @return ブックマークリスト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  BookmarkListResponse moveBookmark(BookmarkRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;
  
  /**
   * ブックマークフォルダ追加を行う。
   * 
   * @param request リクエストオブジェクト
   * @return ブックマークリスト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  BookmarkListResponse addBookmarkFolder(BookmarkRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;
  
  /**
   * ブックマークフォルダ更新を行う。
   * 
   * @param request リクエストオブジェクト
   * @return ブックマークリスト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  BookmarkListResponse updateBookmarkFolder(BookmarkRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;

  /**
   * ブックマーク更新を行う。
   * 
   * @param request リクエストオブジェクト
   * @return ブックマークリスト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  BookmarkListResponse updateBookmark(BookmarkRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;
  
  /**
   * 添付ファイル一覧を取得を行う。
   *
   * @param request リクエストオブジェクト
   * @return レスポンスオブジェクト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  MailPageResponse getAttach(AttachRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;

  /**
   * 添付ファイルダウンロードを行う。
   *
   * @param request リクエストオブジェクト
   * @return レスポンスオブジェクト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  DownloadResult downloadAttach(AttachRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;

  /**
   * 添付ファイル取得を行う。
   *
   * @param request リクエストオブジェクト
   * @return レスポンスオブジェクト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  AttachData viewAttach(MailAttachRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;

  /**
   * WebLinkアクション問い合わせを行う。
   *
   * @param request リクエストオブジェクト
   * @return WebLinkアクション問い合わせ結果リストオブジェクト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  WebLinkActionResponse queryWebLinkAction(WebLinkActionRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;

  /**
   * ZIPダウンロード対象ファイルリストを取得する。
   *
   * @param request ZIP添付ファイル取得リクエスト
   * @return メールページレスポンス
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  MailPageResponse getZipAttach(ZipAttachRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;

  /**
   * ZIPダウンロード対象ファイルリストを取得する。<br/>
   * 非サーバー通信版メソッド
   *
   * @param request ZIP添付ファイル一覧取得リクエスト
   * @return ZIP添付ファイル一覧情報
   * @throws ApplicationException 予期しない例外が発生した場合
   */
  MailAttachInfo getZipAttachList(AttachRequest request)
                          throws ApplicationException;


  /**
   * ZIPファイルダウンロードを行う。
   *
   * @param request リクエストオブジェクト
   * @return レスポンスオブジェクト
   * @throws ClientException 接続エラーが発生した場合
   * @throws ServiceUnavailableException エラーレスポンスであった場合
   * @throws ResponseException レスポンス解析に失敗した場合
   */
  DownloadResult downloadZipAttach(ZipAttachRequest request)
                            throws ClientException, ServiceUnavailableException, ResponseException;

}
