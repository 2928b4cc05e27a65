/*
 * Serializable holder for one raw List, kept by reference; the List serializes only if its
 * elements do.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

public class ItemListState implements Serializable {
    private static final long serialVersionUID = 1L;

	private List mItemList;

	public List getItemList() {
		return mItemList;
	}

	public void setItemList(List itemList) {
		mItemList = itemList;
	}
}
