/*
 * Customizes the first-login screen of FirstLoginActivity by supplying the icontop_firstlogin
 * layout and putting the application's logo and login-button images on their views. Dialer button
 * setup is handed to the inherited setupDialerButton. After a view update, focus goes to the
 * authentication key field. getNextActivity turns a next-screen name into the matching Ux
 * subclass, so later screens keep this variant's layouts.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.FirstLoginActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * 初回ログインアクティビティ
 */
public class FirstLoginUxActivity extends FirstLoginActivity {

	/**
	 * Viewを初期化。
	 */
	@Override
	protected void initilizeLayout() {
		// The timer brackets only the logo and dialer setup, and the value it returns must be
		// passed unchanged to PerformanceTimer.end.
		long start = PerformanceTimer.start();

		// リソースからのロゴ指定
		int appLogoResourceId = mApplication.getAppLogoResourceId();
		((ImageView) findViewById(ViewIds.Login_AppLogo))
				.setImageResource(appLogoResourceId);

		// Dialerボタンセットアップ
		final int id = ViewIds.DialerBtn;
		// Unlike SecureMatrixLoginUxActivity, this screen leaves the dialer button wiring to the
		// inherited helper.
		setupDialerButton(id);

		PerformanceTimer.end(start);
	}

    /**
     * ログインボタンを作成する。
     */
    @Override
    protected View createLoginButton() {
        // The cast requires the view under Login_LoginImageBtn in icontop_firstlogin to be an
        // ImageButton.
        ImageButton button = (ImageButton)findViewById(ViewIds.Login_LoginImageBtn);
        
        int loginButtonRes = mApplication.getLoginButtonResourceID();
        button.setImageResource(loginButtonRes);
        
        return button;
    }
    
    /**
     * 認証キー入力欄にフォーカスを移す
     */
    @Override
    protected void updateFirstLoginView(View postOfficeCodeViewMember) {
        // The passed view is ignored, so the authentication key field gets focus whatever view
        // triggered the update.
        mAuthKeyEdit.requestFocus();
    }

    protected int getContentViewId() {
        return LayoutIds.icontop_firstlogin;
    }

    /**
     * 次画面Activityを取得する。
     * 
     * @param nextAcitivyName
     *            次画面クラス名文字列
     * @return Activity構築に利用する次画面Activityクラス
     */
    @SuppressWarnings("unchecked")
	protected Class getNextActivity(String nextAcitivyName)
    {
    	Class nextActivityClass = null;
    	
    	// The literal comes first in each equals call, so a null name is handled without a null
    	// check. For example, "NsasFirstPasswordInputActivity" gives
    	// NsasFirstPasswordInputUxActivity, while "Other" or null gives null.
    	if("FirstPasswordInputActivity".equals(nextAcitivyName))
    	{
    		nextActivityClass = FirstPasswordInputUxActivity.class;
    	} else if("NsasFirstPasswordInputActivity".equals(nextAcitivyName)) {
    		nextActivityClass = NsasFirstPasswordInputUxActivity.class;
    	}
    	
    	return nextActivityClass;
    }
    	
}
