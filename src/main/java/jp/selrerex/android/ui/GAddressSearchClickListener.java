/*
 * Runs a global-address search on a button click: it reads the search box, hides the keyboard,
 * builds a SearchKeyRequest from the session id and provider number, shows a progress dialog and
 * starts the request.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.mail.SearchKeyRequest;
import jp.selrerex.common.util.StringUtils;

class GAddressSearchClickListener implements View.OnClickListener {

	final GAddressListActivity activity;

	GAddressSearchClickListener(GAddressListActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        String searchWord = activity.mSearchText.getText().toString();
        // An empty search word returns at once, before the keyboard is hidden or any request is
        // sent.
        if (StringUtils.isEmpty(searchWord) != false) {
            return;
        }
        activity.dismissInputMethodKey(activity.mSearchText);
        SearchKeyRequest request = new SearchKeyRequest(activity.getSessionId(), activity.mProviderNo);
        // Only the first key is set; the other two are null.
        request.setSearchKey(searchWord, null, null);
        String message = activity.getString(StringIds2.NetDialog_GlobalAddress);
        activity.showNetDialog(message);
        // The status constant lets the activity match the response to this search.
        activity.startNetAccess(GAddressListActivity.STATUS_SEARCH_GLOBAL_ADDRESS, request);
    }
}
