package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * エンティティ用のコントロールで選択可能なエンティティ情報を表すクラスです。
 */
public class EntityItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** ID */
	private String mId;
	/** ラベル */
	private String mLabel;

	/** 新規追加フラグ */
	private boolean canNew = false;
	/**
	 * コンストラクタです。
	 * 
	 * @param id ID
	 * @param label ラベル
	 * @param canNew 新規追加フラグ
	 */
	public EntityItem(String id, String label, boolean canNew) {
		// All three fields come from the constructor, so the false initialiser on canNew is always
		// overwritten.
		mId = id;
		mLabel = label;
		this.canNew = canNew;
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
	 * @return canNewを取得します。
	 */
	public boolean isCanNew() {
		return canNew;
	}

	/**
	 * @param canNew 新規追加フラグを設定します。
	 */
	public void setCanNew(boolean canNew) {
		// Items remain mutable after construction through these setters.
		this.canNew = canNew;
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
