/*
 * Yes/No handler for opening a URL: Yes parses the stored text as a URI and starts an ACTION_VIEW
 * activity through the card view fragment; No does nothing.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.YesNoHandler;

class UrlConfirmListener implements YesNoHandler {
    final CardViewFragment cardViewFragment;
    final String text;

    UrlConfirmListener(CardViewFragment cardViewFragment, String text) {
        this.cardViewFragment = cardViewFragment;
        this.text = text;
    }

    @Override
    public void performNo() {
        // nop
    }

    @Override
    public void performYes() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
        cardViewFragment.startActivity(intent);
    }
}
