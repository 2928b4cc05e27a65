/*
 * Lets the user enter a new password and its confirmation and sends both to the preference
 * service. doSavePassword opens the progress dialog and starts STATUS_SAVE_PASSWORD; doNetAccess
 * sends the request and postNetAccess stores the password as PIN-code data and closes the screen.
 * Launched with the expired flag, the screen cannot be left by back; otherwise leaving with text
 * in either field asks for confirmation first.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.preference.PasswordRequest;
import jp.selrerex.common.data.preference.PasswordResponse;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.util.StringUtils;

/**
 * パスワード設定画面
 */
public class PasswordSettingActivity extends TimerBaseActivity {

    // 状態を表すステータスコード
    public static final int STATUS_SAVE_PASSWORD = 100;

    // パスワード期限切れかどうかを渡すIntent extraのキー
    public static final String IS_PASSWORD_EXPIRED = "bPwdExpired";

    private EditText mPassword;
    private EditText mConfirm;

    /**
     * Read once from the intent; when true the back button is hidden, the back key is swallowed
     * and the saved password is also kept as a temporary global value.
     */
    private boolean mPwdExpired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.passwordsetting);

        setInstanceDataName();

        Intent intent = getIntent();
        mPwdExpired = intent.getBooleanExtra(IS_PASSWORD_EXPIRED, false);
        mPassword = (EditText) findViewById(IdRes.PasswordSetting_Password);
        mConfirm = (EditText) findViewById(IdRes.PasswordSetting_Confirm);


        View navi = findViewById(IdRes.PasswordSetting_Navigatation);
        Button back = (Button) navi.findViewById(IdRes.Navigation_BackBtn);;
        // An expired password has to be replaced, so the back button is hidden instead of being
        // given a listener.
        if (mPwdExpired) {
        	back.setVisibility(View.INVISIBLE);
        } else {
        	back.setOnClickListener(new PasswordSettingBackClickListener(this));
        }

        Button save = (Button) navi.findViewById(IdRes.Navigation_DoneBtn);
        save.setOnClickListener(new PasswordSettingSaveClickListener(this));
        
        //共通ツールバーを消す
        killToolbar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // パスワードが期限切れの場合は戻るキーを無効にする。
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the key, so the base class never sees back while the
            // password is expired.
            if (mPwdExpired) {
                return true;
            } else if (isEdit()) {
                // With text entered, back opens a yes/no dialog instead of leaving; an empty form
                // falls through to the normal handling.
                confirmBackAction();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存せずに戻る確認
     */
    final void confirmBackAction() {
        String message = getString(StringIds2.YesNo_CancelBeforeSave);
        String title = getString(StringIds2.YesNo_NoticeTitle);
        PasswordSettingFinishDialogListener ok = new PasswordSettingFinishDialogListener(this);
        showYesNoDialog(title, message, ok);
    }

    /**
     * True when either field holds text, so typing only the confirmation still asks before
     * leaving.
     */
    final boolean isEdit() {
        boolean ret = false;

        ret |= !StringUtils.isEmpty(mPassword.getText().toString());
        ret |= !StringUtils.isEmpty(mConfirm.getText().toString());

        return ret;
    }

    /**
     * パスワードの保存を行う
     */
    final void doSavePassword() {
        // Both values are trimmed before sending, so leading and trailing spaces are not part of
        // the saved password; the session ID goes with them.
        String password = mPassword.getText().toString().trim();
        String passwordConfirm = mConfirm.getText().toString().trim();

        PasswordRequest req = new PasswordRequest(getSessionId(), password, passwordConfirm);

        showNetDialog(getString(StringIds2.NetDialog_SavePasswordMessage));
        //ネットアクセス開始
        startNetAccess(STATUS_SAVE_PASSWORD, req);
    }

    /**
     * サービスに通信を行う
     */
    @Override
    protected ServerResponse doNetAccess(int mode, ServerRequest request) throws ApplicationException {

        ServerResponse response = null;

        switch (mode) {
            case STATUS_SAVE_PASSWORD:
                response = savePassword((PasswordRequest) request);
                break;
            default:
                // Any other mode is passed on to the base implementation.
                response = super.doNetAccess(mode, request);
        }
        return response;
    }

    /**
     * パスワード保存をサービスに依頼する。
     */
    private PasswordResponse savePassword(PasswordRequest req) throws ClientException,
            ServiceUnavailableException, ResponseException {
        PasswordResponse res;
        PreferenceService service = (PreferenceService) getDataAccessInstance(PreferenceService.class);

        res = service.savePassword(req);
        return res;
    }

    /**
     * 通信後処理
     */
    @Override
    protected boolean postNetAccess(int mode, ServerResponse response) {
        boolean ret = false;
        // Nothing runs, and false is returned, when the base check rejects the reply.
        if (super.postNetAccess(mode, response)) {
            dismissNetDialog();

            switch (mode) {
                case STATUS_SAVE_PASSWORD:
                    // Read again from the field and trimmed the same way as when it was sent, so
                    // the stored copy matches what the server received.
                    String password = mPassword.getText().toString().trim();
                    //パスワードをpincode情報として保存し直す
                    PincodeUtil.setPassword(mAppPrefs,password,this);	//pincodeとして保存
                    if(mPwdExpired){
                    	//パスワード期限切れの場合は一時パスワードとして保持する
                    	mApplication.setGlobalObject("PincodTemporarilyPassword", password);
                    }
                    finish();
                    break;
            }

            // True for every mode once the base check passed.
            ret = true;
        }
        return ret;
    }

}
