/*
 * Picks an address from the global address list: after clearing search focus it returns the tapped
 * row's mail value under SelectedMailAddress with RESULT_OK and closes.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.mail.MailAddress;

class GAddressItemClickListener implements AdapterView.OnItemClickListener {

	final GAddressListActivity activity;

	GAddressItemClickListener(GAddressListActivity activity) {
		this.activity = activity;
	}

    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        activity.performOnLostFocus(activity.mSearchText);
        // The position goes straight to the adapter, without any header adjustment.
        MailAddress mailAddress = (MailAddress)activity.mAdapter.getItem(position);
        // A row with no MailAddress item is ignored, and the screen stays open with no result set.
        if (mailAddress == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("SelectedMailAddress", mailAddress.getMail());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
