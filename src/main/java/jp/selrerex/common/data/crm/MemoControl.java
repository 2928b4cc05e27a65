/*
 * A memo control with no editable value. It reports an empty update property, a null update value,
 * and itself as never empty.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * メモコントロールクラスです。
 */
public class MemoControl extends Control implements Serializable {

	private static final long serialVersionUID = 1L;

	/** メモコントロールのタグ名を保持します。 */
	public static final String TAG = "memoctrl";

	/**
	 * コンストラクタです。
	 */
	public MemoControl() {
		// This delegates to the package-private constructor, which also lets package classes pass
		// another ControlType.
		this(ControlType.MEMOCTRL);
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param type ControlType
	 */
	MemoControl(ControlType type) {
		super(type);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTypeString() {
		return TAG;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * このコントロールでは常に空文字列を返します。
	 */
	public String getUpdateProp() {
		return "";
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
	 * 値が空かを返します。
	 * 
	 * @return 常にfalse
	 */
	public boolean isEmptyValue() {
		return false;
	}
}
