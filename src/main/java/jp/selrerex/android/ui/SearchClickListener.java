/*
 * Search button handler for the address list. It takes the keyword from the search box and clears
 * the box. For a non-empty keyword it then hides the keyboard and builds an address search request
 * for the current provider and folder. Finally it shows a progress dialog titled with the folder
 * name and starts the network search.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.folder.AddressSearchRequest;
import jp.selrerex.common.util.StringUtils;

class SearchClickListener implements View.OnClickListener {

	final AddressListActivity activity;

	SearchClickListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // キーワードの取得
        String keyword = this.activity.mSearchText.getText().toString();
        // The box is cleared even when the keyword is empty, and an empty keyword starts no
        // search.
        this.activity.mSearchText.setText("");

        if (!StringUtils.isEmpty(keyword)) {
            // キーボード閉じる
            this.activity.dismissInputMethodKey(this.activity.mSearchText);

            // アドレス帳データの取得
            AddressSearchRequest request = new AddressSearchRequest(this.activity.getSessionId(), this.activity.addressResponse.getProviderNo(),
            		this.activity.addressResponse.getFolderId());
            // 検索ワードを反映
            request.setKeyword(keyword);

            // The progress dialog is shown before the request starts, so it is already visible
            // while the search runs.
            String title = this.activity.getString(StringIds2.Address_SearchTitle, this.activity.folderName);
            this.activity.showNetDialog(title);
            this.activity.startNetAccess(AddressListActivity.STATUS_ADDRESS_SEARCH_ADDRESS, request);
        }
    }
}
