/*
 * Maps the VPN login on/off radio buttons to the activity's mVpnLoginFlag, 1 for on and 0 for off.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.widget.RadioGroup;

import jp.selrerex.android.resources.IdRes;

class VpnLoginRadioListener implements RadioGroup.OnCheckedChangeListener
{

    final UriSettingActivity activity;

    VpnLoginRadioListener(final UriSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        if (checkedId == IdRes.UriSetting_AnyConnectLoginOn)
        {
            this.activity.mVpnLoginFlag = 1;
        }
        else if (checkedId == IdRes.UriSetting_AnyConnectLoginOff)
        {
            this.activity.mVpnLoginFlag = 0;
        }
        else
        {
            // An unrecognised id is treated as off and logged as a warning, so the flag only ever
            // holds 0 or 1.
            this.activity.mVpnLoginFlag = 0;
            Log.w(this.activity.mLoggingTag,
                String.format("Unknown scale level [%d]", checkedId));
        }
    }
}
