/*
 * Alert action on the first-login screen that closes the network dialog and opens
 * SecureMatrixPasswordSettingInputActivity for a result. It passes the server response, the
 * trimmed user id and auth key, the session cookie and two fixed flags.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;

class SecureMatrixPerformAction implements Action {

	final FirstLoginActivity activity;
	final ServerResponse response;

	SecureMatrixPerformAction(FirstLoginActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	public void perform() {
        Intent intent = new Intent(activity, SecureMatrixPasswordSettingInputActivity.class);
        activity.dismissNetDialog();
        intent.putExtra("securematrix_response", response);
        // Trimmed, so leading or trailing spaces typed in the fields are not sent.
        intent.putExtra("securematrix_username", activity.mUserIdEdit.getText().toString().trim());
        intent.putExtra("securematrix_authkey", activity.mAuthKeyEdit.getText().toString().trim());
        // The cast requires the response to be a MatrixLoginResponse; any other ServerResponse
        // throws ClassCastException here.
        intent.putExtra("securematrix_sessioncookie", ((MatrixLoginResponse)response).getSecureMatrixSessionCookie());
        intent.putExtra("securematrix_hasvalidsession", false);
        intent.putExtra("securematrix_beforelogin", true);
        activity.startActivityForResult(intent, FirstLoginActivity.RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
	}
}
