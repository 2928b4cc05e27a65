/*
 * Drives the one-time-password screen of the login and password-change flows. It builds a number
 * grid from three random strings in the incoming response, reads the typed password, and walks a
 * chain of server calls keyed by integer status codes. Each step goes through startNetAccess,
 * which lands in doNetAccess to perform the request and then in postNetAccess, which hands the
 * result to a per-status handler that starts the next step or moves to another screen. Login runs
 * get-user, an optional license screen, a status check, account login and top-menu data loading,
 * then saves preferences, pin-code settings and global lists. Auth key, password, status and
 * storage level are carried between steps in fields, so the steps must run in this order.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.ViewIds;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.data.state.LoginCredentials;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.notification.push.PushManager;
import jp.selrerex.android.ui.icon.ResourceSynchronizer;
import jp.selrerex.android.ui.security.ViolationChecker;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.DeviceSafetyCheck;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.RandomNumberPad;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.account.AccountInfo;
import jp.selrerex.common.data.account.AccountRequest;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.account.CombinedResponse;
import jp.selrerex.common.data.address.AddressMenuResponse;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.resource.IconDataAccess;
import jp.selrerex.common.data.resource.IconListRequest;
import jp.selrerex.common.data.resource.IconResourceResponse;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicRequest;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.ServiceAccountRequest;
import jp.selrerex.common.data.service.ServiceDataAccess;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * パスワード入力画面
 */
public class PasslogicAuthPasswordInputActivity extends TimerBaseActivity {
	/** インテント入力値キー */
	public static final String PASSLOGIC_RESPONSE_KEY = "passlogic_response_key";
	/** インテント入力値キー */
	public static final String USERNAME_KEY = "passlogic_username_key";
	/** インテント入力値キー */
	public static final String INPUTTYPE_KEY = "passlogic_inputtype_key";
	/** インテント入力値キー */
	public static final String CHANGEPASSWORD_SUCCESSED_KEY = "PasslogicChangePasswordSuccessed";
	/** インテント入力値キー */
	public static final String STARTLOGINACTIVITY_KEY = "passlogic_startLoginActivity";
	/** インテント入力値キー */
	public static final String RELOGINMODE_KEY = "passlogic_relogin_key";

	public static final boolean PASSLOGIC_STARTTOPMENUACTIVITY_FALSE = false;

	/**
	 * Input-type values arrive through INPUTTYPE_KEY, defaulting to LOGIN. They choose the title,
	 * the button labels and the back behaviour, and they decide which get-user call a version
	 * check maps to.
	 */
	public static final int PASSLOGIC_INPUTTYPE_LOGIN = 0;

	public static final int PASSLOGIC_INPUTTYPE_RELOGIN = 1;

	/**
	 * Password-expiration mode: a version check maps it to the special get-user call, and a
	 * successful account login then starts change step 1 instead of loading the top menu.
	 */
	public static final int PASSLOGIC_INPUTTYPE_PWEXPIRATION = 2;

	/**
	 * The CHANGE1–3 types mark screens opened after change steps 1–3 respond; the right button
	 * then reads Next2, Next3 and Complete.
	 */
	public static final int PASSLOGIC_INPUTTYPE_PWCHANGE1 = 3;

	public static final int PASSLOGIC_INPUTTYPE_PWCHANGE2 = 4;

	public static final int PASSLOGIC_INPUTTYPE_PWCHANGE3 = 5;

	public static final int PASSLOGIC_INPUTTYPE_PWCHANGE4 = 6;

	/*─────────────────────────────────────*/
	public static Class mReturnActivityClass = null;

	/**
	 * Request code for the license screen; onActivityResult resumes the get-user handling only for
	 * this code and only with RESULT_OK.
	 */
	private static final int RESULT_FOR_LICENSEVIEW = 99;

	/** ライセンス情報リクエスト */
	private static final int STATUS_GET_LICENSE = 1;

	/** ユーザ検証 */
	protected static final int STATUS_VALID_USER = 2;

	/** ログイン処理 */
	private static final int STATUS_LOGIN_USER = 3;

	/** P@SSLOGIC */
	private static final int STATUS_PASSLOGIC_GET_USER = 0;

	/**
	 * Status codes double as the type given to startNetAccess and dispatched in doNetAccess and
	 * postNetAccess. This one calls the special get-user endpoint used in expiration mode.
	 */
	private static final int STATUS_PASSLOGIC_GET_USER_SPECIAL = 10;

	/**
	 * Key request that sends only the user name; its response opens the next screen.
	 */
	private static final int STATUS_PASSLOGIC_REQ_KEY = 11;

	/** パスワード変更3 */
	private static final int STATUS_PASSLOGIC_CHGPASS3 = 6;

	/**
	 * Special key request; its response opens the next screen in password-expiration mode.
	 */
	private static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 12;

	/** パスワード変更2 */
	private static final int STATUS_PASSLOGIC_CHGPASS2 = 7;

	/** パスワード変更1 */
	private static final int STATUS_PASSLOGIC_CHGPASS1 = 8;

	/** パスワード変更4 */
	private static final int STATUS_PASSLOGIC_CHGPASS4 = 9;

	/** バージョンチェック */
	private static final int STATUS_CONFIRM_VERSION = 4;

	/** トップメニュー */
	private static final int STATUS_TOP = 5;

	/**
	 * Set while a navigation-button action is in progress; onResume and every alert or yes/no
	 * dismissal reset both flags to false.
	 */
	boolean mNextButtonEventProcessing;

	boolean mLeftButtonEventProcessing;

	/*─────────────────────────────────────*/
	//データインスタンス
	private String mPLCookie;
	/**
	 * User name from the intent, kept apart from mUserName, which onActivityResult can overwrite;
	 * saveUserInfo stores this one, trimmed, as the remembered id.
	 */
	private String mPLUserName;

	/**
	 * Lists loaded after login and published as global objects in postNetAccessTop. The card and
	 * address lists are only assigned when the Card.do or Mss.do service is active.
	 */
	private List mServiceList;
	private List mAccountList;
	private List mCardGroupList;
	private List mCardList;
	private List mAddressMenu;

	/**
	 * Auth key taken from the get-user response. It is sent with every account request, handed to
	 * the login session and the icon synchronizer, and kept as a temporary pin-code key.
	 */
	private String mAuthKey;

	/*─────────────────────────────────────*/


	private TextView mPassword;

	/**
	 * Created during field initialisation with this activity; onCreate attaches the table layout
	 * and digit images before filling it.
	 */
	private jp.selrerex.android.ui.view.RandomNumberPad mRandNumTableView =
			new jp.selrerex.android.ui.view.RandomNumberPad(this);

    /**
     * Display format from the plain get-user response; saveDisplayFormat decides from
     * formatExtortion whether it replaces the stored value.
     */
    protected int displayFormat;

    /**
     * Zero means the server format is always written; any other value means it is only written
     * when no format is stored yet.
     */
    protected int formatExtortion;

	/**
	 * Rebuilt from each get-user response; postNetAccessTop saves it, so get-user must have run
	 * before the top step.
	 */
	private jp.selrerex.android.ui.util.PincodeUtil pincodeUtli;

	/**
	 * Set when the net dialog is cancelled and never cleared here, so afterwards doLogin,
	 * doPassLogic and doLoginPassLogic all return at once for this instance.
	 */
	private boolean mCancel = false;
	Object mMutex = new Object();

	/**
	 * Current screen mode, one of the PASSLOGIC_INPUTTYPE values.
	 */
	int mInputType = 0;

	/**
	 * Account password returned by get-user; doLogin refuses to send anything while it is empty.
	 */
	private String mSelrerexPwd;

	private String mUserName;

	boolean mEnableLogoutTimer = false;

	/**
	 * Last non-null status seen in a plain get-user response; doPostNetGetUser falls back to it
	 * when a later response carries no status.
	 */
	private String mTempUserStatus;

	/**
	 * Password-expired flag from the account login, handed back to the caller as the bPwdExpired
	 * extra.
	 */
	private boolean mPwdExpired;

	/**
	 * Storage level from the get-user info, lowered to at most 1 on shared terminals and then
	 * passed to saveUserInfo.
	 */
	private int storageLevel;

	/**
	 * Time-zone type from get-user, merged into preferences by saveTimeZoneType.
	 */
	private int timeZoneType;

	/**
	 * License version that triggered the license download; postNetAccessGetLicense opens the
	 * license screen only when the downloaded version equals it.
	 */
	private int requestedLicenceVersion;

	/**
	 * Writes "-1" under the FirstOpen preference key; called when the server marks the device as a
	 * shared terminal.
	 */
	private void clearFirstOpenService() {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringIds2.FirstOpen), "-1");
		editor.commit();
	}

	/**
	 * Sends an account request carrying the password, auth key and user name; an empty password
	 * shows an input error instead. GET_LICENSE opens a dialog and sends only those three values.
	 * VALID_USER and LOGIN_USER add the app version, mobile id, device details and push
	 * registration id, and LOGIN_USER changes the text of the net dialog rather than opening one.
	 * Any other type sends nothing.
	 */
	final void doLogin(int type) {
		if (mCancel) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		boolean bInput = true;
		String password = mSelrerexPwd;

		if (StringUtils.isEmpty(password)) {
			sb.append(getString(StringIds2.Login_NullPassword));
			bInput = false;
		}

		if (bInput != true) {
			showAlert(getString(StringIds2.Alert_InputErrorTitle), sb.append(getString(StringIds2.Login_NullAlertMessage)).toString());
		}
		else {
			AccountRequest accountRequest = new AccountRequest();
			accountRequest.setParamter("password", password);
			accountRequest.setParamter("authKey", mAuthKey);
			accountRequest.setParamter("username", mUserName);

			switch (type) {
			case STATUS_GET_LICENSE:
				showNetDialog(getString(StringIds2.NetDialog_GetLicenseMessage));
				startNetAccess(type, accountRequest);
				break;
			case STATUS_VALID_USER:
				showNetDialog(getString(StringIds2.NetDialog_ValidUserMessage));

				accountRequest.setParamter("version", mApplication.getAppVersion());
				accountRequest.setParamter("mobileID", getMobileId());
				accountRequest.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
				accountRequest.setParamter("maker", DeviceInfo.getMaker());
				accountRequest.setParamter("modelName", DeviceInfo.getModelName());
				accountRequest.setParamter("osVersion", DeviceInfo.getOsVersion());

				accountRequest.setParamter("snsDeviceToken", PushManager.getRegistrationId(getApplicationContext(), mApplication));

				startNetAccess(type, accountRequest);
				break;
			case STATUS_LOGIN_USER:
				updateNetDialogMessage(getString(StringIds2.NetDialog_LoginUserMessage));

				accountRequest.setParamter("version", mApplication.getAppVersion());
				accountRequest.setParamter("mobileID", getMobileId());
				accountRequest.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
				accountRequest.setParamter("maker", DeviceInfo.getMaker());
				accountRequest.setParamter("modelName", DeviceInfo.getModelName());
				accountRequest.setParamter("osVersion", DeviceInfo.getOsVersion());
				accountRequest.setParamter("snsDeviceToken", PushManager.getRegistrationId(getApplicationContext(),mApplication));

				startNetAccess(type, accountRequest);
				break;
			}
		}

	}

	/**
	 * License download through the account service; postNetAccessGetLicense handles the result.
	 */
	private ServerResponse doNetAccessGetLicense(int type, AccountRequest request)
			throws ClientException, ResponseException {
		AccountService service = (AccountService) getDataAccessInstance(AccountService.class);

		return service.getLicense(request);
	}

	/**
	 * Uses the bulk login call when the application reports a bulk login server, otherwise the
	 * plain one; postNetAccessLoginUser treats either result like account validation.
	 */
	private ServerResponse doNetAccessLoginUser(int type, AccountRequest request)
			throws ClientException, ResponseException {
		AccountService service = (AccountService) getDataAccessInstance(AccountService.class);
		ServerResponse response = null;
		if (mApplication.isBulkLoginServer()) {
			response = service.loginUserBulk(request);
		} else {
			response = service.loginUser(request);
		}
		return response;
	}

	/**
	 * Maps change steps 1–4 to their matching API calls; any other type yields null.
	 */
	private ServerResponse doNetAccessPassLogicChangePass(int type, PassLogicRequest request)
			throws ClientException, ResponseException {
		PassLogicApi service = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
		PassLogicResponse response = null;

		switch (type) {
		case STATUS_PASSLOGIC_CHGPASS1:
			response = service.passLogicChgPass1(request);
			break;
		case STATUS_PASSLOGIC_CHGPASS2:
			response = service.passLogicChgPass2(request);
			break;
		case STATUS_PASSLOGIC_CHGPASS3:
			response = service.passLogicChgPass3(request);
			break;
		case STATUS_PASSLOGIC_CHGPASS4:
			response = service.passLogicChgPass4(request);
			break;
		}

		return response;
	}

	/**
	 * Sends the plain or the special key request; any other type yields null.
	 */
	private ServerResponse doNetAccessPassLogicReqKey(int type, PassLogicRequest request)
			throws ClientException, ResponseException {
		PassLogicApi service = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
		PassLogicResponse response = null;

		switch (type) {
		case STATUS_PASSLOGIC_REQ_KEY:
			response = service.passLogicReqKey(request);
			break;
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			response = service.passLogicReqKeySpecial(request);
			break;
		}

		return response;
	}

	/**
	 * Runs on the network side after a plain login. It loads config data, then the service list,
	 * icons and account list, and the card and address data only for active Card.do and Mss.do
	 * services. The service list must load first because the icon fetch and both service checks
	 * read it. Any thrown failure aborts the whole sequence; on success it returns a locally built
	 * success response, because the data live in the fields.
	 */
	private ServerResponse doNetAccessTop(int type, AccountRequest request)
			throws ApplicationException {
		LoginActivity.getConfigData(this);
		LoginActivity.getAttachConfig(this);

		mServiceList = getServiceListPrv().getServiceItemList();
		getIconImage();
		mAccountList = getAccountListPrv().getServiceAccountList();

		if (ServiceUtil.isServiceActive(mServiceList, "Card.do")) {
			mCardGroupList = getCardGroupList().getGroupList();
			mCardList = getCardList().getCardList();
		}

		if (ServiceUtil.isServiceActive(mServiceList, "Mss.do")) {
			mAddressMenu = getAddressMenuTree().getMenuList();
		}

		ServerResponse response = new ServerResponse();
		response.setCode(ServerResponse.CODE_SUCCESS);
		response.setText("success");

		return response;
	}


	/**
	 * Bulk or plain user validation, chosen the same way as for login.
	 */
	private ServerResponse doNetAccessValidUser(int type, AccountRequest request) throws ClientException, ResponseException {
		AccountService accountService = (AccountService) getDataAccessInstance(AccountService.class);
		ServerResponse response = null;
		if (mApplication.isBulkLoginServer()) {
			response = accountService.validUserBulk(request);
		} else {
			response = accountService.validUser(request);
		}
		return response;
	}

    /**
     * Builds the PassLogic request for a get-user or change step and starts it behind a net
     * dialog. The password must be non-empty for every type, even change step 1, which does not
     * send it; an empty id falls back to the application's login id. Get-user types send id,
     * password and mobile id. Change step 1 sends the id and session, and steps 2–4 add the
     * password and the cookie from the screen's incoming response.
     */
    private void doPassLogic(int type, String selrerexId, String password, String mobileID) {
        if (mCancel) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        boolean bInput = true;

        if (StringUtils.isEmpty(password)) {
            sb.append(getString(StringIds2.Login_NullPassword));
            bInput = false;
        }

        if (StringUtils.isEmpty(selrerexId)) {
            selrerexId = mApplication.getLoginId();
        }

        if (bInput != true) {
            showAlert(getString(StringIds2.Alert_InputErrorTitle), sb.append(getString(StringIds2.Login_NullAlertMessage)).toString());
        }
        else {
            String msg = null;
            PassLogicRequest request = new PassLogicRequest();

            switch (type) {
                case STATUS_PASSLOGIC_GET_USER:
                    msg = getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUser);
                    request.setParamter("username", selrerexId);
                    request.setParamter("passlogic_pass", password);
                    request.setParamter("mobileID", mobileID);
                    break;
                case STATUS_PASSLOGIC_GET_USER_SPECIAL:
                    msg = getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUserSpecial);
                    request.setParamter("username", selrerexId);
                    request.setParamter("passlogic_pass", password);
                    request.setParamter("mobileID", mobileID);
                    break;
                /*─────────────────────────────────────*/
                case STATUS_PASSLOGIC_CHGPASS1:
                    msg = getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1);
                    request.setParamter("username", selrerexId);
                    request.setParamter(PassLogicRequest.SESSIONID_KEY, mApplication.getLoginSession());
                    break;
                case STATUS_PASSLOGIC_CHGPASS2:
                    msg = getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass2);
                    request.setParamter("username", selrerexId);
                    request.setParamter("passlogic_pass", password);
                    request.setParamter("passlogic_pl_cookie", mPLCookie);
                    request.setParamter(PassLogicRequest.SESSIONID_KEY, mApplication.getLoginSession());
                    break;
                case STATUS_PASSLOGIC_CHGPASS3:
                    msg = getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass3);
                    request.setParamter("username", selrerexId);
                    request.setParamter("passlogic_pass", password);
                    request.setParamter("passlogic_pl_cookie", mPLCookie);
                    request.setParamter(PassLogicRequest.SESSIONID_KEY, mApplication.getLoginSession());
                    break;
                case STATUS_PASSLOGIC_CHGPASS4:
                    msg = getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass4);
                    request.setParamter("username", selrerexId);
                    request.setParamter("passlogic_pass", password);
                    request.setParamter("passlogic_pl_cookie", mPLCookie);
                    request.setParamter(PassLogicRequest.SESSIONID_KEY, mApplication.getLoginSession());
            }

            // Only the six handled types open the dialog and start the request; any other type
            // leaves the request unsent.
            switch (type) {
                case STATUS_PASSLOGIC_GET_USER:
                case STATUS_PASSLOGIC_GET_USER_SPECIAL:
                case STATUS_PASSLOGIC_CHGPASS1:
                case STATUS_PASSLOGIC_CHGPASS2:
                case STATUS_PASSLOGIC_CHGPASS3:
                case STATUS_PASSLOGIC_CHGPASS4:
                    /* ダイアログ表示 */
                    showNetDialog(msg);
                    startNetAccess(type, request);
                    break;
                default:
                    break;
            }
        }

    }

	/**
	 * Applies the get-user account info and moves on. For the get-user types it sets the auto
	 * logout to the auto-end time times 60, so 15 becomes 900, or to 0 when auto-end is off. It
	 * also sets the storage level, APN flag and server version. If the server expects a newer app
	 * version it shows an alert with PasslogicPostAction and stops; otherwise it falls through
	 * into the version-confirmation case.
	 */
	private boolean doPostNetGetUser(int type, ServerResponse response) {
		switch (type) {
		case STATUS_PASSLOGIC_GET_USER:
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
			AccountInfo info =	(AccountInfo) response;

			if (info.isAutoEnd()) {
				int duration = info.getAutoEndTime();
				mApplication.setLogoutTimerDuration(duration * 60);

			} else {
				mApplication.setLogoutTimerDuration(0);
			}

			storageLevel = info.getStorageLevel();
			mApplication.setEnableChangeApn(info.isChangeApn());

			if (info.getServerVersion() != null) {
				Log.i(getClass().getSimpleName(), "find server version:" + info.getServerVersion());
				mApplication.setServerVersion(info.getServerVersion());
			} else {
				mApplication.resetServerVersion();
			}

			if (!StringUtils.isEmpty(info.getVersion())) {
				if (isDebugMode()) {
					Log.v(getClass().getSimpleName(), String.format(
							"app Verson [%s] server expected version [%s]",
							mApplication.getAppVersion(),
							info.getVersion()));
				}
				boolean isVersionUp = VersionUtil.isOver(info.getVersion() , mApplication.getAppVersion());
				if (isVersionUp) {
					String title = getString(StringIds2.Login_VersionUpTitle);
					String message = String.format(getString(StringIds2.Login_VersionUpMessage), info.getVersion());
					Action action = new PasslogicPostAction(this, response);

					dismissNetDialog();
					showAlert(title, message, action);
					break;
				}
			}
		// Reached directly for version confirmation or by fall-through, and the response must be
		// an AccountInfo. A missing status uses mTempUserStatus. V or D continues with the account
		// login, T asks a yes/no question about the mobile id, and any other status does nothing
		// further.
		case STATUS_CONFIRM_VERSION:
			AccountInfo res = (AccountInfo) response;
			String status = res.getStatus();
			if (status == null) {
				status = mTempUserStatus;
			}
			if (!StringUtils.isEmpty(status) && ("V".equals(status) || "D".equals(status))) {
				doLogin(STATUS_LOGIN_USER);
			} else if ("T".equals(status)) {
				String title = getString(StringIds2.Login_MobileIdConfirmTitle);
				String message = getString(StringIds2.Login_MobileIdConfirmMessage);
				PasslogicYesNoListener listener = new PasslogicYesNoListener(this);
				dismissNetDialog();
				showYesNoDialog(title, message, listener);
				break;
			}
		}
		return true;
	}


	/**
	 * Each get* helper changes the dialog text, calls one service with the session id and lets
	 * checkResponseCode throw on a failed code.
	 */
	private AccountListResponse getAccountListPrv()
			throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
		updateNetDialogMessage(getString(StringIds2.NetDialog_GetAccountListMessage));
		PreferenceService service = (PreferenceService) getDataAccessInstance(PreferenceService.class);
		AccountListResponse response =
				service.getAccountList(new ServiceAccountRequest(getSessionId()));
		checkResponseCode(response);

		return response;
	}

	/**
	 * Needs the Mss.do service item for its provider number; without it an ApplicationException
	 * carrying the no-service message is thrown.
	 */
	private AddressMenuResponse getAddressMenuTree() throws ApplicationException {
		updateNetDialogMessage(getString(StringIds2.NetDialog_AddressGetMenuTree));
		ServiceItem mss = ServiceUtil.getServiceItem(mServiceList, "Mss.do");
		if (mss == null) {
			throw new ApplicationException(getString(StringIds2.Alert_NoService));
		}
		MenuTreeRequest request = new MenuTreeRequest(getSessionId(), mss.getProviderNo());

		MssDataAccess service = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
		AddressMenuResponse response = service.getMenuTree(request);
		checkResponseCode(response);

		return response;
	}


	private CardGroupListResponse getCardGroupList()
			throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
		updateNetDialogMessage(getString(StringIds2.NetDialog_GetCardGroupList));
		CardGroupRequest request = new CardGroupRequest(getSessionId());

		CardService service = (CardService) getDataAccessInstance(CardService.class);
		CardGroupListResponse response = service.getCardGroupList(request);
		checkResponseCode(response);

		return response;
	}

	private CardPage getCardList()
			throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
		updateNetDialogMessage(getString(StringIds2.NetDialog_GetCardList));
		ContactRequest request = new ContactRequest(getSessionId(), 1);

		CardService service = (CardService) getDataAccessInstance(CardService.class);
		CardPage response = service.getCardList(request);
		checkResponseCode(response);

		return response;
	}



	/**
	 * Last license version stored in preferences, "0" when none is stored, parsed as an int for
	 * comparison with the server's value.
	 */
	private int getLicenseVersion() {
		return Integer.parseInt(mAppPrefs.getString(getString(StringIds2.AppSharedPref_LicenserVersion), "0"));
	}

	/**
	 * Mobile id the application holds for the current user name.
	 */
	private String getMobileId() {
		return mApplication.getMobileId(mUserName);
	}


	/**
	 * Every forward step of this flow opens PasslogicAuthPasswordInputActivity2.
	 */
	private Class getNextActivityClass() {
		return PasslogicAuthPasswordInputActivity2.class;
	}

	private ServiceListResponse getServiceListPrv()
			throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
		updateNetDialogMessage(getString(StringIds2.NetDialog_GetServiceListMessage));
		ServiceDataAccess service = (ServiceDataAccess) getDataAccessInstance(ServiceDataAccess.class);
		ServiceListResponse response =
				service.getServiceList(new ServiceListRequest(getSessionId()));
		checkResponseCode(response);

		return response;
	}

	/** 左ナビゲーションボタン文字列 */
	private CharSequence leftNavigationButtonName() {
		String str;

		// Relogin mode labels the button Terminate; every other mode uses Back.
		switch (mInputType) {
		case PASSLOGIC_INPUTTYPE_RELOGIN:
			str = getString(StringIds2.PassLogicAuthPasswordInput_BtnLabel_Terminate);
			break;
		case PASSLOGIC_INPUTTYPE_LOGIN:
		case PASSLOGIC_INPUTTYPE_PWEXPIRATION:
		case PASSLOGIC_INPUTTYPE_PWCHANGE1:
		case PASSLOGIC_INPUTTYPE_PWCHANGE2:
		case PASSLOGIC_INPUTTYPE_PWCHANGE3:
			str = getString(StringIds2.PassLogicAuthPasswordInput_BtnLabel_Back);
			break;
		default:
			str = getString(StringIds2.PassLogicAuthPasswordInput_BtnLabel_Back);

		}

		return str;
	}

	/** ナビゲーションタイトル文字列 */
	private CharSequence navigationTitleName() {
		String str;

		// Expiration mode and change steps 1–3 get their own titles; login, relogin and change
		// step 4 fall to the one-time-auth title.
		switch (mInputType) {
		case PASSLOGIC_INPUTTYPE_PWEXPIRATION:
			str = getString(StringIds2.PassLogicAuthPasswordInput_TitleLabel_OldPasswordInput);
			break;
		case PASSLOGIC_INPUTTYPE_PWCHANGE1:
			str = getString(StringIds2.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput1);
			break;
		case PASSLOGIC_INPUTTYPE_PWCHANGE2:
			str = getString(StringIds2.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput2);
			break;
		case PASSLOGIC_INPUTTYPE_PWCHANGE3:
			str = getString(StringIds2.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput3);
			break;
		default:
			str = getString(StringIds2.PassLogicAuthPasswordInput_TitleLabel_OneTimeAuth);
		}

		return str;
	}

	/**
	 * Example: with formatExtortion 0 the server format always replaces the stored one. With
	 * formatExtortion 1 and a stored format of 2, the 2 stays; if nothing is stored (999), the
	 * server format is written. The setting flag itself is always saved.
	 */
	private void saveDisplayFormat() {
		int displayFormatStored = mAppPrefs.getInt("UserInterface", 999);
		SharedPreferences.Editor editor = mAppPrefs.edit();

		if (this.formatExtortion == 0) {
			editor.putInt("UserInterface", this.displayFormat);
		} else if (displayFormatStored == 999) {
			editor.putInt("UserInterface", this.displayFormat);
		}

		editor.putInt("UserInterfaceSetting", this.formatExtortion);
		editor.commit();
    }

	/**
	 * Keeps a stored non-zero type unless the server sends 0. Traces: stored 999 or 0 with server
	 * 1 writes 1; stored 2 with server 1 writes 2; server 0 writes 0 whatever is stored.
	 */
	private void saveTimeZoneType() {
		int type = mAppPrefs.getInt("TimeZoneType", 999);

		SharedPreferences.Editor editor = mAppPrefs.edit();
		switch (type) {
			case 0:
				type = this.timeZoneType;
				break;
			case 999:
				type = this.timeZoneType;
				break;
			default:
				break;
		}

		editor.putInt("TimeZoneType", this.timeZoneType == 0 ? this.timeZoneType : type);
		editor.commit();
	}

	/**
	 * Level 2 keeps the user id if saving ids is on, turns off saved passwords and caps the
	 * omission count at 2. Level 3 does the same but keeps saved passwords and is stored as 2. Any
	 * other level, such as 1 on a shared terminal, blanks the id, turns off both save flags and
	 * resets omission to 0. The stored password and auth key are always written as empty.
	 */
	private void saveUserInfo(int storLevel) {
		String userId = "";
		boolean isSaveUserId = mAppPrefs.getBoolean(getString(StringIds2.AppSharedPref_SaveIdKey), false);
		boolean isSavePassword = mAppPrefs.getBoolean(getString(StringIds2.AppSharedPref_SavePasswordKey), false);
		int before = mAppPrefs.getInt(getString(StringIds2.Omission), 0);

		boolean clearSaveUserId = false;
		boolean clearSavePassword = false;

		switch (storLevel) {
		case 2:
			if (isSaveUserId) {
				// mPLUserName must be non-null here because it is trimmed.
				userId = mPLUserName.trim();
			}
			clearSavePassword = isSavePassword;
			if (before > 2) {
				before = 2;
			}
			break;
		case 3:
			if (isSaveUserId) {
				userId = mPLUserName.trim();
			}
			if (before > 2) {
				before = 2;
			}
			storLevel = 2;
			break;
		default:
			clearSaveUserId = isSaveUserId;
			clearSavePassword = isSavePassword;
			before = 0;
			break;
		}
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringIds2.AppSharedPref_StoreUserId), userId);
		editor.putString(getString(StringIds2.AppSharedPref_StorePassword), "");
		editor.putString(getString(StringIds2.AppSharedPref_StoreAuthKey), "");
		editor.putInt(getString(StringIds2.AppSharedPref_StorageLevelKey), storLevel);
		editor.putInt(getString(StringIds2.Omission), before);
		if (clearSaveUserId) {
			editor.putBoolean(getString(StringIds2.AppSharedPref_SaveIdKey), false);
		}
		if (clearSavePassword) {
			editor.putBoolean(getString(StringIds2.AppSharedPref_SavePasswordKey), false);
		}
		editor.commit();
	}

	/**
	 * Opens the license screen only when the downloaded version parses and equals
	 * requestedLicenceVersion. For example, a request for 3 and a server value "3" match, while
	 * "abc" stays -1 and nothing happens. Before leaving, it stores the credentials and this info
	 * as global objects so onActivityResult can resume from them. It always returns false.
	 */
	private boolean postNetAccessGetLicense(int type, AccountInfo info) {
		String serverVersion = info.getLicenseVersion();
		int version = -1;

		try {
			version = Integer.parseInt(serverVersion);
		} catch (NumberFormatException e) {
			// 数値でない場合は -1 のまま
		}

		if (isDebugMode()) {
			Log.v(
				getClass().getSimpleName(),
				String.format("expected license Verson [%d], server license Verson [%s]", requestedLicenceVersion, serverVersion));
		}

		if (version != -1 && requestedLicenceVersion == version) {
			Intent intent = new Intent(this, LicenseViewActivity.class);
			intent.putExtra("LicenseInfo", info);

			//--- setting log in data ----
			mPassword.getText().toString().trim();
			LoginCredentials loginData = new LoginCredentials();
			loginData.setLoginId(mUserName);
			loginData.setPassword(mSelrerexPwd);
			loginData.setAuthKey(mAuthKey);
			setGlobalObject("LoginData", loginData);
			setGlobalObject(PASSLOGIC_RESPONSE_KEY, info);

			dismissNetDialog();
			startActivityForResult(intent, RESULT_FOR_LICENSEVIEW);
		}

		return false;
	}

	/**
	 * Handled exactly like account validation; that call's result is ignored and false is
	 * returned.
	 */
	private boolean postNetAccessLoginUser(int type, ServerResponse response) {
		postNetAccessValidUser(type, response);
		return false;
	}

	/**
	 * Steps 1–3 open the next input screen as PWCHANGE1–3. Step 4 stores the success flag in
	 * preferences and in the result, opens the login screen unless the intent set
	 * STARTLOGINACTIVITY_KEY to false, and finishes. Unknown types return false.
	 */
	private boolean postNetAccessPassLogicChangePass(int type, PassLogicResponse response) {
		switch (type) {
		case STATUS_PASSLOGIC_CHGPASS1:
				nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE1, response);
			break;
		case STATUS_PASSLOGIC_CHGPASS2:
				nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE2, response);
			break;
		case STATUS_PASSLOGIC_CHGPASS3:
				nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE3, response);
			break;
		case STATUS_PASSLOGIC_CHGPASS4:
			Intent intent = new Intent();

			SharedPreferences.Editor editor = mAppPrefs.edit();
			editor.putBoolean(CHANGEPASSWORD_SUCCESSED_KEY, true);
			editor.commit();

			intent.putExtra(CHANGEPASSWORD_SUCCESSED_KEY, true);
			setResult(RESULT_OK, intent);
			if (getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true)) {
				startLoginActivity();
			}

			finish();
			break;
		default:
			return false;
		}

		return true;
	}

	/**
	 * PassLogic error type 6 shows the error. Type 7 shows it with a retry action that matches the
	 * get-user variant. Any other PassLogic error shows it plainly. Each of these returns false.
	 */
	private boolean postNetAccessPassLogicGetUser(int type, PassLogicResponse response) {
		if (response.getPasslogicGetUserErrorType() == 6) {
			showPassLogicErrorDialog(response);
			return false;

		} else if (response.getPasslogicGetUserErrorType() == 7) {
			Action action = null;
			if (type == STATUS_PASSLOGIC_GET_USER) {
				action = new PasslogicLogin11Action(this);
			} else if (type == STATUS_PASSLOGIC_GET_USER_SPECIAL) {
				action = new PasslogicLogin12Action(this);
			}
			showPassLogicErrorDialog(response, action);
			return false;

		} else if (response.isPassLogicError()) {
			showPassLogicErrorDialog(response);
			return false;

		}
		// バージョンチェック時は入力種別から処理を決定する
		int getUserType = type;
        // A version check has no get-user variant of its own, so login and relogin modes treat it
        // as plain get-user and expiration mode as the special one; other modes match neither case
        // below.
        if (type == STATUS_CONFIRM_VERSION) {
            if (mInputType == PASSLOGIC_INPUTTYPE_LOGIN || mInputType == PASSLOGIC_INPUTTYPE_RELOGIN) {
                getUserType = STATUS_PASSLOGIC_GET_USER;
            } else if (mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION) {
                getUserType = STATUS_PASSLOGIC_GET_USER_SPECIAL;
            }
        }

		switch (getUserType) {
		case STATUS_PASSLOGIC_GET_USER:
			// Auth key and password are only replaced when the response carries them, so earlier
			// values are kept otherwise.
			if (response.getPassLogicAuthKey() != null) {
				mAuthKey = response.getPassLogicAuthKey();
			}
			if (response.getPassLogicPassword() != null) {
				mSelrerexPwd = response.getPassLogicPassword();
			}
			this.timeZoneType = response.getmTimeZoneType();
			this.displayFormat = response.getDisplayFormat();
			this.formatExtortion = response.getFormatExtortion();

			//---- set data for pincod manager ----
			pincodeUtli = new PincodeUtil();
			if (response.isPincode()) {
				pincodeUtli.setIsPincode(true);
				pincodeUtli.setPincodeAppliLock(response.getPincodeAppliLock());
				pincodeUtli.setPincodeSimpleLogin(response.getPincodeSimpleLogin());
				pincodeUtli.setPincodeTouchID(response.getPincodeTouchID());
				pincodeUtli.setPincodeTouchIDRetry(response.getPincodeTouchIDRetry());
				pincodeUtli.setPincodeMaxLen(response.getPincodeMaxLen());
				pincodeUtli.setPincodeLogoutMax(response.getPincodeLogoutMax());
			}else{
				pincodeUtli.setIsPincode(false);
			}

			// Compares the server license version with the stored one; a non-numeric server value
			// leaves -1 and skips the download.
			String serverVersion = response.getLicenseVersion();
			int currentVersion = getLicenseVersion();
			int version = -1;
			try {
				version = Integer.parseInt(serverVersion);
			} catch (NumberFormatException e) {
				// 数値でない場合は -1 のまま
			}

			if (isDebugMode()) {
				Log.v(
						getClass().getSimpleName(),
						String.format("current license Verson [%d], server license Verson [%s]", currentVersion, serverVersion));
			}

			String status = response.getStatus();
			if (status != null) {
				mTempUserStatus = status;
			}

			// Example: stored 2 and server "3" download license 3 and pause here, and the get-user
			// handling resumes from onActivityResult after the license screen. The break leads to
			// the final return true.
			if (version != -1 && currentVersion != version) {
				dismissNetDialog();
				requestedLicenceVersion = version;
				doLogin(STATUS_GET_LICENSE);
				break;
			}
			// Passes the original type, so for a version check doPostNetGetUser goes straight to
			// the status step.
			doPostNetGetUser(type, response);
			return true;
        // Same as plain get-user, but without display format and without the license check.
        case STATUS_PASSLOGIC_GET_USER_SPECIAL:
                if (response.getPassLogicAuthKey() != null) {
                    mAuthKey = response.getPassLogicAuthKey();
                }
                if (response.getPassLogicPassword() != null) {
                    mSelrerexPwd = response.getPassLogicPassword();
                }
                this.timeZoneType = response.getmTimeZoneType();

                //---- set data for pincod manager ----
                pincodeUtli = new PincodeUtil();
                if (response.isPincode()) {
                    pincodeUtli.setIsPincode(true);
                    pincodeUtli.setPincodeAppliLock(response.getPincodeAppliLock());
                    pincodeUtli.setPincodeSimpleLogin(response.getPincodeSimpleLogin());
                    pincodeUtli.setPincodeTouchID(response.getPincodeTouchID());
                    pincodeUtli.setPincodeTouchIDRetry(response.getPincodeTouchIDRetry());
                    pincodeUtli.setPincodeMaxLen(response.getPincodeMaxLen());
                    pincodeUtli.setPincodeLogoutMax(response.getPincodeLogoutMax());
                }else{
                    pincodeUtli.setIsPincode(false);
                }

                doPostNetGetUser(type, response);
                return true;

		}
		return true;
	}

	/**
	 * Both variants dismiss the dialog, pass the response and user name to the next screen and
	 * finish this one; only the special variant adds the expiration input type.
	 */
	private boolean postNetAccessPassLogicReqKey(int type, PassLogicResponse response) {
		switch (type) {
		case STATUS_PASSLOGIC_REQ_KEY:
				Intent confirmActivityIndent = new Intent(this, getNextActivityClass());
				dismissNetDialog();
				confirmActivityIndent.putExtra(PASSLOGIC_RESPONSE_KEY, response);
				confirmActivityIndent.putExtra(USERNAME_KEY, mUserName);
				startActivity(confirmActivityIndent);
				finish();
			break;
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			Intent confirmActivityIndent2 = new Intent(this, getNextActivityClass());
			dismissNetDialog();
			confirmActivityIndent2.putExtra(PASSLOGIC_RESPONSE_KEY, response);
			confirmActivityIndent2.putExtra(USERNAME_KEY, mUserName);
			confirmActivityIndent2.putExtra(INPUTTYPE_KEY, PASSLOGIC_INPUTTYPE_PWEXPIRATION);
			startActivity(confirmActivityIndent2);
			finish();
		}
		return true;
	}

	/**
	 * Final login step. It clears the static return class, returns bPwdExpired as the result and
	 * records PassLogic as the auth method. It then publishes the lists and saves user info, time
	 * zone, display format and pin code. It keeps the user id and auth key as temporary pin-code
	 * values, then finishes and opens the top menu.
	 */
	private boolean postNetAccessTop(int type, AccountInfo response) {
		PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;

		/*-------------------------------------------------------------
		 * PasslogicAuthPasswordInputActivity関連情報のセット
		 * ------------------------------------------------------------*/
		Intent intent = new Intent();
		intent.putExtra("bPwdExpired", mPwdExpired);
		setResult(RESULT_OK, intent);
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringIds2.AppSharedPref_AuthMethod), "PassLogic");
		editor.commit();

		setGlobalObject ("ServiceList", mServiceList);
		setGlobalObject ("AccountList", mAccountList);
		setGlobalObject ("CardGroupList", mCardGroupList);
		setGlobalObject ("CardList", mCardList);
		setGlobalObject ("AddressMenuList", mAddressMenu);
		setGlobalObject("autoopenservice_didloginflag","true");
		// The storage level saved here already includes any shared-terminal reduction made in
		// postNetAccessValidUser, e.g. 3 lowered to 1 clears the saved id.
		saveUserInfo(storageLevel);
		saveTimeZoneType();
		saveDisplayFormat();

		pincodeUtli.savePincode(mAppPrefs, mApplication);
        /*------------------------------------------------------------*/
		// as a temporary pinccode user id and authkey set
		setGlobalObject("PincodTemporarilyUserID", mUserName);
		setGlobalObject("PincodTemporarilyAuthKey", mAuthKey);

		dismissNetDialog();

		// finish is called before the top menu starts; startTopMenuActivity skips the launch when
		// the relogin extra is 1.
		finish();

		startTopMenuActivity();

		return true;
	}

	/**
	 * Handles account validation or login. A plain AccountInfo sets the session and logout timer,
	 * records the expired flag and shared-terminal state, then starts change step 1 in expiration
	 * mode or runs the STATUS_TOP network step. A CombinedResponse carries the service, account,
	 * card and address data itself, so after the same session setup it fills the lists directly
	 * and calls postNetAccessTop without another request.
	 */
	private boolean postNetAccessValidUser(int type, ServerResponse response) {
		// CombinedResponse is excluded here so that a response of both types takes the combined
		// branch below.
		if (response instanceof AccountInfo && !(response instanceof CombinedResponse)) {
			System.out.println("response instanceof AccountResponse");
			AccountInfo accountResponse = (AccountInfo)response;
			String session = accountResponse.getSessionId();
			String selrerexId = mUserName;
			String authKey = mAuthKey;

			mApplication.setLoginSession(selrerexId, authKey, session);
			mApplication.updateLogoutTimer();

			mPwdExpired = accountResponse.isPwdExpired();
			mApplication.setSharedTerminal(accountResponse.isSharedTerminal());
			// On a shared terminal the storage level drops to at most 1, the first-open service is
			// cleared and any pin-code settings are reset.
			if (accountResponse.isSharedTerminal()){
				resetStorageLevelForSharedTerminal();
				clearFirstOpenService();
				if(pincodeUtli!=null) {
					pincodeUtli.resetPincode();
				}
			}
			if (mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION) {
				doPassLogic(STATUS_PASSLOGIC_CHGPASS1);
			} else {
				startNetAccess(STATUS_TOP, null);
			}

		} else if (response instanceof CombinedResponse) {
			System.out.println("response instanceof BulkAccountResponse");
			CombinedResponse bulkResponse = (CombinedResponse) response;
			AccountInfo accountResponse = bulkResponse.getAccountResponse();

			String session = accountResponse.getSessionId();
			String selrerexId = mUserName;
			String authKey = mAuthKey;

			mApplication.setLoginSession(selrerexId, authKey, session);
			mApplication.updateLogoutTimer();

			mPwdExpired = accountResponse.isPwdExpired();
			mApplication.setSharedTerminal(accountResponse.isSharedTerminal());
			if (accountResponse.isSharedTerminal()){
				resetStorageLevelForSharedTerminal();
				clearFirstOpenService();
				if(pincodeUtli!=null) {
					pincodeUtli.resetPincode();
				}
			}
			mServiceList = bulkResponse.getServiceResponse().getServiceItemList();
			mAccountList = bulkResponse.getPreferenceResponse().getServiceAccountList();
			// Icon failures are ignored so that login continues without images.
			try {
				getIconImage();
			} catch (ApplicationException e) {
				// アイコン取得失敗時は画像なしで表示する
			}

			if (ServiceUtil.isServiceActive(mServiceList, "Card.do")) {
				mCardGroupList = bulkResponse.getCardGroupResponse().getGroupList();
				mCardList = bulkResponse.getCardListResponse().getCardList();
			}

			if (ServiceUtil.isServiceActive(mServiceList, "Mss.do")) {
				mAddressMenu = bulkResponse.getAddressResponse().getMenuList();
			}

			// Config loading happens here on the result path; a failure shows a network alert and
			// stops the login.
			try {
				LoginActivity.getConfigData(this);
				LoginActivity.getAttachConfig(this);
			} catch (ApplicationException e) {
				String title = getString(StringIds2.Alert_NetAlertTitle);
				String message = e.getMessage();

				dismissNetDialog();
				showAlert(title, message);
				return false;
			}

			if (mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION) {
				doPassLogic(STATUS_PASSLOGIC_CHGPASS1);
			} else {
				postNetAccessTop(type, accountResponse);
			}

		}
		return true;
	}

	/**
	 * Example: level 3 becomes 1, while levels 1 and 0 are left as they are.
	 */
	private void resetStorageLevelForSharedTerminal(){
		if(storageLevel>1){
			storageLevel=1;
		}
	}

	/**
	 * Change steps 1–3 show Next2, Next3 and Complete; every other mode shows the Cert label.
	 */
	private CharSequence rightNavigationButtonName() {
		String str;

		switch (mInputType) {
		case PASSLOGIC_INPUTTYPE_PWCHANGE1:
			str = getString(StringIds2.PassLogicAuthPasswordInput_BtnLabel_Next2);
			break;
		case PASSLOGIC_INPUTTYPE_PWCHANGE2:
			str = getString(StringIds2.PassLogicAuthPasswordInput_BtnLabel_Next3);
			break;
		case PASSLOGIC_INPUTTYPE_PWCHANGE3:
			str = getString(StringIds2.PassLogicAuthPasswordInput_BtnLabel_Complete);
			break;
		case PASSLOGIC_INPUTTYPE_PWCHANGE4:
		default:
			str = getString(StringIds2.PassLogicAuthPasswordInput_BtnLabel_Cert);
		}

		return str;
	}

	private void showPassLogicErrorDialog(PassLogicResponse response) {
		showPassLogicErrorDialog(response, null);
	}

	/**
	 * The message is the PassLogic code and the comment joined by " : "; when an action is given
	 * it is passed to the alert.
	 */
	private void showPassLogicErrorDialog(PassLogicResponse response, Action action) {
		String title = getString(StringIds2.PassLogic_NetDlgTitle_Error);
		String message = response.getPassLogicCode() + " : " + response.getComment();

		dismissNetDialog();
		if (action != null) {
			showAlert(title, message, action);
		} else {
			showAlert(title, message);
		}
	}

	/**
	 * Skipped when the intent's relogin extra equals 1. Otherwise the application picks the top
	 * activity class, which is started with CLEAR_TOP and NEW_TASK.
	 */
	private void startTopMenuActivity() {
		if (getIntent().getIntExtra(PasslogicAuthPasswordInputActivity.RELOGINMODE_KEY,0) != 1) {
            Class topMenuActivityClass =
                    ((SelrerexApplication)getApplication()).dispatchActivity(DispatchActivityType.TOP_ACTIVITY);
			Intent intent = new Intent(this, topMenuActivityClass);
			intent.putExtra("LaunchFromEntry", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * If a static return class is set, it is started and this screen finishes with the given
	 * result. Otherwise, when the intent allows the login screen (default true) and this is change
	 * step 1–3, the login screen opens and no result is set. All other cases just finish with the
	 * given result.
	 */
	protected void backToPreviousActivity(int resultCode, Intent intent) {
		if (mReturnActivityClass != null) {
			Intent _intent = new Intent(this, mReturnActivityClass);
			setResult(resultCode, intent);
			startActivity(_intent);
			finish();

		} else {
			if (getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true)) {
				switch (mInputType) {
				case PASSLOGIC_INPUTTYPE_PWCHANGE1:
				case PASSLOGIC_INPUTTYPE_PWCHANGE2:
				case PASSLOGIC_INPUTTYPE_PWCHANGE3:
					startLoginActivity();
					finish();
					return;
				}
			}
			setResult(resultCode, intent);

			finish();
		}
	}
	/**
	 * Records the device violation state. Under USB debug mode it stops the logout timer, then
	 * returns to login when there is no session, or shows a logout dialog and starts access type
	 * 0xFFFF when logged in. Otherwise the base check only runs when mEnableLogoutTimer is set.
	 */
	@Override
	protected void checkLogin() {
		mApplication.setSecurityViolation(ViolationChecker.checkViolation(this, isDebugMode()));
		if (ViolationChecker.checkViolation(this, isDebugMode()) == DeviceSafetyCheck.USB_DEBUG_MODE) {
			mApplication.setExitApplication(false);
			mApplication.shutdownLogoutTimer();
			if (mApplication.getLoginSession() == null) {
				mApplication.resetTimeoutOccured();
				startLoginActivity();
				finish();
			} else if (mApplication.isLogin()) {
				showNetDialog(
						getString(StringIds2.NetDialog_NetTitle),
						getString(StringIds2.NetDialog_LogoutMessage),
						false);
				startNetAccess(0xFFFF, new ServiceListRequest(getSessionId()));
			}

		} else {
			if (mEnableLogoutTimer) {
				super.checkLogin();
			}
		}
	}

	/** ログイン処理1 */
	protected void doLoginPassLogic(int type) {
		// Requests a key for mUserName; an empty user name shows an input error. Both key types
		// clear mReturnActivityClass before the request, so backToPreviousActivity no longer
		// returns to a stored class.
		if (mCancel) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		boolean bInput = true;
		String userName = mUserName;
		String msg = null;

		if (StringUtils.isEmpty(userName)) {
			sb.append(getString(StringIds2.Login_NullUserId));
			bInput = false;
		}

		if (bInput != true) {
			showAlert(getString(StringIds2.Alert_InputErrorTitle), sb.append(getString(StringIds2.Login_NullAlertMessage)).toString());
		}
		else {
			/* 各共通パラメータ作成 */
			PassLogicRequest request = new PassLogicRequest();
			request.setParamter("username", userName);

			switch (type) {
			case STATUS_PASSLOGIC_REQ_KEY:
				msg = getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey);

				/* ダイアログ表示 */
				showNetDialog(msg);
				mReturnActivityClass = null;

				startNetAccess(type, request);
				break;
			case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
				msg = getString(StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial);

				/* ダイアログ表示 */
				showNetDialog(msg);
				mReturnActivityClass = null;

				startNetAccess(type, request);
				break;
			}
		}

	}

	/**
	 * Runs the request for each status; unknown types, such as the 0xFFFF logout access, return
	 * null. The casts assume the request type that each status is started with.
	 */
	@Override
	protected ServerResponse doNetAccess(int type, ServerRequest request)
			throws ApplicationException {
		ServerResponse response;

		switch (type) {
		case STATUS_GET_LICENSE:
			response = doNetAccessGetLicense(type, (AccountRequest) request);
			break;
		case STATUS_LOGIN_USER:
			response = doNetAccessLoginUser(type, (AccountRequest) request);
			break;
		case STATUS_PASSLOGIC_REQ_KEY:
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			response = doNetAccessPassLogicReqKey(type, (PassLogicRequest) request);
			break;
		case STATUS_PASSLOGIC_CHGPASS1:
		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGIC_CHGPASS4:
			response = doNetAccessPassLogicChangePass(type, (PassLogicRequest) request);
			break;
		case STATUS_PASSLOGIC_GET_USER:
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
			response = doNetAccessPassLogicGetUser(type, (PassLogicRequest) request);
			break;
		case STATUS_VALID_USER:
			response = doNetAccessValidUser(type, (AccountRequest) request);
			break;

		case STATUS_TOP:
			response = doNetAccessTop(type, (AccountRequest) request);
			break;
		default:
			response = null;
		}

		return response;
	}

	/**
	 * Plain or special get-user call; any other type yields null.
	 */
	protected ServerResponse doNetAccessPassLogicGetUser(int type,
			PassLogicRequest request) throws ClientException, ResponseException {
		PassLogicApi service = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
		PassLogicResponse response = null;

		switch (type) {
		case STATUS_PASSLOGIC_GET_USER:
			response = service.passLogicGetUser(request);
			break;
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
			response = service.passLogicGetUserSpecial(request);
			break;
		}

		return response;
	}

	/**
	 * Clears stale icons, then asks only for the icon ids the synchronizer reports and stores what
	 * comes back. Nothing is sent when the service list or the id list is empty.
	 */
	private void getIconImage() throws ApplicationException {
		if (mServiceList.size() > 0) {
			ResourceSynchronizer synchronizer = new ResourceSynchronizer(this, mServiceList, mAuthKey);

			synchronizer.removeResources();

			IconDataAccess iconLibraryService = (IconDataAccess) getDataAccessInstance(IconDataAccess.class);
			IconListRequest request = new IconListRequest(getSessionId());

			// 画面密度に応じたアイコンサイズ（最大200）
			float _density = this.getResources().getDisplayMetrics().density;
			// Rounds density times 100 and caps it at 200: density 1.5 gives 150, 0.75 gives 75
			// and 3.0 gives 200.
			int iconSize = Math.min((int) (_density * 100.0f + 0.5f), 200);

			request.setIconSize(iconSize);

			List iconIdList = synchronizer.getIconIds();
			request.setIconList(iconIdList);

			if (iconIdList.size() > 0) {
				updateNetDialogMessage(getString(StringIds2.NetDialog_SetResourceListMessage));

				IconResourceResponse response = iconLibraryService.getResource(request);
				checkResponseCode(response);
				synchronizer.setResources(response.getResourceItem());
			}
		}
	}

	/** ログイン処理2 */
	protected void doPassLogic(int type) {
		// Takes the typed password, trimmed, together with the mobile id for the current user
		// name.
		if (mCancel) {
			return;
		}
		String password = mPassword.getText().toString().trim();
		doPassLogic(type, mUserName, password, getMobileId());
	}

	/**
	 * Opens the next screen with the given input type, this response and the user name. It carries
	 * over the STARTLOGINACTIVITY_KEY choice so the last step knows whether to open login.
	 */
	protected void nextChangePasswordActivity(int responseBeforeType, PassLogicResponse response) {
		Intent intent = new Intent(this,getNextActivityClass());
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra(INPUTTYPE_KEY, responseBeforeType);
		intent.putExtra(PASSLOGIC_RESPONSE_KEY, response);
		intent.putExtra(USERNAME_KEY, mUserName);
		intent.putExtra(STARTLOGINACTIVITY_KEY, getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true));
		setResult(RESULT_OK, intent);
		dismissNetDialog();
		startActivity(intent);
		finish();
	}

	/**
	 * After the license screen returns OK, it restores the stored credentials and takes the
	 * stashed response. It then clears that global and resumes with doPostNetGetUser as plain
	 * get-user.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_LICENSEVIEW:
				LoginCredentials loginData = (LoginCredentials) this
						.getGlobalObject("LoginData");
				mUserName = loginData.getLoginId();
				mSelrerexPwd = loginData.getPassword();
				mAuthKey = loginData.getAuthKey();

				Log.e("check", "username : " + mUserName );
				ServerResponse ifnResponse = (ServerResponse) getGlobalObject(PASSLOGIC_RESPONSE_KEY);
				// set null to clean up memory of temporaly saved the data.
				this.setGlobalObject(PASSLOGIC_RESPONSE_KEY, null);
				doPostNetGetUser(STATUS_PASSLOGIC_GET_USER, ifnResponse);
				break;
			}
		}
	}

	/**
	 * Reads the incoming response, user name and input type, builds the random number grid and the
	 * navigation, and resets the stored password-change success flag.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// don't display tool bar.
		super.killToolbar();

        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();

        setContentView(LayoutIds.passlogicauth_passwordinput);

		// getExtras must be non-null here; the grid built below also needs a non-null response.
		PassLogicResponse response = 	(PassLogicResponse)getIntent().getExtras().get(PASSLOGIC_RESPONSE_KEY);

		//データ取得
		mPLUserName = mUserName = getIntent().getStringExtra(USERNAME_KEY);
		mInputType = getIntent().getIntExtra(INPUTTYPE_KEY, PASSLOGIC_INPUTTYPE_LOGIN);
		if (response != null)
			mPLCookie = response.getCookie();

		/*----------------------------------------------------------
		 * ランダムチェックテーブル作成
		 * ----------------------------------------------------------*/
		final TableLayout table = (TableLayout) findViewById(ViewIds.PasslogicAuth_RandNumTable_Table);
		final int imgPadding = (int) getResources().getDimension(DimenIds.PasslogicRandNumTable_ImagePadding);
		mRandNumTableView.setNumberImageID(new int[] {
				DrawableIds.passlogic_number0,
				DrawableIds.passlogic_number1,
				DrawableIds.passlogic_number2,
				DrawableIds.passlogic_number3,
				DrawableIds.passlogic_number4,
				DrawableIds.passlogic_number5,
				DrawableIds.passlogic_number6,
				DrawableIds.passlogic_number7,
				DrawableIds.passlogic_number8,
				DrawableIds.passlogic_number9
				});
		mRandNumTableView.setTableLayout(table);

		// Each of the three random strings needs at least 16 characters: chunk i takes characters
		// 4i to 4i+3, so i=2 takes indices 8–11.
		String[][] tempnum = new String[3][4];
		for (int i=0; i     < 4     ; i++){
			tempnum[0][i] = RandomNumberPad.insertCommnaIfNeed((String)response.getRand1().subSequence(i*4, 4+(i*4)));
			tempnum[1][i] = RandomNumberPad.insertCommnaIfNeed((String)response.getRand2().subSequence(i*4, 4+(i*4)));
			tempnum[2][i] = RandomNumberPad.insertCommnaIfNeed((String)response.getRand3().subSequence(i*4, 4+(i*4)));
		}
		// Row i joins chunk i of the three strings with ", ," between them, giving four rows for
		// the table.
		String[] tempnumzero = new String[]{tempnum[0][0]+", ,"+tempnum[1][0]+", ,"+tempnum[2][0],
											tempnum[0][1]+", ,"+tempnum[1][1]+", ,"+tempnum[2][1],
											tempnum[0][2]+", ,"+tempnum[1][2]+", ,"+tempnum[2][2],
											tempnum[0][3]+", ,"+tempnum[1][3]+", ,"+tempnum[2][3]};


		mRandNumTableView.updateRandNumTable(tempnumzero);
		mRandNumTableView.setNumImagePadding(imgPadding, imgPadding, imgPadding,imgPadding);

		/*----------------------------------------------------------
		 * ナビゲーション関連の設置
		 * ----------------------------------------------------------*/
		((TextView) findViewById(ViewIds.TitledNavigation_TitleLabel)).setText(navigationTitleName());

		Button buttonLeft = (Button) findViewById(ViewIds.TitledNavigation_LeftBtn);
		buttonLeft.setText(leftNavigationButtonName());
		buttonLeft.setOnClickListener(new PasslogicBackClickListener(this));

		Button buttonRight = (Button) findViewById(ViewIds.TitledNavigation_RightBtn);
		buttonRight.setText(rightNavigationButtonName());
		buttonRight.setOnClickListener(new PasslogicNextClickListener(this));

		/*----------------------------------------------------------
		 * データインスタンス取得
		 * ----------------------------------------------------------*/
		mPassword = (TextView) findViewById(ViewIds.PasslogicAuthPasswordInput_Password);


		/*----------------------------------------------------------
		 * パスワード変更完了フラグを初期化
		 * ----------------------------------------------------------*/
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// Cleared on each creation so the flag only reads true after change step 4 succeeds.
		editor.putBoolean(CHANGEPASSWORD_SUCCESSED_KEY, false);
		editor.commit();
        // Logout-timer checks are only enabled when the user was already logged in when this
        // screen opened.
        mEnableLogoutTimer = mApplication.isLogin();
	}

	/**
	 * Closing an alert or a yes/no dialog clears both button-processing flags.
	 */
	@Override
    protected void onDismissAlertDialog() {
        super.onDismissAlertDialog();
        mLeftButtonEventProcessing = false;
        mNextButtonEventProcessing = false;
    }

    @Override
    protected void onDismissYesNoDialog() {
        super.onDismissYesNoDialog();
        mLeftButtonEventProcessing = false;
        mNextButtonEventProcessing = false;
    }


	/**
	 * Back is swallowed in relogin mode; other keys and modes go to the base handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mInputType == PASSLOGIC_INPUTTYPE_RELOGIN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onNetDialogCancelClicked() {
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLeftButtonEventProcessing = false;
		mNextButtonEventProcessing = false;
	}

	/**
	 * PassLogic errors are caught here for every status except get-user, whose handler tells apart
	 * error types 6 and 7. The base check must then pass before the result goes to the handler for
	 * its status; unknown types count as success.
	 */
	@Override
	protected boolean postNetAccess(int type, ServerResponse response) {
		if (response instanceof PassLogicResponse
				&& type != STATUS_PASSLOGIC_GET_USER && type != STATUS_PASSLOGIC_GET_USER_SPECIAL) {
			PassLogicResponse passLogicResponse = (PassLogicResponse) response;
			if (passLogicResponse.isPassLogicError()) {
				showPassLogicErrorDialog(passLogicResponse);
				return false;
			}
		}
		if (!super.postNetAccess(type, response))
			return false;
		boolean succeeded = true;

		switch (type) {
		case STATUS_PASSLOGIC_REQ_KEY:
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			succeeded = postNetAccessPassLogicReqKey(type, (PassLogicResponse) response);
			break;
		case STATUS_PASSLOGIC_CHGPASS1:
		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGIC_CHGPASS4:
			succeeded = postNetAccessPassLogicChangePass(type, (PassLogicResponse) response);
			break;
		case STATUS_PASSLOGIC_GET_USER:
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
		case STATUS_CONFIRM_VERSION:
			succeeded = postNetAccessPassLogicGetUser(type, (PassLogicResponse) response);
			break;
		case STATUS_VALID_USER:
			succeeded = postNetAccessValidUser(type, response);
			break;
		case STATUS_TOP:
			succeeded = postNetAccessTop(type, null);
			break;
		case STATUS_GET_LICENSE:
			succeeded = postNetAccessGetLicense(type, (AccountInfo) response);
			break;
		case STATUS_LOGIN_USER:
			succeeded = postNetAccessLoginUser(type, response);
			break;
		}

		return succeeded;
	}
}
