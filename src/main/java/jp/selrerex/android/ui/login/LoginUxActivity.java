/*
 * Top login screen. On create, it wires the optional dialer button to LoginDialerClickListener and
 * shows the button only when the dialer feature is enabled. dialerRefresh shows or hides the same
 * button by the UC-service flag, and initilizeLayout sets the logo and calls the inherited
 * setupDialerButton. Because three methods touch the dialer button, its final visibility depends
 * on which of them ran last.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * トップアクティビティ クラス
 */
public class LoginUxActivity extends LoginActivity {

    @Override
    protected void internal_onCreate() {
        // Base creation runs before the dialer button is looked up and wired.
        super.internal_onCreate();

        // 発着信ボタン初期化
        final int  id  = ViewIds.DialerBtn;
        // This is null when the current layout has no dialer button, so every use below is
        // guarded.
        View button = findViewById(id);
        // 発着信ボタンがなければ何もしない
        if (button != null) {
            // 発着信ボタンクリック
            button.setOnClickListener(new LoginDialerClickListener(this));
            // 発着信ボタンはダイヤラー機能設定により表示切替
            button.setVisibility(mApplication.isDialerFeatureEnable() ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 発着信ボタンのリフレッシュ
     */
    @Override
    protected void dialerRefresh() {

        // 発着信ボタンがなければ何もしない。
        View button = findViewById(ViewIds.DialerBtn);
        // A layout without the dialer button makes the refresh do nothing.
        if (button == null) return;
        
        // 発着信ボタン表示切替
        if (mApplication.isUcServiceEnableFlg()){
            // Here visibility follows isUcServiceEnableFlg, not the dialer-feature flag used in
            // internal_onCreate, so the two flags can disagree.
            button.setVisibility(View.VISIBLE);
        }
        else{
            button.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Viewを初期化。
	 */
	@Override
	protected void initilizeLayout() {
		long start = PerformanceTimer.start();

		// リソースからのロゴ指定
		int appLogoResourceId = mApplication.getAppLogoResourceId();
		((ImageView) findViewById(ViewIds.Login_AppLogo))
				.setImageResource(appLogoResourceId);

		// Dialerボタンセットアップ
		final int id = ViewIds.DialerBtn;
		setupDialerButton(id);

		PerformanceTimer.end(start);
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
    protected int getLoginButtonId() {
        // This matches the id that createLoginButton looks up.
        return ViewIds.Login_LoginImageBtn;
    }

    protected int getContentViewId() {
        return LayoutIds.icontop_login;
    }
}
