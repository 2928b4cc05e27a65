/*
 * Handles the logout item of the action sheet. When isMcfgwMode is true and the host is a
 * WebBrowserActivity, that activity first gets onActivityResult(0, 0, null). The logout is then
 * logged and handed to the activity's handler as a LogoutRunnable, which calls doLogout.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.view.ActionListener;

class ActionSheetLogoutListener implements ActionListener {

    @SuppressWarnings("synthetic-access")
    ActionSheetLogoutListener(final TimerBaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    final TimerBaseActivity activity;

    @Override
    public void onActionFired() {
        if (this.activity.mApplication.isMcfgwMode()) {
            WebBrowserActivity browserActivity = null;
            // If the host is not a WebBrowserActivity, the cast throws. The exception is swallowed
            // and browserActivity stays null, so the call below is skipped.
            try {
                browserActivity = (WebBrowserActivity) this.activity;
            } catch (final ClassCastException e) {
                // Do nothing
            }

            if (browserActivity != null) {
                browserActivity.onActivityResult(0, 0, null);
            }
        }

        Log.i(this.activity.mMessageTag, "Logout fired from ActionSheet");
        // doLogout runs later on the handler's thread, not inside this callback.
        this.activity.mHandler.post(new LogoutRunnable(this));
    }

}
