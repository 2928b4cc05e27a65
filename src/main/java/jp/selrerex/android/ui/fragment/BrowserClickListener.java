/*
 * Click handler that passes the fragment's mUrl to performClickBrowser; the URL is read at click
 * time, not when the listener is built.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * カードのURLをブラウザーで開きます。<br>
 * 
 */
class BrowserClickListener implements View.OnClickListener {

    final CardViewFragment cardViewFragment;

    BrowserClickListener(CardViewFragment cardViewFragment) {
        this.cardViewFragment = cardViewFragment;

    }

    @Override
    public void onClick(View v) {
        cardViewFragment.performClickBrowser(cardViewFragment.mUrl);
    };
}
