package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

/**
 * セクションに設置されているグリッドコントロールの属性定義を保持するクラスです。
 */
public class AttributeGrid extends ServerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 属性リスト */
	private List mAttributes = new Vector();
	/** エンティティのID文字列 */
	private String mEntityId;
	/** グリッドIDを保持します。 */
	private String mGridId;

	/**
	 * 属性を追加します。
	 * 
	 * @param id 属性ID
	 * @param label 属性ラベル
	 */
	public void addAttribute(String id, String label) {
		// Wraps the ID and label in a new Attribute. IDs are not checked for duplicates, so the
		// same ID can appear twice.
		addAttribute(new Attribute(id, label));
	}

	/**
	 * 属性を追加します。
	 * 
	 * @param attribute 属性
	 */
	public void addAttribute(Attribute attribute) {
		// Attributes keep insertion order.
		mAttributes.add(attribute);
	}

	/**
	 * @return 属性リストを取得します。
	 */
	public List getAttributes() {
		// Returns the live list, so changes made by the caller alter this grid.
		return mAttributes;
	}

	/**
	 * @return エンティティIDを取得します。
	 */
	public String getEntityId() {
		return mEntityId;
	}

	/**
	 * @return グリッドIDを取得します。
	 */
	public String getGridId() {
		return mGridId;
	}

	/**
	 * エンティティIDを設定します。
	 * 
	 * @param entityId エンティティID
	 */
	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	/**
	 * グリッドIDを設定します。
	 * 
	 * @param gridId グリッドID
	 */
	public void setGridId(String gridId) {
		mGridId = gridId;
	}
}
