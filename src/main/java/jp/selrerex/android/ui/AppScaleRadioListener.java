/*
 * Turns a radio selection on the app setting screen into a scale level. It writes the large,
 * medium or small constant into the mScaleLevel field of the activity given at construction, and
 * changes nothing else.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.widget.RadioGroup;

import jp.selrerex.android.resources.IdRes;

class AppScaleRadioListener implements RadioGroup.OnCheckedChangeListener
{

    final AppSettingActivity activity;

    AppScaleRadioListener(final AppSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        if (checkedId == IdRes.AppSetting_ScaleLarge)
        {
            // These debug log lines run only when the activity reports debug mode.
            if (this.activity.isDebugMode())
            {
                Log.d(this.activity.mLoggingTag, "Large Scale selected.");
            }
            this.activity.mScaleLevel = TimerBaseActivity.SCALE_LEVEL_LARGE;
        }
        else if (checkedId == IdRes.AppSetting_ScaleMedium)
        {
            if (this.activity.isDebugMode())
            {
                Log.d(this.activity.mLoggingTag, "Medium Scale selected.");
            }
            this.activity.mScaleLevel = TimerBaseActivity.SCALE_LEVEL_MEDIUM;
        }
        else if (checkedId == IdRes.AppSetting_ScaleSmall)
        {
            if (this.activity.isDebugMode())
            {
                Log.d(this.activity.mLoggingTag, "Small Scale selected.");
            }
            this.activity.mScaleLevel = TimerBaseActivity.SCALE_LEVEL_SMALL;
        }
        else
        {
            // An id that matches none of the three buttons is logged as a warning and falls back
            // to medium, so mScaleLevel always ends up holding one of the three constants.
            Log.w(this.activity.mLoggingTag,
                String.format("Unknown scale selected. checkid[%d]", checkedId));
            this.activity.mScaleLevel = TimerBaseActivity.SCALE_LEVEL_MEDIUM; // medium is default
        }
    }
}
