/*
 * Represents an attachment control inside a form, reporting the type string "attachmentctrl" and a
 * file count. The count is UNDEFINED_NUM (-1) until setNum is called. Its update hooks yield an
 * empty property string and a null value, and it never reports itself as empty.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * 添付ファイルコントロール.
 */
public class AttachmentControl extends Control implements Serializable {
    private static final long serialVersionUID = 1L;

    // 未定義の値
    public static final int UNDEFINED_NUM = -1;

    // コントロール名
    public static final String TAG = "attachmentctrl";

    // 個数
    private int mNum = UNDEFINED_NUM;

    /**
     * コンストラクタ.
     */
    public AttachmentControl() {
        super(ControlType.ATTACHMENTCTRL);
    }

    /**
     * ファイル個数を取得.
     * 
     * @return ファイル個数
     */
    public int getNum() {
        return mNum;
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
     * jp.selrerex.common.data.crm.Control#getUpdateProp()
     */
    @Override
    public String getUpdateProp() {
        // Returns an empty string rather than building a property, so this control adds no
        // property text through this override.
        return "";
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
     * @see
     * jp.selrerex.common.data.crm.Control#isEmptyValue()
     */
    @Override
    public boolean isEmptyValue() {
        // Always false, whatever the file count.
        return false;
    }

    /**
     * ファイル個数を設定.
     * 
     * @param num
     */
    public void setNum(int num) {
        mNum = num;
    }
}
