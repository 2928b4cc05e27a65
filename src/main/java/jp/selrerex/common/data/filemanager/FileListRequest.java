package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.MenuTreeRequest;

/**
 * Inherits the action and provider number from MenuTreeRequest and adds folder, keyword, sort type
 * and page.
 */
public class FileListRequest extends MenuTreeRequest {

	/**
	 * フォルダID
	 */
	private String mFolderId;
	
	/**
	 * キーワード。
	 */
	private String mKeyword;
	
	/**
	 * ソートタイプ。
	 */
	private String mSortType;
	
	/**
	 * ページ番号。
	 */
	private int mPage;
	
	/**
	 * フォルダIDのキー。
	 */
	public static final String FOLDERID_KEY = "folderID";
	
	/**
	 * キーワードのキー。
	 */
	public static final String KEYWORD_KEY = "keyword";
	
	/**
	 * ページ番号のキー。
	 */
	public static final String PAGE_KEY = "page";
	
	/**
	 * ソートタイプのキー。
	 */
	public static final String SORTTYPE_KEY = "sorttype";
	
	/**
	 * コンストラクタ。
	 * @param action アクション名。
	 * @param providerNo プロバイダ番号。
	 * @param folderId フォルダID。
	 * @param keyword キーワード。
	 * @param sortType ソートタイプ。
	 * @param page ページ番号。
	 */
	public FileListRequest(String action, int providerNo, String folderId, String keyword, String sortType, int page) {
		// All values are stored unchecked. keyword, sortType and folderId may be null, and page
		// has no lower bound here.
		super(action, providerNo);
		this.mFolderId = folderId;
		this.mKeyword = keyword;
		this.mSortType = sortType;
		this.mPage = page;
	}

	public String getFolderId() {
		return this.mFolderId;
	}
	
	public String getKeyword() {
		return this.mKeyword;
	}
	
	public int getPage() {
		return this.mPage;
	}
	
	public String getSortType() {
		return this.mSortType;
	}
	
}
