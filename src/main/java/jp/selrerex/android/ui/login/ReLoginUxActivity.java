/*
 * Re-login screen that uses the icontop_relogin layout and sets the configured image on the
 * re-login button.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.ReLoginActivity;

/**
 * 再ログインアクティビティクラス
 */
public class ReLoginUxActivity extends ReLoginActivity {

	/**
	 * ログインボタン生成。
	 * 
	 * @return ログインボタン
	 */
    @Override
    protected View createLoginButton() {
        // The lookup uses ReLogin_LoginImageBtn, not the Login_LoginImageBtn id the other login
        // screens use, and that view must be an ImageButton.
        ImageButton button = (ImageButton)findViewById(ViewIds.ReLogin_LoginImageBtn);
        
        int loginButtonRes = mApplication.getLoginButtonResourceID();
        button.setImageResource(loginButtonRes);
        
        return button;
    }
    
    @Override
    protected int getContentViewId() {
        return LayoutIds.icontop_relogin;
    }
}
