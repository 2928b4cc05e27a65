/*
 * Runs the same login sequence as the VPN SSO login button, without a click. It clears the cancel
 * and timeout states, hides the keyboard and calls doLogin with STATUS_GET_USER.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.IdRes;

class VpnSsoLoginRunnable implements Runnable
{
    final VPNSSOLoginActivity activity;

    VpnSsoLoginRunnable(final VPNSSOLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.mCancel = false;

        // タイムアウト状態を解除する。
        this.activity.mApplication.resetTimeoutOccured();

        this.activity.mApplication.resetSecurityViolation();

        this.activity.mApplication.setSessionTimeoutOccured(false);

        // There is no clicked view here, so the view used to dismiss the keyboard is looked up by
        // id. findViewById returns null if that id is not in the current layout.
        final View view = this.activity.findViewById(IdRes.VPNSSO_Login_View);

        // ソフトキーボードを消去する
        this.activity.dismissInputMethodKey(view);

        this.activity.doLogin(LoginActivity.STATUS_GET_USER);
    }
}
