/*
 * Holds one page of a file listing: the AttachFileInfo items, their folder, the current page and
 * the total page count. The two exist methods let a pager decide whether to offer next and
 * previous moves.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * ファイル一覧取得のレスポンス。
 */
public class FileListResponse extends ServerResponse {

	private static final long serialVersionUID = -2075945097793441621L;
	
	/** ファイルの一覧 */
	private List<AttachFileInfo> fileItems;
	
	/** フォルダID */
	private String mFolderId;
	
	/** ページ番号*/
	private int mPage;

	/** 全ページ数 */
	private int mTotal;
	
	/**
	 * 次ページの有無。
	 * @return true：存在する/false：存在しない。
	 */
	public boolean existNextPage() {
		// Page 2 of 3 gives true and page 3 of 3 gives false; a total of 0 gives false for any
		// page of 0 or more.
		return (this.mPage < this.mTotal);
	}
	
	/**
	 * 前ページの有無。
	 * @return true：存在する/false：存在しない。
	 */
	public boolean existPreviousPage() {
		// Pages count from 1, so only page 2 or higher has a predecessor.
		return (this.mPage > 1);
	}
	
	public List<AttachFileInfo> getFileItems() {
		return this.fileItems;
	}
	
	@Override
	public String getFolderId() { 
		return this.mFolderId; 
	}
	
	public int getPage() { 
		return this.mPage; 
	}
	
	public int getTotal() { 
		return this.mTotal; 
	}
	
	public void setFileItems(List<AttachFileInfo> fileItems) {
		this.fileItems = fileItems;
	}
	
	@Override
	public void setFolderId(String folderId) { 
		this.mFolderId = folderId; 
	}
	
	public void setPage(int page) { 
		this.mPage = page; 
	}
	
	public void setTotal(int total) { 
		this.mTotal = total; 
	}
	
}
