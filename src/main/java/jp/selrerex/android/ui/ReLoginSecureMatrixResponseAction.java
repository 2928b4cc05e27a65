/*
 * Runs after a SecureMatrix re-login response. It closes the network dialog and opens the password
 * setting input screen. It passes on the server response, the login id and auth key from the
 * application object, and the session cookie.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;

class ReLoginSecureMatrixResponseAction implements Action
{
    final ReLoginSecureMatrixActivity activity;
    final ServerResponse response;

    ReLoginSecureMatrixResponseAction( final ReLoginSecureMatrixActivity activity, final ServerResponse response )
    {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void perform()
    {
        // ------------------------------------------------------------
        // パスワード変更確認画面へ遷移
        // ------------------------------------------------------------
        Intent intent = new Intent( activity, SecureMatrixPasswordSettingInputActivity.class );
        activity.dismissNetDialog();
        // The response must be a MatrixLoginResponse, or the cookie cast below throws
        // ClassCastException.
        intent.putExtra( "securematrix_response", response );
        intent.putExtra( "securematrix_username",
                activity.mApplication.getLoginId() );
        intent.putExtra( "securematrix_authkey",
                activity.mApplication.getAuthKey() );
        intent.putExtra( "securematrix_sessioncookie",
                ( ( MatrixLoginResponse )response ).getSecureMatrixSessionCookie() );
        // Both flags are false here, while the login-screen action sends true for beforelogin; the
        // next screen receives these to tell the two paths apart.
        intent.putExtra( "securematrix_hasvalidsession", false );
        intent.putExtra( "securematrix_beforelogin", false );

        // The same intent is set as this activity's result and used to start the next screen with
        // request code 20.
        activity.setResult( Activity.RESULT_OK, intent );
        activity.startActivityForResult( intent, 20 );
    }
}
