/*
 * Save button handler for the URI setting screen. It saves and closes only when the activity's
 * check passes.
 */
package jp.selrerex.android.ui;

import android.view.View;

/**
 * This is the save button click listener.
 *
 */
class UriSettingSaveClickListener implements View.OnClickListener
{

    final UriSettingActivity activity;

    UriSettingSaveClickListener(final UriSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        // A true result from check blocks saving and keeps the screen open. Only a false result
        // saves and finishes with RESULT_SAVE.
        if (!this.activity.check(view))
        {
            this.activity.save();
            this.activity.finish(UriSettingActivity.RESULT_SAVE);
        }
    }

}
