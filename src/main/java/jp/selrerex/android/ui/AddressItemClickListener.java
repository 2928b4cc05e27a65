/*
 * Forwards a tap on an address list row to the activity, handing it the AddressItem shown in that
 * row.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.selrerex.common.data.folder.AddressItem;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final AddressViewActivity activity;
	final ListView listView;
	
	AddressItemClickListener(AddressViewActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is looked up through the stored list view, and the cast requires that list's
		// adapter to hold AddressItem objects.
		AddressItem item = (AddressItem) listView.getItemAtPosition(position);
		activity.itemClickAction(item);
	}
}
