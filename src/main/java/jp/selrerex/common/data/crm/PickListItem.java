package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * リストボックスの選択肢を表すクラスです。
 */
public class PickListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** ID */
	private String mId;
	/** ラベル */
	private String mLabel;

	/**
	 * コンストラクタです。
	 * 
	 * @param id ID
	 * @param label ラベル
	 */
	public PickListItem(String id, String label) {
		// Both fields are stored as given, and either may be null.
		mId = id;
		mLabel = label;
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
