/*
 * Long-click listener whose return value decides whether the long press is consumed; it returns
 * the stored copy-and-paste-disable flag, so true suppresses the default long-press behaviour.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class CopyPasteLongClickListener implements View.OnLongClickListener {

    private final BaseLinkifyViewActivity activity;

    CopyPasteLongClickListener(BaseLinkifyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The preference is stored as a string, and a missing value parses as false.
        return Boolean.parseBoolean(activity.mAppPrefs.getString(activity.getResources().getString(StringIds2.AppSharedPref_CopyAndPasteDisableFlag), "false"));
    }
}
