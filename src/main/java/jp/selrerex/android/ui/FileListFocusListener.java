/*
 * Passes a click on a file list view to the activity's performOnGetForcus, along with the clicked
 * view.
 */
package jp.selrerex.android.ui;

import android.view.View;

class FileListFocusListener implements View.OnClickListener {

    final FileListActivity activity;

    FileListFocusListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performOnGetForcus(v);
    }

}
