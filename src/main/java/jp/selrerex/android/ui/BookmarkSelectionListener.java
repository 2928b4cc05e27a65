/*
 * A callback that receives an address response and reports the items currently selected.
 */
package jp.selrerex.android.ui;

import java.util.List;

import jp.selrerex.common.data.folder.AddressResponse;

public interface BookmarkSelectionListener {
	public void onDataRequest(AddressResponse ared);
	public List selectedItems();
}
