/*
 * Forwards each click to the fragment's performOnGetForcus, passing along the clicked view.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
    final PersonalAddressListFragment fragment;

    FocusClickListener(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.performOnGetForcus(view);
    }
}
