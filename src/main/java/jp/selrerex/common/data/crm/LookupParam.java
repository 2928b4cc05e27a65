/*
 * This lookup request passes a data id and request type to ProviderRequest. It adds an entity id,
 * an is-lookup flag that defaults to false, and a view filter id that only the three-argument
 * constructor sets.
 */
package jp.selrerex.common.data.crm;

public class LookupParam extends ProviderRequest {

	public static final String ISLOOKUP_KEY = "islookup";
	public static final String ENTITYID_KEY = "entityid";
	public static final String VIEWFILTERID_KEY = "viewfilterid";

	private String mEntityId;
	private boolean mIsLookup = false;
	private String mViewFilterId;

	/**
	 * Entity id and view filter id stay null here until set.
	 */
	public LookupParam(String dataId, int requestType) {
		super(dataId, requestType);
	}

	public LookupParam(String dataId, int requestType,
			String viewFilterId) {
		super(dataId, requestType);
		mViewFilterId = viewFilterId;
	}

	public String getEntityId() {
		return mEntityId;
	}

	public String getViewFilterId() {
		return mViewFilterId;
	}

	public boolean isLookup() {
		return mIsLookup;
	}
	
	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	public void setLookup(boolean isLookup) {
		mIsLookup = isLookup;
	}
}
