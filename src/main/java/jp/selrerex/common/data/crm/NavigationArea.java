/*
 * Describes one area of the navigation menu: id, label, icon URL, a default flag, and an ordered
 * list of NavGroup entries held in a Vector.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * ナビゲーションエリア
 */
public class NavigationArea implements Serializable {
	private static final long serialVersionUID = 1L;

	// ID
	private String mId;

	// ラベル
	private String mLabel;

	// アイコンのURL
	private String mIconUrl;

	// デフォルトか
	private boolean mIsDefault = false;

	// グループのリスト
	private List mGroupList = new Vector();

	/**
	 * グループを追加
	 * 
	 * @param group
	 *            追加するグループ
	 */
	public void addGroup(NavGroup group) {
		// Appends in call order, and throws NullPointerException if setGroupList was given null.
		mGroupList.add(group);
	}

	public List getGroupList() {
		// Returns the live list, so callers adding to it change this area directly.
		return mGroupList;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public String getId() {
		return mId;
	}

	public String getLabel() {
		return mLabel;
	}

	/**
	 * デフォルトかチェック
	 * 
	 * @return デフォルトかの結果
	 */
	public boolean isDefault() {
		return mIsDefault;
	}

	/**
	 * デフォルトか設定
	 * 
	 * @param isDefault
	 *            結果
	 */
	public void setDefault(boolean isDefault) {
		mIsDefault = isDefault;
	}

	public void setGroupList(List groupList) {
		mGroupList = groupList;
	}

	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	public void setId(String id) {
		mId = id;
	}

	public void setLabel(String label) {
		mLabel = label;
	}
}
