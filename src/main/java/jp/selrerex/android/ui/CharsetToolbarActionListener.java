/*
 * Toolbar action that switches the zip attachment list to its next charset; it casts the
 * activity's adapter to ZipAttachListAdapter, so any other adapter type throws ClassCastException.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;

class CharsetToolbarActionListener implements ItemActionListener {
    private ZipAttachListActivity zipAttachListActivity;

    CharsetToolbarActionListener(ZipAttachListActivity zipAttachListActivity) {
        this.zipAttachListActivity = zipAttachListActivity;
    }
    @Override
    public void onActionFired() {
        ((ZipAttachListAdapter) zipAttachListActivity.getAdapter()).nextCharset();
    }
}
