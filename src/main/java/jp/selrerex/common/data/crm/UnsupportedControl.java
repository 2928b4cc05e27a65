/*
 * Represents a form control of an unsupported kind, keeping only the name passed to the
 * constructor. It reports the type "unsupported" and no update value, never counts as empty, and
 * returns an empty string as its update XML.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * サポート外のコントロール
 * 
 */
public class UnsupportedControl extends Control implements Serializable {
    private static final long serialVersionUID = 1L;

    // コントロールの種類
    final static private String TAG = "unsupported";

    // 名前
    private String mName;

    public UnsupportedControl(String name) {
        super(ControlType.UNSUPPORTEDCTRL);
        mName = name;
    }

    /**
     * コントロール名を取得
     * 
     * @return 名前
     */
    public String getControlName() {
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
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.selrerex.common.data.crm.Control#getUpdateXml()
     */
    @Override
    public String getUpdateXml() {
        // Overrides Control's XML building with an empty string, so this control adds no text to
        // an update.
        return "";
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.selrerex.common.data.crm.Control#isEmptyValue()
     */
    @Override
    public boolean isEmptyValue() {
        return false;
    }
}
