/*
 * A lookup control whose value is either one named reference (name, value and value type) or, when
 * the property type is DynamicEntityArrayProperty, a list of PartyIdItem entries. It also keeps
 * the EntityItem choices. The property type from Control decides which branch getUpdateVal and
 * isEmptyValue take. In the list branch both rely on mPartyIdNum, a count that callers set through
 * setPartyIdNum, apart from the list itself.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.xml.XmlEscaper;
import jp.selrerex.common.util.StringUtils;

/**
 * ルックアップコントロールクラスです。
 */
public class LookupControl extends Control implements Serializable {

	/** DynamicEntityArrayプロパティ */
	public static final String DYNAMIC_ENTITY_ARRAY_PROP = "DynamicEntityArrayProperty";

	/** ルックアップコントロールタグ名を保持します。 */
	public static final String TAG = "lookupctrl";

	/** スタイル マルチ */
	public static final String STYLE_MULTIPLE = "multi";
	/** To */
	public static final String TO = "to";
	/** Cc */
	public static final String CC = "cc";
	/** Bcc */
	public static final String BCC = "bcc";

	private static final long serialVersionUID = 1L;

	/** メールアドレス数 */
	private int mPartyIdNum;

	/** 名称 */
	private String mName;
	/** 値 */
	private String mValue;
	/** 値タイプ */
	private String mValueType;

	/** メールアドレスリスト */
	private List mPartyIdList = new Vector();
	/** エンティティリスト */
	private List mEntityList = new Vector();
	/** スタイル */
	private String mStyle;

	/**
	 * コンストラクタです。
	 */
	LookupControl() {
		// The constructor is package-private, so instances are created only from within this
		// package.
		super(ControlType.LOOKUPCTRL);
	}


	/**
	 * エンティティを追加します。
	 * 
	 * @param id エンティティID
	 * @param label ラベル
	 * @param canNew 新規追加フラグ
	 */
	public void addEntityItem(String id, String label, boolean canNew) {
		mEntityList.add(new EntityItem(id, label, canNew));
	}

	/**
	 * エンティティを追加します。
	 * 
	 * @param entityItem EntityItem
	 */
	public void addEntityItem(EntityItem entityItem) {
		mEntityList.add(entityItem);
	}

	/**
	 * メールアドレス情報を追加します。
	 * 
	 * @param id メールアドレスID
	 * @param label ラベル
	 * @param type タイプ
	 */
	public void addPartyItem(String id, String label, String type) {
		mPartyIdList.add(new PartyIdItem(id, label, type));
	}

	/**
	 * メールアドレス情報を追加します。
	 * 
	 * @param partyIdItem PartyIdItem
	 */
	public void addPatyIdItem(PartyIdItem partyIdItem) {
		mPartyIdList.add(partyIdItem);
	}

	/**
	 * @return エンティティリストを取得します。
	 */
	public List getEntityItemList() {
		return mEntityList;
	}

	/**
	 * @return メールアドレス数を取得します。
	 */
	public int getMailAddressCount() {
		// Only ids to, cc or bcc report a count, and that count is mPartyIdNum, not the list size.
		// Any other id returns 0 even when party entries exist.
		int mailCnt = 0;
		String id = getId();
		if (TO.equals(id) || CC.equals(id) || BCC.equals(id)) {
			mailCnt = getPartyIdNum();
		}
		return mailCnt;
	}

	/**
	 * メールアドレスリストを取得します。
	 * 
	 * @param targetId 取得対象のコントロールID
	 * @return メールアドレスリスト
	 */
	public List getMailAddressList(String targetId) {
		// Null or empty ids are rejected up front. A non-matching id returns null rather than an
		// empty list, and a matching id returns the internal list itself.
		if (StringUtils.isEmpty(targetId)) {
			throw new IllegalArgumentException("target id is null or empty");
		}

		List partyList = null;
		if (targetId.equals(getId())) {
			partyList = mPartyIdList;
		}

		return partyList;
	}

	/**
	 * @return 名称を取得します。
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @return メールアドレスリストを取得します。
	 */
	public List getPartyIdItemList() {
		return mPartyIdList;
	}

	/**
	 * メールアドレス数を取得します。
	 * 
	 * @return メールアドレス数
	 */
	public int getPartyIdNum() {
		return mPartyIdNum;
	}

	/**
	 * @return スタイルを取得します。
	 */
	public String getStyle() {
		return mStyle;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTypeString() {
		return TAG;
	}

	/**
	 * CRM送信用の情報を取得します。
	 * 
	 * @return CRM送信用の情報
	 */
	public String getUpdateVal() {
		String updateVal = "";
		if (DYNAMIC_ENTITY_ARRAY_PROP.equals(getPropType())) {
			StringBuilder sbVal = new StringBuilder();
			// The loop bound is the stored count, not the list size. With a count of 2 and three
			// entries, only the first two become Val elements; a count above the list size makes
			// get throw IndexOutOfBoundsException.
			int size = getPartyIdNum();
			for (int i = 0; i < size; i++) {
				PartyIdItem item = (PartyIdItem)mPartyIdList.get(i);
				// Each entry becomes <Val type="T">V</Val>. Only the value is XML-escaped; the
				// type is inserted as it is.
				sbVal.append(String.format("<Val type=\"%s\">%s</Val>", item.getType(), 
						XmlEscaper.escape(item.getValue())));
			}
			updateVal = sbVal.toString();
		} else {
			// In the single-value branch, an empty name yields the empty string even when a value
			// is set.
			if (!StringUtils.isEmpty(getName())) {
				updateVal = String.format("<Val type=\"%s\">%s</Val>",
						getValueType(), XmlEscaper.escape(getValue()));
			}
		}
		return updateVal;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * このコントロールではnullを返します。
	 */
	protected String getUpdateValue() {
		return null;
	}

	/**
	 * @return 値を取得します。
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * @return 値タイプを取得します。
	 */
	public String getValueType() {
		return mValueType;
	}

	/**
	 * メールアドレスコントロールの場合、メールアドレスが空の場合は空扱いとする。
	 */
	public boolean isEmptyValue() {
		// The result starts as empty. In the list branch, only a positive stored count marks it
		// filled. In the other branch, an empty name keeps it empty whatever the value.
		boolean isEmpty = true;
		if (DYNAMIC_ENTITY_ARRAY_PROP.equals(getPropType())) {
			if (0 < getPartyIdNum()) {
				isEmpty = false;
			}
		} else {
			if (!StringUtils.isEmpty(getName())) {
				isEmpty = StringUtils.isEmpty(getValue());
			}
		}
		return isEmpty;
	}

	/**
	 * partyIdItemList要素をクリアします。
	 */
	public void resetParyIdItemList() {
		// Only the entries are removed; mPartyIdNum keeps its old value until setPartyIdNum is
		// called.
		mPartyIdList.clear();
	}

	/**
	 * @param name 名称を設定します。
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * partyid要素数を設定します。
	 * 
	 * @param partyIdNum patyid要素数
	 */
	public void setPartyIdNum(int partyIdNum) {
		mPartyIdNum = partyIdNum;
	}

	/**
	 * @param style スタイルを設定します。
	 */
	public void setStyle(String style) {
		mStyle = style;
	}

	/**
	 * @param value 値を設定します。
	 */
	public void setValue(String value) {
		mValue = value;
	}

	/**
	 * @param valueType 値タイプを設定します。
	 */
	public void setValueType(String valueType) {
		mValueType = valueType;
	}
}
