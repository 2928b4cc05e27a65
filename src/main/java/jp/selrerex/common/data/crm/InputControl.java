package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * テキストボックスコントロールクラスです。入力情報を保持します。
 */
public class InputControl extends Control implements Serializable {

	/** COMMONプロパティ SUBJECT */
	public static final String SUBJECT = "subject";

	/** テキストコントロールのタグ名を保持します。 */
	public static final String TAG = "inputctrl";

	private static final long serialVersionUID = 1L;

	/** 入力文字数制限 */
	private String mRestriction;
	/** 値 */
	private String mValue;

	/**
	 * コンストラクタです。
	 */
	public InputControl() {
		super(ControlType.INPUTCTRL);
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param type ControlType
	 */
	InputControl(ControlType type) {
		// Package-private so subclasses in this package, such as InputAreaControl, can supply
		// their own control type.
		super(type);
	}


	/**
	 * @return 入力文字数制限を取得します。
	 */
	public String getRestriction() {
		return mRestriction;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTypeString() {
		return TAG;
	}

	/**
	 * CRM送信用の値情報を取得します。
	 * 
	 * @return CRM送信値
	 */
	protected String getUpdateValue() {
		// Returns the stored value unchanged, or null if it was never set.
		return getValue();
	}

	/**
	 * @return 値を取得します。
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * @param restriction 入力文字数制限を設定します。
	 */
	public void setRestriction(String restriction) {
		// The restriction is kept as a string and is not parsed or enforced here.
		mRestriction = restriction;
	}

	/**
	 * @param value 値を設定します。
	 */
	public void setValue(String value) {
		mValue = value;
	}
}
