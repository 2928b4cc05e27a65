/*
 * Moves the password setting screen into the password-change state, built from the four Matrix1
 * random values and false. It then loads the same four values and the response into the table and
 * clears the entered password.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;

class SecureMatrixPasswordSettingChangeAction implements Action
{
    final SecureMatrixPasswordSettingInputActivity activity;
    final ServerResponse response;

    SecureMatrixPasswordSettingChangeAction(
            final SecureMatrixPasswordSettingInputActivity activity,
            final ServerResponse response )
    {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void perform()
    {
        activity.changeStateToSMXPasswordChange_1(
                ( ( MatrixLoginResponse )response ).getMatrix1Rand1(),
                ( ( MatrixLoginResponse )response ).getMatrix1Rand2(),
                ( ( MatrixLoginResponse )response ).getMatrix1Rand3(),
                ( ( MatrixLoginResponse )response ).getMatrix1Rand4(), false );

        // These use the Matrix1 values, not the MatrixRand values that the set-response actions
        // load.
        activity.setResponseAndUpdateTable( ( ( MatrixLoginResponse )response ), ( ( MatrixLoginResponse )response )
                .getMatrix1Rand1(), ( ( MatrixLoginResponse )response ).getMatrix1Rand2(), ( ( MatrixLoginResponse )response )
                .getMatrix1Rand3(), ( ( MatrixLoginResponse )response ).getMatrix1Rand4() );
        activity.clearPassword();
    }
}
