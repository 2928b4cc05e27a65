package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * ナビグループ情報を表すクラスです。サブエリアの情報を保持します。
 */
public class NavGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	/** アイコンURL */
	private String mIconUrl;
	/** ID */
	private String mId;
	/** ラベル */
	private String mLabel;
	/** サブエリアリスト */
	private List mSubAreaList = new Vector();
	/** 初期グループフラグ */
	private boolean mIsDefault;


	/**
	 * サブエリアを追加します。
	 * 
	 * @param subArea ViewDefinition
	 */
	public void addSubArea(ViewDefinition subArea) {
		// Sub-areas keep insertion order, and nothing checks for duplicates.
		mSubAreaList.add(subArea);
	}

	/**
	 * @return アイコンURLを取得します。
	 */
	public String getIconUrl() {
		return mIconUrl;
	}

	/**
	 * @return IDを取得します。
	 */
	public String getId() {
		return mId;
	}

	/**
	 * @return ラベルを取得します。
	 */
	public String getLabel() {
		return mLabel;
	}

	/**
	 * @return サブエリアリストを取得します。
	 */
	public List getSubAreaList() {
		// Returns the live list, so changes made by the caller alter this group.
		return mSubAreaList;
	}

	/**
	 * @return 初期グループであるかを取得します。
	 */
	public boolean isDefault() {
		// Stays false unless setDefault(true) has been called.
		return mIsDefault;
	}

	/**
	 * @param isDefault 初期グループフラグ
	 */
	public void setDefault(boolean isDefault) {
		mIsDefault = isDefault;
	}

	/**
	 * @param iconUrl アイコンURL
	 */
	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	/**
	 * @param id ID
	 */
	public void setId(String id) {
		mId = id;
	}

	/**
	 * @param label ラベル
	 */
	public void setLabel(String label) {
		mLabel = label;
	}
}
