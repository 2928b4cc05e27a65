package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * セクションに設置されているグリッドコントロールの属性を表すクラスです。
 */
public class Attribute implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 属性ID */
	private String mId;
	/** ラベル */
	private String mLabel;

	/**
	 * コンストラクタです。
	 * 
	 * @param id 属性ID
	 * @param label 属性ラベル
	 */
	public Attribute(String id, String label) {
		// There are no setters, so the ID and label stay as constructed.
		mId = id;
		mLabel = label;
	}

	/**
	 * @return 属性IDを取得します。
	 */
	public String getId() {
		return mId;
	}

	/**
	 * @return 属性ラベルを取得します。
	 */
	public String getLabel() {
		return mLabel;
	}
}
