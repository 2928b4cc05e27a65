/*
 * Drives the password login screen from input check to the top screen by chaining server calls
 * through startNetAccess, with doNetAccess making the call for each STATUS_ request code and
 * postNetAccess routing the response. A login click sends STATUS_GET_USER; its response stores the
 * account settings, may stop for a version alert, and otherwise falls through to the status check
 * that sends STATUS_LOGIN_USER. The login response records the session and then either starts
 * STATUS_TOP directly or opens the IC card password screen first. STATUS_TOP loads services,
 * icons, accounts, cards and the address menu into fields, which postNetAccess publishes as global
 * objects before saving the user's preferences and opening the top activity. Fields filled by the
 * STATUS_GET_USER response, such as pincodeUtli and storageLevel, must be set before the later
 * steps read them.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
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

import java.util.List;

import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.icon.ResourceSynchronizer;
import jp.selrerex.android.ui.util.AppDebugUtil;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.DeviceSafetyCheck;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.account.AccountInfo;
import jp.selrerex.common.data.account.AccountRequest;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.address.AddressMenuResponse;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.ServiceAccountRequest;
import jp.selrerex.common.data.resource.IconDataAccess;
import jp.selrerex.common.data.resource.IconListRequest;
import jp.selrerex.common.data.resource.IconResourceResponse;
import jp.selrerex.common.data.service.ServiceDataAccess;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

public class NsasLoginActivity extends BaseActivity {

	/**
	 * Request codes passed to startNetAccess and switched on by doNetAccess and postNetAccess.
	 */
	protected static final int STATUS_GET_USER = 1;

	protected static final int STATUS_CONFIRM_VERSION = 3;

	protected static final int STATUS_VALID_USER = 4;

	protected static final int STATUS_LOGIN_USER = 5;

	protected static final int STATUS_TOP = 6;

	protected static final int REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT = 1;

	/**
	 * Storage level from the server account info; saveUserInfo uses it to decide which credentials
	 * stay in preferences, and it is capped at 1 on shared terminals.
	 */
	private int storageLevel;
	/**
	 * Created on each STATUS_GET_USER response; showNsasIcCardPasswordInputActivity, postNetAccess
	 * and onActivityResult read it afterwards.
	 */
	private PincodeUtil pincodeUtli;

	/**
	 * Set when the network dialog is cancelled so that doLogin ignores later chained steps; a new
	 * login click clears it.
	 */
	protected boolean mCancel = false;
	protected boolean mPwdExpired = false;
	/**
	 * Auto logout minutes from the account info, 0 when auto end is off; STATUS_TOP multiplies it
	 * by 60 for the logout timer.
	 */
	protected int mAutoEndTime = 0;

	/**
	 * Filled during STATUS_TOP by the get methods below and published as global objects in
	 * postNetAccess.
	 */
	private List mServiceList = null;
	private List mAccountList = null;

	private List mAddressMenu = null;

	private List mCardGroupList = null;
	private List mCardList = null;

	/**
	 * Last non-null user status seen in a response, used by the version confirm step when its
	 * response carries no status.
	 */
	private String mTempUserStatus = null;

	private int timeZoneType; // タイムゾーン
	protected int displayFormat; // 表示形式
	protected int formatExtortion; // UserInterfaceSetting

	private void clearAuthMethod() {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.remove(getString(StringRes.AppSharedPref_AuthMethod));
		editor.commit();
	}

	/**
	 * Writes "-1" to the FirstOpen preference; postNetAccess calls it on shared terminals.
	 */
	private void clearFirstOpenService() {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringRes.FirstOpen), "-1");
		editor.commit();
	}

	/**
	 * Handles STATUS_GET_USER and STATUS_CONFIRM_VERSION responses and always returns true.
	 * STATUS_GET_USER has no closing break: unless the version alert ends it, control falls
	 * through into the status check of STATUS_CONFIRM_VERSION with the same response.
	 */
	private boolean doPostNetGetUser(int requestCode, ServerResponse response) {
		switch(requestCode) {

		case STATUS_GET_USER: {
			AccountInfo accountInfo = (AccountInfo) response;
			// Stores the auth key only when the running class is the first password input
			// activity.
			if(getClass() == getNsasFirstPasswordInputActivity()) {
				saveAuthKey();
			}
			//タイムアウト分数を取得してセット(0以下の場合はタイムアウトしない)
			if(accountInfo.isAutoEnd()) {
				mAutoEndTime = accountInfo.getAutoEndTime();
			} else {
				mAutoEndTime = 0;
			}
			// Kept here so saveUserInfo and the IC card screen receive the level from this
			// response.
			storageLevel = accountInfo.getStorageLevel();
			// APN変更許可の保存
			mApplication.setEnableChangeApn(accountInfo.isChangeApn());

			// 固有情報(タイムゾーン、表示形式、強制フラグ）取得
			timeZoneType = accountInfo.getmTimeZoneType();
			displayFormat = accountInfo.getDisplayFormat();
			formatExtortion = accountInfo.getFormatExtortion();

			// A fresh PincodeUtil per response, so pincode settings from an earlier login do not
			// carry over; when pincode is off only the flag is set.
			pincodeUtli = new PincodeUtil();
			if(accountInfo.isPincode()) {
				pincodeUtli.setIsPincode(true);
				pincodeUtli.setPincodeAppliLock(accountInfo.getPincodeAppliLock());
				pincodeUtli.setPincodeSimpleLogin(accountInfo.getPincodeSimpleLogin());
				pincodeUtli.setPincodeTouchID(accountInfo.getPincodeTouchID());
				pincodeUtli.setPincodeTouchIDRetry(accountInfo.getPincodeTouchIDRetry());
				pincodeUtli.setPincodeMaxLen(accountInfo.getPincodeMaxLen());
				pincodeUtli.setPincodeLogoutMax(accountInfo.getPincodeLogoutMax());

			} else {
				pincodeUtli.setIsPincode(false);
			}

			// サーバーバージョンの取得・バージョンアップが必要になった場合の対応
			if(accountInfo.getServerVersion() != null) {
				Log.i(getClass().getSimpleName(), "find server version:" + accountInfo.getServerVersion());
				mApplication.setServerVersion(accountInfo.getServerVersion());
			} else {
				mApplication.resetServerVersion();
			}

			if(!StringUtils.isEmpty(accountInfo.getVersion())) {
				if(isDebugMode()) {
					Log.v(getClass().getSimpleName(), String.format("app Verson [%s] server expected version [%s]", mApplication.getAppVersion(), accountInfo.getVersion()));
				}
				// When VersionUtil.isOver reports the server's expected version as over the app
				// version, an alert is shown and the break below skips the login step; the post
				// action is given the response for use after the alert.
				if(VersionUtil.isOver(accountInfo.getVersion(), mApplication.getAppVersion())) {
					String title = getString(StringRes.Login_VersionUpTitle);
					String message = String.format(getString(StringRes.Login_VersionUpMessage), accountInfo.getVersion());
					NsasLoginPostAction postAction = new NsasLoginPostAction(this, response);
					dismissNetDialog();
					showAlert(title, message, postAction);
					break;
				}
			}
		}
		case STATUS_CONFIRM_VERSION: {
			AccountInfo accountInfo = (AccountInfo) response;
			// A null status falls back to mTempUserStatus, which postNetAccess fills from earlier
			// responses.
			String status = accountInfo.getStatus();
			if(status == null) {
				status = mTempUserStatus;
			}
			// "V" or "D" continues with STATUS_LOGIN_USER; "T" closes the dialog and asks through
			// a yes/no dialog with a retry listener; any other status takes neither branch.
			if("V".equals(status) || "D".equals(status)) {
				doLogin(STATUS_LOGIN_USER);
			} else if("T".equals(status)) {
				String title = getString(StringRes.Login_MobileIdConfirmTitle);
				String message = getString(StringRes.Login_MobileIdConfirmMessage);
				NsasLoginRetryDialogListener retryListener = new NsasLoginRetryDialogListener(this);
				dismissNetDialog();
				showYesNoDialog(title, message, retryListener);
			}

			break;
		}
		}
		return true;
	}

	/**
	 * Requests the service account list for the current session, checks the response code, keeps
	 * the list in mAccountList and returns the response.
	 */
	private AccountListResponse getAccountList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
		updateNetDialogMessage(getString(StringRes.NetDialog_GetAccountListMessage));
		PreferenceService accountListAccess = (PreferenceService) getDataAccessInstance(PreferenceService.class);
		ServiceAccountRequest accountReq = new ServiceAccountRequest(getSessionId());
		AccountListResponse accountListRes = accountListAccess.getAccountList(accountReq);
		checkResponseCode(accountListRes);
		mAccountList = accountListRes.getServiceAccountList();
		return accountListRes;
	}

	/**
	 * Needs mServiceList from getServiceList, because it looks up the "Mss.do" service to get the
	 * provider number for the menu tree request; without it an ApplicationException with the
	 * no-service message is thrown.
	 */
	private AddressMenuResponse getAddressMenuTree() throws ApplicationException {
		updateNetDialogMessage(getString(StringRes.NetDialog_AddressGetMenuTree));
		ServiceItem mssService = ServiceUtil.getServiceItem(mServiceList, "Mss.do");
		if(mssService == null) {
			throw new ApplicationException(getString(StringRes.Alert_NoService));
		}
		MenuTreeRequest treeReq = new MenuTreeRequest(getSessionId(), mssService.getProviderNo());
		MssDataAccess treeAccess = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
		AddressMenuResponse treeRes = treeAccess.getMenuTree(treeReq);
		checkResponseCode(treeRes);
		mAddressMenu = treeRes.getMenuList();
		return treeRes;
	}

	/**
	 * Fetches the card group list for the session and keeps it in mCardGroupList; doNetAccess only
	 * calls it when "Card.do" is active.
	 */
	private CardGroupListResponse getCardGroupList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
		updateNetDialogMessage(getString(StringRes.NetDialog_GetCardGroupList));
		CardGroupRequest groupReq = new CardGroupRequest(getSessionId());
		CardService groupAccess = (CardService) getDataAccessInstance(CardService.class);
		CardGroupListResponse groupRes = groupAccess.getCardGroupList(groupReq);
		checkResponseCode(groupRes);
		mCardGroupList = groupRes.getGroupList();
		return groupRes;
	}

	/**
	 * Fetches the card list with 1 as the second request argument and keeps its entries in
	 * mCardList.
	 */
	private CardPage getCardList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
		updateNetDialogMessage(getString(StringRes.NetDialog_GetCardList));
		ContactRequest cardReq = new ContactRequest(getSessionId(), 1);
		CardService cardAccess = (CardService) getDataAccessInstance(CardService.class);
		CardPage cardRes = cardAccess.getCardList(cardReq);
		checkResponseCode(cardRes);
		mCardList = cardRes.getCardList();
		return cardRes;
	}

	/**
	 * Requires mServiceList, so doNetAccess calls it after getServiceList. Stored resources are
	 * removed first, then new icons are requested only for the ids the synchronizer returns.
	 * Returns null when there are no services or no icon ids.
	 */
	private IconResourceResponse getIconImage() throws ApplicationException {
		if(mServiceList.size() > 0) {
			ResourceSynchronizer synchronizer = new ResourceSynchronizer(this, mServiceList, getAuthKey());
			synchronizer.removeResources();

			IconDataAccess iconAccess = (IconDataAccess) getDataAccessInstance(IconDataAccess.class);
			IconListRequest iconReq = new IconListRequest(getSessionId());

			Resources res = getResources();
			// 100dp相当のサイズ（最大200）
			int iconSize = Math.min((int) (res.getDisplayMetrics().density * 100f + 0.5f), 200);
			iconReq.setIconSize(iconSize);

			List iconList = synchronizer.getIconIds();
			iconReq.setIconList(iconList);

			if(iconList.size() > 0) {
				updateNetDialogMessage(getString(StringRes.NetDialog_SetResourceListMessage));
				// 新規リソースの取得
				IconResourceResponse iconRes = iconAccess.getResource(iconReq);
				checkResponseCode(iconRes);
				// 新規リソースの設定
				synchronizer.setResources(iconRes.getResourceItem());
				return iconRes;
			}
		}
		return null;
	}

	/**
	 * モバイルIDの取得<br>
	 * @return
	 */
	private String getMobileId() {
		// Looks up the mobile ID for the user ID currently typed in the screen.
		return mApplication.getMobileId(getUserId_2());
	}

	/**
	 * サービスリストの取得<br>
	 * @return ServiceListResponse
	 */
	private ServiceListResponse getServiceList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
		// Fetches the service list for the session; its result in mServiceList feeds the icon,
		// card and address steps of STATUS_TOP.
		updateNetDialogMessage(getString(StringRes.NetDialog_GetServiceListMessage));
		ServiceDataAccess serviceAccess = (ServiceDataAccess) getDataAccessInstance(ServiceDataAccess.class);
		ServiceListResponse serviceRes = serviceAccess.getServiceList(new ServiceListRequest(getSessionId()));
		checkResponseCode(serviceRes);
		mServiceList = serviceRes.getServiceItemList();
		return serviceRes;
	}

	/**
	 * 共有ターミナルの場合の保存レベル強制設定<br>
	 */
	private void resetStorageLevelForSharedTerminal() {
		// Levels 2 and 3 drop to 1, so saveUserInfo then stores neither ID nor password; levels 0
		// and 1 are unchanged.
		if(storageLevel > 1) {
			// IDおよびパスワードの保存を許可しない
			storageLevel = 1;
		}
	}

	/**
	 * 認証Key保存<br>
	 */
	private void saveAuthKey() {
		// Only the first password input activity writes the auth key; an empty key leaves the
		// stored one unchanged.
		if(getClass() == getNsasFirstPasswordInputActivity()) {
			String authKey = getAuthKey();
			if(!StringUtils.isEmpty(authKey)) {
				Editor editor = mAppPrefs.edit();
				editor.putString(getString(StringRes.AppSharedPref_StoreAuthKey), authKey);
				editor.commit();
			}
		}
	}

	/**
	 * グローバルオブジェクトから認証方法を取得してSharedPreferencesに保存する<br>
	 */
	private void saveAuthMethod() {
		// Copies the "AuthMethod" global object into preferences; null or empty values leave the
		// stored method unchanged.
		String authMethod = (String) getGlobalObject("AuthMethod");
		if(!StringUtils.isEmpty(authMethod)) {
			Editor editor = mAppPrefs.edit();
			editor.putString(getString(StringRes.AppSharedPref_AuthMethod), authMethod);
			editor.commit();
		}
	}

	/**
	 * 表示形式<br>
	 */
	private void saveDisplayFormat() {
		// 強制でない場合、または前回ログインユーザー設定－「表示形式」が未設定(999)の場合更新する

		Editor editor = mAppPrefs.edit();
		// With formatExtortion 0 the server format always overwrites "UserInterface". Otherwise it
		// is written only when no value is stored: stored 999 (missing) with server 2 becomes 2,
		// stored 1 stays 1.
		if(formatExtortion == 0) {
			editor.putInt("UserInterface", displayFormat);
		} else {
			int beforeFormat = mAppPrefs.getInt("UserInterface", 999); // 前回ログイン時の表示形式を取得
			if(beforeFormat == 999)
				editor.putInt("UserInterface", displayFormat);
		}
		// The flag is stored on every call, whichever branch ran.
		editor.putInt("UserInterfaceSetting", formatExtortion); // ログインユーザの強制保存フラグ
		editor.commit();
	}

	// タイムゾーン
	private void saveTimeZoneType() {
		// 前回ログインユーザー設定－「タイムゾーン」が0または未設定(999)の場合更新する
		int firstSetFlag = mAppPrefs.getInt("TimeZoneType", 999);
		// A stored 0 or missing value (999) takes the server value; any other stored value is
		// kept: stored 5 with server 3 stays 5, stored 999 with server 3 becomes 3.
		switch(firstSetFlag) {
		case 0: // ユーザーが設定なし
			firstSetFlag = timeZoneType;
			break;

		case 999: // 初回起動時
			firstSetFlag = timeZoneType;
			break;
		}

		// A server value of 0 overrides any stored value: stored 5 with server 0 becomes 0.
		if(timeZoneType == 0) {
			// サービスが設定なし
			firstSetFlag = timeZoneType;
		}

		Editor editor = mAppPrefs.edit();
		editor.putInt("TimeZoneType", firstSetFlag);
		editor.commit();
	}

	/**
	 * ユーザ情報を退避<br>
	 * @param storage_level 保存レベル（NSAS設定値）
	 */
	private void saveUserInfo(int storage_level) {
		// Empty strings are written unless the level allows keeping a value, so lower levels clear
		// previously stored credentials.
		String userId = "";
		String password = "";
		boolean storePassword = false;
		boolean storeId = false;
		boolean backup_storePassword = mAppPrefs.getBoolean(getString(StringRes.AppSharedPref_SavePasswordKey), false);
		boolean backup_storeId = mAppPrefs.getBoolean(getString(StringRes.AppSharedPref_SaveIdKey), false);
		// The "Omission" preference is capped per level below: at level 1, 3 becomes 1; at level
		// 2, 3 becomes 2; with no level it becomes 0; level 3 leaves it unchanged.
		int status = mAppPrefs.getInt(getString(StringRes.Omission), 0);

		// Level 1 stores neither ID nor password; each of the two save flags that was true is
		// written back as false.
		if(storage_level == 1)// NSAS設定：IDおよびパスワードを保存しない
		{
			storePassword = backup_storePassword;
			storeId = backup_storeId;
			if(status >= 2) {
				status = 1;
			}
		} else if(storage_level == 2)// NSAS設定：IDのみ保存する（パスワードは引継がない）
		{
			if(backup_storeId) {
				userId = getUserId_2();
			}
			if(status == 3) {
				status = 2;
			}
			storeId = false;
			storePassword = backup_storePassword;
		} else if(storage_level == 3)// NSAS設定：IDおよびパスワードを保存する
		{
			if(backup_storePassword) {
				password = getPassword();
			}
			if(backup_storeId) {
				userId = getUserId_2();
			}
			storeId = false;
			storePassword = false;
		} else // NSAS設定：なし
		{
			if(status >= 1) {
				status = 0;
			}
			storePassword = backup_storePassword;
			storeId = backup_storeId;
		}

		Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringRes.AppSharedPref_StoreUserId), userId);
		editor.putString(getString(StringRes.AppSharedPref_StorePassword), password);
		editor.putInt(getString(StringRes.AppSharedPref_StorageLevelKey), storage_level);
		editor.putInt(getString(StringRes.Omission), status);
		if(storeId) {
			editor.putBoolean(getString(StringRes.AppSharedPref_SaveIdKey), false);
		}
		if(storePassword) {
			editor.putBoolean(getString(StringRes.AppSharedPref_SavePasswordKey), false);
		}
		editor.commit();
	}

	/**
	 * パスワード入力画面表示<br>
	 */
	final void showNsasIcCardPasswordInputActivity() {
		// Hands the login state to the IC card password screen as extras; its result comes back
		// through onActivityResult with REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT.
		Class activityClass = getNsasIcCardPasswordInputActivity();
		Intent intent = new Intent(this, activityClass);
		intent.putExtra("bPwdExpired", mPwdExpired);
		intent.putExtra("autoEndTime", mAutoEndTime);
		intent.putExtra("storageLevel", storageLevel);
		intent.putExtra("userID", getUserId_2());
		intent.putExtra("password", getPassword());
		intent.putExtra("authKey", getAuthKey());
		intent.putExtra("timezoneType", timeZoneType);
		intent.putExtra("displayFormat", displayFormat);
		intent.putExtra("formatExtortion", formatExtortion);

		// Pincode extras are only added after a STATUS_GET_USER response has created pincodeUtli,
		// and the detail values only when pincode is enabled.
		if(pincodeUtli != null) {
			// ピンコード設定の受け渡し
			intent.putExtra("ispincode", pincodeUtli.isPincode());
			if(pincodeUtli.isPincode()) {
				intent.putExtra("pincodeApplilock", pincodeUtli.getPincodeAppliLock());
				intent.putExtra("pincodeSimpleLogin", pincodeUtli.getPincodeSimpleLogin());
				intent.putExtra("pincodeTouchID", pincodeUtli.getPincodeTouchID());
				intent.putExtra("pincodeTouchIDRetry", pincodeUtli.getPincodeTouchIDRetry());
				intent.putExtra("pincodeMaxLen", pincodeUtli.getPincodeMaxLen());
				intent.putExtra("pincodeLogoutMax", pincodeUtli.getPincodeLogoutMax());
			}
		}
		startActivityForResult(intent, REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT);
	}

	/**
	 * Subclasses can supply a different view; internal_onCreate wires its focus order and click
	 * listener.
	 */
	protected View createLoginButton() {
		return findViewById(ViewIds.Login_LoginBtn);
	}

	/**
	 * Checks the input and sends the account request for the given code; nothing happens once the
	 * network dialog was cancelled.
	 */
	protected void doLogin(int loginRequest) {
		if(!mCancel) {
			// 入力チェック
			boolean isUserIdBlank = true;
			boolean isBlank = true;
			StringBuilder builder = new StringBuilder();
			String userId = getUserId_2();
			String password = getPassword();
			String authKey = getAuthKey();
			// When screenMode is not 0, the credentials come from the stored pincode data instead
			// of the edit fields.
			if(screenMode != 0) // ピンコード立ち上げからのログイン時
			{
				userId = PincodeUtil.getUserId(mAppPrefs, this);
				password = PincodeUtil.getPassword(mAppPrefs, this);
				authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
			}
			// The user ID is required only when the running class equals getNsasLoginActivity().
			if(getClass() == getNsasLoginActivity()) {
				if(StringUtils.isEmpty(userId)) {
					builder.append(getString(StringRes.Login_NullUserId));
					isUserIdBlank = false;
				}
			}
			// Despite their names, isUserIdBlank and isBlank are true while the input is valid: an
			// empty password makes isBlank false, otherwise it takes the user ID result, so the
			// request is sent only when both checks pass.
			if(StringUtils.isEmpty(password.trim())) {
				builder.append(getString(StringRes.Login_NullPassword));
				isBlank = false;
			} else {
				isBlank = isUserIdBlank;
			}

			if(isBlank != true) {
				// 入力エラーの場合、アラート表示
				showAlert(getString(StringRes.Alert_InputErrorTitle), builder.append(getString(StringRes.Login_NullAlertMessage)).toString());
			} else {
				AccountRequest loginReq = new AccountRequest();
				loginReq.setParamter("username", userId);
				loginReq.setParamter("password", password);
				loginReq.setParamter("authKey", authKey);
				switch(loginRequest) {

				case STATUS_GET_USER: {
					loginReq.setParamter("authMethod", getAuthMethod());
					showNetDialog(getString(StringRes.NetDialog_LoginUserMessage));
					startNetAccess(loginRequest, loginReq);
					break;
				}

				case STATUS_VALID_USER: {
					showNetDialog(getString(StringRes.NetDialog_ValidUserMessage));
					loginReq.setParamter("version", mApplication.getAppVersion());
					loginReq.setParamter("mobileID", getMobileId());
					loginReq.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
					loginReq.setParamter("maker", DeviceInfo.getMaker());
					loginReq.setParamter("modelName", DeviceInfo.getModelName());
					loginReq.setParamter("osVersion", DeviceInfo.getOsVersion());
					loginReq.setParamter("authMethod", getAuthMethod());
					startNetAccess(loginRequest, loginReq);
					break;
				}

				// Only updates the message of the dialog already open, e.g. when reached by
				// fall-through from the STATUS_GET_USER response in doPostNetGetUser.
				case STATUS_LOGIN_USER: {
					updateNetDialogMessage(getString(StringRes.NetDialog_LoginUserMessage));
					loginReq.setParamter("version", mApplication.getAppVersion());
					loginReq.setParamter("mobileID", getMobileId());
					loginReq.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
					loginReq.setParamter("maker", DeviceInfo.getMaker());
					loginReq.setParamter("modelName", DeviceInfo.getModelName());
					loginReq.setParamter("osVersion", DeviceInfo.getOsVersion());
					loginReq.setParamter("authMethod", getAuthMethod());
					startNetAccess(loginRequest, loginReq);
					break;
				}
				}
			}
		}
	}

	@Override
	protected ServerResponse doNetAccess(int requestCode, ServerRequest request) throws ApplicationException {
		ServerResponse response = null;

		if(requestCode != STATUS_TOP) {
			AccountService dataAccess = (AccountService) getDataAccessInstance(AccountService.class);
			switch(requestCode) {

			case STATUS_GET_USER:
				response = dataAccess.getUser((AccountRequest) request);
				break;

			case STATUS_VALID_USER:
				response = dataAccess.validUser((AccountRequest) request);
				break;

			case STATUS_LOGIN_USER:
				response = dataAccess.loginUser((AccountRequest) request);
				break;
			}
		} else {
			// コンフィグと添付ファイル形式
			LoginActivity.getConfigData(this);
			LoginActivity.getAttachConfig(this);
			// サービスリスト
			getServiceList();
			// iconImage
			getIconImage();

			// アカウントリスト
			getAccountList();

			// 名刺フォルダ取得
			if(ServiceUtil.isServiceActive(mServiceList, "Card.do")) {
				getCardGroupList();
				getCardList();
			}

			// 住所録リストの取得：getAddressMenuTree
			if(ServiceUtil.isServiceActive(mServiceList, "Mss.do")) {
				getAddressMenuTree();
			}

			response = new ServerResponse();
			response.setCode(ServerResponse.CODE_SUCCESS);
			response.setText("success");
		}
		return response;
	}

	/**
	 * Stored auth key, or "" when none is saved.
	 */
	protected String getAuthKey() {
		return mAppPrefs.getString(getString(StringRes.AppSharedPref_StoreAuthKey), "");
	}

	/**
	 * Stored auth method, or "" when none is saved or clearAuthMethod removed it.
	 */
	protected String getAuthMethod() {
		return mAppPrefs.getString(getString(StringRes.AppSharedPref_AuthMethod), "");
	}

	protected int getContentViewId() {
		return LayoutIds.login;
	}

	/**
	 * These class getters are used in runtime class checks and for starting screens, so subclasses
	 * can change both.
	 */
	protected Class getNsasFirstPasswordInputActivity() {
		return NsasFirstPasswordInputActivity.class;
	}

	protected Class getNsasIcCardPasswordInputActivity() {
		return NsasIcCardPasswordInputActivity.class;
	}

	protected Class getNsasLoginActivity() {
		return NsasLoginActivity.class;
	}

	protected String getPassword() {
		return mPasswordEdit.getText().toString();
	}

	/**
	 * The typed user ID trimmed of surrounding spaces; the password is used untrimmed.
	 */
	protected String getUserId_2() {
		return mUserIdEdit.getText().toString().trim();
	}

	private EditText mUserIdEdit;
	private EditText mPasswordEdit;
	ImageView mAlertImage;
	TextView mAlertMessage;

	@Override
	protected void internal_onCreate() {
		// Fills the ID and password fields from stored values, which saveUserInfo may have
		// cleared, and sets a focus chain: ID, then password, then the login button.
		setContentView(getContentViewId());

		// アプリケーションロゴの初期化
		((ImageView) findViewById(ViewIds.Login_AppLogo)).setImageDrawable(AppDebugUtil.getApplicationLogo(this, mApplication));

		// 初期値設定
		String userId = mAppPrefs.getString(getString(StringRes.AppSharedPref_StoreUserId), "");
		mUserIdEdit = (EditText) findViewById(ViewIds.Login_Id);
		mUserIdEdit.setText(userId);
		mUserIdEdit.requestFocus();
		mUserIdEdit.setNextFocusUpId(-1);
		mUserIdEdit.setNextFocusLeftId(-1);
		mUserIdEdit.setNextFocusDownId(ViewIds.Login_Password);
		mUserIdEdit.setNextFocusRightId(ViewIds.Login_Password);
		String password = mAppPrefs.getString(getString(StringRes.AppSharedPref_StorePassword), "");
		mPasswordEdit = (EditText) findViewById(ViewIds.Login_Password);
		mPasswordEdit.setText(password);
		mPasswordEdit.setNextFocusUpId(ViewIds.Login_Password);
		mPasswordEdit.setNextFocusLeftId(ViewIds.Login_Password);
		mPasswordEdit.setNextFocusDownId(ViewIds.Login_LoginBtn);
		mPasswordEdit.setNextFocusRightId(ViewIds.Login_LoginBtn);
		mPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		View login = createLoginButton();
		login.setNextFocusUpId(ViewIds.Login_Id);
		login.setNextFocusLeftId(ViewIds.Login_Id);
		login.setNextFocusDownId(-1);
		login.setNextFocusRightId(-1);
		login.setOnClickListener(new NsasLoginClickListener(this));

		((EditText) findViewById(ViewIds.Login_AuthKey)).setVisibility(View.GONE);
		findViewById(ViewIds.Login_EditUriBtn).setVisibility(View.GONE);

		mAlertImage = (ImageView) findViewById(ViewIds.Login_AlertImage);
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage = (TextView) findViewById(ViewIds.Login_AlertMessage);
		mAlertMessage.setVisibility(View.GONE);
		findViewById(ViewIds.PasslogicAuthPasswordInput_Navigation).setVisibility(View.GONE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("bPwdExpired", mPwdExpired);

			saveUserInfo(storageLevel);
			saveTimeZoneType();
			saveDisplayFormat();

			//ピンコードデータ保存
			pincodeUtli.savePincode(mAppPrefs, mApplication);

			setResult(Activity.RESULT_OK, intent);
			finish();
			if(data == null) {
				startLoginActivity();
			} else if(!data.getBooleanExtra("bPwdExpired", false)) {
				startLoginActivity();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onClickLoginButton() {
		mCancel = false;
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage.setVisibility(View.GONE);
		doLogin(STATUS_GET_USER);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back marks the application for exit and finishes, then still passes the key to the
		// superclass.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			mApplication.setExitApplication(true);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNetAlertDataTimeout() {
		// Offers an APN change dialog only when the APN manager allows changing the APN; otherwise
		// nothing is shown.
		if(mApnManager.isChangeApn()) {
			NsasLoginApnDialogListener apnDialogListener = new NsasLoginApnDialogListener(this);
			showYesNoDialog(null, getString(StringRes.ChangeApn_SelectDialogErrorMessage), apnDialogListener);
		}
	}

	@Override
	protected void onNetDialogCancelClicked() {
		// Set before the superclass handles the cancel so that doLogin ignores steps that arrive
		// afterwards.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only in the exact class from getNsasLoginActivity(). A warning is shown when the
		// top button is "ON" or simple login is anything but 1 or 3, including the missing default
		// 99. A security violation wins over a timeout; other violation kinds leave text null and
		// hide the alert.
		if(getClass() == getNsasLoginActivity()) {
			/* トップへボタン表示状態を取得 */
			String topButton = mAppPrefs.getString("TOPBUTTON", null);
			/* 簡単ログイン有効無効状態の取得 */
			int pincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 99);
			String text = null;
			/* トップへボタンが表示状態、または簡単ログイン設定値が1・3以外の場合は警告を表示する */
			if((topButton != null && topButton.equals("ON")) || (pincodeSimpleLogin != 1 && pincodeSimpleLogin != 3)) {
				if(mApplication.getSecurityViolation() != DeviceSafetyCheck.SAFETY) {
					switch(mApplication.getSecurityViolation()) {

					case ROOTED:
						text = getString(StringRes.Login_AlertRooted);
						break;

					case USB_DEBUG_MODE:
						text = getString(StringRes.Login_AlertUsbDebug);
						break;
					}
				} else if(mApplication.isTimeoutOccured()) {
					text = getString(StringRes.Login_AutoLogoutMessage);
				}
				if(text != null) {
					mAlertMessage.setText(text);
					mAlertImage.setVisibility(View.VISIBLE);
					mAlertMessage.setVisibility(View.VISIBLE);
				} else {
					mAlertImage.setVisibility(View.GONE);
					mAlertMessage.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected boolean postNetAccess(int requestCode, ServerResponse response) {
		if(super.postNetAccess(requestCode, response)) {
			if(requestCode != STATUS_TOP) {
				AccountInfo accountInfo = (AccountInfo) response;
				switch(requestCode) {

				case STATUS_GET_USER:
				case STATUS_CONFIRM_VERSION:{
					String status = accountInfo.getStatus();
					// Only non-null statuses are kept, so the confirm step can fall back to the
					// last known one.
					if(status != null) {
						mTempUserStatus = status;
					}
					return doPostNetGetUser(requestCode, response);
				}

				case STATUS_VALID_USER:
				case STATUS_LOGIN_USER: {
					// Records the session under the typed user ID and stored auth key and restarts
					// the logout timer.
					String tempSessionId = accountInfo.getSessionId();
					String userId = getUserId_2();
					String authKey = getAuthKey();
					mApplication.setLoginSession(userId, authKey, tempSessionId);
					mApplication.updateLogoutTimer();
					mPwdExpired = accountInfo.isPwdExpired();
					mApplication.setSharedTerminal(accountInfo.isSharedTerminal());
					// On a shared terminal the storage level is capped at 1, FirstOpen is set to
					// "-1" and pincode settings are reset.
					if(accountInfo.isSharedTerminal()) {
						resetStorageLevelForSharedTerminal();
						clearFirstOpenService();
						// 共有端末の場合ピンコード設定をリセットする
						if(pincodeUtli != null)
							pincodeUtli.resetPincode();
					}

					// Skipping IC card authentication saves the auth method and starts STATUS_TOP
					// with a null request, which doNetAccess does not use. Otherwise a non-empty
					// error message is shown with an alert whose action opens the IC card screen,
					// and without one that screen opens directly.
					if(accountInfo.isSkipOtherLoginSequense() == true) {// ICカード認証しない
						saveAuthMethod();
						startNetAccess(STATUS_TOP, null);
					} else {
						String err_sequense = accountInfo.getSkipOtherLoginSequenseErrorMessage();
						if((err_sequense != null) && (err_sequense.length() != 0)) {
							dismissNetDialog();
							NsasLoginShowIcCardAction showIcCardAction = new NsasLoginShowIcCardAction(this);
							showAlert(getString(StringRes.Alert_NetAlertTitle), err_sequense, showIcCardAction);

						} else {
							showNsasIcCardPasswordInputActivity();
						}
					}
					break;
				}
				}
			} else {
				dismissNetDialog();
				// Hands the lists loaded during STATUS_TOP to other screens as global objects;
				// lists of inactive services stay null.
				setGlobalObject("ServiceList", mServiceList);
				setGlobalObject("AccountList", mAccountList);
				setGlobalObject("CardGroupList", mCardGroupList);
				setGlobalObject("CardList", mCardList);

				//tree
				setGlobalObject("AddressMenuList", mAddressMenu);

				// 起動フラグ
				setGlobalObject("autoopenservice_didloginflag", "true");

				// タイムアウト時間の設定
				if(mAutoEndTime > 0) {
					// タイムアウトする
					mApplication.setLogoutTimerDuration(mAutoEndTime * 60);
				} else {
					// タイムアウトしない
					mApplication.setLogoutTimerDuration(0); // タイムアウト時間を0に設定
				}

				Intent intent = new Intent();
				intent.putExtra("bPwdExpired", mPwdExpired);
				saveUserInfo(storageLevel);
				saveTimeZoneType();
				saveDisplayFormat();
				//ピンコードデータ保存
				pincodeUtli.savePincode(mAppPrefs, mApplication);

				// 一時的に変数に保持する
				setGlobalObject("PincodTemporarilyUserID", getUserId_2());
				setGlobalObject("PincodTemporarilyPassword", getPassword());
				setGlobalObject("PincodTemporarilyAuthKey", getAuthKey());
				setResult(Activity.RESULT_OK, intent);

				// The top activity is chosen by the application and started with NEW_TASK and
				// CLEAR_TOP before this activity finishes.
				Class activityClass = ((SelrerexApplication) getApplication()).dispatchActivity(DispatchActivityType.TOP_ACTIVITY);
				Intent i = new Intent(this, activityClass);
				i.putExtra("LaunchFromEntry", true);
				i.putExtra("bPwdExpired", mPwdExpired);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void showAuthMethodChangedAlert(String title, String message) {
		clearAuthMethod();
		showAlert(title, message, new NsasLoginFinishAction(this));
	}
}
