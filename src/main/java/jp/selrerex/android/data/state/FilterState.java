/*
 * Serializable holder for three String ids and three Filter objects: view, super and date. Each id
 * and its Filter are set independently, so nothing keeps a stored id consistent with the stored
 * Filter; a caller that changes one has to set the other itself.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.crm.Filter;

public class FilterState implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String mViewFilterId;
	private String mSuperFilterId;
	private String mDateFilterId;
	/**
	 * Filters are stored by reference, so a non-null Filter has to be Serializable for this state
	 * to be written out.
	 */
	private Filter mCurrentViewFilter;
	private Filter mSuperFilter;
    private Filter mDateFilter;

    public Filter getCurrentViewFilter() {
        return mCurrentViewFilter;
    }

    public Filter getDateFilter() {
        return mDateFilter;
    }

    public String getDateFilterId() {
        return mDateFilterId;
    }

    public Filter getSuperFilter() {
        return mSuperFilter;
    }

    public String getSuperFilterId() {
        return mSuperFilterId;
    }

    public String getViewFilterId() {
        return mViewFilterId;
    }

    public void setCurrentViewFilter(Filter currentViewFilter) {
        mCurrentViewFilter = currentViewFilter;
    }

    public void setDateFilter(Filter dateFilter) {
        mDateFilter = dateFilter;
    }

    public void setDateFilterId(String dateFilterId) {
        mDateFilterId = dateFilterId;
    }

    public void setSuperFilter(Filter superFilter) {
        mSuperFilter = superFilter;
    }

    public void setSuperFilterId(String superFilterId) {
        mSuperFilterId = superFilterId;
    }

    public void setViewFilterId(String viewFilterId) {
        mViewFilterId = viewFilterId;
    }
}
