/*
 * Re-login screen for Secure Matrix authentication. It reuses the login layout with every input
 * hidden, and the login button requests a matrix for the login ID and auth key held by the
 * application object. doSecureMatrix hands a status code to startNetAccess. doNetAccess maps that
 * code to AuthService.getMatrix and passes any other code to the base class. postNetAccess checks
 * the MatrixLoginResponse and then either prompts for a password change or opens
 * SecureMatrixAuthPasswordInputActivity for a result. When that screen returns RESULT_OK,
 * onActivityResult reports RESULT_OK to this screen's caller and finishes.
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
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.AuthService;
import jp.selrerex.common.data.auth2.LoginRequestKeys;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;
import jp.selrerex.common.exception.ApplicationException;

/**
 * 再ログイン画面Activity。
 * Secure Matrix認証時の再ログインに使用する。
 */
public class ReLoginSecureMatrixActivity extends TimerBaseActivity {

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
     * Secure Matrix用のサーバリクエストコードであることを表す定数。
     */
    private static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;


    /**
     * SecureMatrixのパスワード変更処理を表す結果。
     */
    private static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;

    /**
     * SecureMatrixの認証処理を表す結果。
     */
    private static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;

    /**
     * ログアウト処理を表す結果
     */
    public static final int RESULT_FOR_LOGOUT = 2;


    /* (非 Javadoc)
     * アクティビティにビューと機能を接続する。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the shared login layout. The lookups below depend on it.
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

        /* コンポーネントの属性を設定 */
        loginBtn.setOnClickListener(new ReLoginSecureMatrixRetryListener(this));
        // The login button shows the get-matrix label, and ReLoginSecureMatrixRetryListener
        // handles its clicks.
        loginBtn.setText(getString(StringIds2.ReLoginSecureMatrix_BtnLabel_GetMatrix));
        mAlertImage = (ImageView) findViewById(IdRes.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE); // 初期状態では見えないようにしておく
        mAlertMessage = (TextView) findViewById(IdRes.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE); // 初期状態では見えないようにしておく
        Button editUri = (Button) findViewById(IdRes.Login_EditUriBtn);
        editUri.setVisibility(View.GONE);


        titleLabel.setText(getString(StringIds2.ReLoginSecureMatrix_TitleLabel));
        leftBtn.setText(getString(StringIds2.ReLoginSecureMatrix_BtnLabel_Exit));
        // The left navigation button is the exit button, bound to
        // ReLoginSecureMatrixCancelListener. The right one is hidden.
        leftBtn.setOnClickListener(new ReLoginSecureMatrixCancelListener(this));
        rightBtn.setVisibility(View.GONE);

        View loginIdLabel = findViewById(IdRes.Login_IdLabel);
        View passwordLabel = findViewById(IdRes.Login_PasswordLabel);
        View authKeyLabel = findViewById(IdRes.Login_AuthKeyLabel);

        //  すべて非表示
        loginIdLabel.setVisibility(View.GONE);
        passwordLabel.setVisibility(View.GONE);
        authKeyLabel.setVisibility(View.GONE);
        mLoginId.setVisibility(View.GONE);
        // The hidden ID field still gets the application's login ID, though doSecureMatrix reads
        // the ID from mApplication directly.
        mLoginId.setText(mApplication.getLoginId());
        mPassword.setVisibility(View.GONE);
        mAuthKey.setVisibility(View.GONE);

        // メニューバーは不要
        this.killToolbar();
    }


    /**
     * Secure Matrix処理を実行する。
     * @param status 実行する処理を表す定数。
     */
    protected void doSecureMatrix(int status) {
        // Nothing is validated here. The ID and auth key come from mApplication and go into the
        // request with no check for empty values.
        if (!mCancel) {
            LoginRequestKeys req = new LoginRequestKeys();
            String userId = mApplication.getLoginId();
            String authKey = mApplication.getAuthKey();
            req.setParamter("username", userId);
            req.setParamter("authKey", authKey);
            // Only STATUS_SECUREMATRIX_GETMATRIX shows the network dialog and starts a request.
            // Any other status does nothing.
            switch (status) {
                case STATUS_SECUREMATRIX_GETMATRIX:
                    // マトリックス取得
                    showNetDialog(getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_GetMatrix));
                    startNetAccess(status, req);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest req)
    throws ApplicationException {
        // The request is cast to LoginRequestKeys, which is what doSecureMatrix builds.
        AuthService java = (AuthService) getDataAccessInstance(AuthService.class);
        ServerResponse res = null;
        switch (status) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                // マトリックスを取得して結果を返す
                res = java.getMatrix((LoginRequestKeys) req);
                break;
            default:
                // Other status codes go to the base class's doNetAccess rather than returning
                // null.
                res = super.doNetAccess(status, req);
                break;
        }
        return res;
    }


    @Override
    protected boolean postNetAccess(int status, ServerResponse res) {
        /* サーバーから受信したデータを取り出す */
        if (!super.postNetAccess(status, res)) {
            return false;
        }

        // Only the matrix status is handled. The cast below assumes the base check passed and the
        // response is a MatrixLoginResponse.
        switch (status) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                /**
                 * マトリックス取得後、パスワード入力画面へ遷移する。
                 */
                MatrixLoginResponse matrixResposne = (MatrixLoginResponse) res;

                /*
                 * 成果メッセージをチェック
                 */
                if (!SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this, matrixResposne)) {
                    // A response rejected by
                    // SecureMatrixRandamTableActivity.checkSecureMatrixResponse ends handling with
                    // false.
                    return false;
                }


                /*
                 * パスワード変更が必要の場合
                 */
                if (matrixResposne.isSMXStatusPaswordchangeRequired()) {
                    // When a password change is required, the network dialog is closed and the
                    // alert carries ReLoginSecureMatrixResponseAction with the response. Returning
                    // false skips the password input screen.
                    String title = getString(StringIds2.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
                    String message = getString(StringIds2.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
                    ReLoginSecureMatrixResponseAction response = new ReLoginSecureMatrixResponseAction(this, res);
                    dismissNetDialog();
                    showAlert(title, message, response);
                    return false;
                }

                /*
                 * パスワード入力画面へ遷移
                 */
                Intent secureMatrixAuthPasswordInput = new Intent(ReLoginSecureMatrixActivity.this, SecureMatrixAuthPasswordInputActivity.class);
                // The next screen receives the response, the application's login ID and auth key,
                // and the session cookie from the response. It also gets flags marking this as a
                // re-login and not a before-login call.
                dismissNetDialog();
                secureMatrixAuthPasswordInput.putExtra("securematrix_response", res);
                secureMatrixAuthPasswordInput.putExtra("securematrix_username", mApplication.getLoginId());
                secureMatrixAuthPasswordInput.putExtra("securematrix_authkey", mApplication.getAuthKey());
                secureMatrixAuthPasswordInput.putExtra("securematrix_sessioncookie", ((MatrixLoginResponse)res).getSecureMatrixSessionCookie());
                secureMatrixAuthPasswordInput.putExtra("securematrix_beforelogin", false);
                // SecureMatrix認証再ログイン画面からの遷移であることを表すフラグをtrueに設定する。
                secureMatrixAuthPasswordInput.putExtra("securematrix_relogin", true);

                // 戻り値をビルド
                ReLoginSecureMatrixActivity.this.setResult(RESULT_OK, secureMatrixAuthPasswordInput);
                // The same intent is set as this screen's pending result. The screen stays open
                // until RESULT_FOR_SECUREMATRIX_AUTHENTICATE comes back in onActivityResult.
                startActivityForResult(secureMatrixAuthPasswordInput, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);

                break;

            default:
                break;
        }
        return true;
    }


    /* (非 Javadoc)
     * Activity間通信応答を処理。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is acted on. Any other result from the password screen leaves this screen
        // open for another try.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:
                        /*
                         * パスワード変更成功時はアラートを出す。
                         */
                        String dlgTitle = getString(StringIds2.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm);
                        String dlgMessage = getString(StringIds2.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm);
                        showAlert(dlgTitle, dlgMessage);
                        break;
                    case RESULT_FOR_SECUREMATRIX_AUTHENTICATE:
                        // A successful authentication replaces the pending result with a bare
                        // RESULT_OK, without the intent set in postNetAccess, and closes the
                        // re-login screen.
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
        }

        // super.onActivityResult runs after the handling above, for every request and result code.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /* (非 Javadoc)
     * BaseActivity のログインボタン処理。（オーバーライド）ステータスを渡すためオーバーライドが必要
     */
    @Override
    protected void onClickLoginButton() {
        // Clearing mCancel lets a new request go out after an earlier cancel. The timeout and
        // security-violation states and the alert views are reset first.
        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);

        doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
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
            // Back clears the session, marks the app for exit, runs checkLogin and finishes. The
            // event still goes on to super.onKeyDown.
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
        // The APN dialog appears only when the APN manager reports that a change applies.
        // Otherwise the timeout is not acted on here.
        if (mApnManager.isChangeApn()) {
            ReLoginSecureMatrixApnDialogCallback apnDialogCallback = new ReLoginSecureMatrixApnDialogCallback(this);
            showYesNoDialog(null,
                    getString(StringIds2.ChangeApn_SelectDialogErrorMessage), apnDialogCallback);
        }
    }
    /* (非 Javadoc)
     * ネットダイアログのキャンセルが通知されるコールバック（オーバーライド）
     */
    @Override
    protected void onNetDialogCancelClicked() {
        // While mCancel is true, doSecureMatrix sends nothing, until the login button clears it.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }
}
