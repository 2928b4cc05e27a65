/*
 * Server response that carries entity objects in the order they were added, along with the sort
 * attribute, the sort direction and an optional total count.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

public class EntityObjectList extends ServerResponse implements Serializable {
	/**
	 * -1 marks that no total was set, so test for it before using the count as a size.
	 */
	public static final int UNDEFINED_TOTAL_COUNT = -1;
	private static final long serialVersionUID = 1L;

	private String mOrderAttr;
	private String mOrderType;
	private int mTotalCount = UNDEFINED_TOTAL_COUNT;
	/**
	 * Starts empty and is never replaced, so getObjects returns this same live list.
	 */
	private List mObjects = new Vector();

	public void addObject(EntityObject obj) {
		mObjects.add(obj);
	}

	public List getObjects() {
		return mObjects;
	}

	public String getOrderAttr() {
		return mOrderAttr;
	}

	public String getOrderType() {
		return mOrderType;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public void setOrderAttr(String orderAttr) {
		mOrderAttr = orderAttr;
	}

	public void setOrderType(String orderType) {
		mOrderType = orderType;
	}

	public void setTotalCount(int count) {
		mTotalCount = count;
	}
}
