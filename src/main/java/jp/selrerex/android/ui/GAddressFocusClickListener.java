/*
 * Click listener on the global address list that passes the clicked view to performOnGetForcus,
 * the counterpart of the lost-focus calls made elsewhere.
 */
package jp.selrerex.android.ui;

import android.view.View;

class GAddressFocusClickListener implements View.OnClickListener {

	final GAddressListActivity activity;

	GAddressFocusClickListener(GAddressListActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        activity.performOnGetForcus(v);
    }
}
