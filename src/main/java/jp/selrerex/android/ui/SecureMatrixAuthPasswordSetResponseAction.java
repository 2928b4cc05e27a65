/*
 * Loads the four matrix random values from a MatrixLoginResponse into the auth password screen's
 * table through setResponseAndUpdateTable. It then clears the entered password, so no earlier
 * input remains against the new table.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;

class SecureMatrixAuthPasswordSetResponseAction implements Action
{
    final SecureMatrixAuthPasswordInputActivity activity;
    final ServerResponse response;

    SecureMatrixAuthPasswordSetResponseAction(
            final SecureMatrixAuthPasswordInputActivity activity,
            final ServerResponse response )
    {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void perform()
    {
        // The response is cast four times; a response that is not a MatrixLoginResponse throws
        // ClassCastException before the password is cleared.
        activity.setResponseAndUpdateTable( ( ( MatrixLoginResponse )response ), ( ( MatrixLoginResponse )response )
                .getMatrixRand1(), ( ( MatrixLoginResponse )response ).getMatrixRand2(), ( ( MatrixLoginResponse )response )
                .getMatrixRand3(), ( ( MatrixLoginResponse )response ).getMatrixRand4() );
        activity.clearPassword();
    }
}
