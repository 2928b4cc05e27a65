/*
 * Marks the tapped row as selected in the mail deletion list. When debug mode is on, it first logs
 * the row's position.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class MailDeleteItemClickListener implements AdapterView.OnItemClickListener {

	private final MailDeleteActivity activity;

	MailDeleteItemClickListener(MailDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (activity.isDebugMode()) {
			Log
					.d("MailDelete", String.format(
							"On Item Clicked pos[%d]", position));
		}
		activity.mAdapter.setItemSelected(position);
	}
}
