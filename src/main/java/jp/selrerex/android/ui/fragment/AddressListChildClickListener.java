/*
 * Handles a tap on a child row of the fragment's expandable address list by looking up that entry
 * in the fragment's adapter and opening the address selector for it.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import jp.selrerex.common.data.folder.ContactAddress;

class AddressListChildClickListener implements ExpandableListView.OnChildClickListener {

	final AddressListFragment fragment;

	AddressListChildClickListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		
		ContactAddress entry = fragment.adapter.getChild(groupPosition, childPosition);
		fragment.showAddressSelector(entry);
		// Returning false leaves the click unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}
	
}
