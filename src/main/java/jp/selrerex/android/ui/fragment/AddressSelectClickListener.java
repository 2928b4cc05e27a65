package jp.selrerex.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.folder.ContactAddress;

/**
 * アドレス選択を表示するクリックリスナ.<br>
 *
 */
class AddressSelectClickListener implements AdapterView.OnItemClickListener {

	/** The fragment. */
	final AddressSearchListFragment fragment;
	
	/**
	 * Instantiates a new address select click listener.
	 *
	 * @param fragment the fragment
	 */
	AddressSelectClickListener(AddressSearchListFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an adapter index, unlike AddressItemClickListener,
		// which reads through the list view.
		ContactAddress addressHolder = fragment.adapter.getItem(position);
		fragment.showAddressSelector(addressHolder);
	}
}
