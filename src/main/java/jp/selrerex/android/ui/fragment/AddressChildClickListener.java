/*
 * Opens the contact detail screen when a child row in the parent fragment's expandable address
 * list is tapped. The entry is looked up through the fragment's adapter by group and child
 * position and handed over as an Intent extra.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.common.data.folder.ContactAddress;

/**
 * アドレス帳詳細をOnChildClickListenerとして登録
 * 
 */
class AddressChildClickListener implements ExpandableListView.OnChildClickListener {
	/** 親Fragment */
	private final AddressListFragment fragment;

	AddressChildClickListener(final AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(final ExpandableListView parent,
			final View v, final int groupPosition, final int childPosition,
			final long id) {
		// アドレス帳の詳細を表示
		final ContactAddress addr = fragment.adapter.getChild(groupPosition,
				childPosition);
		final Intent intent = new Intent(fragment.getActivity(),
				AddressViewActivity.class);
		intent.putExtra("Address", addr);
		fragment.startActivity(intent);
		// Returning false tells the ExpandableListView that the click was not consumed.
		return false;
	}
}
