/*
 * Runs after a SecureMatrix login response that needs a password set. It closes the network dialog
 * and opens the password setting input screen with request code 20. It passes on the response,
 * user id, auth key and session cookie.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;

class SecureMatrixLoginPasswordSettingAction implements Action
{
    final SecureMatrixLoginActivity activity;
    final ServerResponse response;

    SecureMatrixLoginPasswordSettingAction(
            final SecureMatrixLoginActivity activity,
            final ServerResponse response )
    {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void perform()
    {
        Intent intent = new Intent( activity, SecureMatrixPasswordSettingInputActivity.class );
        activity.dismissNetDialog();
        intent.putExtra( "securematrix_response", response );
        // The user id and auth key come from this activity, read as in doSecureMatrix (from
        // PincodeUtil when screenMode is not 0), while the re-login path reads them from the
        // application object.
        intent.putExtra( "securematrix_username", activity.screenMode != BaseActivity.PINCODE_MODE_NONE
                ? PincodeUtil.getUserId( activity.mAppPrefs, activity ) : activity.getLoginUserId() );
        intent.putExtra( "securematrix_authkey", activity.screenMode != BaseActivity.PINCODE_MODE_NONE
                ? PincodeUtil.getAuthKey( activity.mAppPrefs, activity ) : activity.getAuthKey() );
        // The response must be a MatrixLoginResponse for this cast to succeed, or
        // ClassCastException is thrown before the screen opens.
        intent.putExtra( "securematrix_sessioncookie",
                ( ( MatrixLoginResponse )response ).getSecureMatrixSessionCookie() );
        // beforelogin is true here, while the re-login action sends false; hasvalidsession is
        // false on both paths.
        intent.putExtra( "securematrix_hasvalidsession", false );
        intent.putExtra( "securematrix_beforelogin", true );

        // Unlike the re-login action, no setResult is made before the next screen starts.
        activity.startActivityForResult( intent,
                20 );
    }
}
