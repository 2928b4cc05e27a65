package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.crm.LookupControl;

/**
 * For this state to be serialized, the LookupControl, the map, and every element of the lists and
 * the map must be serializable too.
 */
public class EntityListState implements Serializable {
	private static final long serialVersionUID = 1L;

	private List mEntityList;
	private String mCurrentEntityId;
	private LookupControl mControl;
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

	/**
	 * Lists and the map are stored by reference, so the caller's later changes show through the
	 * getters.
	 */
	public void setEntityList(List aValue) {
		this.mEntityList = aValue;
	}

	public void setGridMap(Map aValue) {
		this.mGridMap = aValue;
	}

	public void setSearchValue(String aValue) {
		this.mSearchValue = aValue;
	}
}
