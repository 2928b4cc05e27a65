/*
 * User-ID re-login screen for the Nsas flow. It reuses the icontop_login layout, sets the
 * configured login-button image and hides the dialer button. Its class getters return Ux
 * subclasses for the IC-card re-login screen and for itself.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.NsasReLoginActivity;

/**
 * ユーザIDによる再ログインアクティビティクラス
 */
public class NsasReLoginUxActivity extends NsasReLoginActivity {

    protected void internal_onCreate() {

        // There is no class guard here, unlike NsasLoginUxActivity, so subclasses also run this
        // setup and hide the dialer button.
        super.internal_onCreate();

        // 発着信ボタン初期化
        final int id = ViewIds.DialerBtn;
        // This is null when the layout has no dialer button, and the null check below covers that
        // case.
        View button = findViewById(id);

        // 発着信ボタンがなければ何もしない
        if (button != null) {
            // 当画面では発着信専用ボタンを表示しない。
            button.setVisibility(View.GONE);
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
     * NsasReIcCardPasswordInputActivityクラスを取得する。
     * 
     * @return NsasReIcCardPasswordInputActivityクラス
     */
    protected Class getNsasReIcCardPasswordInputActivity() {
        // Points IC-card re-login at its Ux variant.
        return NsasReIcCardPasswordInputUxActivity.class;
    }
    
    /**
     * NsasLoginActivityクラスを取得する。
     * 
     * @return NsasReLoginUxActivity
     */
    @SuppressWarnings("unchecked")
    protected Class getNsasReLoginActivity() {
        // Returns this class itself.
        return NsasReLoginUxActivity.class;
    }
}
