/*
 * Opens the URI setting screen from the VPN SSO login activity. startActivity is used, so no
 * result code comes back to the login screen.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * This is the URI setting button.
 *
 */
class VpnSsoUriSettingClickListener implements View.OnClickListener
{
    final VPNSSOLoginActivity activity;

    VpnSsoUriSettingClickListener(final VPNSSOLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        final Intent intent = new Intent(this.activity, UriSettingActivity.class);
        this.activity.startActivity(intent);
    }
}
