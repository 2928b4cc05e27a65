/*
 * On yes, parses text as a URI and starts an ACTION_VIEW Intent from the fragment; on no, does
 * nothing.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.YesNoHandler;

class UrlOpenConfirmCallback implements YesNoHandler {
    final MssViewFragment fragment;
    final String text;

    UrlOpenConfirmCallback(MssViewFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        // The string is only parsed, not checked; the activity that handles it depends on its
        // scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
        fragment.startActivity(intent);
    }

}
