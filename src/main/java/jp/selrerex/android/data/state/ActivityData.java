package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

public class ActivityData implements Serializable {

	private static final long serialVersionUID = 1L;

	protected List mFolderList = null;

	protected ServiceItem mTargetService = null;

	/**
	 * Stays false until set explicitly.
	 */
	protected boolean enableSetReadFlag = false;

	/**
	 * 読取済フラグの利用可否を取得
	 * 
	 * @return boolean
	 */
	public boolean getEnableSetReadFlg() {
		return enableSetReadFlag;
	}

	/**
	 * フォルダリストの取得
	 * 
	 * @return List
	 */
	public List getFolderList() {
		return mFolderList;
	}

	/**
	 * 対象サービスを取得
	 * 
	 * @return ServiceItem
	 */
	public ServiceItem getTargetService() {

		return mTargetService;
	}

	/**
	 * 読取済フラグの利用可否をセット
	 * 
	 * @param readFlag 読取済フラグの利用可否
	 */
	public void setEnableSetReadFlg(boolean readFlag) {
		enableSetReadFlag = readFlag;
	}

	/**
	 * サービスとそのフォルダリストを追加。
	 * 
	 * @param item 対象サービス
	 * @param list フォルダリスト
	 */
	public void setFolderList(ServiceItem item, List list) {

		// The service and its folder list are set together, so the list always belongs to
		// mTargetService. Both are stored by reference.
		mTargetService = item;
		mFolderList = list;
	}
}
