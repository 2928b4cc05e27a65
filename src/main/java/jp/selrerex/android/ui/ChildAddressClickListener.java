/*
 * Opens PersonalAddressListActivity for a tapped child row in the top screen's expandable list.
 * The current target holder and the tapped group and child positions are passed as extras.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class ChildAddressClickListener implements ExpandableListView.OnChildClickListener {
	final MssTopActivity activity;
	ChildAddressClickListener(MssTopActivity activity) {
		this.activity = activity;
	}
	
	public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(this.activity, PersonalAddressListActivity.class);
	    intent.putExtra("AddressHolder", this.activity.mTargetHolder );
	    intent.putExtra("SelectGroupPos", groupPosition );
	    intent.putExtra("SelectAddressPos", childPosition );
	    this.activity.startActivity( intent );
	    
	    // Returning false reports the click as not consumed by this handler.
	    return false;
	}
}
