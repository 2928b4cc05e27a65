/*
 * Takes focus away from the search text when the fragment's tap detector reports a tap on the
 * watched view.
 */
package jp.selrerex.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchOutsideTouchListener implements View.OnTouchListener {

    final PersonalAddressListFragment fragment;

    SearchOutsideTouchListener(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the detector first, so it can track the whole gesture.
        if (fragment.mTapDetector.onTouchEvent(event)) {
            // 検索テキストにフォーカスがある場合はフォーカスを外す.
            if (fragment.mSearchText.hasFocus()) {
                fragment.performOnLostFocus(fragment.mSearchText);
            }
        }

        // The touch is never consumed, so the view still gets its normal handling.
        return false;
    }
}
