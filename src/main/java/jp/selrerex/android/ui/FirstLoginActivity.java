/*
 * First-login screen: the user enters an ID and an auth key, the server is asked which
 * authentication method applies, and the reply leads to a method-specific screen or a second
 * request. doGetAuthMethod, doLoginPassLogic and doSecureMatrix check the input, build a request
 * and pass it with a status constant to startNetAccess. doNetAccess picks the server API by that
 * status. postNetAccess screens PassLogic errors first, and internal_postNetAccess then acts on
 * the reply by the same status. Child screens are started for a result, and onActivityResult turns
 * their outcome into this screen's own result before finishing; the shared mCancel flag, set when
 * the network dialog is cancelled, stops later requests from being sent.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.notification.push.PushManager;
import jp.selrerex.android.ui.notification.push.SetupDialogException;
import jp.selrerex.android.ui.notification.push.SetupException;
import jp.selrerex.android.ui.queue.RequestTask;
import jp.selrerex.android.ui.util.AppDebugUtil;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceSafetyCheck;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicRequest;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.auth2.AuthService;
import jp.selrerex.common.data.auth2.LoginRequestKeys;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * Implements Handler.Callback so that mHandler delivers the messages posted by ShowDlgMessage to
 * handleMessage on this object.
 */
public class FirstLoginActivity extends BaseActivity implements Handler.Callback {

    /**
     * Status codes passed to startNetAccess. Each value is matched by a case in doNetAccess and in
     * internal_postNetAccess, so a new status needs a case in both.
     */
    protected static final int STATUS_GET_AUTH_METHOD = 1;
    protected static final int STATUS_PASSLOGIC_REQ_KEY = 20;
    protected static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 21;
    protected static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;

    /**
     * Request codes for child screens started with startActivityForResult. None of them has its
     * own case in onActivityResult, so a RESULT_OK reply for any of them goes to the default
     * branch that reads bPwdExpired.
     */
    protected static final int REQUEST_CODE_FIRST_PASSWORD_INPUT = 1;
    protected static final int REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT = 2;
    protected static final int REQUEST_CODE_VPN_SSO_LOGIN = 3;
    protected static final int REQUEST_CODE_PASSLOGIC_LOGIN = 4;
    protected static final int REQUEST_CODE_SECURE_MATRIX_LOGIN = 5;

    /**
     * Result codes exchanged with child and parent screens. RESULT_FOR_LICENSEVIEW is also what
     * this screen reports in the closing steps of onActivityResult.
     */
    public static final int RESULT_FOR_LOGOUT = 2;
    public static final int RESULT_FOR_LICENSEVIEW = 10;
    /**
     * Used as the request code when starting the PassLogic password screen in special mode. It has
     * the value 20, the same as RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD, so onActivityResult
     * handles both through one branch.
     */
    protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 20;

    protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;
    /**
     * Request code for the SecureMatrix password screen; a RESULT_OK reply for it makes this
     * screen report RESULT_OK and finish.
     */
    protected static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;

    /**
     * Bound in internal_onCreate. Later methods read the trimmed text of the two inputs each time
     * they build a request or an intent, so edits made after a request starts still reach the next
     * screen.
     */
    protected EditText mUserIdEdit;
    protected EditText mAuthKeyEdit;
    protected TextView mAlertMessage;
    protected ImageView mAlertImage;

    // Local variable.
    protected boolean mCancel = false;
    /**
     * Created in internal_onCreate with the looper of the thread running it, so ShowDlgMessage can
     * post from elsewhere and handleMessage still runs on that thread.
     */
    protected Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // All setup lives in internal_onCreate, an override point that runs after the base class
        // has done its own creation.
        internal_onCreate();
    }
    @Override
    protected void internal_onCreate() {

        // A push setup failure is logged and does not stop the screen from loading. A
        // SetupDialogException also shows its own dialog, and setup then continues.
        try {
            RequestTask task = PushManager.generateTask();
            PushManager.setup(this.getApplicationContext(), mApplication, task);

        } catch (SetupException e) {
            PerformanceTimer.err(e);
        } catch (SetupDialogException e) {
            PerformanceTimer.err(e);
            e.getDialog(this).show();
        }

        // The layout must be set before any findViewById below. getContentViewId lets a subclass
        // supply another layout, which must carry the same view IDs.
        setContentView(getContentViewId());

        initilizeLayout();

        mHandler = new Handler(this);

        // ID
        String userId = mAppPrefs.getString(getString (StringIds2.AppSharedPref_StoreUserId), "");
        // The stored ID and auth key prefill the fields; when nothing is stored, both start empty.
        mUserIdEdit = (EditText) findViewById(IdRes.Login_Id);
        mUserIdEdit.setText(userId);

        // 保存パスワード
        String authKey = mAppPrefs.getString(getString (StringIds2.AppSharedPref_StoreAuthKey), "");
        mAuthKeyEdit = (EditText) findViewById(IdRes.Login_AuthKey);
        mAuthKeyEdit.setText(authKey);
        // AdminCodeWatcher is given this activity twice and is told of every edit to the auth key
        // field.
        mAuthKeyEdit.addTextChangedListener(new AdminCodeWatcher(this,this));

        // ログインボタン
        View loginBtn = createLoginButton();
        // createLoginButton is an override point, and the click handler goes on whatever view it
        // returns.
        loginBtn.setOnClickListener(new LoginClickListener(this));

        // URL設定ボタン
        TextView uriBtn = (TextView) findViewById(IdRes.Login_EditUriBtn);
        // From the URL button, focus goes back to the login button on up or left, and nowhere on
        // down or right.
        uriBtn.setNextFocusUpId(IdRes.Login_LoginBtn);
        uriBtn.setNextFocusLeftId(IdRes.Login_LoginBtn);
        uriBtn.setNextFocusDownId(-1);
        uriBtn.setNextFocusRightId(-1);
        uriBtn.setOnClickListener(new UriSettingClickListener(this));
        // Whether the URL setting button is shown comes from the application object, not from this
        // screen.
        uriBtn.setVisibility(mApplication.getUrlSettingVisibility());

        TextView loginPasswordLabel = (TextView) findViewById(IdRes.Login_PasswordLabel);
        // This form only asks for ID and auth key, so the password label and field and the
        // PassLogic navigation are hidden. Only the label is null-checked, so the other two must
        // exist in the layout.
        if (loginPasswordLabel != null) {
            loginPasswordLabel.setVisibility(View.GONE);
        }

        // パスワード入力欄非表示
        EditText loginPassword = (EditText) findViewById(IdRes.Login_Password);
        loginPassword.setVisibility(View.GONE);

        // アラートアイコン
        mAlertImage = (ImageView) findViewById(IdRes.Login_AlertImage);
        // Both alert views start hidden; onResume decides whether to show them.
        mAlertImage.setVisibility(View.GONE);

        // アラートメッセージ
        mAlertMessage = (TextView) findViewById(IdRes.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);

        View passwordInputNavigation = findViewById(IdRes.PasslogicAuthPasswordInput_Navigation);
        passwordInputNavigation.setVisibility(View.GONE);

        // Must run after the focus IDs of the URL button are set, to complete the chain in both
        // directions.
        updateFirstLoginView (loginBtn);
    }
    protected void initilizeLayout() {

        ImageView iv = (ImageView) findViewById(IdRes.Login_AppLogo);
        // The logo drawable comes from AppDebugUtil, based on this context and the application
        // object.
        iv.setImageDrawable(AppDebugUtil.getApplicationLogo(this,mApplication));
    }
    protected void updateFirstLoginView (View loginButton) {

        // Builds the keyboard focus chain ID, then auth key, then login button, then URL button.
        // The ID field gets the first focus.
        mUserIdEdit.setNextFocusUpId(-1);
        mUserIdEdit.setNextFocusLeftId(-1);
        mUserIdEdit.setNextFocusDownId(IdRes.Login_AuthKey);
        mUserIdEdit.setNextFocusRightId(IdRes.Login_AuthKey);
        mUserIdEdit.requestFocus();

        mAuthKeyEdit.setNextFocusUpId(IdRes.Login_Id);
        mAuthKeyEdit.setNextFocusLeftId(IdRes.Login_Id);
        mAuthKeyEdit.setNextFocusDownId(IdRes.Login_LoginBtn);
        mAuthKeyEdit.setNextFocusRightId(IdRes.Login_LoginBtn);

        loginButton.setNextFocusUpId(IdRes.Login_AuthKey);
        loginButton.setNextFocusLeftId(IdRes.Login_AuthKey);
        loginButton.setNextFocusDownId(IdRes.Login_EditUriBtn);
        loginButton.setNextFocusRightId(IdRes.Login_EditUriBtn);
    }
    protected View createLoginButton() {

        // ログインボタン
        Button loginBtn = (Button) findViewById(IdRes.Login_LoginBtn);
            // Relabels the shared login layout's button for the first-login step.
            loginBtn.setText(getString(StringIds2.FirstLogin_OkBtnLabel));
        return loginBtn;
    }

    /**
     * Both checks always run, so with both fields empty the alert reads the NullUserId text, then
     * the NullAuthKey text, then the NullAlertMessage text. Input is trimmed, so a field holding
     * only spaces counts as empty.
     */
    protected void doGetAuthMethod() {

        // Once the network dialog has been cancelled, mCancel is true and this method does
        // nothing.
        if (!mCancel) {

            StringBuilder alertMsg = new StringBuilder();
            boolean isInputOK = true;

            String uid = mUserIdEdit.getText().toString().trim();
            String key = mAuthKeyEdit.getText().toString().trim();

            // ユーザーID チェック
            if (StringUtils.isEmpty(uid)) {
                alertMsg.append(getString (StringIds2.Login_NullUserId));
                isInputOK = false;
            }

            // 必須入力チェック
            if (StringUtils.isEmpty(key)) {
                alertMsg.append(getString (StringIds2.Login_NullAuthKey));
                isInputOK = false;
            }

            // 入力チェック
            if (!isInputOK) {

                final String errorTitle = getString (StringIds2.Alert_InputErrorTitle);
                alertMsg.append(getString (StringIds2.Login_NullAlertMessage));
                showAlert(errorTitle, alertMsg.toString());
            } else {

                //認証種別リクエスト通信処理
                AuthRequest request = new AuthRequest(uid, key);
                showNetDialog(getString (StringIds2.NetDialog_GetAuthMethod));
                // This status routes the request to AuthApi.getAuthMethod in doNetAccess and its
                // reply to the first case of internal_postNetAccess.
                startNetAccess(STATUS_GET_AUTH_METHOD, request);
            }
        }
    }

    // 認証種別リクエスト通信後処
    protected void dispatchNextActivity(String auth_method) {

        // STANDARD, PASSLOGIC and SECUREMATRIX record a temporary auth type first, while NSAS and
        // VPNSSO leave it unchanged. Any other method is stored again under AuthMethod and handled
        // as standard, so an unknown value still reaches the first password screen.
        AuthType auth = AuthType.fromValue(auth_method);
        switch (auth) {

        case STANDARD:
            mApplication.setAuthTypeTemp(SelrerexApplication.AUTHTYPE_NORMAL);
            showFirstPasswordInputActivity();
            break;

        case NSAS:
            showNsasFirstPasswordInputActivity();
            break;

        case VPNSSO:
            showVPNSSOLoginActivity();
            break;

        case PASSLOGIC:
            mApplication.setAuthTypeTemp(SelrerexApplication.AUTHTYPE_PASSLOGIC);
            // PassLogic and SecureMatrix need a second request before any screen opens, so they go
            // back through the network path instead of starting an activity.
            doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
            break;

        case SECUREMATRIX:
            mApplication.setAuthTypeTemp(SelrerexApplication.AUTHTYPE_SECUREMATRIX);
            doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
            break;

        default:  // 未対応認証種別	通常認証扱い
            setGlobalObject("AuthMethod", auth_method);
            mApplication.setAuthTypeTemp(SelrerexApplication.AUTHTYPE_NORMAL);
            showFirstPasswordInputActivity();
        }
    }

    // エラーコード変換実装
    @Override
    protected void checkResponseCode(ServerResponse response)
            throws CodedException {
        // Code 300 is not treated as an error here. The reply is relabelled Standard and the base
        // checks are skipped, so dispatchNextActivity later sends the user to the standard
        // password screen. The cast assumes that a code-300 reply seen here is an AuthResponse.
        if (response.getCode() == 300) { // コード300は通常認証として扱う
            ((AuthResponse) response)
                    .setAuthMethod("Standard");
        } else { // 標準のコード処理
            super.checkResponseCode(response);
        }
    }

    // 実装:通信アクセス処理
    @Override
    protected ServerResponse doNetAccess(int status,
                                         ServerRequest request) throws ClientException, ResponseException {

        // Stays null for a status that has no case below.
        ServerResponse response = null;

        switch (status) {
            // 認証種別リクエスト通信処理
        case STATUS_GET_AUTH_METHOD: {
            AuthApi api = (AuthApi) getDataAccessInstance(AuthApi.class);
            response = api.getAuthMethod((AuthRequest) request);
        } break;

        case STATUS_PASSLOGIC_REQ_KEY:
            {
                PassLogicApi api = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
                response = api.passLogicReqKey((PassLogicRequest)request);
            }
            break;

        case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
            {
                PassLogicApi api = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
                response = api.passLogicReqKeySpecial((PassLogicRequest)request);
            }
            break;

            case STATUS_SECUREMATRIX_GETMATRIX:
            {
                AuthService api = (AuthService) getDataAccessInstance(AuthService.class);
                // The SecureMatrix request is a LoginRequestKeys holding username and authKey, as
                // built in doSecureMatrix.
                response = api.getMatrix((LoginRequestKeys) request);
            }
            break;
        }
        return response;
    }

    // 実装:通信後処理
    protected boolean internal_postNetAccess(int status,
                                             ServerResponse response) {

        // Stays true on every path that ends in break. Only the SecureMatrix checks and the
        // password-change prompt return false early.
        boolean result = true;

        switch (status) {
            // 認証種別リクエスト通信後処理
            case STATUS_GET_AUTH_METHOD: {
                AuthResponse res = (AuthResponse) response;
                // The method is saved under the global AuthMethod key before dispatching, so it is
                // already stored when the next screen opens.
                String auth_method = res.getAuthMethod();
                // 認証種利を保存
                setGlobalObject("AuthMethod", auth_method);

                // PIN暗証番号設定保存
                PincodeUtil pincodeUtil = new PincodeUtil();
                // With pincode on, every pincode limit from the reply is copied before saving.
                // Without it, only the flag false is set and then saved.
                if (res.isPincode()) {
                    pincodeUtil.setIsPincode(true);
                    pincodeUtil.setPincodeAppliLock(res
                            .getPincodeAppliLock());
                    pincodeUtil.setPincodeSimpleLogin(res
                            .getPincodeSimpleLogin());
                    pincodeUtil.setPincodeTouchID(res.getPincodeTouchID());
                    pincodeUtil.setPincodeTouchIDRetry(res
                            .getPincodeTouchIDRetry());
                    pincodeUtil.setPincodeMaxLen(res.getPincodeMaxLen());
                    pincodeUtil.setPincodeLogoutMax(res.getPincodeLogoutMax());
                } else {
                    // PIN暗証番号設定無し
                    pincodeUtil.setIsPincode(false);
                }
                pincodeUtil.savePincode(mAppPrefs, mApplication);

                // 認証種別毎画面遷移
                dispatchNextActivity(auth_method);
                break;
            }

            case STATUS_PASSLOGIC_REQ_KEY: {
                // The whole reply and the trimmed user ID go to the PassLogic password screen.
                Intent intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);

                dismissNetDialog();
                intent.putExtra("passlogic_response_key", response);
                intent.putExtra("passlogic_username_key", mUserIdEdit.getText().toString().trim());

                // The RESULT_OK set here stays this screen's result unless a later setResult
                // replaces it.
                setResult(RESULT_OK, intent);
                startActivityForResult(intent, REQUEST_CODE_PASSLOGIC_LOGIN);
                break;
            }

            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {
                Intent intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);

                dismissNetDialog();
                intent.putExtra("passlogic_response_key", response);
                intent.putExtra("passlogic_username_key", mUserIdEdit.getText().toString().trim());
                // Unlike the plain case, this passes inputtype 2, uses
                // RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK as the request code and sets no result
                // first.
                intent.putExtra("passlogic_inputtype_key", 2);

                startActivityForResult(intent, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
                break;
            }

            case STATUS_SECUREMATRIX_GETMATRIX: {

                MatrixLoginResponse matrixResponse = (MatrixLoginResponse) response;

                // If either static check fails, the method returns false without dismissing the
                // network dialog here.
                if (!SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this, matrixResponse))
                    return false;

                if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, matrixResponse))
                    return false;

                // When the server requires a password change, a confirmation alert is shown
                // instead of the password screen. Its action, SecureMatrixPerformAction, receives
                // the reply.
                if (matrixResponse.isSMXStatusPaswordchangeRequired()) {

                    String title = getString(StringIds2.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
                    String message = getString(StringIds2.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
                    Action listener = new SecureMatrixPerformAction(this, response);

                    dismissNetDialog();
                    showAlert(title, message,listener);
                    return false;
                }

                // The password screen gets the reply, the trimmed ID and auth key, and the session
                // cookie taken from the matrix reply.
                Intent intent = new Intent(this, SecureMatrixAuthPasswordInputActivity.class);
                dismissNetDialog();
                intent.putExtra("securematrix_response", response);
                intent.putExtra("securematrix_username", mUserIdEdit.getText().toString().trim());
                intent.putExtra("securematrix_authkey", mAuthKeyEdit.getText().toString().trim());
                intent.putExtra("securematrix_sessioncookie", matrixResponse.getSecureMatrixSessionCookie());

                startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);
                break;
            }
        }
        return result;
    }

    /**
     * Only the user ID is required for PassLogic; the auth key is neither checked nor sent. A
     * status other than the two PassLogic ones passes validation but sends nothing.
     */
    protected void doLoginPassLogic (int status) {

        if (!mCancel) {

            StringBuilder alertMsg = new StringBuilder();
            boolean isInputOK = true;

            String uid = mUserIdEdit.getText().toString().trim();
            // ユーザーID チェック
            if (StringUtils.isEmpty(uid)) {

                alertMsg.append(getString(StringIds2.Login_NullUserId));
                isInputOK = false;
            }

            // 入力チェック
            if (!isInputOK) {

                final String errorTitle = getString(StringIds2.Alert_InputErrorTitle);
                alertMsg.append(getString(StringIds2.Login_NullAlertMessage));
                showAlert(errorTitle, alertMsg.toString());
                return;
            }

            // Passlogicリクエスト通信処理
            PassLogicRequest request = new PassLogicRequest();
            request.setParamter("username", uid);

            switch (status) {
                case STATUS_PASSLOGIC_REQ_KEY: {
                    showNetDialog(getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
                    // Clears the static return target on PasslogicAuthPasswordInputActivity before
                    // each request, so a value from an earlier run is not carried into this one.
                    PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;

                    startNetAccess(status, request);
                }
                break;

                case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {
                    // Passlogic認証処理
                    showNetDialog(getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial));
                    PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;

                    startNetAccess(status, request);
                }
                break;
            }
        }
    }  // doLoginPassLogic

    protected void doPassLogicChangePassword (PassLogicResponse passlogicResponse) {

        // The server's comment becomes the message of a confirm-password-change alert, with
        // PassLogicPerformAction as its action.
        String message = passlogicResponse.getComment();
        String title = getString(StringIds2.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);

        Action listener =
                new PassLogicPerformAction(this);

        dismissNetDialog();
        showAlert(title, message,listener);
    }  // doPassLogicChangePassword

    protected void showPassLogicErrorDialog (PassLogicResponse passlogicResponse) {

        String message = passlogicResponse.getComment();
        // Fixed title string; the body is the server's comment from the reply.
        String title = "エラー";

        dismissNetDialog();
        showAlert(title, message);
    }  // showPassLogicErrorDialog

    /**
     * PassLogic replies are screened first. Error type 3 asks for a password change, and any other
     * PassLogic error shows the comment. Both return false, so neither the base handling nor
     * internal_postNetAccess runs. Other replies must pass super.postNetAccess before
     * internal_postNetAccess acts on them.
     */
    @Override
    protected boolean postNetAccess (int status, ServerResponse response) {

        if (response instanceof PassLogicResponse) {

            PassLogicResponse passlogicResponse = (PassLogicResponse) response;

            // Type 3 is tested before isPassLogicError, so it gets the change-password prompt even
            // if it also counts as an error.
            if (passlogicResponse.getPasslogicReqKeyErrorType() == 3) {

                doPassLogicChangePassword (passlogicResponse);
                return false;

            } else if (passlogicResponse.isPassLogicError()) {

                showPassLogicErrorDialog (passlogicResponse);
                return false;
            }
        }

        if (!super.postNetAccess(status, response))
            return false;
        return internal_postNetAccess(status, response);
    }

    //指定backボタン押下
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity, and the key still goes to the base class afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //通信タイムアウトエラーのメッセージ表示処理
    @Override
    protected void onNetAlertDataTimeout() {

        // Only prompts when the APN manager reports that an APN change is possible; otherwise
        // nothing is shown here.
        if (mApnManager.isChangeApn()) {

            YesNoHandler positiveListener =
                    new ApnSelectYesNoCallback(this);
            showYesNoDialog(null, getString (StringIds2.ChangeApn_SelectDialogErrorMessage),
                    positiveListener);
        }
    }

    @Override
    protected void onNetDialogCancelClicked () {

        // Setting mCancel makes doGetAuthMethod, doLoginPassLogic and doSecureMatrix return at
        // once while it stays true, and nothing in this class sets it back.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // With no context URI, the URI setting screen opens, and this repeats on every resume
        // until one is set.
        if (StringUtils.isEmpty(getContextUri())) {
            showUriSettingActivity();
        }
        else {
            String text = null;

            // A security violation takes precedence over the auto-logout message. A violation
            // other than ROOTED or USB_DEBUG_MODE shows no alert and also suppresses the timeout
            // text.
            if (mApplication.getSecurityViolation() != DeviceSafetyCheck.SAFETY) {
                switch (mApplication.getSecurityViolation()) {

                case ROOTED:
                    text = getString (StringIds2.Login_AlertRooted);
                    break;
                case USB_DEBUG_MODE:
                    text = getString(StringIds2.Login_AlertUsbDebug);
                    break;
                default:
                    break;
                }
            }
            else if (mApplication.isTimeoutOccured()) {
                text = getString (StringIds2.Login_AutoLogoutMessage);
            }

            //ログアウト理由に応じてアラートアイコン、メッセージ設定
            if (text != null) {
                mAlertMessage.setText(text);

                mAlertImage.setVisibility(View.VISIBLE);
                mAlertMessage.setVisibility(View.VISIBLE);
            }
            else
            {
                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches first on the child's result code, then, for RESULT_OK, on the request code.
        // Example: the first password screen returns RESULT_OK for request code 1 with bPwdExpired
        // true. The default branch copies true into a new intent, sets RESULT_OK and finishes, and
        // the closing steps after the switch then run as well.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {

                    case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD: {

                        String message = getString (StringIds2.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm);
                        String title = getString (StringIds2.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm);

                        // Shown for any RESULT_OK reply with request code 20, whichever screen it
                        // came from.
                        showAlert(title, message);
                        break;
                    }

                    case RESULT_FOR_SECUREMATRIX_AUTHENTICATE:
                        setResult(RESULT_OK);
                        finish();
                        break;

                    default: {

                        // data must be non-null here; the flag is read as false when absent.
                        boolean pwdExpired = data.getBooleanExtra("bPwdExpired", false);

                        Intent intent = new Intent();
                        intent.putExtra("bPwdExpired", pwdExpired);

                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    }
                }
                break;
            // RESULT_FOR_LICENSEVIEW does nothing in the switch and goes straight to the closing
            // steps below.
            case RESULT_FOR_LICENSEVIEW:
                break;
            // Any other result code calls the base handler, clears the global LoginData, calls the
            // base handler again and skips the closing steps.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                setGlobalObject("LoginData", null);
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }

        // Closing steps for RESULT_OK and RESULT_FOR_LICENSEVIEW: report RESULT_FOR_LICENSEVIEW
        // with no data, finish, clear LoginData and pass the result to the base class.
        setResult(RESULT_FOR_LICENSEVIEW, null);
        finish();
        setGlobalObject("LoginData", null);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //初回ログイン１時パス画面表示

    private void showFirstPasswordInputActivity() {

        // 画面遷移 ユーザーID・認証キー渡し
        String userid = mUserIdEdit.getText().toString().trim();
        String authkey = mAuthKeyEdit.getText().toString().trim();
        // The target class comes from getNextActivity, so a subclass can swap the screen. The ID
        // and key are sent as userId and authKey.
        Class<?> passwordActivity = getNextActivity("FirstPasswordInputActivity");
        Intent intent = new Intent(this, passwordActivity);
        intent.putExtra("userId", userid);
        intent.putExtra("authKey", authkey);
        startActivityForResult(intent, REQUEST_CODE_FIRST_PASSWORD_INPUT);
    }

    //初回NSASログイン処理
    private void showNsasFirstPasswordInputActivity() {

        // 画面遷移 ユーザーID・認証キー渡し
        String userid = mUserIdEdit.getText().toString().trim();
        String authkey = mAuthKeyEdit.getText().toString().trim();
        // Same hand-off as the standard path, but uses the NSAS name and
        // REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT.
        Class<?> passwordActivity = getNextActivity("NsasFirstPasswordInputActivity");
        Intent intent = new Intent(this, passwordActivity);
        intent.putExtra("userId", userid);
        intent.putExtra("authKey", authkey);
        startActivityForResult(intent, REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT);
    }

    //コンテキストURI設定画面処理
    private void showUriSettingActivity() {

        Intent intent = new Intent(this, UriSettingActivity.class);
        // Started without a result, so its outcome is only seen through getContextUri on the next
        // onResume.
        startActivity(intent);
    }

    // 初回VPNSSOログイン処理
    private void showVPNSSOLoginActivity() {

        // 画面遷移 ユーザーID・認証キー渡し
        String uid = mUserIdEdit.getText().toString().trim();
        String key = mAuthKeyEdit.getText().toString().trim();

        Intent intent = new Intent(this, VPNSSOLoginActivity.class);
        intent.putExtra("userId", uid);
        intent.putExtra("authKey", key);
        // Unlike the password screens, it also gets firstLogin true, and its class is fixed here
        // rather than taken from getNextActivity.
        intent.putExtra("firstLogin", true);

        startActivityForResult(intent, REQUEST_CODE_VPN_SSO_LOGIN);
    }

    /**
     * Runs the same two input checks as doGetAuthMethod, then sends username and authKey as a
     * LoginRequestKeys. Only STATUS_SECUREMATRIX_GETMATRIX sends anything.
     */
    protected void doSecureMatrix(int status) {

        if (!mCancel) {

            StringBuilder alertMsg = new StringBuilder();
            boolean isInputOK = true;

            String uid = mUserIdEdit.getText().toString().trim();
            String key = mAuthKeyEdit.getText().toString().trim();

            // ユーザーID チェック
            if (StringUtils.isEmpty(uid)) {
                alertMsg.append(getString(StringIds2.Login_NullUserId));
                isInputOK = false;
            }

            // 必須入力チェック
            if (StringUtils.isEmpty(key)) {
                alertMsg.append(getString(StringIds2.Login_NullAuthKey));
                isInputOK = false;
            }

            // 入力チェック
            if (!isInputOK) {

                final String errorTitle = getString(StringIds2.Alert_InputErrorTitle);
                alertMsg.append(getString(StringIds2.Login_NullAlertMessage));
                showAlert(errorTitle, alertMsg.toString());
                return;
            }

            // SecureMatrixリクエスト通信処理
            LoginRequestKeys request = new LoginRequestKeys();
            request.setParamter("username", uid);
            request.setParamter("authKey", key);

            switch (status) {
                case STATUS_SECUREMATRIX_GETMATRIX: {
                    showNetDialog(getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_GetMatrix));
                    startNetAccess(status, request);
                }
                break;
            }
        }
    }  // doSecureMatrix

//----------------------------------------------------------------------------------------------
// 画面遷移抽象化
//----------------------------------------------------------------------------------------------

    protected Class getNextActivity(String nextActivity) {

        // Maps the two known names to classes; any other name yields null.
        Class result = null;
        if ("FirstPasswordInputActivity".equals(nextActivity)) {

            result  = FirstPasswordInputActivity.class;
        }
        else if ("NsasFirstPasswordInputActivity".equals(nextActivity)) {

            result = NsasFirstPasswordInputActivity.class;
        }
        return result;
    }

    protected int getContentViewId () {

            // Override point for the layout set in internal_onCreate.
            return LayoutIds.login;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Only what value 2 shows an alert, with msg.obj as its text and an OK button that just
        // closes it. Errors from show are ignored, and every message is reported handled by
        // returning true.
        switch (msg.what) {
            case 2:
                // アラートダイアログ表示
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("タイトル");
                builder.setIcon(DrawableIds.icon);
                builder.setMessage((String) msg.obj);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                try {
                    builder.show();
                } catch (Exception e) {
                }
                break;
        }
        return true;
    }

    /**
     * Posts the text to mHandler with what 2, so handleMessage shows it on the handler's thread.
     * mHandler must already exist, which it does only after internal_onCreate.
     */
    private void ShowDlgMessage(String message) {
        // 非同期ダイアログ表示
        Message msg = new Message();
        msg.obj = message; // 表示メッセージ
        msg.what = 2; //ダイアログのため2
        mHandler.sendMessage(msg);
    }
}
