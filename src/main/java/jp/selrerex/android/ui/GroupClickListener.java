/*
 * Handles taps on group headers in the top screen's expandable list.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final MssTopActivity activity;
	GroupClickListener(MssTopActivity activity) {
		this.activity = activity;
	}
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		boolean result = false;
		// A tap opens PersonalAddressListActivity only when the target holder allows new entries
		// and the adapter has fewer than two groups. Otherwise false is returned and the list
		// handles the group click itself; for example, with two groups nothing is launched.
		if (this.activity.mTargetHolder.canNew() && this.activity.mAdapter.getGroupCount() < 2) {
	    	Intent intent = new Intent(this.activity, PersonalAddressListActivity.class);
		    intent.putExtra("AddressHolder", this.activity.mTargetHolder );
		    this.activity.startActivity( intent );
		    result = true; // クリックイベントを消費
		}
	    return result;
	}
}
