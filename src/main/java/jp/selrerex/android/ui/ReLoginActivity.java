/*
 * Re-authenticates the user against the account service as a chain of network steps keyed by
 * status codes. A login click calls doLogin with the get-user status, and doLogin builds an
 * AccountRequest and passes it to startNetAccess. doNetAccess maps each status to an
 * AccountService call. postNetAccess reads the returned AccountInfo and then calls doLogin again
 * with the next status, shows a dialog, or finishes with RESULT_OK. mCancel, set when the network
 * dialog is cancelled, stops the chain. The application's dialogCheck flag makes the
 * password-change dialog come back on each resume.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.account.AccountInfo;
import jp.selrerex.common.data.account.AccountRequest;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * ログイン認証を行います。
 * 
 */
public class ReLoginActivity extends TimerBaseActivity {
	//キャンセルするかどうか
	protected boolean mCancel = false;
	/** システムステータス：ユーザ取得(=アカウント初回認証ステータス) */
	protected static final int STATUS_GET_USER = 1;

	/** システムステータス：バージョン確定 */
	protected static final int STATUS_CONFIRM_VERSION = 2;

	/** システムステータス：ユーザ有効確認 */
	protected static final int STATUS_VALID_USER = 3;

	/** システムステータス：ユーザログイン */
	protected static final int STATUS_LOGIN_USER = 4;

	/** パスワード入力欄 */
	protected EditText mPassword;
	/** サーバとの接続に必要なセッションID */
	protected String authSessionId;

	/** パスワード期限切れフラグ */
	protected boolean mPwdExpired;


	/**
	 * パスワード変更ダイアログを出す
	 * @param bPwdExpired
	 */
	private void showPasswordChangeDialog(boolean bPwdExpired) {
		// dialogCheck stays true until toChangePassword clears it, so onResume shows this dialog
		// again if the user leaves without choosing. The network dialog is dismissed before the
		// alert appears.
		mApplication.dialogCheck=true;
		ReLoginChangePasswordAction retryDlgListener =new  ReLoginChangePasswordAction(this, bPwdExpired);
		dismissNetDialog();
		showAlert("パスワード変更","パスワードの有効期限が切れています。新しいパスワードを設定してください。", retryDlgListener);
	}

	/**
	 * 端末IDを取得します。
	 * 
	 * @return 端末ID
	 */
	private String getMobileId() {
		// The mobile ID is looked up from the application's login ID, even in PIN-code mode where
		// doLogin takes the user ID from PincodeUtil.
		return mApplication.getMobileId(mApplication.getLoginId());
	}
	final void toChangePassword(boolean bPwdExpired) {
		// Clearing dialogCheck first stops onResume from showing the dialog again on return. The
		// expiry flag goes to the next screen under the extra bPwdExpired.
		mApplication.dialogCheck=false;
		Intent intent = new Intent(this, PasswordSettingActivity.class);
		intent.putExtra("bPwdExpired", bPwdExpired);
		startActivity(intent);
	}
	
	/**
	 * ログインボタンを作成します。
	 * 
	 * @return 
	 */
	protected View createLoginButton() {
		Button view = (Button) findViewById(IdRes.ReLogin_LoginBtn);

		// When the old login method is enabled, the button gets the alternative label.
		if (LoginConfig.isOldLoginMethodEnabled(mApplication))
			view.setText(getString(StringIds2.Login_LoginBtnLabel_forOldLoginMethod));

		return view;
	}

	/**
	 * ユーザ認証ステータスによってログイン処理をします。
	 * 
	 * @param status ユーザ認証ステータス
	 */
	protected void doLogin(int status) {
		// After a cancel, this also stops the chained calls that postNetAccess makes;
		// onClickLoginButton clears the flag for the next attempt.
		if (mCancel)
			return;
		String loginId = mApplication.getLoginId();
		String authKey = mApplication.getAuthKey();
		String password = getPassword();

		// In any non-zero screen mode, the user ID, password and auth key all come from the
		// PincodeUtil preferences, and the password field is ignored.
		if (screenMode != 0)	{
			loginId = PincodeUtil.getUserId(mAppPrefs, this);
			password = PincodeUtil.getPassword(mAppPrefs, this);
			authKey=PincodeUtil.getAuthKey(mAppPrefs, this);
		}

		// An empty password, after trimming, only shows an input-error alert, and no request is
		// sent.
		if (StringUtils.isEmpty(password)) {
			showAlert(getString(StringIds2.Alert_InputErrorTitle),
					getString(StringIds2.Login_NullPassword) + getString(StringIds2.Login_NullAlertMessage));
		}
		else {
			AccountRequest request = new AccountRequest();
			request.setParamter("username", loginId);
			request.setParamter("password", password);
			request.setParamter("authKey", authKey);
		
			// Get-user sends only the credentials, while valid-user and login-user also send the
			// app version, mobile ID and device details. A status with no case here, such as the
			// confirm-version status, sends nothing.
			switch (status) {
				case STATUS_GET_USER:	{

					showNetDialog(getString(StringIds2.NetDialog_GetUserMessage));
	
					startNetAccess(status, request);
					break;
				}
				case STATUS_VALID_USER: {

					showNetDialog(getString(StringIds2.NetDialog_ValidUserMessage));

					request.setParamter("version", mApplication.getAppVersion());
					request.setParamter("mobileID", getMobileId());
					request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
					request.setParamter("maker", DeviceInfo.getMaker());
					request.setParamter("modelName", DeviceInfo.getModelName());
					request.setParamter("osVersion", DeviceInfo.getOsVersion());
	
					startNetAccess(status, request);
					break;
				}
				case STATUS_LOGIN_USER: {

					// Login-user updates the message instead of opening a dialog, because
					// postNetAccess reaches it from the get-user path while that network dialog is
					// still showing.
					updateNetDialogMessage(getString(StringIds2.NetDialog_LoginUserMessage));

					request.setParamter("version", mApplication.getAppVersion());
					request.setParamter("mobileID", getMobileId());
					request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
					request.setParamter("maker", DeviceInfo.getMaker());
					request.setParamter("modelName", DeviceInfo.getModelName());
					request.setParamter("osVersion", DeviceInfo.getOsVersion());
	
					startNetAccess(status, request);
					break;
				}
			}
		}
	}

	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest request)
			throws ClientException, ResponseException {

		// For valid-user and login-user, the session ID kept from the get-user response is added
		// when it is not empty. A status with no case returns null.
		AccountService accountService = (AccountService) getDataAccessInstance(AccountService.class);
		ServerResponse response = null;
		switch (status) {
			case STATUS_GET_USER: {
				response = accountService.getUser((AccountRequest) request);

				break;
			}
			case STATUS_VALID_USER: {

				if (!StringUtils.isEmpty(authSessionId)) {
					request.setParamter("authSessionID", authSessionId);
				}

				response = accountService.validUser((AccountRequest) request);

				break;
			}
			case STATUS_LOGIN_USER: {

				if (!StringUtils.isEmpty(authSessionId)) {
					request.setParamter("authSessionID", authSessionId);
				}

				response = accountService.loginUser((AccountRequest) request);
				break;
			}
		}
		return response;
	}

	/**
	 * カレントのレイアウトのIDを取得します。
	 * 
	 * @return レイアウトID。
	 */
	protected int getContentViewId() {
		return LayoutIds.relogin;
	}

	/**
	 * パスワードを取得します。
	 * 
	 * @return パスワード。
	 */
	protected String getPassword() {
		// Leading and trailing spaces are removed, so a password of only spaces counts as empty in
		// doLogin.
		return mPassword.getText().toString().trim();
	}

	/**
	 * 自身のレイアウトの初期化を実行します。
	 */
	protected void initilizeLayout() {
		ImageView appLogo = (ImageView) findViewById(IdRes.Relogin_AppLogo);
		int appLogoResourceId = mApplication.getAppLogoResourceId();
		appLogo.setImageResource(appLogoResourceId);
	}

	/**
	 * ログイン画面の共通初期化処理を行います。
	 */
	@Override
	protected void internal_onCreate() {
		// 画面レイアウトをアプリ毎のレイアウトで設定
	    setContentView(getContentViewId());
	    initilizeLayout();
		// The field is prefilled from the stored-password preference, with an empty string when
		// none is stored.
		String password = mAppPrefs.getString(getString(StringIds2.AppSharedPref_StorePassword), "");
		mPassword = (EditText) findViewById(IdRes.Login_Password);
		mPassword.setText(password);
		View loginBtn = createLoginButton();
		
		// A null button simply leaves the screen without a login listener.
		if(loginBtn != null) {
			loginBtn.setOnClickListener(new ReLoginClickListener(this));
		}

		//hidden ToolBar
 		killToolbar();
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onClickLoginButton()
	 */
	@Override
	protected void onClickLoginButton() {
		// Each click resets the cancel flag and restarts the chain from the get-user step.
		mCancel = false;
		doLogin(STATUS_GET_USER);
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	/**
	 *  バックキーを押した場合の処理
	 *  @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		
		// Back marks the application for exit, clears the session, runs the login check and
		// finishes. The key event is then still passed to super.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			mApplication.setExitApplication(true);			
			mApplication.clearSession();
			checkLogin();			
            this.finish();
		}
 		return super.onKeyDown(keyCode, event);
 	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onNetAlertDataTimeout()
	 */
	@Override
	protected void onNetAlertDataTimeout() {
		// The yes/no dialog about changing the APN appears only when the APN manager reports that
		// a change is possible; otherwise the timeout does nothing here.
		if (mApnManager.isChangeApn()) {
			ReLoginApnDialogListener listener = new ReLoginApnDialogListener(this);
			
			showYesNoDialog(null, getString(StringIds2.ChangeApn_SelectDialogErrorMessage), listener);
			
		}
	}

	/* (non-Javadoc)
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onNetDialogCancelClicked()
	 */
	@Override
	protected void onNetDialogCancelClicked() {
		// The flag is set before super, so a response that arrives later does not continue the
		// chain.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Shows the password-change dialog again while the flag from showPasswordChangeDialog is
		// still set.
		if(mApplication.dialogCheck){
			showPasswordChangeDialog(true);
		}
	}
	/**
	 * ユーザ認証ステータスによって、ログイン処理後の処理を行います。
	 * 処理失敗の場合は false を返します。
	 * 
	 * @return 処理が成功したかの真偽値。
	 */
	@Override
	protected boolean postNetAccess(int status, ServerResponse response) {
		// Focus returns to the password field on every response, including failed ones.
		if (mPassword != null) {
			mPassword.requestFocus();
		}

		// If the base class rejects the response, no further step runs and false is returned.
		if (!super.postNetAccess(status, response)) {
			return false;
		}

		//解析處理
		switch (status) {
			// 登録ユーザー確認
			case STATUS_GET_USER:
				{
					AccountInfo info = (AccountInfo) response;

					// This ID is kept for the later valid-user and login-user requests in
					// doNetAccess.
					authSessionId = info.getAuthSessionId();
					if (info.isAutoEnd()) {
						int autoEndTime = info.getAutoEndTime();
						// The auto-end time is multiplied by 60, so 15 gives 900; without auto-end
						// the duration is set to 0.
						mApplication.setLogoutTimerDuration(autoEndTime * 60);
					}
					else {
						mApplication.setLogoutTimerDuration(0);
					}

					String expectVersion = info.getVersion();
					if (!StringUtils.isEmpty(expectVersion)) {
						
						if (isDebugMode()) {
							Log.v(this.getClass().getSimpleName(), String.format("app Verson [%s] server expected version "
									+ "[%s]", mApplication.getAppVersion(), expectVersion));
						}
						
						// If the server's expected version is over the app's, a version-up alert
						// is shown with the response, and break leaves the switch. Otherwise the
						// case falls through to the account-status check with the same response.
						if (VersionUtil.isOver(expectVersion, mApplication.getAppVersion())) {
							String title = getString(StringIds2.Login_VersionUpTitle);
							String message = String.format(getString(StringIds2.Login_VersionUpMessage), expectVersion);
							ReLoginPostAction listener = new ReLoginPostAction(this, response);
							dismissNetDialog();
							showAlert(title, message, listener);
							break;
						}
					}
				}
			case STATUS_CONFIRM_VERSION: {
				AccountInfo info = (AccountInfo) response;
				String accountStatus = info.getStatus();
	
				// V or D continues to login-user while the network dialog is still open. T asks
				// the user through a yes/no dialog with the retry listener. Any other status sends
				// no further request.
				if ("V".equals(accountStatus) || "D".equals(accountStatus)) {
					doLogin(STATUS_LOGIN_USER);
				}
				else if ("T".equals(accountStatus)) {
					String title = getString(StringIds2.Login_MobileIdConfirmTitle);
					String message = getString(StringIds2.Login_MobileIdConfirmMessage);
					ReLoginRetryDialogListener listener = new ReLoginRetryDialogListener(this);
					dismissNetDialog();
					showYesNoDialog(title, message, listener);
				}
				break;
			}
			// ユーザ有効認証
			case STATUS_VALID_USER:
				// 登録ユーザ認証
			case STATUS_LOGIN_USER: {
	
				AccountInfo info = (AccountInfo) response;
				// セッションID更新
				String sessionID = info.getSessionId();
				// The session ID and logout timer are updated before the dialog is dismissed, for
				// both valid-user and login-user.
				mApplication.updateLoginSession(sessionID);
				mApplication.updateLogoutTimer();
				
				dismissNetDialog();
				
				
				// パスワード期限切れ
				mPwdExpired = info.isPwdExpired();
				
					// An expired password opens the change dialog and keeps this screen open;
					// otherwise the screen finishes with RESULT_OK.
					if(mPwdExpired == true) {
					showPasswordChangeDialog(mPwdExpired);
				} else {
					setResult(RESULT_OK);
					finish();
				}
				break;
			}
		}
		
		// True is returned whenever the base class accepted the response, including paths that
		// only show a dialog.
		return true;
	}
}
