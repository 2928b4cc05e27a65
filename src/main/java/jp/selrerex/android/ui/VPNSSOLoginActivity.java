/*
 * Login screen that signs in with an authentication key instead of a user ID and password.
 * onCreate fills the key field from the launching intent on first login, or from preferences
 * otherwise. It then wires the login and URL-setting buttons and posts an automatic login unless a
 * timeout or security violation was recorded. The overridden getters supply the login flow: the
 * key comes from the text field, the method from a global object or preferences, and fixed strings
 * are returned for password and user ID.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.AppDebugUtil;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceSafetyCheck;

/**
 * VPNSSO版ログインを行うActivityクラス.<br>
 */
public class VPNSSOLoginActivity extends LoginActivity {

	/**
	 * Intent extra keys; onCreate reads KEY_AUTH_KEY and KEY_FIRSTLOGIN.
	 */
	public static final String KEY_AUTH_KEY = "authKey";
	public static final String KEY_FIRSTLOGIN = "firstLogin";
	public static final String KEY_USER_ID = "userId";
	
	/**
	 * Set from the intent in onCreate. It decides whether the auth method and key come from the
	 * first-login intent and global object, or from saved preferences.
	 */
	private Boolean mIsFirstLogin = Boolean.valueOf(false);

	@Override
	protected String getAuthKey(){
		// Trimmed so that spaces typed before or after the key are not sent with it.
		return mAuthKey.getText().toString().trim();
	}

	@Override
	protected String getAuthMethod(){
		// On first login the method comes from the global object under "AuthMethod"; otherwise it
		// comes from preferences, defaulting to an empty string.
		return mIsFirstLogin.booleanValue() ?
				(String)getGlobalObject("AuthMethod") :
					mAppPrefs.getString(getString(StringRes.AppSharedPref_AuthMethod), "");
	}

	@Override
	protected String getPassword() {
		return "DUMMY_PASSWORD";
	}

	@Override
	protected String getLoginUserId() {
		return "DUMMY_USER_ID";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		//# onCreate()ではsetPrefDataを読み飛ばしておく。
		skipSettingPrefData = true;

		setContentView(LayoutIds.vpnsso_login);
		// This must be read before authKeyString below, because that choice and getAuthMethod both
		// depend on the flag.
		mIsFirstLogin = getIntent().getBooleanExtra(KEY_FIRSTLOGIN, false);
		
		boolean isSessionTimeoutOccured = mApplication.isSessionTimeoutOccured();
		boolean isTimeoutOccured = mApplication.isTimeoutOccured();
		// Any state other than DeviceSafetyCheck.SAFETY counts as a fatal violation and suppresses
		// the automatic login.
		boolean isOccuredFatalSecurity = (mApplication.getSecurityViolation() != DeviceSafetyCheck.SAFETY);
		ImageView logo = (ImageView)findViewById(IdRes.VPNSSOLogin_AppLogo);
		logo.setImageDrawable(AppDebugUtil.getApplicationLogo(this, mApplication));
		
		String authKeyString = mIsFirstLogin ?
				getIntent().getStringExtra(KEY_AUTH_KEY) :
					mAppPrefs.getString(getString(StringRes.AppSharedPref_StoreAuthKey), "");

		mAuthKey = (EditText)findViewById(IdRes.VPNSSOLogin_AuthKey);
		mAuthKey.setText(authKeyString);
		
		Button loginBtn = (Button)findViewById(IdRes.VPNSSOLogin_LoginBtn);
		loginBtn.setOnClickListener(new VpnSsoLoginClickListener(this));

		Button editUriBtn = (Button)findViewById(IdRes.VPNSSOLogin_EditUriBtn);
		editUriBtn.setOnClickListener(new VpnSsoUriSettingClickListener(this));
		// The application object decides the visibility, so the URL settings button can be hidden.
		editUriBtn.setVisibility(mApplication.getUrlSettingVisibility());
		
		mAlertImage = (ImageView)findViewById(IdRes.VPNSSOLogin_AlertImage);
		mAlertImage.setVisibility(View.GONE);
		{
			mAlertMessage = (TextView)findViewById(IdRes.VPNSSOLogin_AlertMessage);
			mAlertMessage.setVisibility(View.GONE);
		}
		
		//# タイムアウト・セキュリティ違反が発生していない場合のみ実行する
		if (!isTimeoutOccured && !isSessionTimeoutOccured && !isOccuredFatalSecurity)
		{
			// Posted to the handler instead of run inline, so the login runs after onCreate has
			// finished setting up the views.
			mHandler.post(new VpnSsoLoginRunnable(this));
		}
		
		authLabel = findViewById(IdRes.VPNSSOLogin_AuthKeyLabel);
		
		// URLオミッション機能が有効　かつ、認証キーがストアされている場合、
		// 認証キー入力欄を表示させない
		if(Integer.parseInt(mAppPrefs.getInt("Omission", 0)+"") >= 1
				&& !mAppPrefs.getString(getString(StringRes.AppSharedPref_StoreAuthKey), "").equals("")){
			mAuthKey.setVisibility(View.GONE);
			authLabel.setVisibility(View.GONE);
			authGone = true;
		}

	}

	@Override
	protected void saveAuthMethod(){
		// Always stores the VPNSSO type value, whatever getAuthMethod returned. commit writes the
		// preference synchronously.
		String method = AuthType.VPNSSO.getValue();
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringRes.AppSharedPref_AuthMethod), method);
		editor.commit();
	}

	@Override
	protected boolean skipLoginActivityOnCreate(){
		return true;
	}

	@Override
	protected boolean skipLoginActivityOnResume(){
		return false;
	}
}
