/*
 * Confirmation handler on the SecureMatrix auth password screen: Yes calls doSecureMatrix with 8,
 * and No returns to the previous activity with RESULT_CANCELED and no data.
 */
package jp.selrerex.android.ui;

import android.app.Activity;

class SecureMatrixAuthPasswordConfirmCallback implements YesNoHandler
{
    final SecureMatrixAuthPasswordInputActivity activity;

    SecureMatrixAuthPasswordConfirmCallback( final SecureMatrixAuthPasswordInputActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void performYes()
    {
        activity.doSecureMatrix( 8 );
    }

    @Override
    public void performNo()
    {
        // キャンセル
        activity.backToPreviousActivity( Activity.RESULT_CANCELED, null );
    }
}
