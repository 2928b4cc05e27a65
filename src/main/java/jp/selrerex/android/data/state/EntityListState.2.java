package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.crm.AttributeGrid;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.data.crm.ViewConfig;

/**
 * Saved state of a paged entity list. Every field type must be serializable for this object to be
 * written out.
 */
public class EntityListState implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * The entity, filter, relation and search strings stay null until set. The constructor gives
     * them no defaults.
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
	 * A new state starts on page 1, so page numbers count from 1. The total is 0 and no view
	 * config, grid or objects are loaded yet.
	 */
	public EntityListState() {
        mWorkspaceData = null;
        mGridData = null;
        mEntityObjects = null;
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
    public void setAccocMode(boolean accocMode) {
        mIsAccocMode = accocMode;
    }
    /**
     * No range check is done. Zero or negative pages are stored as given.
     */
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
