/*
 * Click handler for SecureMatrixLoginUxActivity's dialer button. It starts DialerActivity when the
 * activity allows calls, and otherwise shows an alert built from the dialer-failure title and
 * message strings.
 */
package jp.selrerex.android.ui.login;

import android.content.Intent;
import android.view.View;

import jp.selrerex.res.StringRes;
import jp.selrerex.android.ui.DialerActivity;

class SecureMatrixDialerClickListener implements View.OnClickListener {
    /**
     * The activity serves as the Intent context, the string-resource source and the alert host.
     */
    final SecureMatrixLoginUxActivity secureMatrixLoginActivity;
    
    SecureMatrixDialerClickListener(SecureMatrixLoginUxActivity activity) {
        secureMatrixLoginActivity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // The check runs on each click, so the result reflects the current state every time.
        if (secureMatrixLoginActivity.canCallPhone()) {
            // 発着信許可された場合、発着信クラスを起動
            Intent intent = new Intent(secureMatrixLoginActivity, DialerActivity.class);
            secureMatrixLoginActivity.startActivity(intent);
        }
        else {
            String title = secureMatrixLoginActivity.getString(StringRes.Login_Dialer_Faild_Title);
            String message = secureMatrixLoginActivity.getString(StringRes.Login_Dialer_Faild_Message);

            secureMatrixLoginActivity.showAlert(title, message);
        }
    }

}
