/*
 * Drives the SecureMatrix password-change screen as a small state machine. currentState holds one
 * SecureMatrixInputState, which supplies the navigation bar labels and receives both navigation
 * button clicks; each changeStateTo method swaps it, saves it into the launching Intent and resets
 * the password field. Requests go out through doSecureMatrix, which builds LoginRequestKeys for a
 * status code, and doNetAccess sends them to the matching AuthService call. postNetAccess then
 * reads the MatrixLoginResponse for the same code and either picks the next state or closes the
 * screen. A one-second Timer runs only while the confirm state is current and the activity is
 * resumed.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;

import java.util.Timer;
import java.util.Vector;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth2.AuthService;
import jp.selrerex.common.data.auth2.LoginRequestKeys;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

public class SecureMatrixPasswordSettingInputActivity extends
		SecureMatrixRandamTableActivity {
	/**
	 * Intent extra key under which each changeStateTo method stores the current state, so onCreate
	 * can restore it instead of starting again at the old-password state.
	 */
	public static final String SECUREMATRIX_PASSWORDSETTING_STATE_KEY = "securematrix_passwordsetting_state";

	/**
	 * When true, doSecureMatrix returns at once without sending anything; the constructor sets it
	 * false.
	 */
	private boolean mCancel;

	/**
	 * Read from intent extras in onCreate, together with mUserName and mAuthKey. Every request
	 * built by doSecureMatrix sends the cookie; only the before-login and authenticate requests
	 * send the auth key, and only the before-login ones send the user name.
	 */
	private String mSecureMatrixSessionCookie;

	private String mUserName;

	private String mAuthKey;

	/**
	 * First new password. It is cleared on entering the first-input state, and the change-password
	 * requests send it as newPassword1 with the current field text as newPassword2.
	 */
	String mPassword1;

	/**
	 * Status codes double as the net dialog id and the request code, so doSecureMatrix,
	 * doNetAccess_SecureMatrix and postNetAccess must agree on them. Codes 2 to 4 are the
	 * before-login variants, which identify the user by name and auth key; codes 5 to 7 and 1 send
	 * the session id instead.
	 */
	private static final int STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE = 1;

	private static final int STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN = 2;

	private static final int STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN = 3;

	private static final int STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN = 4;

	private static final int STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE = 5;

	private static final int STATUS_SECUREMATRIX_CHANGEPASSWORD = 6;

	private static final int STATUS_SECUREMATRIX_FIXPASSWORD = 7;

	/**
	 * Set in onCreate, either restored from the Intent or newly built; the navigation getters and
	 * button handlers still guard against null.
	 */
	SecureMatrixInputState currentState;

	/**
	 * Non-null only while a timer is scheduled; startTimer and stopTimer rely on that to avoid
	 * creating a second timer or cancelling twice.
	 */
	Timer mUpdateConfirmRandTimer;

	public SecureMatrixPasswordSettingInputActivity() {
		mCancel = false;
		mPassword1 = null;
		mUpdateConfirmRandTimer = null;
	}

	/**
	 * Entered after a successful authenticate response, with the first matrix's rand values.
	 * Resets mPassword1 and re-masks and re-enables the field, the reverse of what
	 * changeStateToSMXPasswordChange_Confirm sets.
	 */
	final void changeStateToSMXPasswordChange_1(String rand1, String rand2,
			String rand3, String rand4, Boolean isConfirmMatrix) {
		currentState = new PasswordInputFirstState(this, rand1, rand2, rand3,
				rand4, isConfirmMatrix);
		getIntent().putExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY,
				currentState);
		mPassword1 = null;
		mPasswordTextView
				.setTransformationMethod(new PasswordTransformationMethod());
		mPasswordTextView.setEnabled(true);
		clearPassword();
		refreshNavigationBar();
	}

	/**
	 * Same steps as the first-input change except that mPassword1 is not cleared, so the value
	 * kept from the first step reaches the change request.
	 */
	final void changeStateToSMXPasswordChange_2(String rand1, String rand2,
			String rand3, String rand4, Boolean isConfirmMatrix) {
		currentState = new PasswordInputSecondState(this, rand1, rand2, rand3,
				rand4, isConfirmMatrix);
		getIntent().putExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY,
				currentState);
		mPasswordTextView
				.setTransformationMethod(new PasswordTransformationMethod());
		mPasswordTextView.setEnabled(true);
		clearPassword();
		refreshNavigationBar();
	}

	/**
	 * Takes Vectors rather than single strings, and makes the field unmasked and read-only because
	 * postNetAccess then writes the server's password info into it. startTimer must follow the
	 * assignment of currentState, because it only schedules a timer when the current state is a
	 * PasswordConfirmState.
	 */
	private void changeStateToSMXPasswordChange_Confirm(Vector list1,
			Vector list2, Vector list3, Vector list4, Boolean isConfirmMatrix) {
		currentState = new PasswordConfirmState(this, list1, list2, list3,
				list4, isConfirmMatrix);
		getIntent().putExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY,
				currentState);
		mPasswordTextView.setTransformationMethod(null);
		mPasswordTextView.setEnabled(false);
		clearPassword();
		startTimer();
		refreshNavigationBar();
	}

	/**
	 * Returns false and shows an input-error alert when the password field is empty; i stays 1
	 * only when the field has text.
	 */
	final boolean checkInput() {
		int i = 1;
		StringBuilder sb = new StringBuilder();
		boolean bResult = true;

		// パスワード入力チェック
		if (StringUtils.isEmpty(getPasswordText())) {
			i = 0;
			sb.append(getString(StringIds2.Login_NullPassword));
		}

		if (i != 1) {
			bResult = false;
			showAlert(getString(StringIds2.Alert_InputErrorTitle), sb.append(
					getString(StringIds2.Login_NullAlertMessage)).toString());
		}
		return bResult;
	}

	/**
	 * Builds the request for the given status code and starts it behind a progress dialog; the
	 * response comes back through doNetAccess and postNetAccess with the same code. A code outside
	 * 1 to 7 sends nothing and leaves the dialog unshown.
	 */
	final void doSecureMatrix(int netDialogMsgId, boolean isInputCheck) {
		String message;
		LoginRequestKeys keys;
		if (mCancel) {
			return;
		}
		int i = 1;
		StringBuilder sb = new StringBuilder();
		String password = getPasswordText();
		String password1 = mPassword1;
		String password2 = getPasswordText();
		String user = mUserName;

		// With isInputCheck false, an empty password is sent as it is and an empty user name is
		// not replaced by the login id.
		if (isInputCheck) {
			if (StringUtils.isEmpty(password)) {
				i = 0;
				sb.append(getString(StringIds2.Login_NullPassword));
			}

			if (StringUtils.isEmpty(user)) {
				user = mApplication.getLoginId();
			}

			// The button is unlocked here because no request will reach postNetAccess to unlock
			// it.
			if (i != 1) {
				showAlert(getString(StringIds2.Alert_InputErrorTitle), sb
						.append(getString(StringIds2.Login_NullAlertMessage))
						.toString());
				unlockButton();
				return;
			}
		}

		switch (netDialogMsgId) {
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
			message = getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_AuthenticateForPasswordChange);
			keys = new LoginRequestKeys();
			keys.setParamter("username", user);
			keys.setParamter("authKey", mAuthKey);
			keys.setParamter("password", password);
			keys.setParamter("matrixSeed", mResponse.getMatrixSeed());
			keys.setParamter("charCheck", mResponse.getCharCheck());
			keys.setParamter("confType", mResponse.getConfType());
			keys.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			showNetDialog(message);
			startNetAccess(netDialogMsgId, keys);
			break;
		case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:
			message = getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_ChangePassword);
			keys = new LoginRequestKeys();
			keys.setParamter("username", user);
			keys.setParamter("authKey", mAuthKey);
			keys.setParamter("newPassword1", password1);
			keys.setParamter("newPassword2", password2);
			keys.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			showNetDialog(message);
			startNetAccess(netDialogMsgId, keys);
			break;
		case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:
			message = getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_FixPassword);
			keys = new LoginRequestKeys();
			keys.setParamter("username", user);
			keys.setParamter("authKey", mAuthKey);
			keys.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			showNetDialog(message);
			startNetAccess(netDialogMsgId, keys);
			break;

		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:
			message = getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_AuthenticateForPasswordChange);
			keys = new LoginRequestKeys();
			// Logged-in variants carry the session id instead of the user name.
			keys.updateSessionId(getSessionId());
			keys.setParamter("authKey", mAuthKey);
			keys.setParamter("password", password);
			keys.setParamter("matrixSeed", mResponse.getMatrixSeed());
			keys.setParamter("charCheck", mResponse.getCharCheck());
			keys.setParamter("confType", mResponse.getConfType());
			keys.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			showNetDialog(message);
			startNetAccess(netDialogMsgId, keys);
			break;
		case STATUS_SECUREMATRIX_CHANGEPASSWORD:
			message = getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_ChangePassword);
			keys = new LoginRequestKeys();
			keys.updateSessionId(getSessionId());
			keys.setParamter("newPassword1", password1);
			keys.setParamter("newPassword2", password2);
			keys.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			showNetDialog(message);
			startNetAccess(netDialogMsgId, keys);
			break;
		case STATUS_SECUREMATRIX_FIXPASSWORD:
			message = getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_FixPassword);
			keys = new LoginRequestKeys();
			keys.updateSessionId(getSessionId());
			keys.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			showNetDialog(message);
			startNetAccess(netDialogMsgId, keys);
			break;

		// Sends the entered password with the current response's matrix seed, char check and conf
		// type, like the authenticate requests, but without the auth key.
		case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
			message = getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_GetMatrixForPasswordChange);
			keys = new LoginRequestKeys();
			keys.updateSessionId(getSessionId());
			keys.setParamter("password", password);
			keys.setParamter("matrixSeed", mResponse.getMatrixSeed());
			keys.setParamter("charCheck", mResponse.getCharCheck());
			keys.setParamter("confType", mResponse.getConfType());
			keys.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			showNetDialog(message);
			startNetAccess(netDialogMsgId, keys);
			break;
		}
	}

	/**
	 * Ticks every 1000 ms after a 1000 ms delay. Synchronized with stopTimer; the null check keeps
	 * onResume and the confirm change from scheduling two timers.
	 */
	private synchronized void startTimer() {
		if (currentState instanceof PasswordConfirmState
				&& mUpdateConfirmRandTimer == null) {
			mUpdateConfirmRandTimer = new Timer();
			mUpdateConfirmRandTimer.schedule(new SecureMatrixPasswordSettingTimerTask(this), 1000L, 1000L);
		}
	}

	/**
	 * Cancels and forgets the timer so the next startTimer can schedule a fresh one; onPause calls
	 * it.
	 */
	private synchronized void stopTimer() {
		if (mUpdateConfirmRandTimer != null) {
			mUpdateConfirmRandTimer.cancel();
			mUpdateConfirmRandTimer = null;
		}
	}

	@Override
	protected void OnLeftButtonClicked() {
		if (currentState != null) {
			currentState.OnLefButtonClicked();
		}
	}

	@Override
	protected void OnRightButtonClicked() {
		if (currentState != null) {
			currentState.OnRightButtonClicked();
		}
	}

	/**
	 * Only LoginRequestKeys go to the SecureMatrix calls; any other request type falls back to the
	 * parent's handling.
	 */
	@Override
	protected ServerResponse doNetAccess(int requestCode,
			ServerRequest request) throws ApplicationException {
		if (request instanceof LoginRequestKeys) {
			return doNetAccess_SecureMatrix(requestCode, request);
		} else {
			return super.doNetAccess(requestCode, request);
		}
	}

	/**
	 * Maps each status code to one AuthService call; an unknown code returns null.
	 */
	public ServerResponse doNetAccess_SecureMatrix(int netDialogMsgId,
			ServerRequest request) throws ClientException, ResponseException {
		AuthService accessObj = (AuthService) getDataAccessInstance(AuthService.class);
		LoginRequestKeys keys = (LoginRequestKeys) request;
		MatrixLoginResponse result = null;

		switch (netDialogMsgId) {
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
			result = accessObj
					.authenticateForPasswordChangeBeforeLogin(keys);
			break;
		case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:
			result = accessObj
					.changePasswordBeforeLogin(keys);
			break;
		case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:
			result = accessObj
					.fixPasswordBeforeLogin(keys);
			break;
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:
			result = accessObj
					.authenticateForPasswordChange(keys);
			break;
		case STATUS_SECUREMATRIX_CHANGEPASSWORD:
			result = accessObj.changePassword(keys);
			break;
		case STATUS_SECUREMATRIX_FIXPASSWORD:
			result = accessObj.fixPassword(keys);
			break;
		case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
			result = accessObj
					.getMatrixForPasswordChange(keys);
			break;
		}

		return result;
	}

	@Override
	protected CharSequence getLeftNavigationButtonName() {
		return currentState == null ? "" : currentState
				.getLeftNavigationButtonName();
	}

	@Override
	protected CharSequence getNavigationTitleName() {
		return currentState == null ? "" : currentState
				.getNavigationTitleName();
	}

	@Override
	protected CharSequence getRightNavigationButtonName() {
		return currentState == null ? "" : currentState
				.getRightNavigationButtonName();
	}

	/**
	 * Reports whether the parent holds a valid session.
	 */
	protected boolean isLogin() {
		return mHasValidSession;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Restores the state saved in the Intent, or else starts at the old-password state built from
	 * mResponse's rand values, so mResponse must already be set when super.onCreate returns. The
	 * rand table is then drawn from whichever state is current.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserName = getIntent().getStringExtra("securematrix_username");
		mAuthKey = getIntent().getStringExtra("securematrix_authkey");
		mSecureMatrixSessionCookie = getIntent().getStringExtra(
				"securematrix_sessioncookie");
		SecureMatrixInputState state = (SecureMatrixInputState) getIntent()
				.getSerializableExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY);
		if (state == null) {
			currentState = new SecureMatrixOldPasswordInputState(this,
					mResponse.getMatrixRand1(), mResponse.getMatrixRand2(),
					mResponse.getMatrixRand3(), mResponse.getMatrixRand4(),
					false);
		} else {
			currentState = state;
		}
		refreshNavigationBar();

		updateRandNumTable(currentState.getRand1(), currentState.getRand2(),
				currentState.getRand3(), currentState.getRand4(),
				currentState.isConfirmMatrix().booleanValue());
		killToolbar();
	}

	/**
	 * Each dismissed dialog re-enables the buttons so the user can act again after an alert or
	 * error.
	 */
	@Override
	protected void onDismissAlertDialog() {
		super.onDismissAlertDialog();
		unlockButton();
	}

	@Override
	protected void onDismissYesNoDialog() {
		super.onDismissYesNoDialog();
		unlockButton();
	}

	/**
	 * Stopping the timer here and starting it in onResume keeps it from running while the screen
	 * is in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		unlockButton();
		startTimer();
	}

	/**
	 * Returns false without dismissing anything when the parent rejects the result. Otherwise the
	 * dialog is dismissed and the buttons unlocked before the status switch, so each error path
	 * can return false directly.
	 */
	@Override
	protected boolean postNetAccess(int netDialogMsgId, ServerResponse result) {
		boolean bResult = true;
		if (!super.postNetAccess(netDialogMsgId, result)) {
			bResult = false;
		} else {
			MatrixLoginResponse response = null;
			if (result instanceof MatrixLoginResponse) {
				response = (MatrixLoginResponse) result;
			}

			dismissNetDialog();
			unlockButton();

			boolean isError;
			switch (netDialogMsgId) {
			/**
			 * セキュアマトリックス画面（ログイン状態なし：前パスワード入力済）の場合
			 */
			case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
				/**
				 * セキュアマトリックス画面（ログイン状態有：前パスワード入力済）の場合
				 */
			case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:
				// A response that has password change required or success set passes. For example,
				// password change required with success unset gives isError false and moves on to
				// the conf type check.
				isError = !response.isSMXStatusPaswordchangeRequired()
						&& !response.isSMXStatusSuccess();
				if (isError) {
					// An error response that still carries a matrix gets an action holding the
					// result; otherwise a plain error dialog is shown.
					if (response.isExistMatrixElement()) {
						showSecureMatrixErrorDialog(response,
								new SecureMatrixPasswordSettingSetResponseAction(
										this, result));
					} else {
						showSecureMatrixErrorDialog(response);
					}
					return false;
				} else {
					// checkSecureMatrixConfType can still reject a passing response, and the state
					// is then left unchanged.
					if (!checkSecureMatrixConfType(this, response)) {
						return false;
					} else {
						// The state change comes before setResponseAndUpdateTable, and both use
						// the first matrix's rand values.
						changeStateToSMXPasswordChange_1(
								((MatrixLoginResponse) result)
										.getMatrix1Rand1(),
								((MatrixLoginResponse) result)
										.getMatrix1Rand2(),
								((MatrixLoginResponse) result)
										.getMatrix1Rand3(),
								((MatrixLoginResponse) result)
										.getMatrix1Rand4(), false);
						setResponseAndUpdateTable(
								(MatrixLoginResponse) result,
								((MatrixLoginResponse) result)
										.getMatrix1Rand1(),
								((MatrixLoginResponse) result)
										.getMatrix1Rand2(),
								((MatrixLoginResponse) result)
										.getMatrix1Rand3(),
								((MatrixLoginResponse) result)
										.getMatrix1Rand4());
					}
				}
				break;

			/**
			 * セキュアマトリックス画面（ログイン状態なし：新パスワード入力済）の場合
			 */
			case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:
				/**
				 * セキュアマトリックス画面（ログイン状態有：新パスワード入力済）の場合
				 */
			case STATUS_SECUREMATRIX_CHANGEPASSWORD:
				isError = !response.isSMXStatusSuccess();
				if (isError) {
					if (response.isExistMatrixOneElement()) {
						showSecureMatrixErrorDialog(response,
								new SecureMatrixPasswordSettingChangeAction(
										this, result));
					} else {
						showSecureMatrixErrorDialog(response);
					}
					return false;
				} else {
					// Uses the confirm matrix rand values with isConfirmMatrix true. The table is
					// redrawn from currentState, which this call has just replaced.
					changeStateToSMXPasswordChange_Confirm(
							((MatrixLoginResponse) result)
									.getConfirmMatrixRand1(),
							((MatrixLoginResponse) result)
									.getConfirmMatrixRand2(),
							((MatrixLoginResponse) result)
									.getConfirmMatrixRand3(),
							((MatrixLoginResponse) result)
									.getConfirmMatrixRand4(), true);
					setResponseAndUpdateTable((MatrixLoginResponse) result,
							currentState.getRand1(), currentState.getRand2(),
							currentState.getRand3(), currentState.getRand4(),
							true);
					// Writes the server's password info into the field that the confirm state left
					// unmasked and read-only.
					mPasswordTextView
							.setText(((MatrixLoginResponse) result)
									.getPasswordInfo());
				}
				break;

			/**
			 * セキュアマトリックス画面（ログイン状態なし）の場合
			 */
			case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:
				/**
				 * セキュアマトリックス画面（ログイン状態有）の場合
				 */
			case STATUS_SECUREMATRIX_FIXPASSWORD:
				isError = !response.isSMXStatusSuccess();
				if (isError) {
					showSecureMatrixErrorDialog(response);
					return false;
				} else {
					// The extra defaults to true, so the login activity is started unless the
					// caller set it false; in both cases this screen closes with RESULT_OK.
					if (getIntent().getBooleanExtra(
							"securematrix_startTopMenuActivity", true)) {
						startLoginActivity();
					}
					backToPreviousActivity(Activity.RESULT_OK, null);
				}
				break;
			}

			// Reached only by the passing paths, since every error path returns above.
			dismissNetDialog();
		}

		return bResult;
	}

}
