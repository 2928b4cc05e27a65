/*
 * Yes/no handler on the SecureMatrix re-login screen: Yes opens the APN selection dialog through
 * the activity's APN manager with true, and No does nothing.
 */
package jp.selrerex.android.ui;

class ReLoginSecureMatrixApnDialogCallback implements YesNoHandler
{
    final ReLoginSecureMatrixActivity activity;

    ReLoginSecureMatrixApnDialogCallback( final ReLoginSecureMatrixActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void performYes()
    {
        activity.mApnManager.showApnSelectDialog( true );
    }

    @Override
    public void performNo()
    {
        // NO-OP
    }
}
