/*
 * Takes focus away from the fragment's search text whenever a group header in the address list is
 * tapped.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class AddressGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final PersonalAddressListFragment fragment;

    AddressGroupClickListener(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int group, long id) {
        fragment.performOnLostFocus(fragment.mSearchText);
        // Returning false lets the list still expand or collapse the group as usual.
        return false;
    }
}
