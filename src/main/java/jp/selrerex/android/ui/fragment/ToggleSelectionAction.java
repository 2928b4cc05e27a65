package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.folder.AddressItem;
import jp.selrerex.common.data.folder.ContactAddress;

/**
 * The Class ToggleSelectionAction.
 */
class ToggleSelectionAction implements ActionListener {

	/** The fragment. */
	final AddressSearchListFragment fragment;
	
	/** The address holder. */
	final ContactAddress addressHolder;
	
	/** The item. */
	final AddressItem item;

	/**
	 * Instantiates a new toggle selection action.
	 *
	 * @param fragment the fragment
	 * @param addressHolder the address holder
	 * @param item the item
	 */
	ToggleSelectionAction(AddressSearchListFragment fragment, ContactAddress addressHolder, AddressItem item) {
		this.fragment = fragment;
		this.addressHolder = addressHolder;
		this.item = item;
	}

	/**
	 * 選択・非選択切替
	 * 
	 */
	public void onActionFired() {
		// Toggles the item captured when this action was created, not the current row.
		addressHolder.toggleSelectedItem(item);
		// The list must redraw so the changed selection mark becomes visible.
		fragment.adapter.notifyDataSetChanged();
	}
}
