/*
 * On click, runs the fragment's doGetAddress on whatever mMssItem holds at that moment.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

class GetAddressClickListener implements View.OnClickListener {
    final MssViewFragment fragment;

    GetAddressClickListener(MssViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.doGetAddress(fragment.mMssItem);
    }
}
