/*
 * On click, passes the fragment's mUrl to its browser handling; the field is read at click time,
 * not at construction.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

class BrowserLinkClickListener implements View.OnClickListener {
    final MssViewFragment fragment;

    BrowserLinkClickListener(MssViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.performClickBrowser(fragment.mUrl);
    }
}
