/*
 * Moves focus to the search list view on every touch.
 */
package jp.selrerex.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchListTouchListener implements View.OnTouchListener {
    final AddressSearchListFragment fragment;

    SearchListTouchListener(AddressSearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // OnTouchイベントを使ってフォーカス取得.
        fragment.listView.requestFocus();

        // Returning false leaves the touch unconsumed, so scrolling and row clicks still work.
        return false;
    }
}
