/*
 * Holds one action button shown by the selection-action feature: an id, label, name, an ActionType
 * and an optional list of EntityItem2 id/label pairs. The action type can be set from the enum or
 * from its lowercase XML string, which is mapped back onto ActionType. The entity list is created
 * lazily on the first addEntityItem call.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 選択アクション機能にて表示するボタン
 *
 */
public class ActionButton implements Serializable {
    private static final long serialVersionUID = 1L;

    // ID
    private String mId;

    // ラベル
    private String mLabel;

    // アクションのID
    private ActionType mActionId = ActionType.UNKNOWN;

    // Name
    private String mName;

    // エンティティItemの一覧
    private List entityItemList = null;

    /**
     * エンティティアイテムを追加
     * 
     * @param id ID
     * @param label ラベル
     */
    public void addEntityItem(String id, String label) {
        // The list stays null until the first item is added or a list is set, so getEntityItemList
        // returns null for a button with no entity items.
        if (entityItemList == null) {
            entityItemList = new ArrayList();
        }
        EntityItem2 entityItem = new EntityItem2(id, label);
        entityItemList.add(entityItem);
    }

    public ActionType getActionId() {
        return mActionId;
    }

    public List getEntityItemList() {
        return entityItemList;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getName() {
        return mName;
    }

    /**
     * ID種別に対応する文字列を設定.
     * @param actionId
     */
    public void setActionId(String actionId) {
    	// Matches the string against each constant's toString value ignoring case, so "SendMail"
    	// gives SENDMAIL. A null or unmatched string leaves UNKNOWN.
    	ActionType[] types = ActionType.values();
        for (ActionType type : types) {
            if (type.toString().equalsIgnoreCase(actionId)) {
                mActionId = type;
                return;
            }
        }
        mActionId = ActionType.UNKNOWN;
        return;
    }

    /**
     * ID種別を設定.
     * @param actionId
     */
    public void setActionId(ActionType actionId) {
        mActionId = actionId;
    }

    public void setEntityItemList(ArrayList entityItemList) {
        this.entityItemList = entityItemList;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setName(String name) {
        mName = name;
    }
}
