/*
 * Loads the four matrix random values from a MatrixLoginResponse into the password setting
 * screen's table through setResponseAndUpdateTable, then clears the entered password.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;

class SecureMatrixPasswordSettingSetResponseAction implements Action
{
    final SecureMatrixPasswordSettingInputActivity activity;
    final ServerResponse response;

    SecureMatrixPasswordSettingSetResponseAction(
            final SecureMatrixPasswordSettingInputActivity activity,
            final ServerResponse response )
    {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void perform()
    {
        // Every cast assumes a MatrixLoginResponse; any other response throws ClassCastException
        // here, and clearPassword does not run.
        activity.setResponseAndUpdateTable( ( ( MatrixLoginResponse )response ), ( ( MatrixLoginResponse )response )
                .getMatrixRand1(), ( ( MatrixLoginResponse )response ).getMatrixRand2(), ( ( MatrixLoginResponse )response )
                .getMatrixRand3(), ( ( MatrixLoginResponse )response ).getMatrixRand4() );

        // 入力パスワードのクリア
        activity.clearPassword();
    }
}
