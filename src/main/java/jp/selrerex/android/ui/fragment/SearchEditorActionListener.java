/*
 * Runs the fragment's search on every editor action from the field, whatever the actionId or key
 * event.
 */
package jp.selrerex.android.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PersonalAddressListFragment fragment;

    SearchEditorActionListener(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The returned boolean tells the TextView whether the action was consumed.
        return fragment.doSearchAction();
    }
}
