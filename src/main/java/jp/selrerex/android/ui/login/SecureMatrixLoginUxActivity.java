/*
 * SecureMatrix login screen on the icontop_login layout. initilizeLayout sets the application
 * logo, then wires the optional dialer button to SecureMatrixDialerClickListener inline instead of
 * through setupDialerButton, and shows the button only when the dialer feature is enabled.
 * createLoginButton and getLoginButtonId refer to the same Login_LoginImageBtn id.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.SecureMatrixLoginActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * SecureMatrixログイン画面
 */
public class SecureMatrixLoginUxActivity extends SecureMatrixLoginActivity {
    protected int getContentViewId() {
        return LayoutIds.icontop_login;
    }

    /**
     * Viewを初期化。
     * 
     */
    @Override
    protected void initilizeLayout() {
        // The timer spans the logo and dialer-button setup.
        long start = PerformanceTimer.start();

        // リソースからのロゴ指定
        int appLogoResourceId = mApplication.getAppLogoResourceId();
        ((ImageView) findViewById(ViewIds.Login_AppLogo))
                .setImageResource(appLogoResourceId);

        // Dialerボタンセットアップ
        View button = findViewById(ViewIds.DialerBtn);

        // 発着信ボタンがなければ何もしない
        if (button != null) {
            // 発着信ボタンクリック
            button.setOnClickListener(new SecureMatrixDialerClickListener(this));
            // 発着信ボタンはダイヤラー機能設定により表示切替
            button.setVisibility(mApplication.isDialerFeatureEnable() ? View.VISIBLE
                    : View.GONE);
        }

        // This closes the measurement using the start value taken at the top of the method.
        PerformanceTimer.end(start);
    }

    /**
     * ログインボタンを作成する。
     */
    @Override
    protected View createLoginButton() {
        // The cast requires this id to name an ImageButton in icontop_login.
        ImageButton button = (ImageButton)findViewById(ViewIds.Login_LoginImageBtn);
        int loginButtonRes = mApplication.getLoginButtonResourceID();
        button.setImageResource(loginButtonRes);
        
        return button;
    }
    
    @Override
    protected int getLoginButtonId() {
        // This is the same id that createLoginButton looks up.
        return ViewIds.Login_LoginImageBtn;
    }
}
