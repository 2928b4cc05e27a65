/*
 * Collects a password for a first NSAS login when the user has no ID, and gives the login base
 * class the user ID and auth key from the intent, the auth method from the "AuthMethod" global
 * object, and the typed password. internal_onCreate reads the extras, fills in the stored password
 * and wires the back and OK buttons. Back finishes the screen, a non-OK result from a child
 * activity finishes it too, and network timeouts are ignored.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;

/**
 * NSASでIDを持っていない場合の初回起動用パスワード入力アクティビティ
 */
public class NsasFirstPasswordInputActivity extends NsasLoginActivity {
    /** Intentで受け取るユーザID/認証キーのキー */
    public static final String KEY_USER_ID = "userId";
    /**
     * Intent extra key for the auth key returned by getAuthKey.
     */
    public static final String KEY_AUTH_KEY = "authKey";

    private EditText mPasswordEdit;
    private String mUserId;
    private String mAuthKey;

    @Override
    protected String getUserId_2() {
        // Null if the launching intent had no KEY_USER_ID extra.
        return mUserId;
    }

    @Override
    protected int getContentViewId() {
        return LayoutIds.passwordinput;
    }

    @Override
    protected void internal_onCreate() {
        setContentView(getContentViewId());

        // 引き渡し引数を取得
        Intent src = getIntent();
        mUserId = src.getStringExtra(KEY_USER_ID);
        mAuthKey = src.getStringExtra(KEY_AUTH_KEY);

        // 保存済みのパスワードを初期表示する
        String pass = mAppPrefs.getString(getString(StringIds2.AppSharedPref_StorePassword), "");

        // パスワード入力欄
        mPasswordEdit = (EditText) findViewById(IdRes.PasswordInput_Password);
        mPasswordEdit.setText(pass);

        // "戻る"ボタン
        Button btn = (Button) findViewById(IdRes.Navigation_BackBtn);
        btn.setText(getString(StringIds2.NsasFirstPasswordInput_BackBtnLabel));
        btn.setOnClickListener(new NsasFirstPasswordCancelClickListener(this));

        // "OK"ボタン
        btn = (Button) findViewById(IdRes.Navigation_DoneBtn);
        btn.setText(getString(StringIds2.NsasFirstPasswordInput_OkBtnLabel));
        btn.setOnClickListener(new NsasFirstPasswordLoginClickListener(this));
    }

    /**
     * もし結果がOKだったらfinish()しないようにする
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result reaches the base handling; any other result closes this screen.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so extras and preferences are read once the base setup is
        // done.
        internal_onCreate();
    }

    /**
     * バックキー押下時は画面を終了する
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Returning true consumes the key, so the base never sees back presses here.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 規定値を返す.
     */
    @Override
    protected String getAuthMethod() {
        return (String) this.getGlobalObject("AuthMethod");
    }

    /***
     * 規定値を返す.
     */
    @Override
    protected String getAuthKey() {
        return mAuthKey;
    }

    @Override
    protected void onNetAlertDataTimeout() {
        // ネットワークタイムアウトは無視
    }

    @Override
    protected String getPassword() {
        // Read when the login needs it, so edits made after the stored password was filled in are
        // used.
        return mPasswordEdit.getText().toString();
    }
}
