/*
 * Runs the fragment's search on click and ignores the boolean doSearchAction returns.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final PersonalAddressListFragment fragment;

    SearchButtonClickListener(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.doSearchAction();
    }
}
