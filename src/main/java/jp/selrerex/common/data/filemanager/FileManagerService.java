/*
 * Declares the file-manager operations a client can call: converting and fetching single files,
 * listing files page by page, reading folder and menu trees, and listing, saving or viewing
 * attachments, including those inside a ZIP. Requests and results are either the filemanager data
 * classes here or types from the mail package. Every method except getZipAttachList declares
 * client, service-unavailable and response exceptions; getZipAttachList declares
 * ApplicationException instead.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.AttachData;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.DownloadResult;
import jp.selrerex.common.data.mail.MailAttachInfo;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public interface FileManagerService {

	/**
	 * As an interface field it is implicitly public, static and final, so every implementation and
	 * caller sees the same value.
	 */
	public static final String ACTION_FILE = "FileManager.do";
	
	/**
	 * ファイルの変換を行う。
	 * @param request 変換リクエスト
	 * @return 変換レスポンス
	 */
	public FileResponse convertFile(FileConvertRequest request) throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * ファイルを取得する。
	 * @param request ファイル取得リクエスト
	 */
	public FileResponse getFile(FileGetRequest request) throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * ファイル一覧を取得する。
	 * @param request ファイル一覧取得リクエスト.
	 * @return ファイル一覧尾取得リスポンス.
	 */
	public FileListResponse getFileList(FileListRequest request) throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * フォルダ一覧を取得する。
	 * @param request フォルダツリー取得リクエスト
	 * @return フォルダツリー取得レスポンス
	 */
	public MenuTree getFolderTree(FolderTreeRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
	
	/**
	 * メニューツリーを取得する。
	 */
	public MenuTree getMenuTree(MenuTreeRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
	
	/**
	 * Zip展開したページを取得する。
	 */
	public MailPageResponse getZipAttach(ZipAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
	
	/**
	 * 添付ファイルのZIP展開一覧を取得する。
	 */
	public MailAttachInfo getZipAttachList(AttachRequest request) throws ApplicationException;
	
	/**
	 * 添付ファイルを保存する。
	 */
	public DownloadResult downloadAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
	
	/**
	 * 添付ファイルを表示する。
	 */
	public AttachData viewAttach(MailAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * Takes the same ZipAttachRequest as getZipAttach but returns a DownloadResult, as
	 * downloadAttach does.
	 */
	public DownloadResult downloadZipAttach(ZipAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
}
