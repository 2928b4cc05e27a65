/*
 * Click handler for LoginUxActivity's dialer button. When the activity reports that calls are
 * allowed, it starts DialerActivity; otherwise it shows an alert whose title and message come from
 * the dialer-failure string resources.
 */
package jp.selrerex.android.ui.login;

import android.content.Intent;
import android.view.View;

import jp.selrerex.res.StringRes;
import jp.selrerex.android.ui.DialerActivity;

class LoginDialerClickListener implements View.OnClickListener {
    /**
     * The activity serves as the Intent context, the string-resource source and the alert host.
     */
    final LoginUxActivity loginActivity;
    
    LoginDialerClickListener(LoginUxActivity activity) {
        loginActivity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // The check runs on every click, so a permission change takes effect at the next tap.
        if (loginActivity.canCallPhone()) {
            // 発着信許可された場合、発着信クラスを起動
            Intent intent = new Intent(loginActivity, DialerActivity.class);
            loginActivity.startActivity(intent);
        }
        else {
            String title = loginActivity.getString(StringRes.Login_Dialer_Faild_Title);
            String message = loginActivity.getString(StringRes.Login_Dialer_Faild_Message);

            loginActivity.showAlert(title, message);
        }
    }
}
