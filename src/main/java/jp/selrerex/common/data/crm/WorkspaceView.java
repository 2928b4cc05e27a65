package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

/**
 * ワークスペースを表すクラスです。
 * ワークスペースのグループリストを保持します。
 */
public class WorkspaceView extends ServerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * False unless setSitemap(true) is called.
	 */
	private boolean mIsSitemap = false;

	/**
	 * Stays null until addGroup or setGroupList runs, so getGroupList can return null.
	 */
	private List mGroupList;

	/** エンティティID */
	private String mEntityId;
	/** ワークスペースID */
	private String mWorkspaceId;
	/** フォームビュー */
	private FormTabSet mFormView;


	/**
	 * ナビグループを追加します。
	 * 
	 * @param navGroup ナビグループ情報
	 */
	public void addGroup(NavGroup navGroup) {
		// Creates the list on first add. After setGroupList(null), the next add starts a new list.
		if (null == mGroupList) {
			mGroupList = new Vector();
		}
		mGroupList.add(navGroup);
	}

	/**
	 * @return エンティティIDを取得します。
	 */
	public String getEntityId() {
		return mEntityId;
	}

	/**
	 * @return フォームビューを取得します。
	 */
	public FormTabSet getFormView() {
		return mFormView;
	}

	/**
	 * @return グループリストを取得します。
	 */
	public List getGroupList() {
		// Returns the live list or null, and never a copy.
		return mGroupList;
	}

	/**
	 * @return ワークスペースIDを取得します。
	 */
	public String getWorkspaceId() {
		return mWorkspaceId;
	}

	/**
	 * @return サイトマップ画面の表示かを取得します。
	 */
	public boolean isSitemap() {
		return mIsSitemap;
	}

	/**
	 * @param entityId エンティティID
	 */
	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	/**
	 * @param formView フォームビュー
	 */
	public void setFormView(FormTabSet formView) {
		mFormView = formView;
	}

	/**
	 * @param groupList グループリスト
	 */
	public void setGroupList(List groupList) {
		mGroupList = groupList;
	}

	/**
	 * @param isSitemap サイトマップ画面の表示かを設定します。
	 */
	public void setSitemap(boolean isSitemap) {
		mIsSitemap = isSitemap;
	}

	/**
	 * @param workspaceId ワークスペースID
	 */
	public void setWorkspaceId(String workspaceId) {
		mWorkspaceId = workspaceId;
	}

}
