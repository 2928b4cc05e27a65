/*
 * Long-click handler that consumes the press only when the copy-and-paste-disable preference is
 * set.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class CopyPasteLongClickListener2 implements View.OnLongClickListener
{
    final WebBrowserActivity activity;

    CopyPasteLongClickListener2(final WebBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(final View v)
    {
        // The flag is stored as a string. A missing key defaults to "false", and any text other
        // than "true" (ignoring case) returns false, which lets the long click through.
        return Boolean.parseBoolean(this.activity.mAppPrefs.getString(this.activity.getResources().getString(
            StringIds2.AppSharedPref_CopyAndPasteDisableFlag), "false"));
    }
}
