/*
 * Re-login button handler. It hides the keyboard from the clicked view and starts login with
 * ReLoginActivity.STATUS_GET_USER. Unlike the first-login path, it resets no cancel or timeout
 * state.
 */
package jp.selrerex.android.ui;

import android.view.View;

class VpnSsoReLoginClickListener implements View.OnClickListener
{
    final VPNSSOReLoginActivity activity;

    VpnSsoReLoginClickListener(final VPNSSOReLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        // ソフトキーボードを消去する
        this.activity.dismissInputMethodKey(v);

        this.activity.doLogin(ReLoginActivity.STATUS_GET_USER);
    }
}
