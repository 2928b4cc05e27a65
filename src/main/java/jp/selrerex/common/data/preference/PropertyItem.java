package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 *
 * プロパティを1項目分を表すデータオブジェクトです。<BR>
 *
 */
public class PropertyItem implements Serializable {

	/**
	 * シリアライズID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * プロパティタイプ
	 *
	 */
	public enum PropertyType {
		/** テキスト型 */
		TEXT,
		/** ALLテキスト型 */
		ALL_TEXT,
		/** パスワード型 */
		PASSWORD,
		/** 数値型 */
		NUMBER,
		/** ラジオ型 */
		RADIO,
		/** チェックボックス型 */
		CHECKBOX,
		/** 未定義 */
		UNDEFINED
	};

	/**
	 * 未定義のプロパティIDです。
	 */
	public static final int UNDEFINED_PROPERTY_ID = -1;

	/**
	 * 未定義の必須フラグです。
	 */
	public static final boolean UNDEFINED_REQUIRE = false;

	/**
	 * 未定義のチェックフラグです。
	 */
	public static final boolean UNDEFINED_CHECKED = false;

	/**
	 * 未定義の読み取り専用フラグです。
	 */
	public static final boolean UNDEFINED_READONLY = false;

	/**
	 * 未定義の非表示フラグです。
	 */
	public static final boolean UNDEFINED_HIDE = false;

	/**プロパティID */
	private int mId;

	/** プロパティKEY */
	private String mKey;

	/** プロパティ名 */
	private String mName;

	/** プロパティタイプ */
	private PropertyType mType;

	/** プロパティ表示テキスト */
	private String mText;

	/** プロパティ値リスト */
	private List mValueList = null;

	/** プロパティ必須フラグ */
	private boolean mRequire;

	/** プロパティチェックフラグ */
	private boolean mChecked;

	/** プロパティ読み取り専用フラグ */
	private boolean mReadonly;

	/** 非表示フラグ */
	private boolean mHide;

	/**
	 * コンストラクタです。<BR>
	 *
	 * @param id プロパティID
	 * @param key プロパティKEY
	 * @param name プロパティ名
	 * @param type プロパティタイプ
	 * @param require プロパティ必須フラグ
	 */
	public PropertyItem(int id, String key, String name, String type, boolean require) {

		// Shorter constructors delegate here; omitted flags take the UNDEFINED_* defaults (all
		// false), text is null and hide is false.
		this(id, key, name, type, require, UNDEFINED_CHECKED, UNDEFINED_READONLY, null, false);

	}

	/**
	 * コンストラクタです。<BR>
	 *
	 * @param id プロパティID
	 * @param key プロパティKEY
	 * @param name プロパティ名
	 * @param type プロパティタイプ
	 * @param require プロパティ必須フラグ
	 * @param checked プロパティチェック
	 */
	public PropertyItem(int id, String key, String name, String type, boolean require, boolean checked) {

		this(id, key, name, type, require, checked, UNDEFINED_READONLY, null, false);

	}

	/**
	 * コンストラクタです。<BR>
	 *
	 * @param id プロパティID
	 * @param key プロパティKEY
	 * @param name プロパティ名
	 * @param type プロパティタイプ
	 * @param require プロパティ必須フラグ
	 * @param checked プロパティチェック
	 * @param readonly プロパティ読み取り専用フラグ
	 */
	public PropertyItem(int id, String key, String name, String type, boolean require, boolean checked, boolean readonly) {

		this(id, key, name, type, require, checked, readonly, null, false);

	}

	/**
	 * コンストラクタです。<BR>
	 *
	 * @param id プロパティID
	 * @param key プロパティKEY
	 * @param name プロパティ名
	 * @param type プロパティタイプ
	 * @param require プロパティ必須フラグ
	 * @param checked プロパティチェック
	 * @param readonly プロパティ読み取り専用フラグ
	 * @param text プロパティ表示テキスト
	 */
	public PropertyItem(int id, String key, String name, String type, boolean require, boolean checked, boolean readonly, String text) {

		this(id, key, name, type, require, checked, readonly, text, false);

	}

	/**
	 * コンストラクタです。<BR>
	 *
	 * @param id プロパティID
	 * @param key プロパティKEY
	 * @param name プロパティ名
	 * @param type プロパティタイプ
	 * @param require プロパティ必須フラグ
	 * @param checked プロパティチェック
	 * @param readonly プロパティ読み取り専用フラグ
	 * @param text プロパティ表示テキスト
	 * @param hide プロパティ非表示フラグ
	 */
	public PropertyItem(int id, String key, String name, String type, boolean require, boolean checked, boolean readonly, String text, boolean hide) {

		// デフォルト値を設定する
		mId = id;
		mKey = key;
		mName = name;
		mRequire = require;
		mChecked = checked;
		mReadonly = readonly;

		// プロパティタイプを変換する
		mType = getType(type);

		// プロパティ表示テキストを設定する
		mText = text;

		// プロパティ非表示を設定する
		mHide = hide;
	}

	/**
	 * プロパティタイプの文字列をプロパティタイプに変換します。<BR>
	 *
	 * @param type プロパティタイプ文字列
	 * @return プロパティタイプ
	 */
	private static PropertyType getType(String type) {

		// プロパティタイプを生成する
		PropertyType value = PropertyType.UNDEFINED;

		//テキスト
		if("text".equalsIgnoreCase(type)) {
			// Matching ignores case, so "TEXT" and "Text" also land here. A null or unknown string
			// matches no branch and leaves UNDEFINED, because equalsIgnoreCase returns false for
			// null.
			value = PropertyType.TEXT;
		}
		// ALLテキスト
		else if("alltext".equalsIgnoreCase(type)) {
			// The type string is "alltext" with no underscore, unlike the enum name ALL_TEXT.
			value = PropertyType.ALL_TEXT;
		}
		// パスワード
		else if("password".equalsIgnoreCase(type)) {
			value = PropertyType.PASSWORD;
		}
		// 数値
		else if("number".equalsIgnoreCase(type)) {
			value = PropertyType.NUMBER;
		}
		// ラジオ
		else if("radio".equalsIgnoreCase(type)) {
			value = PropertyType.RADIO;
		}
		// チェックボックス
		else if("checkbox".equalsIgnoreCase(type)) {
			value = PropertyType.CHECKBOX;
		}

		// プロパティタイプを返す
		return value;
	}

	/**
	 * プロパティ値を追加します。<BR>
	 *
	 * @param name プロパティ値名
	 * @param checked プロパティ値チェック状態
	 * @param value プロパティ値
	 */
	public void addValueItem(String name, boolean checked, String value) {

		// The list is created only when the first value is added, so an item with no values keeps
		// a null list.
		if(mValueList == null) {
			mValueList = new Vector();
		}

		// プロパティ値アイテムを生成する
		PropertyValueItem item = new PropertyValueItem(name, checked, value);

		// プロパティ値リストに追加する
		mValueList.add(item);
	}

	/**
	 * プロパティIDを返します。<BR>
	 *
	 * @return プロパティID
	 */
	public int getId() {
		return mId;
	}

	/**
	 * プロパティKEYを返します。<BR>
	 *
	 * @return プロパティKEY
	 */
	public String getKey() {
		return mKey;
	}

	/**
	 * プロパティ名を返します。<BR>
	 *
	 * @return プロパティ名
	 */
	public String getName() {
		return mName;
	}

	/**
	 * プロパティ表示テキストを返します。<BR>
	 *
	 * @return プロパティ表示テキスト
	 */
	public String getText() {
		return mText;
	}

	/**
	 * プロパティタイプを返します。<BR>
	 *
	 * @return プロパティタイプ
	 */
	public PropertyType getType() {
		return mType;
	}

	/**
	 * プロパティ値リストを返します。<BR>
	 *
	 * @return プロパティ値リスト
	 */
	public List getValueList() {

		// 0件の場合は、nullを返却する
		if(mValueList == null || mValueList.size() == 0) {
			// Callers get null, never an empty list, when no values were added. Otherwise they get
			// a read-only view of the live list, so later addValueItem calls show through it.
			return null;
		} else {
			// 読み取り専用リストに設定して返却する。
			return Collections.unmodifiableList(mValueList);
		}
	}

	/**
	 * プロパティチェック状態を返します。<BR>
	 *
	 * @return プロパティチェック変更
	 */
	public boolean isChecked() {
		return mChecked;
	}

	/**
	 * プロパティ非表示状態を返します。<BR>
	 *
	 * @return プロパティ非表示状態
	 */
	public boolean isHide() {
		return mHide;
	}

	/**
	 * プロパティ読み取り専用状態を返します。<BR>
	 *
	 * @return プロパティ読み取り専用状態
	 */
	public boolean isReadonly() {
		return mReadonly;
	}

	/**
	 * プロパティ必須状態を返します。<BR>
	 *
	 * @return プロパティ必須状態
	 */
	public boolean isRequire() {
		return mRequire;
	}

	/**
	 *
	 * プロパティ値を1項目分を表すデータオブジェクトです。<BR>
	 *
	 */
	public class PropertyValueItem implements Serializable {

		/**
		 * シリアライズID
		 */
		private static final long serialVersionUID = 1L;

		/** プロパティ値名 */
		private String mName;

		/** プロパティ値チェック */
		private boolean mChecked;

		/** プロパティ値 */
		private String mValue;

		/**
		 * コンストラクタです。<BR>
		 *
		 * @param mName プロパティ値名
		 * @param mChecked プロパティ値チェック
		 * @param mValue プロパティ値
		 */
		public PropertyValueItem(String mName, boolean mChecked, String mValue) {
			// PropertyValueItem is an inner class, so each instance holds its enclosing
			// PropertyItem and serialising it also serialises that item. The parameters shadow the
			// fields, hence the this. prefix.
			this.mName = mName;
			this.mChecked = mChecked;
			this.mValue = mValue;
		}

		/**
		 * プロパティ値名を返します。<BR>
		 *
		 * @return プロパティ値名
		 */
		public String getName() {
			return mName;
		}

		/**
		 * プロパティ値を返します。<BR>
		 *
		 * @return プロパティ値
		 */
		public String getValue() {
			return mValue;
		}

		/**
		 * プロパティ値チェック状態を返します。<BR>
		 *
		 * @return プロパティチェック状態
		 */
		public boolean isChecked() {
			return mChecked;
		}

	}
}
