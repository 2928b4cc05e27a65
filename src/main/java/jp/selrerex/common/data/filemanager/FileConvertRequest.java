/*
 * Carries a file-conversion request: the action goes to ServerRequest, and the provider number,
 * file ID and page are set once in the constructor and then only read through getters.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ServerRequest;

/**
 * ファイルの変換API
 */
public class FileConvertRequest extends ServerRequest {
	
	/** リクエスト用定数 */
	public static final String PROVIDERNO_KEY = "providerNo";
	public static final String FILEID_KEY = "fileID";
	public static final String PAGE_KEY = "page";
	
	/** プロバイダ番号 */
	private int mProviderNo;
	
	/** ファイルID */
	private String mFileId;
	
	/** ページ番号 */
	private int mPage;
	
	/**
	 * Nothing is checked here, so a null fileId or a zero or negative page is stored exactly as
	 * given.
	 */
	public FileConvertRequest(String action, int providerNo, String fileId, int page) {
		super(action);
		this.mProviderNo = providerNo;
		this.mFileId = fileId;
		this.mPage = page;
	}
	
	public String getFileId() {
		return mFileId;
	}
	
	public int getPage() {
		return mPage;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}
	
}
