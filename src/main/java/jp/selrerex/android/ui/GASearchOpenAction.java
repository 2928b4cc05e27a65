/*
 * Action listener on the global address list that opens GASearchActivity for a result under
 * RESULT_FOR_ADVANCED_SEARCH; that screen sends its key data back as the Searchkey extra.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

class GASearchOpenAction implements jp.selrerex.android.ui.view.ItemActionListener {

	final GAddressListActivity activity;

	GASearchOpenAction(GAddressListActivity activity) {
		this.activity = activity;
	}

    public void onActionFired() {
        Intent intent = new Intent(activity, GASearchActivity.class);
        activity.startActivityForResult(intent, GAddressListActivity.RESULT_FOR_ADVANCED_SEARCH);
    }
}
