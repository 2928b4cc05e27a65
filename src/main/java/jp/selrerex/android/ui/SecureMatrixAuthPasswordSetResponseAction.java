package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;

class SecureMatrixAuthPasswordSetResponseAction implements Action
{
    final SecureMatrixAuthPasswordInputActivity activity;
    final ServerResponse val$response;

    SecureMatrixAuthPasswordSetResponseAction(
            final SecureMatrixAuthPasswordInputActivity activity,
            final ServerResponse response )
    {
        this.activity = activity;
        this.val$response = response;
    }

    @Override
    public void perform()
    {
        // These casts are unchecked, so the response must be a MatrixLoginResponse. The table is
        // redrawn with its four random values, and only then is the typed password cleared.
        activity.setResponseAndUpdateTable( ( ( MatrixLoginResponse )val$response ), ( ( MatrixLoginResponse )val$response )
                .getMatrixRand1(), ( ( MatrixLoginResponse )val$response ).getMatrixRand2(), ( ( MatrixLoginResponse )val$response )
                .getMatrixRand3(), ( ( MatrixLoginResponse )val$response ).getMatrixRand4() );
        activity.clearPassword();
    }
}
