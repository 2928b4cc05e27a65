/*
 * A multi-line text input control that reuses all of InputControl's value, restriction and update
 * handling. It differs only in the ControlType it passes through InputControl's package-private
 * constructor.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * テキストエリアコントロールクラス
 */
public class InputAreaControl extends InputControl implements Serializable {

	/** シリアルバージョンUID */
	private static final long serialVersionUID = 1L;

	/** DESCRIPTIONプロパティ */
	public static final String DESCRIPTION = "description";

	/** テキストエリアコントロール要素名 */
	public static final String TAG = "inputareactrl";

	/**
	 * コンストラクタです。
	 */
	public InputAreaControl() {
		super(ControlType.INPUTAREACTRL);
	}

}
