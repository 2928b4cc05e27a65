/*
 * Re-authenticates a user whose login ID is already known by asking only for a password, then runs
 * a chain of account-service calls. A login-button click calls doLogin with STATUS_GET_USER. The
 * request given to startNetAccess is sent by doNetAccess according to its mode, and the reply is
 * handled in postNetAccess by the same mode. A user reply applies stored settings, may stop for a
 * version-up alert or a mobile-ID confirmation, and otherwise calls doLogin again with
 * STATUS_LOGIN_USER. The login reply either closes the screen with RESULT_OK or opens the IC-card
 * password screen, whose RESULT_OK also closes this one; mCancel, set from the network dialog,
 * halts the chain.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.AppDebugUtil;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.account.AccountRequest;
import jp.selrerex.common.data.account.AccountInfo;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * ログインIDを入力させず、パスワードのみで再認証を行うActivity
 */
public class NsasReLoginActivity extends TimerBaseActivity {

	/**
	 * Mode codes shared by doLogin, doNetAccess and postNetAccess. This class itself only passes
	 * STATUS_GET_USER and STATUS_LOGIN_USER to doLogin. STATUS_VALID_USER has branches but no
	 * caller here. STATUS_CONFIRM_VERSION has no request branch and is only handled in
	 * postNetAccess, where it resumes the status check.
	 */
	protected static final int STATUS_GET_USER = 1;
	protected static final int STATUS_CONFIRM_VERSION = 3;
	protected static final int STATUS_VALID_USER = 4;
	protected static final int STATUS_LOGIN_USER = 5;
	/** ICカードパスワード入力画面の起動要求コード */
	protected static final int REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT = 1;

	/**
	 * Assigned in internal_onCreate; getPassword and postNetAccess dereference it, so the layout
	 * must be set up before either runs.
	 */
	private EditText mPasswordEdit;

	/**
	 * Set when the network dialog is cancelled and cleared on each login click; while it is true
	 * doLogin does nothing, which stops the GET_USER to LOGIN_USER chain between steps.
	 */
	boolean mCancel = false;

	/**
	 *--------------------------------------------------------------------------------------------------------
	 * 処理設定用メソッド
	 *--------------------------------------------------------------------------------------------------------
	 */
	protected int getContentViewId() {
		// Subclasses may return another layout, but internal_onCreate still looks up the login
		// ids, so a replacement layout must contain all of them.
		return LayoutIds.login;
	}
	/**
	 * Hook for subclasses to replace the screen that is started when the server asks for the
	 * IC-card password.
	 */
	protected Class getNsasReIcCardPasswordInputActivity(){
		return NsasReIcCardPasswordInputActivity.class;
	}

	final void showNsasReIcCardPasswordInputActivity(){
		Intent intent;
		intent = new Intent(this, getNsasReIcCardPasswordInputActivity());
		// onActivityResult does not check this request code, so any RESULT_OK from a started
		// screen closes this one.
		startActivityForResult(intent, REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT);
	}

	/**
	 * 保存されている認証キー取得
	 */
	protected String getAuthKey() {
		// Empty string when no key has been stored; doLogin sends it as is unless PIN-code mode
		// replaces it.
		return mAppPrefs.getString(getString(StringIds2.AppSharedPref_StoreAuthKey), "");
	}

	/**
	 * ログイン中のユーザID取得
	 */
	protected String getLoginUserId(){
		return mApplication.getLoginId();
	}
	/**
	 * ログインパスワード取得
	 */
	protected String getPassword() {
		// Read live from the field each time, so a retry uses whatever is currently typed.
		return mPasswordEdit.getText().toString();
	}

	protected String getAuthMethod() {
		// Sent with the validate and login requests; saveAuthMethod is the only writer in this
		// class.
		return mAppPrefs.getString(getString(StringIds2.AppSharedPref_AuthMethod), "");
	}

	/**
	 *--------------------------------------------------------------------------------------------------------
	 * フレームワークオーバライド用メソッド
	 *--------------------------------------------------------------------------------------------------------
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());

		ImageView logo = (ImageView)findViewById(IdRes.Login_AppLogo);
		logo.setImageDrawable(AppDebugUtil.getApplicationLogo(this, mApplication));
		// Pre-fills the field with the stored password, which saveUserInfo keeps only at storage
		// level 3 with password saving on and otherwise writes as empty.
		String password = mAppPrefs.getString(getString(StringIds2.AppSharedPref_StorePassword), "");
		EditText pwd = (EditText)findViewById(IdRes.Login_Password);
		mPasswordEdit = pwd;
		pwd.setText(password);
		// Focus stays on the field for up and left and moves to the login button for down and
		// right, as the button is the only other visible control.
		pwd.setNextFocusUpId(IdRes.Login_Password);
		pwd.setNextFocusLeftId(IdRes.Login_Password);
		pwd.setNextFocusDownId(IdRes.Login_LoginBtn);
		pwd.setNextFocusRightId(IdRes.Login_LoginBtn);
		// The keyboard shows a Done action because there is no further field to move to.
		pwd.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// Obtained through the overridable hook so a subclass can supply its own button.
		View login = createLoginButton();
		login.setNextFocusUpId(IdRes.Login_Id);
		login.setNextFocusLeftId(IdRes.Login_Id);
		login.setNextFocusDownId(-1);
		login.setNextFocusRightId(-1);
		// The click listener holds this activity and leads into onClickLoginButton.
		login.setOnClickListener(new NsasReLoginClickListener(this));

		EditText userId = (EditText)findViewById(IdRes.Login_Id);
		// The ID and auth-key fields are hidden because the ID comes from the application session
		// and the key from preferences.
		userId.setVisibility(View.GONE);

		EditText authkey = (EditText)findViewById(IdRes.Login_AuthKey);
		authkey.setVisibility(View.GONE);

		// The URI edit button and alert widgets of the shared login layout are not used on this
		// screen.
		View editUriBtn = findViewById(IdRes.Login_EditUriBtn);
		editUriBtn.setVisibility(View.GONE);
		ImageView alertImage = (ImageView)findViewById(IdRes.Login_AlertImage);
		alertImage.setVisibility(View.GONE);
		TextView alertMessage = (TextView)findViewById(IdRes.Login_AlertMessage);
		alertMessage.setVisibility(View.GONE);

		// ナビゲーションは表示しない
		findViewById(IdRes.PasslogicAuthPasswordInput_Navigation).setVisibility(View.GONE);
		//共通ツールバーも表示しない
		killToolbar();
	}

	/**
	 * Overridable source of the login button; the default takes it from the current layout.
	 */
	protected View createLoginButton() {
		return findViewById(IdRes.Login_LoginBtn);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result from the started screen, normally the IC-card password input, ends
		// this screen without passing the result to the base class.
		if (resultCode == RESULT_OK) {
			// 呼び出し先で認証OKの場合は閉じる
			finish();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * ログイン実行
	 */
	@Override
	protected void onClickLoginButton() {
		// Clears a cancel left from an earlier attempt so the new chain can run.
		mCancel = false;
		doLogin(STATUS_GET_USER);
	}

	/**
	 * 戻るキーでアプリを終了する
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back marks the application for exit, clears the session and finishes; the key event is
		// still handed to the base handler afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			mApplication.setExitApplication(true);
			mApplication.clearSession();
			checkLogin();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * ユーザ認証を実行する
	 */
	protected void doLogin(int mode) {
		if (!mCancel) { // ユーザキャンセルされている場合は処理を中止
			String userId = getLoginUserId();
			String authKey = getAuthKey();
			String password = getPassword();
			// In PIN-code mode the ID, password and key all come from stored PIN-code data,
			// replacing the session ID, the typed password and the stored key.
			if(screenMode != PINCODE_MODE_NONE) {
				userId = PincodeUtil.getUserId(mAppPrefs, this);
				password = PincodeUtil.getPassword(mAppPrefs, this);
				authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
			}
			// The password is trimmed before the check, so one made only of spaces also shows the
			// input error and nothing is sent.
			if (StringUtils.isEmpty(password.trim())) {
				showAlert(getString(StringIds2.Alert_InputErrorTitle), getString(StringIds2.Login_NullPassword)
						+ getString(StringIds2.Login_NullAlertMessage));
			} else {
				// Every mode sends the same three credentials; the later steps add more
				// parameters.
				AccountRequest request = new AccountRequest();
				request.setParamter("username", userId);
				request.setParamter("password", password);
				request.setParamter("authKey", authKey);

				switch (mode) {
				// First step sends only the credentials and opens the progress dialog that the
				// following steps reuse.
				case STATUS_GET_USER:
					showNetDialog(getString(StringIds2.NetDialog_LoginUserMessage));
					startNetAccess(mode, request);
					break;
				case STATUS_VALID_USER:
					showNetDialog(getString(StringIds2.NetDialog_ValidUserMessage));
					request.setParamter("version", mApplication.getAppVersion());
					request.setParamter("mobileID", getMobileId());
					request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
					request.setParamter("maker", DeviceInfo.getMaker());
					request.setParamter("modelName", DeviceInfo.getModelName());
					request.setParamter("osVersion", DeviceInfo.getOsVersion());
					request.setParamter("authMethod", getAuthMethod());
					startNetAccess(mode, request);
					break;
				// Second step after the user reply; the progress dialog is still open because
				// doPostNetGetUser only dismisses it on its alert branches, so only the text
				// changes. Version and device details are added for the server.
				case STATUS_LOGIN_USER:
					// ダイアログは表示したまま文言だけ更新する
					updateNetDialogMessage(getString(StringIds2.NetDialog_LoginUserMessage));
					request.setParamter("version", mApplication.getAppVersion());
					request.setParamter("mobileID", getMobileId());
					request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
					request.setParamter("maker", DeviceInfo.getMaker());
					request.setParamter("modelName", DeviceInfo.getModelName());
					request.setParamter("osVersion", DeviceInfo.getOsVersion());
					request.setParamter("authMethod", getAuthMethod());
					startNetAccess(mode, request);
					break;
				}
			}
		}
	}

	@Override
	protected ServerResponse doNetAccess(int mode, ServerRequest request) throws ClientException, ResponseException {
		// Mode selects the account-service call; a mode with no case returns null.
		AccountService service = (AccountService)getDataAccessInstance(AccountService.class);
		ServerResponse response = null;

		switch (mode) {
		case STATUS_GET_USER:
			response = service.getUser((AccountRequest)request);
			break;
		case STATUS_VALID_USER:
			response = service.validUser((AccountRequest)request);
			break;
		case STATUS_LOGIN_USER:
			response = service.loginUser((AccountRequest)request);
			break;
		}

		return response;
	}

	@Override
	protected void onNetDialogCancelClicked() {
		// Set before the base handling so that a reply still arriving later does not start the
		// next step.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

    @Override
	protected void onNetAlertDataTimeout() {
        // タイムアウト時は何もしない
    }

    @Override
    protected boolean postNetAccess(int mode, ServerResponse response) {
    	// Focus returns to the password field after every reply, so a retry can be typed at once.
    	mPasswordEdit.requestFocus();

    	// When the base check rejects the reply this returns false and none of the handling below
    	// runs.
    	if (super.postNetAccess(mode, response)) {
    		// Every handled mode expects the reply to be an AccountInfo.
    		AccountInfo result = (AccountInfo) response;

            switch (mode) {
            case STATUS_GET_USER:
            case STATUS_CONFIRM_VERSION:
                return doPostNetGetUser(mode, response);
            case STATUS_VALID_USER:
            case STATUS_LOGIN_USER:
            	// セッションを更新
            	String sessionId = result.getSessionId();
            	// The session and logout timer are refreshed from the reply before deciding where
            	// to go next.
            	mApplication.updateLoginSession(sessionId);

                // ログアウトタイマーの更新
                mApplication.updateLogoutTimer();
                dismissNetDialog();

                // On a shared terminal the stored credentials are cut back to storage level 1
                // before the screen is left.
                if(result.isSharedTerminal()) {
                	resetUserInfoForSharedTerminal();
                }
            	// When the server allows skipping further login steps, the auth method is kept and
            	// the screen ends with RESULT_OK.
            	if(result.isSkipOtherLoginSequense()) {
            		saveAuthMethod();
            		dismissNetDialog();

					setResult(RESULT_OK, null);
					finish();
            		return true;
            	} else {
            		// A non-empty error message is shown with an action that runs after the alert;
            		// an empty or null message goes straight to the IC-card password screen.
            		String skip_seq_errorMessage = result.getSkipOtherLoginSequenseErrorMessage();
            		if(skip_seq_errorMessage != null && skip_seq_errorMessage.length() != 0) {
            			// エラーメッセージあり。遷移しない
    					dismissNetDialog();
    					showAlert(getString(StringIds2.Alert_NetAlertTitle), skip_seq_errorMessage,
								new NsasReLoginShowIcCardAction(this));
            		} else {
            			// メッセージ空なのでICカードパスワード入力へ行く
            			showNsasReIcCardPasswordInputActivity();
            		}
            	}
            }
    		// True for every mode once the base check passed, including those that fell through
    		// without a case.
    		return true;
    	}

    	return false;
    }

    /**
     * Applies the settings carried by a user reply and chooses the next step. For STATUS_GET_USER
     * it stores timer, storage, APN, time-zone, PIN-code and server-version settings. If the
     * server requires a newer version it shows an alert and stops; otherwise control falls through
     * into the STATUS_CONFIRM_VERSION status check. STATUS_CONFIRM_VERSION skips the settings and
     * only runs that check. Returns true in every case.
     */
    private boolean doPostNetGetUser(int mode, ServerResponse response) {
    	AccountInfo result = (AccountInfo)response;
        switch (mode) {
        case STATUS_GET_USER:
            // ログアウトタイマー設定
            if (result.isAutoEnd()) {
            	// The server gives minutes and the timer takes seconds, so 30 becomes 1800; a
            	// reply without auto end sets 0.
            	int autoEndTime = result.getAutoEndTime();
            	mApplication.setLogoutTimerDuration(autoEndTime * 60); // 秒換算
            } else {
            	mApplication.setLogoutTimerDuration(0);
            }

            // ユーザのログイン情報保存
            saveUserInfo(result.getStorageLevel());

            //APN変更設定
            mApplication.setEnableChangeApn(result.isChangeApn());

            //時刻表示設定保存
            saveTimeZoneType(result.getmTimeZoneType());

            //Pin-code情報を保存
            PincodeUtil pinUtil = new PincodeUtil();
            if(result.isPincode()){
            	//pincode情報があれば保存
            	pinUtil.setIsPincode(true);
            	pinUtil.setPincodeAppliLock(result.getPincodeAppliLock());
            	pinUtil.setPincodeSimpleLogin(result.getPincodeSimpleLogin());
            	pinUtil.setPincodeTouchID(result.getPincodeTouchID());
            	pinUtil.setPincodeTouchIDRetry(result.getPincodeTouchIDRetry());
            	pinUtil.setPincodeMaxLen(result.getPincodeMaxLen());
            	pinUtil.setPincodeLogoutMax(result.getPincodeLogoutMax());
            }else{
            	//pincode無効として保存
                pinUtil.setIsPincode(false);
            }
            // Saved in both branches, so a reply with PIN code disabled overwrites earlier
            // PIN-code settings.
            pinUtil.savePincode(mAppPrefs, mApplication);

            // サーババージョンを設定する
            if (result.getServerVersion() != null) {
                Log.i(getClass().getSimpleName(),"find server version:"+result.getServerVersion());
                // A reply without a server version clears any version kept from before.
                mApplication.setServerVersion(result.getServerVersion());
            } else {
                mApplication.resetServerVersion();
            }

            // サーバから要求バージョンが返却されたら判定
            if (!StringUtils.isEmpty(result.getVersion())) {
                if (isDebugMode()) {
					Log.v(getClass().getSimpleName(),
							String.format("app Verson [%s] server expected version [%s]", mApplication.getAppVersion(), result.getVersion()));
                }
                // When VersionUtil.isOver holds for the required version against the app version,
                // the alert carries this response in NsasReLoginPostAction and break skips the
                // status check. Only when no update is needed does control fall through.
                if (VersionUtil.isOver(result.getVersion(), mApplication.getAppVersion())) {
                    String alertTitle = getString(StringIds2.Login_VersionUpTitle);
                    String message = String.format(getString(StringIds2.Login_VersionUpMessage), result.getVersion());
                    NsasReLoginPostAction action = new NsasReLoginPostAction(this, response);
                    dismissNetDialog();
                    showAlert(alertTitle, message, action);
                    break;
                }
            }
        // Reached directly for STATUS_CONFIRM_VERSION, or by fall-through from STATUS_GET_USER
        // when no version alert was shown.
        case STATUS_CONFIRM_VERSION:
        	String status = result.getStatus();
            // V or D moves on to the login step, T asks for mobile-ID confirmation in a yes/no
            // dialog, and any other status starts nothing further.
            if ("V".equals(status) || "D".equals(status)) {
            	doLogin(STATUS_LOGIN_USER);
            } else if ("T".equals(status)) {
                String title = getString(StringIds2.Login_MobileIdConfirmTitle);
                String message = getString(StringIds2.Login_MobileIdConfirmMessage);
                NsasReLoginRetryDialogListener ok = new NsasReLoginRetryDialogListener(this);
                dismissNetDialog();
                showYesNoDialog(title, message, ok);
            }
        }
        return true;
    }

    private String getMobileId() {
        // Looked up for the session's login ID even in PIN-code mode, where the request's user ID
        // may differ.
        return mApplication.getMobileId(getLoginUserId());
    }

    private void saveAuthMethod() {
    	// Reads the auth method from the application's global objects and writes it for
    	// getAuthMethod; an empty value leaves the stored one unchanged.
    	String auth_Method = (String)getGlobalObject("AuthMethod");
    	if(!StringUtils.isEmpty(auth_Method)) {
    		SharedPreferences.Editor editor = mAppPrefs.edit();
            editor.putString(getString(StringIds2.AppSharedPref_AuthMethod), auth_Method);
            editor.commit();
    	}
    }

    private void resetUserInfoForSharedTerminal() {
    	// Defaults to 0 when nothing is stored, which never triggers a reset.
    	int currentStorage = mAppPrefs.getInt(getString(StringIds2.AppSharedPref_StorageLevelKey), 0);
    	// ログイン情報を削除しなければいけないのはStorageLevelが1より上のときのみ
    	if(currentStorage > 1) {
    		// Rewriting at level 1 blanks the stored ID and password and switches off any save
    		// flag that was on.
    		saveUserInfo(1);
    	}
    }

    // ユーザ情報を保存する
    private void saveUserInfo(int storageLevel) {
        // Writes the stored ID and password for a storage level and caps the omission value to
        // suit it. Level 1 stores neither and caps omission at 1. Level 2 stores the ID when ID
        // saving is on and turns omission 3 into 2. Level 3 stores each value whose save flag is
        // on. Any other level stores neither and sets omission 1 or more to 0. For example, level
        // 2 with omission 3 saves 2. Where the level cannot keep a value the user chose to save,
        // that save flag is switched off.
        String saveId = "";
        String savePassword = "";
        boolean changeStatusSaveId = false;
        boolean changeStatusSavePassword = false;

        boolean storeUserId = mAppPrefs.getBoolean(getString(StringIds2.AppSharedPref_SaveIdKey), false);
        boolean storePassword = mAppPrefs.getBoolean(getString(StringIds2.AppSharedPref_SavePasswordKey), false);

        int omission = mAppPrefs.getInt(getString(StringIds2.Omission), 0);

        //--保存レベルに応じて保存内容を決定
        switch (storageLevel) {
        case 1:
            if (omission >= 2) {
                omission = 1;
            }
            changeStatusSavePassword = storePassword;
            changeStatusSaveId = storeUserId;
            break;
        case 2:
            if (storeUserId) {
                saveId = getLoginUserId();
            }
            if (omission == 3) {
                omission = 2;
            }
            changeStatusSavePassword = storePassword;
            break;
        case 3:
            if (storePassword) {
                savePassword = getPassword();
            }
            if (storeUserId) {
                saveId = getLoginUserId();
            }
            break;
        default:
            if (omission >= 1) {
                omission = 0;
            }
            changeStatusSaveId = storeUserId;
            changeStatusSavePassword = storePassword;
            break;
        }

        //--保存情報を格納
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(StringIds2.AppSharedPref_StoreUserId), saveId);
        editor.putString(getString(StringIds2.AppSharedPref_StorePassword), savePassword);
        editor.putInt(getString(StringIds2.AppSharedPref_StorageLevelKey), storageLevel);
        editor.putInt(getString(StringIds2.Omission), omission);

        // 保存設定変更時のみ処理
        if (changeStatusSaveId) {
            editor.putBoolean(getString(StringIds2.AppSharedPref_SaveIdKey), false);
        }
        if (changeStatusSavePassword) {
            editor.putBoolean(getString(StringIds2.AppSharedPref_SavePasswordKey), false);
        }
        editor.commit();
    }

    /**
     * Keeps the user's saved time-zone type unless the server sends 0. When nothing is saved (999)
     * or 0 is saved, the server value is taken; a server value of 0 always writes 0. For example,
     * saved 2 with server 1 keeps 2, and saved 999 with server 1 writes 1.
     */
    private void saveTimeZoneType(int currentType) {
    	int savedType = mAppPrefs.getInt("TimeZoneType",999);
    	SharedPreferences.Editor editor = mAppPrefs.edit();

    	switch (savedType){
    	case 0:
    		savedType = currentType;
    		break;
    	case 999:	//未設定
    		savedType = currentType;
    		break;
    	default:
    		break;
    	}

    	if(currentType == 0){
    		currentType = 0;
    	}else{
    		currentType = savedType;
    	}
    	editor.putInt("TimeZoneType", currentType);
    	editor.commit();
    }

}
