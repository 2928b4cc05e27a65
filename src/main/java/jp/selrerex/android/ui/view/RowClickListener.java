/*
 * Click handler bound to one adapter row. It reports its fixed position to the adapter's
 * item-click listener, which is read at click time.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

class RowClickListener implements View.OnClickListener {
	final CrmEntityListAdapter adapter;
	final int position;

	RowClickListener(CrmEntityListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.mListener.onItemClick(v, position);
	}
}
