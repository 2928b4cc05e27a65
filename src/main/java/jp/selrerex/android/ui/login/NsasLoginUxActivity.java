/*
 * User-ID login screen for the Nsas flow. It uses the icontop_login layout, sets the configured
 * image on the login button and keeps the dialer button hidden. Its class getters return Ux
 * subclasses, so screens the superclass asks for by these methods get the Ux variants.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.NsasLoginActivity;

/**
 * ユーザIDによるログインアクティビティクラス
 */
public class NsasLoginUxActivity extends NsasLoginActivity {

    /**
     * The exact-class check means an instance of a subclass that reaches this method skips
     * everything here, including super.internal_onCreate. Such a subclass must do its own base
     * setup.
     */
    protected void internal_onCreate() {
        // 注意：本メソッドはサブクラスからも呼ばれるため、
        // NsasLoginUxActivityそのものの場合のみ処理を行う。
        if (this.getClass() == NsasLoginUxActivity.class) {
            super.internal_onCreate();

            // 発着信ボタン初期化
            final int id = ViewIds.DialerBtn;
            // The dialer button is optional in the layout. When present, it is hidden regardless
            // of the dialer-feature flag.
            View button = findViewById(id);

            // 発着信ボタンがなければ何もしない
            if (button != null) {
                // 当画面では発着信専用ボタンを表示しない。
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ログインボタンを作成する。
     */
    @Override
    protected View createLoginButton() {
        ImageButton button = (ImageButton)findViewById(ViewIds.Login_LoginImageBtn);
        
        int loginButtonRes = mApplication.getLoginButtonResourceID();
        button.setImageResource(loginButtonRes);
        
        return button;
    }
    
    @Override
    protected int getContentViewId() {
        return LayoutIds.icontop_login;
    }

    /**
     * NsasIcCardPasswordInputActivityクラスを取得する。
     * 
     * @return NsasIcCardPasswordInputActivityクラス
     */
    @SuppressWarnings("unchecked")
    protected Class getNsasIcCardPasswordInputActivity() {
        // Points IC-card password input at its Ux variant.
        return NsasIcCardPasswordInputUxActivity.class;
    }
    
    /**
     * NsasFirstPasswordInputActivityクラスを取得する。
     * 
     * @return NsasFirstPasswordInputActivityクラス
     */
    @SuppressWarnings("unchecked")
    protected Class getNsasFirstPasswordInputActivity() {
        // Points first-time password input at its Ux variant.
        return NsasFirstPasswordInputUxActivity.class;
    }

    /**
     * NsasLoginActivityクラスを取得する。
     * 
     * @return NsasLoginUxActivityクラス
     */
    @SuppressWarnings("unchecked")
    protected Class getNsasLoginActivity() {
        // Returns this class itself.
        return NsasLoginUxActivity.class;
    }
}
