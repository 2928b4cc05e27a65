/*
 * Carries the URL, provider number, folder id and menu type of an action in Serializable form. The
 * ServerResponse constructor copies those four values from a response, while the no-argument
 * constructor leaves them unset so they can be filled in later through the setters.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerResponse;

public class ScheduleAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mUrl;
	private int mProviderNo;
	private String mFolderId;
	private FolderType mMenuId;

	public ScheduleAction() {
	}

	public ScheduleAction(ServerResponse serverResponse) {
		mUrl = serverResponse.getUrl();
		mProviderNo = serverResponse.getProviderNo();
		mFolderId = serverResponse.getFolderId();
		mMenuId = serverResponse.getMenuId();
	}

	public String getFolderId() {
		return mFolderId;
	}

	public FolderType getMenuId() {
		return mMenuId;
	}

	public int getProviderNo() {
		return mProviderNo;
	}


	public String getUrl() {
		return mUrl;
	}

	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}


	public void setMenuId(FolderType menuId) {
		mMenuId = menuId;
	}


	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}


	public void setUrl(String url) {
		mUrl = url;
	}

}
