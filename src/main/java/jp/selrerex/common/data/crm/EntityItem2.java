/*
 * Holds a mutable id and label pair. ActionButton.addEntityItem creates one per call and stores it
 * in the button's entity item list.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * エンティティアイテムのクラス.
 */
public class EntityItem2 implements Serializable {
    private static final long serialVersionUID = 1L;

    // オブジェクト
    private String mId;

    // ラベル
    private String mLabel;

    /**
     * コンストラクタ
     * 
     * @param id オブジェクト
     * @param label ラベル
     */
    public EntityItem2(String id, String label) {
        // Neither value is checked, so null ids or labels are stored as given.
        mId = id;
        mLabel = label;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLabel(String label) {
        mLabel = label;
    }
}
