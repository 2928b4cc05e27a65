/*
 * Describes one view in a workspace: id, type, subtype, entity id, workspace id, label, icon URL
 * and a default flag. The type can be set directly or from a string, which getViewTypeFromString
 * maps onto ViewType. Until either setter runs, getViewType returns null and isDefault returns
 * false.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * ワークスペース内の各ビューのクラス.
 */
public class ViewDefinition implements Serializable {
    private static final long serialVersionUID = 1L;

    // ビューのID
    private String mId;

    // ビューの種類
    private ViewType mViewType;

    // サブタイプ
    private String mSubType;

    // 対象エンティティ
    private String mEntityId;

    // ワークスペースID
    private String mWorkspaceId;

    // ビューのラベル
    private String mLabel;

    // アイコンのURL
    private String mIconUrl;

    // デフォルトのViewか
    private boolean mIsDefault;

    /**
     * 文字列から種別を取得.
     * 
     * @param viewType
     *            文字列のViewType
     * @return 対応するViewType.未定義の場合は、UNKNOWN
     */
    private ViewType getViewTypeFromString(String viewType) {
        ViewType ret = ViewType.UNKNOWN;
        // Lowercasing here means a null string throws NullPointerException; the equalsIgnoreCase
        // checks below would match mixed case anyway.
        String typeString = viewType.toLowerCase();

        // Checks the nine types other than UNKNOWN in turn against their toString values, so
        // "Calendar" becomes CALENDAR. Any other string, such as "gantt", leaves UNKNOWN.
        if (ViewType.LIST.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.LIST;
        } else if (ViewType.FORM.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.FORM;
        } else if (ViewType.CALENDAR.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.CALENDAR;
        } else if (ViewType.QUEUE.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.QUEUE;
        } else if (ViewType.KBARTICLE.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.KBARTICLE;
        } else if (ViewType.REPORT.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.REPORT;
        } else if (ViewType.NEWS.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.NEWS;
        } else if (ViewType.MANAGEKB.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.MANAGEKB;
        } else if (ViewType.JOBSCHEDULE.toString().equalsIgnoreCase(typeString)) {
            ret = ViewType.JOBSCHEDULE;
        }

        // The string "unknown" itself also ends here as UNKNOWN, since no branch tests for it.
        return ret;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getSubType() {
        return mSubType;
    }

    public ViewType getViewType() {
        return mViewType;
    }

    public String getWorkspaceId() {
        return mWorkspaceId;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }

    public void setViewType(String type) {
        // Routes through the string mapping, so an unrecognised type is stored as UNKNOWN rather
        // than rejected.
        mViewType = getViewTypeFromString(type);
    }

    public void setViewType(ViewType viewType) {
        // Stores the value as given, null included, with no mapping.
        mViewType = viewType;
    }

    public void setWorkspaceId(String workspaceId) {
        mWorkspaceId = workspaceId;
    }

}
