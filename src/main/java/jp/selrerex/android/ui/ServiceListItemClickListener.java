/*
 * Opens ServiceSettingActivity for the tapped row, passing its position both as the ListPosition
 * extra and as the request code, so the result can be tied to that row.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ServiceListItemClickListener implements AdapterView.OnItemClickListener {
	final ServiceListActivity activity;
	ServiceListItemClickListener(ServiceListActivity target){
		this.activity = target;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i = new Intent(activity, ServiceSettingActivity.class);
		i.putExtra("ListPosition", position);
		activity.startActivityForResult(i, position);
	}

}
