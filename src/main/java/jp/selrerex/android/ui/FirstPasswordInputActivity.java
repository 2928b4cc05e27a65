/*
 * Shows a password entry screen that feeds LoginActivity's login flow with the user id and auth
 * key from the launching Intent and the password typed into the field. Both skip hooks answer
 * true, and onCreate calls internal_onCreate itself right after the superclass call.
 * internal_onCreate prefills the field from the stored-password preference and hands this activity
 * to the back and login button listeners. When the auth method is reported as changed, the saved
 * auth method preference is removed before the alert is shown with FinishLoginPerformAction as its
 * action.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;

/**
 * パスワード入力画面
 */
public class FirstPasswordInputActivity extends LoginActivity {

	/**
	 * Both extras are read once in internal_onCreate. A caller that omits one leaves getLoginUserId()
	 * or getAuthKey() returning null.
	 */
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_AUTH_KEY = "authKey";

	/** 入力パスワード */
	private EditText mPasswordEdit;

	/** 引き継いだユーザID */
	private String mUserId;

	/** 引き継いだ認証キー */
	private String mAuthKey;

	@Override
	protected int getContentViewId() {
		// internal_onCreate passes this same id to setContentView, so changing it here changes the
		// inflated layout.
		return LayoutIds.passwordinput;
	}

	@Override
	protected String getLoginUserId() {
		return mUserId;
	}

	@Override
	protected String getPassword() {
		// The field is read on every call, so the result is whatever is in it now: the prefilled
		// stored password or what the user typed. internal_onCreate must have run first so
		// mPasswordEdit is set.
		return mPasswordEdit.getText().toString();
	}

	@Override
	protected boolean skipLoginActivityOnResume() {
		return true;
	}

	@Override
	protected String getAuthKey() {
		return mAuthKey;
	}

	@Override
	protected boolean skipLoginActivityOnCreate() {
		return true;
	}

	@Override
	protected String getAuthMethod() {
		// Comes from the global object store, not from preferences; the cast expects whatever was
		// stored under "AuthMethod" to be a String.
		return (String) getGlobalObject("AuthMethod");
	}

	@Override
	protected void showAuthMethodChangedAlert(String title, String msg) {
		// 認証方式テーブルをクリアする
		clearAuthMethod();
		// アラートの表示
		showAlert(title, msg, new FinishLoginPerformAction(this));
	}

	/**
	 * Removes only the auth method key from mAppPrefs; commit writes synchronously, so the key is
	 * gone before the alert appears.
	 */
	private void clearAuthMethod() {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.remove(getString(StringIds2.AppSharedPref_AuthMethod));
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so whatever the superclass sets up is in place before the
		// Intent and preferences are read.
		internal_onCreate();
	}

	@Override
	protected void onNetAlertDataTimeout() {
		// Noop
	}

	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());

		Intent tIntent = getIntent();
		mUserId = tIntent.getStringExtra(KEY_USER_ID);
		mAuthKey = tIntent.getStringExtra(KEY_AUTH_KEY);

		/* ---- SharedPreferencesからパスワードを取得 ---- */
		String tmpPass = mAppPrefs.getString(getString(StringIds2.AppSharedPref_StorePassword), "");

		mPasswordEdit = (EditText) findViewById(IdRes.PasswordInput_Password);
		// The preference default is an empty string, so with no saved password the field starts
		// blank.
		mPasswordEdit.setText(tmpPass);

		Button backBtn = (Button) findViewById(IdRes.Navigation_BackBtn);
		backBtn.setText(getString(StringIds2.FirstPasswordInput_BackBtnLabel));
		Button loginBtn = (Button) findViewById(IdRes.Navigation_DoneBtn);
		loginBtn.setText(getString(StringIds2.FirstPasswordInput_LoginBtnLabel));

		backBtn.setOnClickListener(new FirstPasswordCancelClickListener(this));
		loginBtn.setOnClickListener(new FirstPasswordLoginClickListener(this));
	}

	// バックボタンが押されたかを監視
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 画面を終了
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
