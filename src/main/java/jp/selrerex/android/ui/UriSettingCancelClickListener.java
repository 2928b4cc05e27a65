/*
 * Cancel button of the URI setting screen. It closes the activity through its finish(int) with
 * RESULT_CANCEL, and save is not called.
 */
package jp.selrerex.android.ui;

import android.view.View;

class UriSettingCancelClickListener implements View.OnClickListener
{

    final UriSettingActivity activity;

    UriSettingCancelClickListener(final UriSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        this.activity.finish(UriSettingActivity.RESULT_CANCEL);
    }
}
