/*
 * Query parameters for entity lookups, built on ProviderRequest. The caller sets entity, object,
 * paging, ordering, keyword, filter and relation fields, mostly through setters that return this
 * so calls can be chained. The key constants name each parameter as text, but nothing in this
 * class reads them.
 */
package jp.selrerex.common.data.crm;

import java.util.List;

public class EntityObjectRequest extends ProviderRequest {
    public static final String CHECK_TOTAL_COUNT_KEY = "checktotalcount";
    public static final String COUNT_KEY = "count";
    public static final String ENTITYID_KEY = "entityid";
    public static final String FILTER_IDS_KEY = "filterids";
    public static final String IS_LOOKUP_KEY = "islookup";
    public static final String KEYWORD_KEY = "crmkeyword";
    public static final String OBJECT_ID_KEY = "objectid";
    public static final String ORDERATTR_KEY = "orderattr";
    public static final String ORDERTYPE_KEY = "ordertype";
    public static final String PAGE_KEY = "page";
    public static final String RELATIONKEY_KEY = "relationkey";
    public static final String RELATION_ENTITYID_KEY = "relationentityid";

    /**
     * Primitive fields default to false and zero, so a request that never calls setPage or
     * setCount reports page 0 and count 0.
     */
    private boolean mCheckTotalCount;
    private int mCount;
    private String mEntityId;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show through
     * getFilterIds. It is null until set.
     */
    private List mFilterIds;
    private boolean mIsLookup;
    private String mKeyword;
    private String mObjectId;
    private int mPage;
    private String mRelationEntityId;
    /**
     * The ordering fields start as empty strings, so getOrderType and getOrderAttr return "" when
     * unset. The other string getters return null when unset.
     */
    private String mOrderType = "";
    private String mOrderAttr = "";
    private String relationKey;
    /**
     * The URL and provider number go straight to ProviderRequest; nothing else is set here.
     */
    public EntityObjectRequest(String URL, int providerNo) {
        super(URL, providerNo);
    }

    public int getCount() {
        return mCount;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public List getFilterIds() {
        return mFilterIds;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getOrderAttr() {
        return mOrderAttr;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public int getPage() {
        return mPage;
    }

    public String getRelationEntityId() {
        return mRelationEntityId;
    }

    public boolean isCheckTotalCount() {
        return mCheckTotalCount;
    }

    public boolean isLookup() {
        return mIsLookup;
    }

    /**
     * Example chain: new EntityObjectRequest(url, 1).setEntityId(id).setPage(2).setCount(20) sets
     * three fields and returns the same object.
     */
    public EntityObjectRequest setCheckTotalCount(boolean checkTotalCount) {
        mCheckTotalCount = checkTotalCount;

        return this;
    }

    public EntityObjectRequest setCount(int count) {
        mCount = count;

        return this;
    }

    public EntityObjectRequest setEntityId(String entityId) {
        mEntityId = entityId;

        return this;
    }

    public EntityObjectRequest setFilterIds(List filterIds) {
        mFilterIds = filterIds;

        return this;
    }

    public EntityObjectRequest setKeyword(String keyword) {
        mKeyword = keyword;

        return this;
    }

    public EntityObjectRequest setLookup(boolean isLookup) {
        mIsLookup = isLookup;

        return this;
    }

    public EntityObjectRequest setObjectId(String objectId) {
        mObjectId = objectId;

        return this;
    }

    public EntityObjectRequest setOrderAttr(String orderAttr) {
        mOrderAttr = orderAttr;

        return this;
    }

    public EntityObjectRequest setOrderType(String orderType) {
        mOrderType = orderType;

        return this;
    }

    public EntityObjectRequest setPage(int page) {
        mPage = page;

        return this;
    }

    public EntityObjectRequest setRelationEntityId(String relationEntityId) {
        mRelationEntityId = relationEntityId;

        return this;
    }

	/**
	 * @return the relationKey
	 */
	public String getRelationKey() {
		return relationKey;
	}

	/**
	 * @param relationKey the relationKey to set
	 */
	public void setRelationKey(String relationKey) {
		// Unlike the other setters, setRelationKey returns void. It must be called as its own
		// statement and cannot sit inside a setter chain.
		this.relationKey = relationKey;
	}
}
