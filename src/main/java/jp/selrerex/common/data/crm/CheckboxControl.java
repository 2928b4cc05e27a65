/*
 * Represents a checkbox control in a form, holding its name and checked state. The state starts as
 * UNDEFINED_CHECKED (false) and is reported to Control through getUpdateValue as a capitalised
 * boolean string.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * チェックボックス型のコントロール.
 */
public class CheckboxControl extends Control implements Serializable {
    private static final long serialVersionUID = 1L;

    // 値の変更がないときのチェックの状態
    public static final boolean UNDEFINED_CHECKED = false;

    // コントロールの種別
    public static final String TAG = "checkboxctrl";

    // チェックの状態
    private boolean mChecked = UNDEFINED_CHECKED;

    // 名前
    private String mName;

    /**
     * コンストラクタ.
     */
    public CheckboxControl() {
        super(ControlType.CHECKBOXCTRL);
    }

    /**
     * コントロール名を取得.
     * 
     * @return コントロール名
     */
    public String getName() {
        return mName;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.selrerex.common.data.crm.Control#getTypeString()
     */
    @Override
    public String getTypeString() {
        return TAG;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.selrerex.common.data.crm.Control#getUpdateValue()
     */
    @Override
    protected String getUpdateValue() {
        // Produces "True" or "False" with a leading capital, unlike Java's lowercase
        // Boolean.toString, so a box never passed to setChecked yields "False".
        return mChecked ? "True" : "False";
    }

    /**
     * チェック状態を取得.
     * 
     * @return チェック状態
     */
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * チェック状態を設定.
     * 
     * @param checked
     *            チェック状態
     */
    public void setChecked(boolean checked) {
        // Only this setter changes the state; nothing here records whether it was changed from the
        // default.
        mChecked = checked;
    }

    /**
     * コントロール名を設定.
     * 
     * @param name
     */
    public void setName(String name) {
        mName = name;
    }
}
