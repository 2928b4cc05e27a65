/*
 * Re-login screen for PASSLOGIC authentication. It reuses the login layout, shows only the login
 * ID field, and sends a key request for that ID when the login button is pressed. doLoginPassLogic
 * checks the ID and hands a status code to startNetAccess. doNetAccess maps the same code to a
 * PassLogicApi call. postNetAccess then either shows a PASSLOGIC error or opens
 * PasslogicAuthPasswordInputActivity with the response and user ID. The special-key path is
 * started for a result, which onActivityResult turns into a confirmation alert when a stored
 * preference flag reports a successful password change.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.AppDebugUtil;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicRequest;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * 再ログイン画面Activity。
 * PASSLOGIC認証時の再ログインに使用する。
 */
public class ReLoginPassLogicActivity extends TimerBaseActivity {

    Object mMutex = new Object();

    /**
     * ユーザーによるキャンセル操作が行われたか否かを表すフラグ。
     */
    boolean mCancel = false;

    boolean mLeftButtonEventProcessing;

    /**
     * アラート画像。
     */
    ImageView mAlertImage;

    /**
     * アラートメッセージ。
     */
    TextView mAlertMessage;

    /**
     * ログインIDの入力欄。
     */
    private EditText mLoginId;

    /**
     * パスワードの入力欄。
     */
    private EditText mPassword;

    /**
     * 認証キーの入力欄。
     */
    private EditText mAuthKey;

    /**
     * PASSLOGIC用のサーバリクエストコードであることを表す定数。
     */
    private static final int STATUS_PASSLOGIC_REQ_KEY = 1;

    /**
     * PASSLOGIC特別キー要求用のサーバリクエストコードであることを表す定数。
     */
    private static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 2;


    /* (非 Javadoc)
     * アクティビティにビューと機能を接続する。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the shared login layout. Every findViewById below depends on it, so it must
        // come first.
        setContentView(LayoutIds.login);

        /* ログインGUIで使用するコンポーネントを取得 */
        ImageView appLogo = (ImageView) findViewById(IdRes.Login_AppLogo);
        mLoginId = (EditText) findViewById(IdRes.Login_Id);
        mPassword = (EditText) findViewById(IdRes.Login_Password);
        mAuthKey = (EditText) findViewById(IdRes.Login_AuthKey);
        Button loginBtn = (Button) findViewById(IdRes.Login_LoginBtn);
        TextView titleLabel = (TextView) findViewById(IdRes.TitledNavigation_TitleLabel);
        Button leftBtn = (Button) findViewById(IdRes.TitledNavigation_LeftBtn);
        Button rightBtn = (Button) findViewById(IdRes.TitledNavigation_RightBtn);

        /* アプリケーションのロゴを設定 */
        appLogo.setImageDrawable(AppDebugUtil.getApplicationLogo(this, mApplication));

        /** 起動時、ログインIDとパスワードをPreferenceからセットする*/
        String userId = mAppPrefs.getString(getString(StringIds2.AppSharedPref_StoreUserId), "");
        // The fields are filled from the stored user ID, password and auth key preferences. A
        // missing preference leaves its field empty.
        mLoginId.setText(userId);
        String passwd = mAppPrefs.getString(getString(StringIds2.AppSharedPref_StorePassword), "");
        mPassword.setText(passwd);
        //  AuthKeyを復元
        String authKey = mAppPrefs.getString(getString(StringIds2.AppSharedPref_StoreAuthKey), "");
        mAuthKey.setText(authKey);

        /* コンポーネントの属性を設定 */
        loginBtn.setOnClickListener(new ReLoginPassLogicClickListener(this));
        // 旧ログイン方式が有効な場合はボタンのラベルを変更する
        if (LoginConfig.isOldLoginMethodEnabled(mApplication)) {
            // Only the label changes. The click listener set above stays
            // ReLoginPassLogicClickListener either way.
            loginBtn.setText(getString(StringIds2.Login_LoginBtnLabel_forOldLoginMethod));
        }
        mAlertImage = (ImageView) findViewById(IdRes.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE); // 初期状態では見えないようにしておく
        mAlertMessage = (TextView) findViewById(IdRes.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE); // 初期状態では見えないようにしておく
        // The URI edit button of the shared layout is hidden on this screen.
        Button editUri = (Button) findViewById(IdRes.Login_EditUriBtn);
        editUri.setVisibility(View.GONE);


        titleLabel.setText("ログイン");
        leftBtn.setText("終了");
        // The left navigation button becomes the exit button, bound to
        // ReLoginPassLogicCancelListener. The right one is hidden.
        leftBtn.setOnClickListener(new ReLoginPassLogicCancelListener(this));
        rightBtn.setVisibility(View.GONE);

        View loginIdLabel = findViewById(IdRes.Login_IdLabel);
        View passwordLabel = findViewById(IdRes.Login_PasswordLabel);
        View authKeyLabel = findViewById(IdRes.Login_AuthKeyLabel);

        // Only AUTHTYPE_PASSLOGIC changes visibility. For any other auth type the labels and
        // fields keep the visibility the layout gives them, so the prefilled password and auth key
        // are hidden only in PASSLOGIC mode.
        switch (mApplication.getAuthType()) {
        case SelrerexApplication.AUTHTYPE_PASSLOGIC:
            // ログインIDのみ表示
            // （パスワード、認証キー入力欄ともに非表示）
            loginIdLabel.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.GONE);
            authKeyLabel.setVisibility(View.GONE);
            mLoginId.setVisibility(View.VISIBLE);
            mPassword.setVisibility(View.GONE);
            mAuthKey.setVisibility(View.GONE);
            break;
        }

        // メニューバーは不要
        this.killToolbar();
    }


    /**
     * ログイン処理を実行する。
     * @param status 実行する処理を表す定数。
     */
    protected void doLoginPassLogic(int status) {
        // After a cancel from the network dialog this whole method does nothing until
        // onClickLoginButton clears mCancel.
        if (!mCancel) {
            StringBuilder message = new StringBuilder();
            boolean validInput = true;
            // The typed ID is trimmed, so an ID made only of spaces becomes empty and fails the
            // check below.
            String userId =  mLoginId.getText().toString().trim();
            // In PIN code mode the ID read through PincodeUtil replaces the text field's value.
            if (screenMode != PINCODE_MODE_NONE) {
                userId = PincodeUtil.getUserId(mAppPrefs, this);
            }

            if (StringUtils.isEmpty(userId)) {
                // ログインIDがない
                validInput = false;
                message.append(getString(StringIds2.Login_NullUserId));
            }

            // On invalid input no request is sent. The alert text is the missing-ID message
            // followed by the general empty-input message.
            if (validInput != true) {
                showAlert(getString(StringIds2.Alert_InputErrorTitle), message.append(
                        getString(StringIds2.Login_NullAlertMessage)).toString());
            } else {
                // ネットワーク確認やアクセスを行う
                PassLogicRequest req = new PassLogicRequest();
                // Only the username parameter goes into the request. The prefilled password and
                // auth key are not sent.
                req.setParamter("username", userId);

                // The status passed to startNetAccess is the same code that doNetAccess and
                // postNetAccess switch on. An unknown status sends nothing and shows no dialog.
                switch (status) {
                    case STATUS_PASSLOGIC_REQ_KEY:
                        // ログイン
                        showNetDialog(getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
                        startNetAccess(status, req);
                        break;

                    case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                        // 特別キー要求
                        showNetDialog(getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial));
                        startNetAccess(status, req);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    protected boolean postNetAccess(int status, ServerResponse res) {
        String userId = null;

        /**
         * PassLogic関連のエラーを処理する。
         */
        // サーバーから受信したデータを取り出す
        if (res instanceof PassLogicResponse){
            // PASSLOGIC errors are handled before super.postNetAccess, so the base class never
            // sees these responses. Each branch dismisses the network dialog itself and returns
            // false to stop further handling.
            PassLogicResponse response = (PassLogicResponse)res;
            // パスワード変更要求の場合
            if(response.getPasslogicReqKeyErrorType() == 3){
                // An error type of 3 leads to the password-change prompt instead of the generic
                // error dialog. This test runs before isPassLogicError, so its order matters.
                doPassLogicChangePassword(response);
                return false;
            }
            // その他のエラー応答の場合
            else if(response.isPassLogicError()){
                showPassLogicErrorDialog(response);
                return false;
            }
        }


        // For responses that are not PASSLOGIC errors the base class decides next. A false from it
        // ends handling before any screen change.
        if (!super.postNetAccess(status, res)) {
            return false;
        }
        switch (status) {
            case STATUS_PASSLOGIC_REQ_KEY:
                /**
                 * 通常ログイン後、認証情報入力画面へ遷移する。
                 */
                userId = mLoginId.getText().toString().trim();
                // The ID is read again the same way doLoginPassLogic read it, so the next screen
                // gets the ID that was sent.
                if (screenMode != PINCODE_MODE_NONE) {
                    userId = PincodeUtil.getUserId(mAppPrefs, this);
                }

                Intent passLogicAuthPasswordInput = new Intent(ReLoginPassLogicActivity.this, PasslogicAuthPasswordInputActivity.class);
                dismissNetDialog();
                passLogicAuthPasswordInput.putExtra("passlogic_response_key", res);
                passLogicAuthPasswordInput.putExtra("passlogic_username_key", userId);
                passLogicAuthPasswordInput.putExtra("passlogic_inputtype_key", PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_LOGIN);
                // PASSLOGIC認証再ログイン画面からの遷移であることを表す値を設定する。
                passLogicAuthPasswordInput.putExtra("passlogic_relogin_key", 1);
                // パスワード認証画面からの戻り時に起動するクラスを設定する。
                PasslogicAuthPasswordInputActivity.mReturnActivityClass = ReLoginPassLogicActivity.class;

                // The same intent, holding the response, user ID, input type and re-login marker,
                // is also set as this activity's result before it finishes.
                ReLoginPassLogicActivity.this.setResult(RESULT_OK, passLogicAuthPasswordInput);

                startActivity(passLogicAuthPasswordInput);
                // This screen finishes right after starting the next one, so the normal-login path
                // gets no onActivityResult here. mReturnActivityClass is a static field shared by
                // all instances, and it names this class to the password screen.
                finish();

                break;
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                /**
                 * 特別キー要求後、認証情報入力画面へ遷移する。
                 */
                userId = mLoginId.getText().toString().trim();
                if (screenMode != PINCODE_MODE_NONE) {
                    userId = PincodeUtil.getUserId(mAppPrefs, this);
                }

                Intent passLogicAuthPasswordInputSpecial = new Intent(ReLoginPassLogicActivity.this, PasslogicAuthPasswordInputActivity.class);
                dismissNetDialog();
                passLogicAuthPasswordInputSpecial.putExtra("passlogic_response_key", res);
                passLogicAuthPasswordInputSpecial.putExtra("passlogic_username_key", userId);
                // Unlike the normal path, the special key uses the PWEXPIRATION input type and
                // adds no re-login marker. It also keeps this screen open, starting the next
                // screen for a result that onActivityResult handles.
                passLogicAuthPasswordInputSpecial.putExtra("passlogic_inputtype_key", PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_PWEXPIRATION);
                // パスワード認証画面からの戻り時に起動するクラスを設定する。
                PasslogicAuthPasswordInputActivity.mReturnActivityClass = ReLoginPassLogicActivity.class;

                startActivityForResult(passLogicAuthPasswordInputSpecial, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);

                break;
            default:
                break;
        }
        // True is also returned for any other status, including unknown codes.
        return true;
    }


    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest req)
            throws ClientException, ResponseException {
        // The cast below assumes the request was built as a PassLogicRequest, as doLoginPassLogic
        // does.
        PassLogicApi java = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
        PassLogicResponse res = null;
        switch (status) {
            case STATUS_PASSLOGIC_REQ_KEY:
                res = java.passLogicReqKey((PassLogicRequest) req);
                break;
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                res = java.passLogicReqKeySpecial((PassLogicRequest) req);
                break;
            // An unknown status returns null without calling the API.
            default:
                break;
        }
        return res;
    }


    /* (非 Javadoc)
     * Activity間通信応答を処理。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK:
                        // The success flag is read from preferences, not from the returned intent;
                        // the intent only has to be non-null. Any other result code or request
                        // code is ignored.
                        boolean chagePasswordFlag = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);
                        if (intent != null && chagePasswordFlag) {
                            /**
                             * パスワード変更成功時はアラートを出す。
                             */
                            String dlgTitle = getString(StringIds2.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
                            String dlgMessage = getString(StringIds2.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm);
                            showAlert(dlgTitle, dlgMessage);
                        }
                }
                break;
        }
    }





    /* (非 Javadoc)
     * BaseActivity のログインボタン処理。（オーバーライド）ステータスを渡すためオーバーライドが必要
     */
    @Override
    protected void onClickLoginButton() {
        // Clearing mCancel first lets a new attempt run after an earlier network dialog was
        // cancelled. The timeout and security-violation states and the alert views are also reset
        // before the request.
        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);

        doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
    }


    /**
     * PASSLOGIC認証の所定のエラーから復帰してパスワード変更を行う。
     * @param res エラー情報を含んだ応答
     */
    private void doPassLogicChangePassword(PassLogicResponse res) {
        String title = getString(StringIds2.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
        String message = res.getComment();
        ReLoginPassLogicRetryAction response = new ReLoginPassLogicRetryAction(this);
        // The network dialog is closed before the alert, whose body is the server's comment and
        // whose action is ReLoginPassLogicRetryAction. postNetAccess returns false right after
        // this call.
        dismissNetDialog();
        showAlert(title, message, response);
    }


    /**
     * PASSLOGICの所定のエラーを表すアラートを表示する。
     * @param res エラー情報を含んだ応答
     */
    private void showPassLogicErrorDialog(PassLogicResponse res) {
        // The title is a fixed literal and the message is the server's comment text.
        String title = "エラー";
        String message = res.getComment();
        dismissNetDialog();
        showAlert(title, message);
    }




    /* ******************** 終了処理 ******************** */
    /* (非 Javadoc)
     * onKeyDownをオーバーライド
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 戻る:4
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // アプリ終了を設定してから終了する
            mApplication.setExitApplication(true);
            // Back ends the session: the exit flag is set, the session is cleared and checkLogin
            // runs before this screen finishes. super.onKeyDown still receives the event
            // afterwards.
            mApplication.clearSession();
            checkLogin();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /* (非 Javadoc)
     * ネットアクセスのタイムアウトが通知されるコールバック（オーバーライド）
     */
    @Override
    protected void onNetAlertDataTimeout() {
        // The yes/no dialog appears only when the APN manager reports that an APN change applies.
        // Otherwise a timeout causes nothing here.
        if (mApnManager.isChangeApn()) {
            ReLoginPassLogicApnDialogCallback apnDialogCallback = new ReLoginPassLogicApnDialogCallback(this);
            showYesNoDialog(null,
                    getString(StringIds2.ChangeApn_SelectDialogErrorMessage), apnDialogCallback);
        }
    }
    /* (非 Javadoc)
     * ネットダイアログのキャンセルが通知されるコールバック（オーバーライド）
     */
    @Override
    protected void onNetDialogCancelClicked() {
        // This is set before the base handling, so a later doLoginPassLogic call does nothing
        // until the login button is pressed again.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }
}
