package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * リストボックスコントロールクラスです。
 *
 */
public class PickListControl extends Control implements Serializable {

	private static final long serialVersionUID = 1L;

	/** リストボックスコントロールのタグ名を保持します。 */
	public static final String TAG = "picklistctrl";

	/** 名称 */
	private String mName;
	/** 値 */
	private String mValue;
	/** アイテムリスト */
	private List mItemList = new Vector();

	/**
	 * コンストラクタです。
	 */
	public PickListControl() {
		super(ControlType.PICKLISTCTRL);
	}

	/**
	 * ドロップダウンリストが未選択かを判定します。
	 * 
	 * @param name ドロップダウンリストの名前
	 * @param value 選択値
	 * @return true 未選択の場合
	 */
	private boolean isPickListNotSelected(String name, String value) {
		// "-1" counts as not selected only when a name is set. With a null name, a "-1" value
		// falls through to the inherited check.
		return (null != name) && (null != value) &&
				("-1".equals(value));
	}

	/**
	 * アイテムを追加します。
	 * 
	 * @param id アイテムID
	 * @param label ラベル
	 */
	public void addItem(String id, String label) {
		// Items keep insertion order, and IDs are not checked for duplicates.
		mItemList.add(new PickListItem(id, label));
	}

	/**
	 * アイテムを追加します。
	 * 
	 * @param pickListItem アイテム
	 */
	public void addItem(PickListItem pickListItem) {
		mItemList.add(pickListItem);
	}

	/**
	 * @return アイテムリストを取得します。
	 */
	public List getItemList() {
		return mItemList;
	}

	/**
	 * @return 名称を取得します。
	 */
	public String getName() {
		return mName;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTypeString() {
		return TAG;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getUpdateValue() {
		return getValue();
	}

	/**
	 * @return 値を取得します。
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * ドロップダウンリストの場合、未選択の場合は空扱いとする。
	 */
	public boolean isEmptyValue() {
		boolean ret = false;
		String value = getValue();
		if (isPickListNotSelected(getName(), value)) {
			ret = true;
		} else {
			// All other cases use Control's own emptiness rule.
			ret = super.isEmptyValue();
		}

		return ret;
	}

	/**
	 * @param name 名称を設定します。
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * @param value 値を設定します。
	 */
	public void setValue(String value) {
		mValue = value;
	}
}
