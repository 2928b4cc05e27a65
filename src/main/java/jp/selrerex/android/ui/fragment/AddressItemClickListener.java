package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.common.data.folder.ContactAddress;

/**
 * アドレス詳細画面を開くクリックリスナ.<br>
 *
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
	
	/** The fragment. */
	final AddressSearchListFragment fragment;
	
	/**
	 * Instantiates a new address item click listener.
	 *
	 * @param fragment the fragment
	 */
	AddressItemClickListener(AddressSearchListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * アドレス詳細画面を開く.
	 *
	 * @param parent the parent
	 * @param view the view
	 * @param position the position
	 * @param id the id
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the list view rather than the adapter, so position is resolved
		// the way the view counts rows. It must be a ContactAddress.
		ContactAddress address = (ContactAddress) fragment.listView.getItemAtPosition(position);

		Intent intent = new Intent(parent.getContext(), AddressViewActivity.class);
		// The address travels as the "Address" extra, so ContactAddress must be a type Intent
		// extras accept.
		intent.putExtra("Address", address);
		fragment.startActivity(intent);
	}
}
