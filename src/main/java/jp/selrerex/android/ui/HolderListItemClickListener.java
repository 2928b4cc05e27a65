/*
 * Acts on a tapped holder row according to the activity's current action mode. Mail-select mode
 * passes the holder to actionMailSelectMode and group-name mode passes it to
 * actionModifyGroupName. Any other mode ignores the tap.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.address.AddressHolder;

class HolderListItemClickListener implements AdapterView.OnItemClickListener {
	final MssHolderListActivity activity;
	
	HolderListItemClickListener(MssHolderListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
		// The cast assumes every adapter item at a tapped position is an AddressHolder.
		AddressHolder holder = (AddressHolder)this.activity.mAdapter.getItem(position);
        switch(this.activity.mActionMode){
        case MssHolderListActivity.MAIL_SELECT_MODE:
        	this.activity.actionMailSelectMode( holder );
            break;
        case MssHolderListActivity.MODIFY_GROUP_NAME_MODE:
            this.activity.actionModifyGroupName(holder);
            break;
        }
    }

}
