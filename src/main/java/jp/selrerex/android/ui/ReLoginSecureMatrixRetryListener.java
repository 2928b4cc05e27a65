/*
 * Retry-button handler on the SecureMatrix re-login screen.
 */
package jp.selrerex.android.ui;

import android.view.View;

class ReLoginSecureMatrixRetryListener implements View.OnClickListener
{
    final ReLoginSecureMatrixActivity activity;

    ReLoginSecureMatrixRetryListener( final ReLoginSecureMatrixActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        // Clears the cancel flag, the keyboard, the application's timeout and security-violation
        // flags and the alert views, then calls doSecureMatrix with 99930, so the new attempt
        // starts without the old error showing.
        activity.mCancel = false;
        activity.dismissInputMethodKey( v );
        activity.mApplication.resetTimeoutOccured();
        activity.mApplication.resetSecurityViolation();
        activity.mAlertImage.setVisibility( View.GONE );
        activity.mAlertMessage.setVisibility( View.GONE );
        activity.doSecureMatrix( 99930 );
    }
}
