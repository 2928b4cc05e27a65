/*
 * Server response describing how a workspace view is configured: its entity and workspace ids,
 * filter id, relation key, search and filter support flags, the action buttons and the filter
 * selectors. Buttons and filters are kept in Vectors created by the constructor and appended in
 * call order. The lookup methods scan those lists front to back and return the first match or
 * null. When several entries qualify, insertion order decides which one is returned.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * ワークスペースに属するViewのクラス.
 */
public class ViewConfig extends ServerResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // エンティティID
    private String mEntityId;

    // ワークスペースID
    private String mWorkspaceId;

    // フィルタのID
    private String mViewFilterId;

    // 関連性キーのID
    private String relationKey;

    // 検索サポートか
    private boolean mSupportSearch = false;

    // フィルタサポートか
    private boolean mSupportFilter = false;

    // ボタンリスト
    private List mButtonList;

    // フィルタリスト
    private List mSelectors;

    // 活動のエンティティID
    public static final String ACTIVITY_POINTER = "activitypointer";

    /**
     * コンストラクタ
     */
    public ViewConfig() {
        super();
        // Both lists are created here so the add methods work straight after construction.
        // setButtonItem can later replace the button list with any list, including null, after
        // which addButtonItem and getButton throw NullPointerException.
        mSelectors = new Vector();
        mButtonList = new Vector();
        // getRelationKey returns null until setRelationKey is called.
        relationKey = null;
    }

    /**
     * フィルタを検索
     * 
     * @param type フィルタの種類
     * @param id ID
     * @return 見つかったフィルタ
     */
    private Filter searchFilter(FilterType type, String id) {
        if (mSelectors == null || mSelectors.size() == 0) {
            return null;
        }
        int count = mSelectors.size();
        for (int i = 0; i < count; ++i) {
            Filter filter = (Filter) mSelectors.get(i);
            if (filter.getFilterType() == type) {
                // A null or empty id means any filter of the requested type matches. For selectors
                // DATE, VIEW a, VIEW b, a VIEW search with id b returns the third, and with a null
                // id it returns the second.
                if (StringUtils.isEmpty(id) == true || id.equals(filter.getId())) {
                    return filter;
                }
            }
        }
        // Null when no filter of that type exists, or none of that type has the given id.
        return null;
    }

    /**
     * ボタンを追加
     * 
     * @param buttonItem 追加するボタン
     */
    public void addButtonItem(ActionButton buttonItem) {
        mButtonList.add(buttonItem);
    }

    /**
     * フィルタを追加
     * 
     * @param fileterSelector 追加するフィルタ
     */
    public void addFilterSelector(Filter fileterSelector) {
        mSelectors.add(fileterSelector);
    }

    /**
     * 指定した操作のボタンを取得
     * 
     * @param actionId 操作
     * @return 見つかったボタン
     */
    public ActionButton getButton(ActionType actionId) {
        for (Iterator i = mButtonList.iterator(); i.hasNext();) {
            ActionButton btn = (ActionButton) i.next();
            // Compares the button's ActionType with equals, so the first button with that action
            // wins. A button whose action was set to null makes this throw NullPointerException.
            if (btn.getActionId().equals(actionId)) {
                return btn;
            }
        }
        return null;
    }

    /**
     * ボタンのサイズ
     * 
     * @return サイズ
     */
    public int getButtonItemCount() {
        return mButtonList.size();
    }

    public List getButtonList() {
        return mButtonList;
    }

    public Filter getDateFilter() {
        // Returns the first DATE filter even if it has no default item, unlike getDefaultDateItem.
        return searchFilter(FilterType.DATE, null);
    }

    /**
     * デフォルトの日付アイテムを取得
     * 
     * @return ID
     */
    public String getDefaultDateItem() {
        if (mSelectors == null || mSelectors.size() == 0) {
            return null;
        }
        for (Iterator iterator = mSelectors.iterator(); iterator.hasNext();) {
            Filter selector = (Filter) iterator.next();
            // DATE filters without a default item are skipped, so the default may come from a
            // later DATE filter than the one getDateFilter returns.
            if (selector.getFilterType() == FilterType.DATE && selector.getDefaultItem() != null) {
                return selector.getDefaultItem();
            }
        }
        return null;
    }

    /**
     * デフォルトのアイテムを取得
     * 
     * @return ID
     */
    public String getDefaultViewItem() {
        if (mSelectors == null || mSelectors.size() == 0) {
            return null;
        }
        for (Iterator iterator = mSelectors.iterator(); iterator.hasNext();) {
            Filter filter = (Filter) iterator.next();
            // Same scan as the date default, but for VIEW filters; null when no VIEW filter has a
            // default item.
            if (filter.getFilterType() == FilterType.VIEW && filter.getDefaultItem() != null) {
                return filter.getDefaultItem();
            }
        }
        return null;
    }

    public String getEntityId() {
        return mEntityId;
    }

    /**
     * フィルタ一覧を取得
     * 
     * @return 一覧
     */
    public List getFilterSelectors() {
        // Returns the live selector list, so changes made through it affect later lookups.
        return mSelectors;
    }

    /**
     * 関連性キーを取得
     * 
     * @return キー
     */
    public String getRelationKey() {
        return relationKey;
    }

    /**
     * スーパーテイプを取得
     * 
     * @return スーパータイプ
     */
    public Filter getSuperFilter() {
        return searchFilter(FilterType.SUPER, null);
    }

    /**
     * 種類のフィルタを取得
     * 
     * @param id ID
     * @return 見つかったフィルタ
     */
    public Filter getViewFilter(String id) {
        return searchFilter(FilterType.VIEW, id);
    }

    public String getViewFilterId() {
        return mViewFilterId;
    }

    /**
     * ワークスペースIDを取得
     * 
     * @return workspaceId
     */
    public String getWorkspaceId() {
        return mWorkspaceId;
    }

    /**
     * フィルタがサポートされているか
     * 
     * @return 結果
     */
    public boolean isSupportFilter() {
        return mSupportFilter;
    }

    /**
     * 検索がサポートされているか
     * 
     * @return 結果
     */
    public boolean isSupportSearch() {
        return mSupportSearch;
    }

    public void setButtonItem(List buttonList) {
        mButtonList = buttonList;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
    }

    public void setSupportFilter(boolean supportFilter) {
        mSupportFilter = supportFilter;
    }

    public void setSupportSearch(boolean supportSearch) {
        mSupportSearch = supportSearch;
    }

    public void setViewFilterId(String viewFilterId) {
        mViewFilterId = viewFilterId;
    }

    /**
     * ワークスペースIDを設定する.
     * 
     * @param workspaceId		設定するワークスペースID
     */
    public void setWorkspaceId(String workspaceId) {
        this.mWorkspaceId = workspaceId;
    }
}
