/*
 * Handles the answer to a session confirmation. Yes starts dstActivityClass with
 * RESULT_FOR_RELOGIN through activity, so the result returns there even though srcActivity is the
 * intent's context. No clears the session, flags a session timeout only for VPNSSO, and calls
 * checkLogin without finishing the activity.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.util.AuthType;

class SessionConfirmListener implements YesNoHandler {

    @SuppressWarnings("synthetic-access")
    SessionConfirmListener(final TimerBaseActivity activity,
            final AuthType authMethod, final Activity srcActivity,
            final Class<?> dstActivityClass) {
        this.activity = activity;
        this.authMethod = authMethod;
        this.srcActivity = srcActivity;
        this.dstActivityClass = dstActivityClass;
    }

    final TimerBaseActivity activity;
    final AuthType authMethod;
    final Activity srcActivity;
    final Class<?> dstActivityClass;

    @Override
    public void performYes() {
        final Intent intent =
                new Intent(this.srcActivity, this.dstActivityClass);
        this.activity.startActivityForResult(intent, TimerBaseActivity.RESULT_FOR_RELOGIN);
    }

    @Override
    public void performNo() {
        // finishはしない
        this.activity.mApplication.clearSession();
        // Other auth types leave the timeout flag unchanged.
        if (this.authMethod == AuthType.VPNSSO) {
            this.activity.mApplication.setSessionTimeoutOccured(true);
        }
        this.activity.checkLogin();
    }

}
