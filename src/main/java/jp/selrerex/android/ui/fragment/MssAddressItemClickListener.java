/*
 * Handles a tap on an address list row. It clears the search field's focus and records the tapped
 * position. It then either shows the address or opens the address selector, depending on whether
 * the fragment is in selection mode.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.address.AddressItem;

class MssAddressItemClickListener implements AdapterView.OnItemClickListener {

	final MssListFragment fragment;
	
	
	MssAddressItemClickListener(MssListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView< ? > parent, View v, int position, long id) {

		long startPerf = PerformanceTimer.start();

		fragment.performOnLostFocus(fragment.mSearchEdit);
		
		AddressItem item = (AddressItem) fragment.mAdapter.getItem(position);
        // A null item resets mSelectPos to -1, the value MssSelectRunnable treats as no selection.
        if (item == null) {
            fragment.mSelectPos = -1;
        } else {
            // indicate position of selected list
            fragment.mSelectPos = position;
            // 選択モード以外はアドレス表示
            if (!fragment.mSelect) {
                if (fragment.mInterface != null) {
                    Intent out = fragment.createAddressViewFragmentIntent(fragment.mSelectPos, item);
                    // A null Intent from createAddressViewFragmentIntent means nothing is shown.
                    if (out != null) {
                        fragment.mInterface.showAddress(out);
                    }
                }
            } else {
                fragment.showAddressSelector(item);
            }
        }

        PerformanceTimer.end(startPerf);
	}

}
