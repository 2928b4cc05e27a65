/*
 * When fired, flips whether one item is selected in a ContactAddress holder, then makes the list
 * fragment's adapter redraw.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.folder.AddressItem;
import jp.selrerex.common.data.folder.ContactAddress;

class AddressItemToggleAction implements ActionListener {
    final AddressListFragment fragment;
    final ContactAddress addressHolder;
    final AddressItem item;

    AddressItemToggleAction(AddressListFragment fragment, ContactAddress addressHolder, AddressItem item) {
        this.fragment = fragment;
        this.addressHolder = addressHolder;
        this.item = item;
    }

    @Override
    public void onActionFired() {
        addressHolder.toggleSelectedItem(item);
        // Without this refresh, the rows would keep showing the old selection state.
        fragment.adapter.notifyDataSetChanged();
    }
}
