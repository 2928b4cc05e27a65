/*
 * Login button handler of the VPN SSO screen. It clears the cancel flag and the application's
 * timeout, security-violation and session-timeout states, hides the soft keyboard, then starts
 * login with STATUS_GET_USER.
 */
package jp.selrerex.android.ui;

import android.view.View;

class VpnSsoLoginClickListener implements View.OnClickListener
{
    final VPNSSOLoginActivity activity;

    VpnSsoLoginClickListener(final VPNSSOLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        // All these states are reset before doLogin runs, so the new attempt does not begin with
        // an earlier cancel, timeout or violation still recorded.
        this.activity.mCancel = false;

        // タイムアウト状態を解除する。
        this.activity.mApplication.resetTimeoutOccured();

        this.activity.mApplication.resetSecurityViolation();

        this.activity.mApplication.setSessionTimeoutOccured(false);

        // ソフトキーボードを消去する
        this.activity.dismissInputMethodKey(v);

        this.activity.doLogin(LoginActivity.STATUS_GET_USER);
    }
}
