/*
 * Serializable holder for a displayed list, a second boolean-named list and a show-first flag. The
 * main list lives in mList but is exposed as getEntityObjectList/setEntityObjectList, and both
 * lists are stored by reference.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

public class ListDisplayState implements Serializable {
	private static final long serialVersionUID = 1L;

	private List mList;

	private List mBooleanList;

	private boolean mShowFirst;

	public List getBooleanList() {
		return mBooleanList;
	}

	public List getEntityObjectList() {
		return mList;
	}

	public boolean isShowFirst() {
		return mShowFirst;
	}

	public void setBooleanList(List aValue) {
		this.mBooleanList = aValue;
	}

	public void setEntityObjectList(List aValue) {
		this.mList = aValue;
	}

	public void setShowFirst(boolean aValue) {
		this.mShowFirst = aValue;
	}
}
