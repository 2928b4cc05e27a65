/*
 * Describes one filter: its ids, label, default item, type and an ordered list of items, each an
 * id and label pair. Items are appended through addItem, which creates the list on first use, and
 * are looked up by id with getItemById. The type is set directly or parsed from text against
 * FilterType's labels.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.util.StringUtils;

public class Filter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mDefaultItem;
    private String mEntityId;
    private String mId;
    private String mIsSubFilter;
    /**
     * Null until the first addItem, so getItemList returns null for a filter with no items.
     */
    private List mItemList;
    private String mLabel;
    private String mQuickFindId;
    private FilterType mType;

    /**
     * Lowercases the text, then matches it case-insensitively against each FilterType label. For
     * example, "Search" gives SEARCH, while text that matches no label, such as "grid", gives
     * UNKNOWN.
     */
    private FilterType getFilterTypeFromString(String type) {
        type = type.toLowerCase();
        FilterType ft;

        if (FilterType.SEARCH.toString().equalsIgnoreCase(type)) {
            ft = FilterType.SEARCH;
        } else if (FilterType.DATE.toString().equalsIgnoreCase(type)) {
            ft = FilterType.DATE;
        } else if (FilterType.SUPER.toString().equalsIgnoreCase(type)) {
            ft = FilterType.SUPER;
        } else if (FilterType.VIEW.toString().equalsIgnoreCase(type)) {
            ft = FilterType.VIEW;
        } else {
            ft = FilterType.UNKNOWN;
        }

        return ft;
    }

    /**
     * Wraps the pair in a new FilterItem, with the key as id and the value as label, and appends
     * it through the other addItem.
     */
    public void addItem(String key, String val) {
        FilterItem item = new FilterItem();

        item.setId(key);
        item.setLabel(val);
        addItem(item);
    }

    public void addItem(FilterItem item) {
        if (mItemList == null) {
            mItemList = new Vector();
        }

        mItemList.add(item);
    }

    public String getDefaultItem() {
        return mDefaultItem;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public FilterType getFilterType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getIsSubFilter() {
        return mIsSubFilter;
    }

    /**
     * Linear scan in insertion order; when ids repeat, the first item added wins. Returns null
     * when StringUtils.isEmpty holds for the key, when the list is missing or empty, or when
     * nothing matches.
     */
    public FilterItem getItemById(String key) {
        if (mItemList == null || mItemList.size() == 0
            || StringUtils.isEmpty(key)) {
            return null;
        }

        Iterator itr = mItemList.iterator();

        while (itr.hasNext()) {
            FilterItem item = (FilterItem) itr.next();

            if (key.equals(item.getId())) {
                return item;
            }
        }

        return null;
    }

    public List getItemList() {
        return mItemList;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getQuickFindId() {
        return mQuickFindId;
    }

    public void setDefaultItem(String defaultItem) {
        mDefaultItem = defaultItem;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public void setFilterType(FilterType filterType) {
        mType = filterType;
    }

    public void setFilterType(String type) {
        mType = getFilterTypeFromString(type);
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Kept as text, not parsed into a boolean.
     */
    public void setIsSubFilter(String isSubFilter) {
        mIsSubFilter = isSubFilter;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setQuickFindId(String quickFindId) {
        mQuickFindId = quickFindId;
    }
}
