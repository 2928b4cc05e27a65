/*
 * Yes/no handler on the pass-logic re-login screen: Yes opens the APN selection dialog through the
 * activity's APN manager with true, and No does nothing.
 */
package jp.selrerex.android.ui;

class ReLoginPassLogicApnDialogCallback implements YesNoHandler
{
    final ReLoginPassLogicActivity activity;

    ReLoginPassLogicApnDialogCallback( final ReLoginPassLogicActivity activity )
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
