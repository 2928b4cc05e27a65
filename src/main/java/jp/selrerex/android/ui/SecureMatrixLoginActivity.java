/*
 * Secure Matrix version of the login screen. On top of LoginActivity it shows the login ID and
 * auth key fields, hides the password, and can hide either field when preferences hold a stored
 * value. The login button leads to doSecureMatrix, which checks both values and hands a status
 * code to startNetAccess. doNetAccess maps that code to AuthService.getMatrix, and postNetAccess
 * checks the matrix response before opening SecureMatrixAuthPasswordInputActivity for a result.
 * onActivityResult keeps the session only when that screen reports RESULT_OK for authentication,
 * and clears it for every other returned result.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.AuthService;
import jp.selrerex.common.data.auth2.LoginRequestKeys;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.android.ui.util.PincodeUtil;

/**
 * Secure Matrix認証用のログイン画面Activity。
 * 入力された認証情報をチェックし、マトリックスを取得してパスワード入力画面へ遷移する。
 */
public class SecureMatrixLoginActivity extends LoginActivity {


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

        // The button comes from createLoginButton. It gets SecureMatrixLoginRetryListener, and its
        // ID is the focus target set below.
        View loginBtn = createLoginButton();
        loginBtn.setOnClickListener(new SecureMatrixLoginRetryListener(this));

        // ログインIDと認証キーを表示
        // （パスワード入力欄は非表示）
        setViewVisibility(loginIdLabel, View.VISIBLE);
        setViewVisibility(passwordLabel, View.GONE);
        setViewVisibility(authLabel, View.VISIBLE);
        mLoginId.setVisibility(View.VISIBLE);
        mPassword.setVisibility(View.GONE);
        mAuthKey.setVisibility(View.VISIBLE);

        //認証キーの次のフォーカス先をログインボタンにする
        mAuthKey.setNextFocusDownId(loginBtn.getId());

        // ログインID省略
        if(mAppPrefs.getInt("Omission",0) == 2){
            // With Omission equal to 2, the login ID is hidden only if a non-empty user ID is
            // stored, and loginGone is set to true to record it.
            String userId = mAppPrefs.getString(getResources().getString(StringIds2.AppSharedPref_StoreUserId), "");
            if(userId.equals("")== false){
                mLoginId.setVisibility(View.GONE);
                setViewVisibility(loginIdLabel, View.GONE);
                loginGone = true;
            }
        }

        //認証キー省略の場合、認証キー欄を非表示
        if(mAppPrefs.getInt("Omission",0) >= 1){
            //  認証キー
            String authKey = mAppPrefs.getString(getString(StringIds2.AppSharedPref_StoreAuthKey), "");
            // With Omission 1 or more, the auth key field is hidden when a non-empty auth key is
            // stored. Example: Omission 2 with both values stored hides both fields, Omission 1
            // hides only the auth key, and 0 or a missing setting hides neither.
            if(false == authKey.equals("")){
                mAuthKey.setVisibility(View.GONE);
                setViewVisibility(authLabel, View.GONE);
                authGone = true;
                //ログインIDの次のフォーカス先をログインボタンにする
                mLoginId.setNextFocusDownId(loginBtn.getId());
            }
        }

        // The ID field always shows a Next keyboard action, whichever fields are hidden.
        mLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    protected boolean skipLoginActivityOnCreate() {
        return false;
    }
    @Override
    protected boolean skipLoginActivityOnResume() {
        return false;
    }

    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest req)
    throws ClientException, ResponseException {

        // The status and request are handed to setStatusForChangeAPN before the network call.
        setStatusForChangeAPN(status,req);

        // The request is cast to LoginRequestKeys, as built in doSecureMatrix. Any status other
        // than STATUS_SECUREMATRIX_GETMATRIX returns null.
        AuthService java = (AuthService) getDataAccessInstance(AuthService.class);
        MatrixLoginResponse res = null;
        switch (status) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                // マトリックスを取得して結果を返す
                res = java.getMatrix((LoginRequestKeys) req);
                break;
            default:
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
                    return false;
                }

                /*
                 * 認証方式をチェック
                 */
                if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, matrixResposne)) {
                    // This screen also requires checkSecureMatrixConfType to accept the response.
                    // Failing either check returns false before any screen change.
                    return false;
                }

                /*
                 * パスワード変更が必要の場合
                 */
                if (matrixResposne.isSMXStatusPaswordchangeRequired()) {
                    String title = getString(StringIds2.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
                    String message = getString(StringIds2.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
                    // A required password change closes the network dialog and shows an alert
                    // carrying SecureMatrixLoginPasswordSettingAction with the response, instead
                    // of opening the password screen.
                    SecureMatrixLoginPasswordSettingAction response = new SecureMatrixLoginPasswordSettingAction(this, res);
                    dismissNetDialog();
                    showAlert(title, message, response);
                    return false;
                }

                /*
                 * パスワード入力画面へ遷移
                 */
                Intent secureMatrixAuthPasswordInput = new Intent(SecureMatrixLoginActivity.this, SecureMatrixAuthPasswordInputActivity.class);
                dismissNetDialog();
                secureMatrixAuthPasswordInput.putExtra("securematrix_response", res);
                // The ID and auth key are read the same way as in doSecureMatrix, from
                // PincodeUtil when screenMode is not 0.
                secureMatrixAuthPasswordInput.putExtra("securematrix_username", screenMode != PINCODE_MODE_NONE ? PincodeUtil.getUserId(mAppPrefs, this) : getLoginUserId());
                secureMatrixAuthPasswordInput.putExtra("securematrix_authkey", screenMode != PINCODE_MODE_NONE ? PincodeUtil.getAuthKey(mAppPrefs, this) : getAuthKey());
                // The session cookie is taken from the matrix response and passed on together with
                // it.
                secureMatrixAuthPasswordInput.putExtra("securematrix_sessioncookie", ((MatrixLoginResponse)res).getSecureMatrixSessionCookie());

                // The password screen is started under RESULT_FOR_SECUREMATRIX_AUTHENTICATE, the
                // request code onActivityResult checks.
                startActivityForResult(secureMatrixAuthPasswordInput, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);

                break;

            default:
                return true;
        }
        return true;
    }


    /* (非 Javadoc)
     * Activity間通信応答を処理。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

    	// The session is cleared unless authentication returns RESULT_OK. Example: RESULT_CANCELED
    	// matches no case, so deleteflag stays true and clearSession runs. A RESULT_OK for the
    	// password change shows the alert and also clears the session.
    	boolean deleteflag = true;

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
                    	// Only this path keeps the session. This screen reports RESULT_OK,
                    	// finishes, and then starts the login activity again.
                    	deleteflag = false;
                        setResult(RESULT_OK);
                        finish();

                        // ログイン画面を再表示する
                        startLoginActivity();
                        
                        break;
                }
                break;
        }

        // セッション破棄処理
        if(deleteflag){
        	mApplication.clearSession();
        }

        // super.onActivityResult is called after the session handling for every result.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /* (非 Javadoc)
     * BaseActivity のログインボタン処理。（オーバーライド）ステータスを渡すためオーバーライドが必要
     */
    @Override
    protected void onClickLoginButton() {
        // mCancel is left as it is here, so doSecureMatrix sends only while the inherited flag is
        // false. The timeout and security-violation states and the alert views are reset first.
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);

        doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
    }


    /**
     * Secure Matrix処理を実行する。
     * @param status 実行する処理を表す定数。
     */
    protected void doSecureMatrix(int status) {
        if (!mCancel) {
            StringBuilder message = new StringBuilder();
            boolean validInput = true;

            // The typed ID and auth key come from the base class getters. In PIN code mode both
            // are replaced by values read through PincodeUtil.
            String userId = getLoginUserId();
            String authKey = getAuthKey();

            if (screenMode != PINCODE_MODE_NONE) {
            	userId = PincodeUtil.getUserId(mAppPrefs, this);
            	authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
            }

            // Both checks run. Missing both values gives the missing-ID message, then the
            // missing-auth-key message, then the general empty-input message in one alert.
            if (StringUtils.isEmpty(userId)) {
                // ログインIDがない
                validInput = false;
                message.append(getString(StringIds2.Login_NullUserId));
            }
            //認証キーが未入力の場合
            if (StringUtils.isEmpty(authKey)){
                validInput = false;
                message.append(getString(StringIds2.Login_NullAuthKey));
            }

            if (validInput != true) {
                showAlert(getString(StringIds2.Alert_InputErrorTitle), message.append(
                        getString(StringIds2.Login_NullAlertMessage)).toString());
            } else {
                // ネットワーク確認やアクセスを行う
                LoginRequestKeys req = new LoginRequestKeys();
                // Both the username and the authKey parameters go into the matrix request.
                req.setParamter("username", userId);
                req.setParamter("authKey", authKey);
                // Only STATUS_SECUREMATRIX_GETMATRIX shows the network dialog and starts the
                // request. Other codes send nothing.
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
    }



}
