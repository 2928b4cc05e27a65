/*
 * A long press on the dialer's delete key clears the whole entered number.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.IdRes;

class DialerDeleteLongClickListener implements View.OnLongClickListener {

    final DialerActivity activity;

    DialerDeleteLongClickListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (IdRes.btnDelete == id) {
            activity.editTelno.setText("");
        }
        // The long press is consumed only for the delete key, which keeps it from also firing a
        // normal click.
        return IdRes.btnDelete == id;
    }

}
