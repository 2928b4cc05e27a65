/*
 * A radio-button control for boolean properties that keeps the selected value, the selected
 * option's label and the RadioOption choices. setInitialValue stores a value and then takes the
 * label from the options, pairing "False" with option id "0" and "True" with option id "1".
 * Options therefore need adding before that call, because adding them later does not update the
 * label.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * ラジオボタンコントロールクラスです。
 * CRMではプロパティの値がBoolean型の属性に使用されるコントロールです。
 * 
 */
public class RadioButtonControl extends Control implements Serializable {

	private static final long serialVersionUID = 1L;

	/** ラジオボタンコントロールのタグ名を保持します。 */
	public static final String TAG = "radiobuttonctrl";

	/** プロパティ型 ブーリアン */
	public static final String BOOLEAN_PROP_TYPE = "CrmBooleanProperty";
	/** ブーリアンプロパティ ON */
	public static final String BOOLEAN_PROP_TRUE = "True";
	/** ブーリアンプロパティ OFF */
	public static final String BOOLEAN_PROP_FALSE = "False";

	/** 選択中の値 */
	private String mValue;
	/** 選択中のオプション名称 */
	private String mName;

	/** オプションリスト */
	private List<RadioOption> mButtonList = new Vector<RadioOption>();

	/**
	 * コンストラクタです。
	 */
	public RadioButtonControl() {
		super(ControlType.RADIOBUTTONCTRL);
	}


	/**
	 * オプションボタンを追加します。
	 *  
	 * @param id RadioOptionのID
	 * @param label RadioOptionのラベル
	 */
	public void addOptionButton(String id, String label) {
		mButtonList.add(new RadioOption(id, label));
	}

	/**
	 * オプションボタンを追加します。
	 * 
	 * @param option RadioOption
	 */
	public void addOptionButton(RadioOption option) {
		mButtonList.add(option);
	}
	
	/**
	 * @return オプションリストを取得します。
	 */
	public List<RadioOption> getButtonList() {
		return mButtonList;
	}

	/**
	 * @return 選択中オプションの名称を取得します。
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
	 * @return 選択中のオプション値を取得します。
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * 初期値を設定します。
	 * 
	 * @param value 初期値
	 */
	public void setInitialValue(String value) {
		setValue(value);

		// mButtonList is set at construction, so only a null value skips the label lookup. A value
		// other than True or False, or no option with the matching id, leaves mName unchanged.
		if ((null != value) && (null != mButtonList)) {
			// 選択中のラベルも一致するものに上書き
			Iterator iterator = mButtonList.iterator();
			while (iterator.hasNext()) {
				RadioOption radioOption = (RadioOption)iterator.next();
				// For example, value "True" with options ("0","No") and ("1","Yes") sets mName to
				// "Yes". The loop does not break, so if several options share the id, the last
				// one's label wins.
				if (BOOLEAN_PROP_FALSE.equals(value) && radioOption.getId().equals("0")) {
					mName = radioOption.getLabel();
				} else if (BOOLEAN_PROP_TRUE.equals(value) && radioOption.getId().equals("1")) {
					mName = radioOption.getLabel();
				}
			}
		}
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
