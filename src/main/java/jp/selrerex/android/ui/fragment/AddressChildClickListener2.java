/*
 * Handles a tap on a child row of the address list. It stores the tapped group and child positions
 * on the fragment and drops focus from the search text. It then shows the address, or opens the
 * selector when mSelect is set.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import jp.selrerex.common.data.address.AddressItem;

class AddressChildClickListener2 implements ExpandableListView.OnChildClickListener {
    final PersonalAddressListFragment fragment;

    AddressChildClickListener2(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int itemPos, int selectNo, long rec) {
        fragment.mSelectGroupPos = itemPos;
        fragment.mSelectAddressPos = selectNo;

        fragment.performOnLostFocus(fragment.mSearchText);

        // 選択している値.
        AddressItem address = (AddressItem) fragment.mAdapter.getChild(itemPos, selectNo);

        if (!fragment.mSelect) {
            fragment.setAddressView(address);
        } else {
            fragment.showAddressSelector(address);
        }

        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
