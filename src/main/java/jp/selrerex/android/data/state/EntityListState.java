/*
 * Serializable state for a list of CRM entities. It holds the loaded list, current entity, lookup
 * control, grid map, a boolean list and search value. It also holds a view configuration, grid
 * data, fetched entity objects, paging counters, filter IDs, an association-mode flag and a
 * relation ID. Every member is a plain getter or setter.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.crm.AttributeGrid;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.data.crm.LookupControl;
import jp.selrerex.common.data.crm.ViewConfig;

public class EntityListState implements Serializable {
	private static final long serialVersionUID = 1L;

	private List mEntityList;
	private String mCurrentEntityId;
	private LookupControl mControl;
	/**
	 * Map and List fields are stored by reference, so changes made through a getter's result show
	 * up in this state.
	 */
	private Map mGridMap;
	private List mBooleanList;
	private String mSearchValue;

	public List getBooleanList() {
		return mBooleanList;
	}

	public LookupControl getControl() {
		return mControl;
	}

	public String getCurrentEntityId() {
		return mCurrentEntityId;
	}

	public List getEntityList() {
		return mEntityList;
	}

	public Map getGridMap() {
		return mGridMap;
	}

	public String getSearchValue() {
		return mSearchValue;
	}

	public void setBooleanList(List aValue) {
		this.mBooleanList = aValue;
	}

	public void setControl(LookupControl aValue) {
		this.mControl = aValue;
	}

	public void setCurrentEntityId(String aValue) {
		this.mCurrentEntityId = aValue;
	}

	public void setEntityList(List aValue) {
		this.mEntityList = aValue;
	}

	public void setGridMap(Map aValue) {
		this.mGridMap = aValue;
	}

	public void setSearchValue(String aValue) {
		this.mSearchValue = aValue;
	}

    
    /**
     * mEntityId, mSearchCondition and the filter and relation IDs start null because the
     * constructor leaves them unset.
     */
    private String mEntityId;
    private ViewConfig mWorkspaceData;
    
    private AttributeGrid mGridData;
    private EntityObjectList mEntityObjects;
    private String mSearchCondition;
    
    private int mCurrentPage;
    private int mTotalCount;
    
    private String mDateFilterId;
    private String mViewFilterId;
    private String mSuperFilterId;
	private boolean mIsAccocMode;
    private String mRelationId;

	/**
	 * Starts on page 1 with a total of 0, no view, grid or objects loaded and association mode
	 * off.
	 */
	public EntityListState() {
        mWorkspaceData = null;
        mGridData = null;
        mEntityObjects = null;
        // Pages count from 1 here. setCurrentPage and setTotalCount store values as given, with no
        // range check between them.
        mCurrentPage = 1;
        mTotalCount = 0;
        mIsAccocMode = false;
    }
    
    public int getCurrentPage() {
        return mCurrentPage;
    }
    public String getDateFilterId() {
        return mDateFilterId;
    }
    public String getEntityId() {
        return mEntityId;
    }
    public EntityObjectList getEntityObjects() {
        return mEntityObjects;
    }
    public AttributeGrid getGridData() {
        return mGridData;
    }
    public String getRelationId() {
        return mRelationId;
    }
    public String getSearchCondition() {
        return mSearchCondition;
    }
    public String getSuperFilterId() {
        return mSuperFilterId;
    }
    public int getTotalCount() {
        return mTotalCount;
    }
    public String getViewFilterId() {
        return mViewFilterId;
    }
    public ViewConfig getWorkspaceData() {
        return mWorkspaceData;
    }
    public boolean isAccocMode() {
        return mIsAccocMode;
    }
    /**
     * This setter writes the flag that isAccocMode reads back; the constructor sets it to false.
     */
    public void setAccocMode(boolean accocMode) {
        mIsAccocMode = accocMode;
    }
    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }
    public void setDateFilterId(String dateFilterId) {
        mDateFilterId = dateFilterId;
    }
    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }
    public void setEntityObjects(EntityObjectList entityObjects) {
        mEntityObjects = entityObjects;
    }
    public void setGridData(AttributeGrid gridData) {
        mGridData = gridData;
    }
    public void setRelationId(String relationId) {
        mRelationId = relationId;
    }
    public void setSearchCondition(String searchCondition) {
        mSearchCondition = searchCondition;
    }
    public void setSuperFilterId(String superFilterId) {
        mSuperFilterId = superFilterId;
    }
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }
    public void setViewFilterId(String viewFilterId) {
        mViewFilterId = viewFilterId;
    }
    public void setWorkspaceData(ViewConfig workspaceData) {
        mWorkspaceData = workspaceData;
    }
}
