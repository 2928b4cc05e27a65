/*
 * Runs the same re-login as the button, without a click. It finds the re-login view by id to hide
 * the keyboard, then calls doLogin with STATUS_GET_USER.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.IdRes;

class VpnSsoReLoginRunnable implements Runnable
{
    final VPNSSOReLoginActivity activity;

    VpnSsoReLoginRunnable(final VPNSSOReLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final View view = this.activity.findViewById(IdRes.VPNSSO_ReLogin_View);

        // ソフトキーボードを消去する
        this.activity.dismissInputMethodKey(view);

        this.activity.doLogin(ReLoginActivity.STATUS_GET_USER);
    }

}
