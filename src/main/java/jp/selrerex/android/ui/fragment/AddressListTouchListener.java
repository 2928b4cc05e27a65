/*
 * Touch handler that moves focus to the address list view on every touch, then returns false so
 * the touch is not consumed and normal handling goes on.
 */
package jp.selrerex.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class AddressListTouchListener implements View.OnTouchListener {
    final AddressListFragment addressListFragment;

    AddressListTouchListener(AddressListFragment addressListFragment) {
        this.addressListFragment = addressListFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        addressListFragment.listView.requestFocus();
        return false;
    };
}
