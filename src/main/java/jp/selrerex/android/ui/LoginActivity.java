/*
 * Runs the login screen: it fills the id, password and auth-key fields from preferences, validates
 * them on a button press and drives a chain of server requests whose STATUS_* id selects both the
 * call in doNetAccess and the follow-up in postNetAccess. The normal chain fetches user settings,
 * may detour through LicenseViewActivity, checks app version and user status, logs in, then
 * gathers top-screen data from a bulk response or a STATUS_TOP round. The AUTHTYPE_PASSLOGIC chain
 * requests a key and opens PasslogicAuthPasswordInputActivity. toTopActivity then saves
 * credentials and settings, publishes the lists as global objects and starts the top screen.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.data.state.LoginCredentials;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.icon.ResourceSynchronizer;
import jp.selrerex.android.ui.notification.push.PushManager;
import jp.selrerex.android.ui.notification.push.SetupDialogException;
import jp.selrerex.android.ui.notification.push.SetupException;
import jp.selrerex.android.ui.queue.RequestTask;
import jp.selrerex.android.ui.util.AppDebugUtil;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.DeviceSafetyCheck;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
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
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.config.ConfigService;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicRequest;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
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

/**
 * Subclasses can change the layout and the login button, and can skip the create or resume work,
 * through the protected hooks getContentViewId, createLoginButton, skipLoginActivityOnCreate,
 * skipLoginActivityOnResume and dialerRefresh; the protected fields give them the state that the
 * login chain builds up.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request ids for the normal login chain: doLogin passes one to startNetAccess, and the same
     * value selects the branch in doNetAccess and in postNetAccess. STATUS_CONFIRM_VERSION sends
     * nothing to the server and is also used inside doPostNetGetUser to move on to the status
     * check.
     */
    protected static final int STATUS_GET_USER = 1;
    protected static final int STATUS_GET_LICENSE = 2;
    protected static final int STATUS_CONFIRM_VERSION = 3;
    protected static final int STATUS_VALID_USER = 4;
    protected static final int STATUS_LOGIN_USER = 5;
    /**
     * Final step after a non-bulk login: doNetAccess fetches the remaining top-screen data and
     * postNetAccess then calls toTopActivity. Its value 10 equals RESULT_FOR_LICENSEVIEW, but that
     * constant is an activity request code, not a net-access id, so the two never meet in the same
     * switch.
     */
    protected static final int STATUS_TOP = 10;
    
    /**
     * Net-access ids for the AUTHTYPE_PASSLOGIC auth type, where doNetAccess hands every request
     * to doNetAccessPassLogic and postNetAccess hands every answer to postNetAccessPassLogic.
     */
    protected static final int STATUS_PASSLOGIC_REQ_KEY = 20;                               /* パスロジック認証用 状態.パスロジック認証 */
    protected static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 21;                       /* パスロジック認証用 状態.パスワードエラー */
    /**
     * Request code for the password input screen opened after a plain key request; a RESULT_OK
     * answer makes onActivityResult finish this screen and call startLoginActivity.
     */
    protected static final int REQUEST_CODE_PASSLOGIC_LOGIN = 24;                           /* 画面遷移リクエストコード:パスロジック認証済みログインへ */
    /**
     * Used as the request code when the password input screen is opened after a key-special
     * request; onActivityResult then checks the PasslogicChangePasswordSuccessed preference to
     * decide whether to show the change-confirmed alert.
     */
    protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 20;                 /* 戻りコード：パスワードの変更。   */
    
    public static final int RESULT_FOR_LOGOUT = 2;
    /**
     * Request code for LicenseViewActivity; on RESULT_OK the user-settings step resumes with the
     * license info that the screen returns under the LicenseInfo extra.
     */
    public static final int RESULT_FOR_LICENSEVIEW = 10;
    /**
     * Extra key that carries mPwdExpired both in this screen's result and in the intent that
     * starts the top screen.
     */
    public static final String PASSWORD_EXPIRED_KEY = "bPwdExpired";

    /**
     * Set when the user cancels the net dialog. While it is true, doLogin and doLoginPassLogic
     * return at once, so chained steps such as the license or login request are not sent;
     * onClickLoginButton clears it for the next attempt.
     */
    protected boolean mCancel = false;

    /**
     * Service list used by getIconImage, by the Card.do and Mss.do checks and by toTopActivity;
     * filled by getServiceList in the STATUS_TOP round or from a bulk CombinedResponse.
     */
    protected List mServiceList = null;

    /**
     * Account list that toTopActivity publishes and uses to filter the service list before handing
     * it to the top screen.
     */
    protected List mAccountList = null;

    protected List mAddressMenu = null;

    /**
     * Password-expired flag taken from the validation or login response; when true, the password
     * change dialog is shown instead of moving on to the top screen.
     */
    protected boolean mPwdExpired = false;
    
    /**
     * License version the server reported before STATUS_GET_LICENSE was sent; the license answer
     * is shown only when its version equals this value. The value -1 means that no license has
     * been requested yet.
     */
    protected int requestedLicenceVersion = -1;
    /**
     * Card group, card and address menu lists; filled only when the Card.do or Mss.do service is
     * active, and otherwise left at their earlier value, which is null on a first login.
     */
    protected List mCardGroupList = null;
    protected List mCardList = null;
    protected int mAnyConnectLoginFlag = 0;
    /**
     * Storage level from the user settings response; saveUserInfo uses it to decide which
     * credentials stay in preferences, and on shared terminals it is capped at 1.
     */
    protected int storageLevel;
    protected ImageView mAlertImage;
    protected TextView mAlertMessage;
    protected EditText mLoginId;
    protected EditText mPassword;
    protected EditText mAuthKey;
    protected View loginIdLabel;
    protected View passwordLabel;
    protected View authLabel;
    /**
     * Set when internal_onCreate hides the id or auth-key field because a value is already stored.
     * getLoginUserId then reads the id from preferences, and internal_onResume may show the fields
     * again.
     */
    protected boolean loginGone = false;
    protected boolean authGone = false;
    /**
     * Session id from the user settings response; when it is not empty it is added as
     * authSessionID to the license, validation and login requests.
     */
    protected String authSessionId;
    /**
     * Time zone type, display format and format flag from the user settings response;
     * saveTimeZoneType and saveDisplayFormat write them to preferences when the top screen is
     * reached.
     */
    protected int timeZoneType;
    
    /**
     * Id and request of the most recent net access, recorded by setStatusForChangeAPN at the start
     * of every doNetAccess call.
     */
    protected int mTmpStatus = 0;
    protected ServerRequest mTmpRequest = null;
    /**
     * Last non-null user status seen in postNetAccess; doPostNetGetUser falls back to it when a
     * response carries no status.
     */
    protected String mTempUserStatus = null;
    protected int displayFormat; // 表示書式
    protected int formatExtortion; // 強制
    /**
     * Pincode settings built from the user settings response in postNetAccess, reset on shared
     * terminals, and saved to preferences in toTopActivity.
     */
    protected PincodeUtil pincodeUtli = null;
    /**
     * たとえば，登録画面から戻ってきた際，
     * 今後の処理でプロファイルなどのチェックが
     * 再度実行された場合に，IDなどを再設定されたくない場合があります.
     */
    protected boolean skipSettingPrefData = false;

    /**
     * コンテント・ビューを取得します.
     * 
     * @return レイアウトのリソースID
     */
    protected int getContentViewId() {
        return R.layout.login;
    }

    /**
     * ログインボタンのリソースIDを取得。<br>
     * 
     * @return ログインボタンのリソースID
     */
    protected int getLoginButtonId() {
        return R.id.Login_LoginBtn;
    }
    
    /**
     * ログインボタンを生成します。
     * @return ボタン
     */
    protected View createLoginButton() {
        // The label is replaced only when the old login method is enabled; the click listener is
        // attached later by internal_onCreate.
        Button button = (Button)findViewById(R.id.Login_LoginBtn);
        if(LoginConfig.isOldLoginMethodEnabled(mApplication)) {
            button.setText(getString(R.string.Login_LoginBtnLabel_forOldLoginMethod));
        }
        return button;
    }

    /**
     * アプリケーションロゴを設定します.
     */
    protected void initilizeLayout() {
        ImageView logo = ((ImageView) findViewById(R.id.Login_AppLogo));
        logo.setImageDrawable(AppDebugUtil.getApplicationLogo(this, mApplication));
    }

    /**
     * サーバURI入力画面へ遷移します.
     */
    protected void showUriSettingActivity() {
        // internal_onResume calls this when no context URI is set, so a server address has to be
        // entered before a login can start.
        Intent intent = new Intent(this, UriSettingActivity.class);
        startActivity(intent);
    }

    protected void saveAuthMethod() {
        // The standard method is recorded only when the old login method is off. getAuthMethod
        // later sends this value as the authMethod parameter, and showAuthMethodChangedAlert
        // removes it through clearAuthMethod.
        if(!LoginConfig.isOldLoginMethodEnabled(mApplication)) {
            String method = AuthType.STANDARD.getValue();
            
            SharedPreferences.Editor editor = mAppPrefs.edit();
            editor.putString(getString(R.string.AppSharedPref_AuthMethod), method);
            editor.commit();
        }
    }
    
    private void clearAuthMethod() {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.remove(getString(R.string.AppSharedPref_AuthMethod));
        editor.commit();
    }
    
    /**
     * トップ画面へ遷移します.
     */
    protected void toTopActivity() {
        // Reached after a successful login, either from the STATUS_TOP answer or directly from a
        // bulk response. The result intent also tells any caller that started this screen for a
        // result whether the password has expired.
        saveAuthMethod();
        Intent result = new Intent();
        result.putExtra(LoginActivity.PASSWORD_EXPIRED_KEY, mPwdExpired);
        setResult(RESULT_OK, result);

        // サービスリストはデータを共有
        setGlobalObject("ServiceList", mServiceList);

        // アカウントリストはデータを共有
        setGlobalObject("AccountList", mAccountList);

        // アカウントリストをもとにサービスリストをフィルタ
        List originalList = new ArrayList();
        // filterServiceList is given a copy, and that copy replaces the published list only when
        // the call returns true; otherwise mServiceList itself stays as the shared ServiceList.
        originalList.addAll(mServiceList);
        if(ServiceUtil.filterServiceList(mAccountList, originalList)){
            setGlobalObject("ServiceList", originalList);
        }

        // カードグループリストはデータを共有
        setGlobalObject("CardGroupList", mCardGroupList);

        // カードリストはデータを共有
        setGlobalObject("CardList", mCardList);

        // アドレスメニューリストはデータを共有
        setGlobalObject("AddressMenuList", mAddressMenu);

        // ログイン完了時にサービスを自動的に開く「autoopenservice_didloginflag」のフラグを
        // 初期設定「true」をセットする
        setGlobalObject("autoopenservice_didloginflag", "true");

        // 保存領域の設定
        saveUserInfo(storageLevel);

        // Set time zone type before going to top activity
        saveTimeZoneType();
        
        // The preference writes here rely on fields filled earlier in the chain: displayFormat and
        // formatExtortion, and pincodeUtli, all come from the user settings response handled in
        // postNetAccess.
        saveDisplayFormat();
        
        // pincode設定の保存
        pincodeUtli.savePincode(mAppPrefs, mApplication);
        
        // pin設定一時ログインデータセット
        setGlobalObject("PincodTemporarilyUserID", getLoginUserId());
        // The entered credentials are also kept as global objects under the PincodTemporarily
        // keys, separately from whatever saveUserInfo left in preferences.
        setGlobalObject("PincodTemporarilyPassword", getPassword());
        setGlobalObject("PincodTemporarilyAuthKey", getAuthKey());

        /* トップ画面を呼び出す */
        Class topClazz = ((SelrerexApplication) getApplication()).dispatchActivity(DispatchActivityType.TOP_ACTIVITY);
        // The top screen class comes from the application's dispatchActivity. The flags CLEAR_TOP
        // and NEW_TASK are set on the intent, and the finish() call below removes this screen
        // after the net dialog is closed.
        Intent intent = new Intent(this, topClazz);

        intent.putExtra("LaunchFromEntry", true); // トップ画面フラグ「LaunchFromEntry」をセットする

        intent.putExtra(LoginActivity.PASSWORD_EXPIRED_KEY, mPwdExpired);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);

        dismissNetDialog();
        finish();
    }

    /**
     * サーバーとの通信処理をします.
     * 
     * @param id
     *            リクエストID
     * @param request
     *            リクエスト
     * @return 通信結果
     * @throws ApplicationException
     *             アプリケーション例外
     */
    @Override
    protected ServerResponse doNetAccess(int id, ServerRequest request) throws ApplicationException {

        ServerResponse response = null;

        boolean RequestAccountFlag = false;
        // Records the id and request in mTmpStatus and mTmpRequest before any branch runs, for
        // both auth types.
        setStatusForChangeAPN(id, request);
        // With the AUTHTYPE_PASSLOGIC auth type every id goes to doNetAccessPassLogic, so the
        // request must be a PassLogicRequest or the cast fails.
        if (mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC) {
            response = doNetAccessPassLogic(id, (PassLogicRequest)request);
        }
        else {
            AccountService accountService;
            accountService = (AccountService) (getDataAccessInstance(AccountService.class));

            switch (id) {
                case STATUS_GET_USER:
                    // Besides returning the settings, this step applies the AnyConnect and Wi-Fi
                    // auto-connect flags to the application, sets the web cache directory in mcfgw
                    // mode and stores the client connection profile in preferences, all before
                    // postNetAccess sees the response.
                    AccountInfo accountResponse = (AccountInfo) (response = accountService
                            .getUser((AccountRequest) request));
                    RequestAccountFlag = accountResponse.isAnyConnectEnableFlag();
                    mApplication.setAnyConnect(RequestAccountFlag);
                    RequestAccountFlag = accountResponse.isWifiAutoConnectFlag();
                    mApplication.setWifiAutoConnect(RequestAccountFlag);
                    if(mApplication.isMcfgwMode()) mApplication.setWebCacheDir(getCacheDir().getPath());
                    SharedPreferences.Editor editor = mAppPrefs.edit();
                    editor.putString(getResources().getString(R.string.AppSharedPref_AnyConnect_ClientConnectionProfile),
                            accountResponse.getClientConnectionProfile());
                    editor.commit();
                    break;

                case STATUS_GET_LICENSE:
                    // authSessionId is filled from the GET_USER answer in postNetAccess, so it is
                    // attached only once that step has run; an empty value is not sent.
                    if(!StringUtils.isEmpty(authSessionId)) {
                        request.setParamter("authSessionID", authSessionId);                        
                    }
                    response = accountService.getLicense((AccountRequest) request);
                    break;

                case STATUS_CONFIRM_VERSION:
                    // No server request is made for this id; its work is done locally by
                    // doPostNetGetUser.
                    response = null;
                    break;

                case STATUS_VALID_USER:
                    if(!StringUtils.isEmpty(authSessionId)) {
                        request.setParamter("authSessionID", authSessionId);                        
                    }
                    // postNetAccess checks whether the answer is a CombinedResponse and, if it is,
                    // takes the top-screen lists from it instead of sending STATUS_TOP.
                    if(mApplication.isBulkLoginServer()) {
                        response = accountService.validUserBulk((AccountRequest) request);
                    }
                    else {
                        response = accountService.validUser((AccountRequest) request);
                    }
                    break;

                case STATUS_LOGIN_USER:
                    if(!StringUtils.isEmpty(authSessionId)) {
                        request.setParamter("authSessionID", authSessionId);                        
                    }
                    if(mApplication.isBulkLoginServer()) {
                        response = accountService.loginUserBulk((AccountRequest) request);
                    }
                    else {
                        response = accountService.loginUser((AccountRequest) request);
                    }
                    break;

                case STATUS_TOP:
                    // The order matters: getServiceList must run before getIconImage and before
                    // the Card.do and Mss.do checks, because all of them read mServiceList. An
                    // exception from any fetch leaves doNetAccess before the success response is
                    // built.
                    getConfigData(this);
                    getAttachConfig(this);
                    getServiceList();
                    getIconImage();
                    getAccountList();
                    
                    // Card and address data are fetched only when the matching service is active
                    // in the service list; otherwise those lists keep their earlier values.
                    if (ServiceUtil.isServiceActive(mServiceList, "Card.do")) {
                        getCardGroupList();
                        getCardList();
                    }
                    if (ServiceUtil.isServiceActive(mServiceList, "Mss.do")) {
                        getAddressMenuTree();
                    }
                    // A success response built locally, because the fetches above store their
                    // results in fields; it lets the STATUS_TOP answer pass through postNetAccess
                    // to toTopActivity.
                    response = new ServerResponse();
                    response.setCode(ServerResponse.CODE_SUCCESS);
                    response.setText("success");
                    break;

                default:
                    break;
            }
        }

        return response;
    }

	/**
	 * Sends one of the two key requests for the AUTHTYPE_PASSLOGIC auth type; any other id returns
	 * null.
	 */
	protected ServerResponse doNetAccessPassLogic(int id, PassLogicRequest request) throws ClientException, ResponseException {
	    ServerResponse response;
		PassLogicApi access = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
		switch (id) {
        case STATUS_PASSLOGIC_REQ_KEY:
            response = access.passLogicReqKey((PassLogicRequest)request);
            break;
            
        case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
            response = access.passLogicReqKeySpecial((PassLogicRequest)request);
            break;
            
        default:
            response = null;
            break;
        }
		return response;
	}

	/**
     * サービスリストを取得します.
     * 
     * @return サービスリスト
     * @throws CodedException
     *             CodedException
     * @throws ClientException
     *             ClientException
     * @throws ServiceUnavailableException
     *             ServiceUnavailableException
     * @throws ResponseException
     *             ResponseException
     */
    private ServiceListResponse getServiceList() throws CodedException, ClientException,
            ServiceUnavailableException, ResponseException {
        
        // Each fetch updates the text of the open net dialog so that the running step is shown to
        // the user.
        updateNetDialogMessage(getString(R.string.NetDialog_GetServiceListMessage));
        
        ServiceDataAccess access = (ServiceDataAccess) getDataAccessInstance(ServiceDataAccess.class);
        ServiceListRequest request = new ServiceListRequest(getSessionId());
        ServiceListResponse response = (ServiceListResponse) access.getServiceList(request);

        checkResponseCode(response);

        // checkResponseCode runs before the list is read, so the response code is checked before
        // mServiceList is replaced.
        mServiceList = response.getServiceItemList();

        return response;
    }

    /**
     * アカウントリストを取得します.
     * 
     * @return アカウントリスト
     * @throws CodedException
     *             CodedException
     * @throws ClientException
     *             ClientException
     * @throws ServiceUnavailableException
     *             ServiceUnavailableException
     * @throws ResponseException
     *             ResponseException
     */
    private AccountListResponse getAccountList() throws CodedException, ClientException,
            ServiceUnavailableException, ResponseException {
        
        updateNetDialogMessage(getString(R.string.NetDialog_GetAccountListMessage));
        
        PreferenceService prefService;
        prefService = (PreferenceService) (getDataAccessInstance(PreferenceService.class));
        ServiceAccountRequest request = new ServiceAccountRequest(getSessionId());
        AccountListResponse response = (AccountListResponse) (prefService.getAccountList(request));

        checkResponseCode(response);

        // toTopActivity later reads this list to filter the service list.
        mAccountList = response.getServiceAccountList();

        return response;
    }

    /**
     * アドレスメニューリストを取得します.
     * @return アドレスメニューリスト
     * @throws ApplicationException ApplicationException
     */
    private AddressMenuResponse getAddressMenuTree() throws ApplicationException {
        
        updateNetDialogMessage(getString(R.string.NetDialog_AddressGetMenuTree));
        
        ServiceItem serviceItem = null;
        // The Mss.do service item supplies the provider number for the menu request; when it is
        // missing, the fetch fails with Alert_NoService. Both callers check isServiceActive for
        // Mss.do first.
        ServiceItem mssServiceItem = ServiceUtil.getServiceItem(mServiceList, "Mss.do");

        serviceItem = mssServiceItem;
        if (serviceItem == null) {
            throw new ApplicationException(getString(R.string.Alert_NoService));
        }
        MenuTreeRequest request = new MenuTreeRequest(getSessionId(), serviceItem.getProviderNo());
        MssDataAccess access = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
        AddressMenuResponse response = (AddressMenuResponse) access.getMenuTree(request);

        checkResponseCode(response);

        mAddressMenu = response.getMenuList();

        return response;
    }
    
    /**
     * カードグループリストを取得します.
     * @return カードグループリスト
     * @throws CodedException CodedException
     * @throws ClientException ClientException
     * @throws ServiceUnavailableException ServiceUnavailableException
     * @throws ResponseException ResponseException
     */
    private CardGroupListResponse getCardGroupList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        
        updateNetDialogMessage(getString(R.string.NetDialog_GetCardGroupList));

        CardGroupRequest request = new CardGroupRequest(getSessionId());
        CardService cardSvc = (CardService)getDataAccessInstance(CardService.class);
        CardGroupListResponse response = (CardGroupListResponse) cardSvc.getCardGroupList(request);

        checkResponseCode(response);

        // Stored for toTopActivity, which publishes it as the CardGroupList global object.
        mCardGroupList = response.getGroupList();
        return response;
    }

    /**
     * カードリストを取得します.
     * @return カードリスト
     * @throws CodedException CodedException
     * @throws ClientException ClientException
     * @throws ServiceUnavailableException ServiceUnavailableException
     * @throws ResponseException ResponseException
     */
    private CardPage getCardList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        
        updateNetDialogMessage(getString(R.string.NetDialog_GetCardList));
        
        ContactRequest request = new ContactRequest(getSessionId(), 1);
        CardService cardSvc = (CardService)getDataAccessInstance(CardService.class);
        CardPage response = (CardPage) cardSvc.getCardList(request);

        checkResponseCode(response);

        // Stored for toTopActivity, which publishes it as the CardList global object.
        mCardList = response.getCardList();
        return response;
    }

    /**
     * Second half of the user-settings step, reached from postNetAccess, from the license branch
     * and after the license screen. STATUS_GET_USER applies the logout timer, storage level, APN
     * flag and server version, then checks the app version; STATUS_CONFIRM_VERSION acts on the
     * user status. It always returns true.
     */
    final boolean doPostNetGetUser(int id, ServerResponse response) {
            switch (id) {
                case STATUS_GET_USER:
                    AccountInfo info = (AccountInfo) response;

                    if (info.isAutoEnd()) {
                        int logoutMinutes = info.getAutoEndTime();
                        // The auto-end time is in minutes and the timer takes seconds: an auto-end
                        // time of 30 gives 1800. When auto end is off, 0 is set.
                        mApplication.setLogoutTimerDuration(logoutMinutes * 60);
                    } else {
                        mApplication.setLogoutTimerDuration(0);
                    }
                    
                    storageLevel = info.getStorageLevel();
                    mApplication.setEnableChangeApn(info.isChangeApn());
                    
                    if(info.getServerVersion() == null)
                    {
                        mApplication.resetServerVersion();
                    }
                    else
                    {
                        mApplication.setServerVersion(info.getServerVersion());
                    }
                    if(!StringUtils.isEmpty(info.getVersion())) {
                        // When the server names a newer app version, the chain pauses on an alert
                        // whose LoginUserAction receives the response; otherwise, or when the
                        // version is empty, the method recurses with STATUS_CONFIRM_VERSION and
                        // goes straight to the status check.
                        if(VersionUtil.isOver(info.getVersion(), mApplication.getAppVersion())) {
                            String title = getString(R.string.Login_VersionUpTitle);
                            String message = String.format(getString(R.string.Login_VersionUpMessage),
                                                           info.getVersion());
                            
                            LoginUserAction action = new LoginUserAction(this, response);
                            dismissNetDialog();
                            showAlert(title, message, action);
                        }
                        else {
                            return doPostNetGetUser(STATUS_CONFIRM_VERSION, response);
                        }
                    }
                    else {
                        return doPostNetGetUser(STATUS_CONFIRM_VERSION, response);
                    }
                    break;
            
                case STATUS_CONFIRM_VERSION:
                    AccountInfo statusInfo = (AccountInfo) response;

                    // サーバーから返ってきたステータス情報を取得
                    String status = statusInfo.getStatus();
                    // A response without a status uses the last status that postNetAccess kept in
                    // mTempUserStatus.
                    if(status == null) {
                        status = mTempUserStatus;
                    }

                    // Status V or D goes on to the login request. Status T first asks the user to
                    // confirm the device through LoginConfirmListener. Any other status, including
                    // null, does nothing more here.
                    if ("V".equals(status) || "D".equals(status)) {

                        // ログインユーザをキック
                        doLogin(LoginActivity.STATUS_LOGIN_USER/* 5 */);

                    } else if ("T".equals(status)) {

                        // 利用可能端末判定があったらダイアログ表示
                        String title = getString(R.string.Login_MobileIdConfirmTitle);
                        String message = getString(R.string.Login_MobileIdConfirmMessage);
                        LoginConfirmListener action = new LoginConfirmListener(this);
                        dismissNetDialog();
                        showYesNoDialog(title, message, action);

                    }
                    break;
                default:
                    ;
            }
        
        return true;
    }
    
    /**
     * パスロジッククライアント認証後
     * @param id
     * @param response
     * @return false 次の処理を行わない
     */
	private boolean postNetAccessPassLogic(int id, PassLogicResponse response) {
		// Both key answers open the password input screen with the response and the trimmed user
		// name. The special case also passes input type 2 and uses the change-password request
		// code, so that onActivityResult can report a completed change.
		switch (id) {
	    case STATUS_PASSLOGIC_REQ_KEY:

	        /*
	         * パスワード入力画面へ処理をフローさせる
	         */
	        Intent passInnerIntent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
	        dismissNetDialog();
	        passInnerIntent.putExtra("passlogic_response_key", response);
	        passInnerIntent.putExtra("passlogic_username_key",
	                                 mLoginId.getText().toString().trim());
	        // The same intent is also set as this screen's result before the input screen is
	        // started.
	        this.setResult(RESULT_OK, passInnerIntent);
	        startActivityForResult(passInnerIntent, REQUEST_CODE_PASSLOGIC_LOGIN);
	        break;

	    case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:

	        /*
	         * パスワード入力画面へ処理をフローさせる（入力タイプ指定）
	         */
	        Intent errorIntent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
	        dismissNetDialog();
	        errorIntent.putExtra("passlogic_response_key", response);
	        errorIntent.putExtra("passlogic_username_key",
	                             mLoginId.getText().toString().trim());
	        errorIntent.putExtra("passlogic_inputtype_key", 2);
	        startActivityForResult(errorIntent, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
	        break;

	    default:
	        break;
		}
		return true;

	}

    /**
     * login処理をします.
     */
    @Override
    protected void onClickLoginButton() {
        // Clears the cancel, timeout and security flags and hides the alert, then starts the chain
        // that matches the auth type; auth types other than normal and PASSLOGIC start nothing
        // here.
        View view = findViewById(getLoginButtonId());

        mCancel = false;

        dismissInputMethodKey(view);

        // ログイン時にタイムアウト・セキュリティ違反のフラグを落とす処理
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();

        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);
        
        if(mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_NORMAL) {
            doLogin(STATUS_GET_USER);
        }
        else if(mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC) {
            doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
        }

    }

	/**
     * ログイン処理をします.
     * @param status ステータス
	 */
    protected void doLogin( int status ) {
        // Used both for the first request and for later chained steps, so each step re-reads and
        // re-checks the credentials; once the dialog has been cancelled, the chain stops here.
        if (mCancel) {
            return;
        }

        // 入力値が空の場合、エラーメッセージを表示する。
        Boolean conformFlg = true;
        // アラートメッセージ格納変数
        StringBuilder errorMsg = new StringBuilder();
        // 引数取得
        String loginId = this.getLoginUserId();
        String loginPassword = this.getPassword();
        String loginAuth = this.getAuthKey();
        // In any pincode screen mode the three values come from PincodeUtil rather than from the
        // input fields.
        if (screenMode != PINCODE_MODE_NONE) {
            loginId = PincodeUtil.getUserId(mAppPrefs, this);
            loginPassword = PincodeUtil.getPassword(mAppPrefs, this);
            loginAuth = PincodeUtil.getAuthKey(mAppPrefs, this);
        }
        // id必須チェック
        if (StringUtils.isEmpty(loginId)) {
            errorMsg.append( getString(R.string.Login_NullUserId) );
            conformFlg = false;
        }
        // password必須チェック
        if (StringUtils.isEmpty(loginPassword)) {
            errorMsg.append( getString(R.string.Login_NullPassword) );
            conformFlg = false;
        }
        // authKey必須チェック
        if (StringUtils.isEmpty(loginAuth)) {
            errorMsg.append( getString(R.string.Login_NullAuthKey) );
            conformFlg = false;
        }

        if (!conformFlg) {
            showAlert( getString(R.string.Alert_InputErrorTitle), errorMsg.append( getString(R.string.Login_NullAlertMessage) ).toString());
            return;
        }

        // ユーザ名とパスワードの抜き出し
        // ユーザ設定情報を取得する
        AccountRequest request = new AccountRequest();
        request.setParamter("username", loginId);
        request.setParamter("password", loginPassword);
        request.setParamter("authKey", loginAuth);

        switch (status) {
            case STATUS_GET_USER:
                /*
                 * 初回ログイン時の自動設定およびVerUP時の設定取得時のログインチェック
                 */
                request.setParamter("authMethod", this.getAuthMethod());
            	showNetDialog(getString(R.string.NetDialog_GetUserMessage));
                startNetAccess( status, request );
                break;
        
            case STATUS_GET_LICENSE:
            	showNetDialog(getString(R.string.NetDialog_GetLicenseMessage));
                startNetAccess( status, request );
                break;
        
            case STATUS_VALID_USER:
            	showNetDialog(getString(R.string.NetDialog_ValidUserMessage));
                /*
                 * ログイン前のログイン状態のチェック
                 */
                // 必要なパラメータをセットする
                request.setParamter("version", mApplication.getAppVersion());
                // Validation and login both send the app version, the mobile id that the
                // application computes from the login id, carrier, maker, model name and OS
                // version. MAC address, model and Android id are real values only when
                // isAnyConnect is true, and empty strings otherwise.
                request.setParamter("mobileID", getMobileId());
                request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
                request.setParamter("maker", DeviceInfo.getMaker());
                request.setParamter("modelName", DeviceInfo.getModelName());
                request.setParamter("osVersion", DeviceInfo.getOsVersion());
                if(mApplication.isAnyConnect()) {
                    request.setParamter("macAddress", this.getMacAddress());
                    request.setParamter("model", this.getModel());
                    request.setParamter("androidId", this.getAndroidId());
                } else {
                    request.setParamter("macAddress", "");
                    request.setParamter("model", "");
                    request.setParamter("androidId", "");
                }
                // The push registration id is sent as snsDeviceToken with the validation request.
                request.setParamter("snsDeviceToken", PushManager.getRegistrationId(getApplicationContext(), mApplication));
                startNetAccess( status, request );
                break;
        
            // Reached from the V or D branch of doPostNetGetUser, which does not dismiss the net
            // dialog, so only the dialog's text is updated here instead of a new dialog being
            // shown.
            case STATUS_LOGIN_USER:
                /*
                 * ログインユーザをキック
                 */
            	updateNetDialogMessage(getString(R.string.NetDialog_LoginUserMessage));
                // 必要なパラメータをセットする
                request.setParamter("version", mApplication.getAppVersion());
                request.setParamter("mobileID", getMobileId());
                request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
                request.setParamter("maker", DeviceInfo.getMaker());
                request.setParamter("modelName", DeviceInfo.getModelName());
                request.setParamter("osVersion", DeviceInfo.getOsVersion());
                if(mApplication.isAnyConnect()) {
                    request.setParamter("macAddress", this.getMacAddress());
                    request.setParamter("model", this.getModel());
                    request.setParamter("androidId", this.getAndroidId());
                } else {
                    request.setParamter("macAddress", "");
                    request.setParamter("model", "");
                    request.setParamter("androidId", "");
                }
                request.setParamter("snsDeviceToken", PushManager.getRegistrationId(getApplicationContext(), mApplication));
                startNetAccess( status, request );
                break;

            default:
                ;
        }

    }
	
	/**
	 * The AUTHTYPE_PASSLOGIC flow needs only the user id. It reads the field directly rather than
	 * through getLoginUserId, and in pincode mode takes the id from PincodeUtil.
	 */
	protected void doLoginPassLogic( int status ) {
	    if (mCancel) {
	        return;
	    }

	    // 入力値が空の場合、エラーメッセージを表示する。
	    Boolean conformFlg = true;
	    // アラートメッセージ格納変数
	    StringBuilder errorMsg = new StringBuilder();
	    // 引数取得
	    String loginId = mLoginId.getText().toString().trim();
	    if (screenMode != PINCODE_MODE_NONE) {
	        loginId = PincodeUtil.getUserId(mAppPrefs, this);
	    }
	    // id必須チェック
	    if (StringUtils.isEmpty(loginId)) {
	        errorMsg.append( getString(R.string.Login_NullUserId) );
	        conformFlg = false;
	    }
	    if (!conformFlg) {
	        showAlert( getString(R.string.Alert_InputErrorTitle), errorMsg.append( getString(R.string.Login_NullAlertMessage) ).toString());
	        return;
	    }

	    // ユーザ名の抜き出し
	    // ユーザ設定情報を取得する
	    PassLogicRequest request = new PassLogicRequest();
	    request.setParamter("username", loginId);

	    switch (status) {
	        case STATUS_PASSLOGIC_REQ_KEY:
	            /*
	                * パスロジック認証
	                */
	            request.setParamter("authMethod", this.getAuthMethod());
	            showNetDialog(getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
	            // The input screen's static return class is cleared before each key request.
	            PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;
	            startNetAccess( status, request );
	            break;
	    
	        case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
	            /*
	             * パスワードエラー時の認証
	             */
	            request.setParamter("authMethod", this.getAuthMethod());
	            showNetDialog(getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial));
	            PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;
	            startNetAccess( status, request );
	            break;

	        default:
	            ;
	    }

	}

    /**
     * <p>
     * onNetDialogCancelClicked.
     * </p>
     */
    @Override
    protected void onNetDialogCancelClicked() {
        /*
         * ログインの中止
         */
        mCancel = true; // 中止フラグ

        // mCancel is set before the base handling, so any step still chained after the cancel
        // returns without sending a request.
        super.onNetDialogCancelClicked();
    }

    /**
     * <p>
     * onNetAlertDataTimeout.
     * </p>
     */
    @Override
    protected void onNetAlertDataTimeout() {
        /*
         * タイムアウトの場合の処理:APN選択をダイアログを表示
         */
        if (mApnManager.isChangeApn()) {
            // The APN selection dialog is offered only when the APN manager allows changing the
            // APN; otherwise a data timeout gets no extra dialog here.
            String message = getString(R.string.ChangeApn_SelectDialogErrorMessage);
            ApnSelectConfirmListener action = new ApnSelectConfirmListener(this);
            showYesNoDialog(null, message, action);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // internal_onResume runs when TOPBUTTON is ON or when the simple-login setting is neither
        // 1 nor 3. A missing value reads as 99, so a fresh install always refreshes; simple login
        // 3 with no TOPBUTTON skips the refresh.
        String topButton = mAppPrefs.getString("TOPBUTTON", null);
        int simpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 99);
        // TOPBUTTONがONの場合、またはPincodeSimpleLoginが1・3以外の場合に再表示処理を行う
        if ((topButton != null && topButton.equals("ON")) || (simpleLogin != 1 && simpleLogin != 3)) {
            internal_onResume();
        }
    }

    @Override
    protected void setSkipSettingPrefData(boolean skipSettingPrefData) {
        this.skipSettingPrefData = skipSettingPrefData;
    }

    /**
     * 生成時のメイン処理.
     */
    @Override
    protected void internal_onCreate() {
        // A subclass can skip all of the setup below by returning true from
        // skipLoginActivityOnCreate.
        if(skipLoginActivityOnCreate())
            return;
        
        // Push setup runs before the layout is set. A SetupDialogException also shows the dialog
        // it supplies, while a SetupException is only passed to PerformanceTimer.err.
        try {
            RequestTask task = PushManager.generateTask();
            PushManager.setup(getApplicationContext(), mApplication, task);
        } catch (SetupException e) {
            PerformanceTimer.err(e);
        } catch (SetupDialogException e) {
            PerformanceTimer.err(e);
            e.getDialog(this).show();
        }
        
        // スクリーンビューの設定
        setContentView(getContentViewId());

        // ロゴの設定
        initilizeLayout();

        // 初期化変数
        String strLoginId = "";
        String strPassword = "";
        String strAuthKey = "";

        // 抜き出しデータの準備
        String id = this.getString(R.string.AppSharedPref_StoreUserId);
        String password = this.getString(R.string.AppSharedPref_StorePassword);
        String auth = getString(R.string.AppSharedPref_StoreAuthKey);

        // パラメータが無い場合のデフォルト値の設定
        strLoginId = mAppPrefs.getString(id, "");
        strPassword = mAppPrefs.getString(password, "");
        strAuthKey = mAppPrefs.getString(auth, "");

        String anyConnectTempId = mApplication.getAnyConnectTempUserId();
        String anyConnectTempPassword = mApplication.getAnyConnectTempPassword();
        String anyConnectTempAuthKey = mApplication.getAnyConnectTempAuthKey();

        // The temporary AnyConnect credentials replace the stored ones only when all three are
        // non-empty.
        if (!StringUtils.isEmpty(anyConnectTempId) && !StringUtils.isEmpty(anyConnectTempPassword) && !StringUtils.isEmpty(anyConnectTempAuthKey)) {
            strLoginId = anyConnectTempId;
            strPassword = anyConnectTempPassword;
            strAuthKey = anyConnectTempAuthKey;
        }

        // データ抜き出しの保持
        this.mLoginId = (EditText) this.findViewById(R.id.Login_Id);
        this.mLoginId.setText(strLoginId);

        this.mPassword = (EditText) this.findViewById(R.id.Login_Password);
        this.mPassword.setText(strPassword);

        this.mAuthKey = (EditText) this.findViewById(R.id.Login_AuthKey);
        this.mAuthKey.setText(strAuthKey);
        
        mAuthKey.addTextChangedListener( new AdminCodeWatcher(this, this) );
        
        // パスロジックナビゲーションバー非表示
        findViewById(R.id.PasslogicAuthPasswordInput_Navigation).setVisibility(View.GONE);
        // 各種ボタン、リンクへのイベント登録処理
        View loginButton = createLoginButton();
        loginButton
                .setOnClickListener(new LoginVpnClickListener(LoginActivity.this));

        mAlertImage = (ImageView) findViewById(R.id.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE);

        mAlertMessage = (TextView) findViewById(R.id.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);
        
        View editUriButton = findViewById(R.id.Login_EditUriBtn);
        editUriButton.setOnClickListener(new SettingsClickListener(LoginActivity.this));
        
        // URL設定ボタンの表示設定
        editUriButton.setVisibility(mApplication.getUrlSettingVisibility());
        
        // ログイン・パスワード・認証コードラベル取得
        this.loginIdLabel = this.findViewById(R.id.Login_IdLabel);
        this.passwordLabel = this.findViewById(R.id.Login_PasswordLabel);
        this.authLabel = this.findViewById(R.id.Login_AuthKeyLabel);
        
        // Field visibility depends on the auth type and the stored Omission level: PASSLOGIC shows
        // only the id, SECUREMATRIX hides the password, and the normal layout may hide the id and
        // auth key when their values are stored.
        switch(mApplication.getAuthType()) {
          case SelrerexApplication.AUTHTYPE_PASSLOGIC: //Pass Logic
            int omissionValue = mAppPrefs.getInt("Omission", 0);
            String userNameStr = mAppPrefs.getString(this.getResources().getString(R.string.AppSharedPref_StoreUserId), "");
            // Together with the Omission == 1 check below, any Omission of 1 or more with a stored
            // user id hides the id field in this mode; loginGone then makes getLoginUserId read
            // the stored id.
            if (omissionValue >= 2 && userNameStr.length() > 0) {
                setViewVisibility(this.loginIdLabel, View.GONE);
                mLoginId.setVisibility(View.GONE);
                this.loginGone = true;
            } else {
                setViewVisibility(this.loginIdLabel, View.VISIBLE);
                mLoginId.setVisibility(View.VISIBLE);
            }
            setViewVisibility(this.passwordLabel, View.GONE);
            setViewVisibility(this.authLabel, View.GONE);

            mPassword.setVisibility(View.GONE);
            mAuthKey.setVisibility(View.GONE);

            // With only the id visible, focus moves from the id straight to the login button, and
            // the keyboard action is Done.
            mLoginId.setNextFocusDownId(loginButton.getId());

            if (mAppPrefs.getInt("Omission", 0) == 1 
                    && !mAppPrefs.getString( this.getResources().getString(R.string.AppSharedPref_StoreUserId), "").equals("")) {
                mLoginId.setVisibility(View.GONE);
                setViewVisibility(this.loginIdLabel, View.GONE);
                loginGone = true;
            }
            mLoginId.setImeOptions(EditorInfo.IME_ACTION_DONE);
            break;

          case SelrerexApplication.AUTHTYPE_SECUREMATRIX:
            mPassword.setVisibility(View.GONE);
            break;
            
          case SelrerexApplication.AUTHTYPE_NORMAL: //Standard
          default:                    
            // Only Omission 2 hides the id, while Omission 1, 2 or 3 hides the auth key when one
            // is stored. Example: Omission 1 with a stored id and key shows the id and password
            // only, and focus goes from the password to the login button.
            if (mAppPrefs.getInt("Omission", 0) == 2 
                    && !mAppPrefs.getString( this.getResources().getString(R.string.AppSharedPref_StoreUserId), "").equals("")) {
                mLoginId.setVisibility(View.GONE);
                setViewVisibility(this.loginIdLabel, View.GONE);
                loginGone = true;
            }
            if (mAppPrefs.getInt("Omission", 0) >= 1 
                    && !mAppPrefs.getString( this.getString(R.string.AppSharedPref_StoreAuthKey), "").equals("")) {
                mAuthKey.setVisibility(View.GONE);
                setViewVisibility(authLabel, View.GONE);
                authGone = true;
                mPassword.setNextFocusDownId(loginButton.getId());
            }
            mLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);           
            break;
        }
    }
    
    /**
     * Ignores a null view; findViewById returns null when the layout has no view with that id.
     */
    protected static void setViewVisibility(View view, int visible) {
        if(view != null) {
            view.setVisibility(visible);
        }
    }

    /**
     * tabから遷移した場合の処理.
     */
    protected void internal_onResume() {
        // A subclass can skip this refresh by returning true from skipLoginActivityOnResume.
        if(skipLoginActivityOnResume())
            return;

        // Without a server URI the settings screen opens and the field and alert refresh below is
        // skipped, although the AnyConnect and password-dialog checks at the end still run.
        if (StringUtils.isEmpty(this.getContextUri())) {
            showUriSettingActivity();
        } else {
            // Fields hidden at create time are shown again once the stored Omission value has
            // dropped back to 0.
            if ((loginGone || authGone)
                    && mAppPrefs.getInt("Omission", 0) == 0) {
                setViewVisibility(this.loginIdLabel, View.VISIBLE);
                if (mLoginId != null)  mLoginId.setVisibility(View.VISIBLE);
                setViewVisibility(this.authLabel, View.VISIBLE);
                if (mAuthKey != null) mAuthKey.setVisibility(View.VISIBLE);
                loginGone = false;
                authGone = false;
            }

            // After the license screen, onActivityResult sets skipSettingPrefData so that the
            // restored inputs are not overwritten by stored values; the flag is cleared after one
            // use.
            if (!this.skipSettingPrefData) {
                if (mLoginId != null) {
                    String loginId = mAppPrefs.getString(
                            getString(R.string.AppSharedPref_StoreUserId), "");
                    mLoginId.setText(loginId);
                }
                if (mPassword != null) {
                    String password = mAppPrefs.getString(
                            getString(R.string.AppSharedPref_StorePassword), "");
                    mPassword.setText(password);
                }
                if (mAuthKey != null) {
                    String authKey = mAppPrefs.getString(
                            getString(R.string.AppSharedPref_StoreAuthKey), "");
                    mAuthKey.setText(authKey);
                }
            }
            this.skipSettingPrefData = false;

            String alertMessage = null;

            // A security violation takes priority over the timeout notice, and a violation other
            // than ROOTED or USB_DEBUG_MODE shows no message.
            if (mApplication.getSecurityViolation() != DeviceSafetyCheck.SAFETY) {
                switch (mApplication.getSecurityViolation()) {
                    case ROOTED:
                        alertMessage = getString(R.string.Login_AlertRooted);
                        break;
                    case USB_DEBUG_MODE:
                        alertMessage = getString(R.string.Login_AlertUsbDebug);
                        break;
                    default:
                        break;
                }
            } else if (mApplication.isTimeoutOccured()) {
                alertMessage = getString(R.string.Login_AutoLogoutMessage);
            }

            if (alertMessage != null) {
                // アラートメッセージを設定
                mAlertMessage.setText(alertMessage);
                // アラート設定のレイアウトを表示
                mAlertImage.setVisibility(View.VISIBLE);
                mAlertMessage.setVisibility(View.VISIBLE);
            } else {
                // アラート系のレイアウトを非表示
                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);
            }
        }

        // After a successful AnyConnect VPN connection, the temporary credentials are filled in,
        // the stored VPN state is removed and login starts automatically.
        if (mApplication.getAnyConnectVpnState().equals("success")) {
        	String anyConnectTempId = mApplication.getAnyConnectTempUserId();
        	String anyConnectTempPassword = mApplication.getAnyConnectTempPassword();
        	String anyConnectTempAuthKey = mApplication.getAnyConnectTempAuthKey();
        	
            mLoginId.setText(anyConnectTempId);
            mPassword.setText(anyConnectTempPassword);
            mAuthKey.setText(anyConnectTempAuthKey);
            String prefsKey = getResources().getString(R.string.AppSharedPref_AnyConnect_VpnState);
            SharedPreferences.Editor anyConfEditor = mAppPrefs.edit();
            anyConfEditor.remove(prefsKey);
            anyConfEditor.commit();
            onClickLoginButton();
        }
        
        // dialogCheck is set by showPasswordChangeDialog and cleared only by toChangePassword, so
        // the expired-password prompt comes back on each resume until the user goes to the change
        // screen.
        if (mApplication.dialogCheck) {
            showPasswordChangeDialog(true);
        }

    }

    /*
     * アクティビティ終了時の処理
     * @param requestCode int:RequestCode
     * @param resultCode int:ResultCode
     * @param data Activity:bundle
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.i("LoginActivity", "onActivityResult");

        if (resultCode == RESULT_OK) {
        	switch (requestCode) {
                /*
                 * PassLogic ログイン画面から遷移した場合の処理
                 */
                case REQUEST_CODE_PASSLOGIC_LOGIN:
                    // After a successful password input, this screen finishes and
                    // startLoginActivity is called.
                    this.finish();
                    this.startLoginActivity();
                    break;

            /*
             * リクエストがライセンス画面から来た場合、
             * 継続してUser情報の取得を行う.
             */
            case RESULT_FOR_LICENSEVIEW :
                //入力項目の値を保持する
                LoginCredentials loginData = (LoginCredentials)getGlobalObject("LoginData");
            	// Restores the inputs saved as LoginData before the license screen opened, then
            	// resumes the user-settings step on the handler with the returned license info;
            	// skipSettingPrefData stops internal_onResume from refilling the fields.
            	if(mLoginId != null)
            		mLoginId.setText(loginData.getLoginId());

            	if(mPassword != null)
            		mPassword.setText(loginData.getPassword());

            	if(mAuthKey != null)
            		mAuthKey.setText(loginData.getAuthKey());
                this.skipSettingPrefData = true;
                // ライセンス画面からユーザ情報の取得を行う.
                ServerResponse serverResponse = (ServerResponse)(data.getSerializableExtra("LicenseInfo"));
                mHandler.post(new PostNetGetUserRunnable(this, serverResponse));
            	break;
            case LoginActivity.RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK :
                boolean isChangePassword = false;
                // The success notice is shown only when the input screen returned data and a
                // successful change was recorded in preferences.
                isChangePassword = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);
                if (data != null && isChangePassword) {
                    showAlert(getString(R.string.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm),
                              getString(R.string.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm));
                }
                break;
            default:
                break;
        	}
        }

        // Runs for every result, OK or not; the LoginData global is cleared only after the license
        // branch has read it.
        this.dialerRefresh();
        this.setGlobalObject("LoginData", null);    //リクエスト判別データクリア

        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * サーバーとの通信結果を処理します.
     * 
     * @param id
     *            リクエストID
     * @param result
     *            通信結果
     */    
    @Override
	protected boolean postNetAccess( int id, ServerResponse result ) {
        // PassLogic errors are handled before the common checks: error type 3 asks for a password
        // change, and any other PassLogic error shows the server's comment. Both stop the chain.
        if(result instanceof PassLogicResponse) {
            PassLogicResponse resp =  (PassLogicResponse)result;
            if(resp.getPasslogicReqKeyErrorType() == 3) {
                doPassLogicChangePassword(resp);
                return false;
            }
            else if(resp.isPassLogicError()) {
                showPassLogicErrorDialog(resp);
                return false;
            }
        }
        
        // The base class judges the response first, and a false result ends the chain here.
        if (!super.postNetAccess(id, result)) {
            // エラーが発生した場合処理終了
            return false;
        }
		// With the AUTHTYPE_PASSLOGIC auth type the result is cast to PassLogicResponse and every
		// id goes to postNetAccessPassLogic.
		if(mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC) {
			PassLogicResponse response = (PassLogicResponse) result;
			return postNetAccessPassLogic(id, response);
		}

        AccountInfo accountResponse = null;
        
        switch (id) {
            case STATUS_GET_USER :
                // 初回ログイン時の自動設定(+VerUP時の設定取得)
            case STATUS_CONFIRM_VERSION :
                // VerUP時のライセンス取得のための情報を取得
                accountResponse = (AccountInfo) result;

                // A license version that does not parse leaves versionClient at -1, which skips
                // the license download. The stored version defaults to 0, so with none stored and
                // the server reporting 3 the two differ and the license is requested.
                String version = accountResponse.getLicenseVersion();
                int licenseVersion = getLicenseVersion();
                int versionClient = -1;
                try {
                    versionClient = Integer.parseInt(version);
                }
                catch (NumberFormatException exc) {
                }
                
                String status = accountResponse.getStatus();
                if(status != null) {
                    mTempUserStatus = status;
                }
                
                this.authSessionId = accountResponse.getAuthSessionId();
                timeZoneType = accountResponse.getmTimeZoneType();
                // A new PincodeUtil is built on each pass; it holds the server's pincode settings
                // only when pincode is enabled.
                pincodeUtli = new PincodeUtil();
                if(accountResponse.isPincode()) {
                    pincodeUtli.setIsPincode(true);
                    pincodeUtli.setPincodeAppliLock(accountResponse.getPincodeAppliLock());
                    pincodeUtli.setPincodeSimpleLogin(accountResponse.getPincodeSimpleLogin());
                    pincodeUtli.setPincodeTouchID(accountResponse.getPincodeTouchID());
                    pincodeUtli.setPincodeTouchIDRetry(accountResponse.getPincodeTouchIDRetry());
                    pincodeUtli.setPincodeMaxLen(accountResponse.getPincodeMaxLen());
                    pincodeUtli.setPincodeLogoutMax(accountResponse.getPincodeLogoutMax());
                }
                else {
                    pincodeUtli.setIsPincode(false);
                }
                displayFormat = accountResponse.getDisplayFormat();
                formatExtortion = accountResponse.getFormatExtortion();
                // Returning true keeps the chain alive: the license request takes the place of the
                // status check, which resumes once the license answer arrives.
                if ((versionClient != -1) && (licenseVersion != versionClient)) {
                    // バージョンが違う場合は、ライセンス情報を取得する.（VerUP時の処理）
                    this.dismissNetDialog();
                    this.requestedLicenceVersion = versionClient;
                    // ライセンス情報取得.
                    doLogin(STATUS_GET_LICENSE);
                    return true;
                }
                
                return doPostNetGetUser(id, result);

            case STATUS_GET_LICENSE :
                accountResponse = (AccountInfo) result;
                /*
                 * ライセンス取得画面へ処理をフローさせる …ただし、次に取得したライセンス番号が最新かどうかは再評価する.
                 */
                String serverVersion = accountResponse.getLicenseVersion();
                int clientVersion = -1;
                try {
                    clientVersion = Integer.parseInt(serverVersion);
                }
                catch (NumberFormatException exc) {
                }

                // 再評価
                if ((clientVersion != -1) && (this.requestedLicenceVersion == clientVersion)) {
                    // 遷移するライセンス画面へAccountInfoをそのまま引き渡す.
                    Intent license = new Intent(this, LicenseViewActivity.class);
                    license.putExtra("LicenseInfo", accountResponse);
                    
                    //ライセンス画面に遷移する際に入力項目の値を保持する
                    String idText = this.getLoginUserId();
                    String passwordText = this.getPassword();
                    String authKeyText = this.getAuthKey();
                    
                    // The inputs are saved as the LoginData global so that onActivityResult can
                    // put them back when the license screen returns.
                    LoginCredentials loginData = new LoginCredentials();
                    loginData.setLoginId(idText);
                    loginData.setPassword(passwordText);
                    loginData.setAuthKey(authKeyText);
                    
                    setGlobalObject("LoginData", loginData);
                    
                    this.dismissNetDialog();
                    startActivityForResult(license, RESULT_FOR_LICENSEVIEW);
                }
                else {
                    doPostNetGetUser(STATUS_GET_USER, result);
                }
                break;

            case STATUS_VALID_USER :
            case STATUS_LOGIN_USER :
            	// A plain AccountInfo means separate requests, so after the session is set, the
            	// STATUS_TOP round fetches the rest. A CombinedResponse already carries the data,
            	// so the lists are taken from it and toTopActivity follows directly. Any other
            	// response goes to the top screen without setting a session.
            	if (result instanceof AccountInfo) {
            		
            		System.out.println("response instanceof AccountResponse");
            		
            		AccountInfo response = (AccountInfo)result;
            		String sessionId = response.getSessionId();
            		
                    String loginId = getLoginUserId();
                    String authKey = getAuthKey();
            		// The login session is stored with the current id, auth key and server session
            		// id, and the logout timer is updated.
            		mApplication.setLoginSession(loginId, authKey, sessionId);
            		mApplication.updateLogoutTimer();
            		
            		// チェックでエラーだとパスワードの有効期限切れのフラグがonになっている
            		mPwdExpired = response.isPwdExpired();
            		mApplication.setSharedTerminal(response.isSharedTerminal());            		

            		//共有端末の場合、モード情報は強制的に「ローカル保存」にする
            		if(response.isSharedTerminal() != false) {
            			resetStorageLevelForSharedTerminal();
            			clearFirstOpenService();
            			if(pincodeUtli != null) {
            			   pincodeUtli.resetPincode();
            			}
            		}
            		
            		if (mPwdExpired) {
            			// パスワードの有効期限切れかの確認
            			showPasswordChangeDialog(mPwdExpired);
	 			    } else {
	 		            // Fetches the remaining top-screen data; the answer comes back to
	 		            // postNetAccess under STATUS_TOP.
	 		            startNetAccess(STATUS_TOP, null);
 			       }
            	
            	} else if(result instanceof CombinedResponse) {
            		System.out.println("response instanceof BulkAccountResponse");
            		
            		CombinedResponse bulkResponse = (CombinedResponse)result;
            		AccountInfo response = bulkResponse.getAccountResponse();
            		String sessionId = response.getSessionId();
            		String loginId = getLoginUserId();
                    String authKey = getAuthKey();
            		mApplication.setLoginSession(loginId, authKey, sessionId);
            		mApplication.updateLogoutTimer();
            		
            		// チェックでエラーだとパスワードの有効期限切れのフラグがonになっている
            		mPwdExpired = response.isPwdExpired();
            		mApplication.setSharedTerminal(response.isSharedTerminal());
            		            		
            		//共有端末の場合、モード情報は強制的に「ローカル保存」にする
            		if(response.isSharedTerminal() != false) {
            			resetStorageLevelForSharedTerminal();
            			clearFirstOpenService();
            			if(pincodeUtli != null) {
                           pincodeUtli.resetPincode();
            			}
            		}
            		
            		if (mPwdExpired) {
            			// パスワードの有効期限切れかの確認
            			showPasswordChangeDialog(mPwdExpired);
	 			    } else {

	 			    	// The lists come from the bulk response instead of from separate requests.
	 			    	// A failed icon fetch is ignored, but a failed config or attach-config
	 			    	// fetch shows the error and stops before the top screen.
	 			    	mServiceList = bulkResponse.getServiceResponse().getServiceItemList();
	 			    	mAccountList = bulkResponse.getPreferenceResponse().getServiceAccountList();
	 			    	
	 			    	try {
							getIconImage();
						} catch (ApplicationException e) {
						}
	 			    	
                        // Card and address lists are read only for active services, as in the
                        // STATUS_TOP fetch.
                        if (ServiceUtil.isServiceActive(mServiceList, "Card.do")) {
	 			    	    mCardGroupList = bulkResponse.getCardGroupResponse().getGroupList();
	 			    	    mCardList = bulkResponse.getCardListResponse().getCardList();
                        }
	 			    	if (ServiceUtil.isServiceActive(mServiceList, "Mss.do")) {
	 			    	    mAddressMenu = bulkResponse.getAddressResponse().getMenuList();
	 			    	}

						try {
							getConfigData(this);
							getAttachConfig(this);
						}
						catch(ApplicationException exc) {
							String title = getString(R.string.Alert_NetAlertTitle);
							String message = exc.getMessage(); 
			                    
					        dismissNetDialog();
					        showAlert( title , message );
                            return false;
						}
						
	 			    	toTopActivity();
 			       }
            	} else {
            	    toTopActivity();
            	}

                break;

            case STATUS_TOP:
                toTopActivity();
                break;
                
            default :
        }
        
        return true;
    }

    /**
     * HardwareKeyの制御をします.
     * 
     * @param keyCode
     *            引数
     * @param event
     *            key情報
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets the exit, timeout and launch flags and finishes the screen; the base class
        // then also handles the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mApplication.setExitApplication(false);
            mApplication.resetTimeoutOccured(); // タイムアウトのフラグをおとす
            mApplication.setLaunchFlag(SelrerexApplication.LAUNCHFROM_UNKNOWN);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ライセンスバージョン取得.
     * @return ライセンスバージョン
     */
    private int getLicenseVersion() {
        // Stored license version as an int; it is 0 when none is stored.
        return Integer.parseInt(mAppPrefs.getString(
                                                    getString(R.string.AppSharedPref_LicenserVersion),
                                                    "0"));
    } //getLicenseVersion

    protected String getAuthKey() {
        return mAuthKey.getText().toString().trim();
    }

    protected String getAuthMethod() {
        return mAppPrefs.getString(
                getString(R.string.AppSharedPref_AuthMethod), "");
    }
    
    protected String getPassword() {
        return mPassword.getText().toString().trim();
    }

    protected String getLoginUserId() {
        // When the id field is hidden, the stored id is used, so the requests and saveUserInfo get
        // an id whether or not the field is visible.
        String userId = "";
        if(loginGone) {
            userId = mAppPrefs.getString(getResources().getString(R.string.AppSharedPref_StoreUserId), "");
        }
        else {
            userId = mLoginId.getText().toString().trim();
        }
        return userId;
    }

    private String getMobileId() {
        return mApplication.getMobileId(getLoginUserId());
    }

    private String getAndroidId() {
        return mApplication.getAndroidId();
    }
    
    private String getMacAddress() {
    	return mApplication.getMacAddress();
    }

    
    private String getModel() {
    	return mApplication.getModel();
    }
    
    
    private IconResourceResponse getIconImage() throws ApplicationException {

    	IconResourceResponse response = null;

    	// Nothing is fetched for an empty service list, and null is returned.
    	if(mServiceList.size() > 0) {

            // ResourceSynchronizer first removes the icons it no longer needs and then lists the
            // icon ids to request; only those ids are fetched.
            ResourceSynchronizer syncher
                = new ResourceSynchronizer(this, mServiceList, getAuthKey());

            // 消すアイコンを消してから処理
            syncher.removeResources();
            
            IconDataAccess access;
            access = (IconDataAccess) (getDataAccessInstance(IconDataAccess.class));
    
            IconListRequest request = new IconListRequest(getSessionId());
    
            // 画面の解像度からアイコンの大きさを設定する
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The icon size is the display density times 100, rounded and capped at 200: density
            // 1.5 gives 150, 0.75 gives 75, and 3.0 would give 300, which is capped to 200.
            request.setIconSize(Math.min( (int)(metrics.density*100+0.5f),200 ));
    
            List imageIdList = syncher.getIconIds();
            request.setIconList(imageIdList);
            
            // The request is sent only when some icon ids are needed, and a null resource list in
            // the answer stores nothing.
            if(imageIdList.size() > 0) {
                updateNetDialogMessage(getString(R.string.NetDialog_SetResourceListMessage));
                response = (IconResourceResponse) access.getResource(request);
                checkResponseCode(response);
                List newResources = response.getResourceItem();
                if (newResources != null) {
                    syncher.setResources(newResources);
                }
            }
    	}
        return response;
    }
    
    private void saveDisplayFormat(){

        SharedPreferences.Editor editor = mAppPrefs.edit();
        // With formatExtortion 0 the server's display format is always written. Otherwise it is
        // written only when no UserInterface value exists yet (read default 999), so an existing
        // value is kept; formatExtortion itself is saved as UserInterfaceSetting.
        if (formatExtortion == 0) {
        	editor.putInt("UserInterface", displayFormat);
        } else {
        	if (mAppPrefs.getInt("UserInterface", 999) == 999)
        		editor.putInt("UserInterface", displayFormat);
        }

        editor.putInt("UserInterfaceSetting", formatExtortion);
        editor.commit();
    }
    
    private void saveTimeZoneType() {
        // A stored value of 0, or the 999 default meaning none, is replaced by the server's type,
        // and a server type of 0 is always written as 0. Examples: stored 2 with server 1 keeps 2;
        // nothing stored with server 3 writes 3; stored 2 with server 0 writes 0.
        int zType = mAppPrefs.getInt("TimeZoneType", 999);
        SharedPreferences.Editor editor = mAppPrefs.edit();
        switch (zType) {
        case 0:
            zType = timeZoneType;
            break;
        case 999:
            zType = timeZoneType;
            break;
        }
        editor.putInt("TimeZoneType", timeZoneType
                == 0 ? timeZoneType : zType);
        editor.commit();

    }
    
    /**
     * 保存情報を更新します.
     * @param storageLevel ストレージレベル
     */
    private void saveUserInfo(int storageLevel) {

        // 保存領域の設定
        String id = "";
        String password = "";
        String authKey = "";
        int loginIdGone = 0;
        int passwordGone = 0;

        boolean loginIdStatus = mAppPrefs.getBoolean(
                getString(R.string.AppSharedPref_SaveIdKey), false);
        boolean passwordStatus = mAppPrefs.getBoolean(
                getString(R.string.AppSharedPref_SavePasswordKey), false);

        int omission = this.mAppPrefs.getInt(this
                .getString(R.string.Omission), 0);

        // Every call rewrites all three stored credentials, so anything the level does not keep
        // becomes an empty string. Example: level 2 with both save flags on and Omission 3 stores
        // the id and auth key, an empty password and Omission 2, and turns the save-password flag
        // off.
        switch (storageLevel) {
            // Besides keeping the auth key, level 1 caps Omission at 1 and turns off both save
            // flags.
            case 1 : /* 認証コードのみ保存する */                
                authKey = getAuthKey();
                if (omission >= 2) {
                    omission = 1;
                } 
                
                if (passwordStatus) {
                    passwordGone = 1;
                }
                
                if (loginIdStatus) {
                    loginIdGone = 1;
                }               
                
                break;
            // Level 2 lowers Omission 3 to 2 and turns off the save-password flag.
            case 2 : /* ID（保存設定時）と認証コードを保存する */
                if (loginIdStatus) {
                    id = getLoginUserId();
                }                
                
                if (omission == 3) {
                    omission = 2;
                } 
                authKey = getAuthKey();
                if (passwordStatus) {
                    passwordGone = 1;
                }
                break;
            // Level 3 leaves Omission and both save flags unchanged.
            case 3 : /* ID・パスワード（保存設定時）と認証コードを保存する */
                if (passwordStatus) {
                    password = getPassword();
                } 
                
                if (loginIdStatus) {
                    id = getLoginUserId();
                }                
                
                authKey = getAuthKey();
                break;
            // Any other level, including 0, resets Omission to 0 and turns off both save flags.
            default : /* アカウント・パスワード・認証コードを保存しない */
                if (omission >= 1) {
                    omission = 0;
                }
                if (passwordStatus) {
                    passwordGone = 1;
                }
                
                if (loginIdStatus) {
                    loginIdGone = 1;
                }
                
                break;                                    	
        }
        
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(R.string.AppSharedPref_StoreUserId), id);
        editor.putString(getString(R.string.AppSharedPref_StorePassword), password);
        editor.putString(getString(R.string.AppSharedPref_StoreAuthKey), authKey);
        editor.putInt(getString(R.string.AppSharedPref_StorageLevelKey), storageLevel);
        editor.putInt(getString(R.string.Omission), omission);
        if (loginIdGone == 1) {
            editor.putBoolean(getString(R.string.AppSharedPref_SaveIdKey), false);
        }
        
        if (passwordGone == 1) {
            editor.putBoolean(getString(R.string.AppSharedPref_SavePasswordKey), false);
        } 
        editor.commit();
    } //saveUserInfo
    
    /**
     * Called at the start of doNetAccess, so these fields always hold the last id and request that
     * were sent.
     */
    protected void setStatusForChangeAPN( int id, ServerRequest request ){
        mTmpStatus = id;
        mTmpRequest = request;
    }
    
    /**
     * パスワード設定画面へ遷移します.
     * @param pwdExpired パスワード有効期限切れフラグ
     */
    final void toChangePassword( boolean pwdExpired ){
        // Clears dialogCheck so that internal_onResume stops reopening the expired-password
        // prompt.
        mApplication.dialogCheck = false;
        Intent intentRegist = new Intent(this, PasswordSettingActivity.class);
        intentRegist.putExtra("bPwdExpired", pwdExpired);
        startActivity(intentRegist);
    }

    /**
     * Both hooks return false here; a subclass returns true to skip internal_onCreate or
     * internal_onResume.
     */
    protected boolean skipLoginActivityOnCreate() {
        return false;
    }

    protected boolean skipLoginActivityOnResume() {
        return false;
    }

    @Override
    protected void showAuthMethodChangedAlert(String title, String message) {
        // The stored auth method is removed before the alert, whose action is a LogoutAction, is
        // shown.
        clearAuthMethod();
        showAlert(title, message, new LogoutAction(this));
    }
    /**
     * Used when the key request reports error type 3: shows the server's comment in an alert whose
     * action is a LoginPassAction.
     */
    private void doPassLogicChangePassword(PassLogicResponse resp) {

        String passLogicNeedPasswordChangeTile = getString(R.string.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
        String passLogicNeedPasswordChangemessage = resp.getComment();
        LoginPassAction action = new LoginPassAction(this);
        dismissNetDialog();
        showAlert(passLogicNeedPasswordChangeTile, passLogicNeedPasswordChangemessage,action);
    }

    private void showPassLogicErrorDialog(PassLogicResponse resp){
        String message = resp.getComment();
        dismissNetDialog();
        showAlert("エラー", message);        
    }
    
    /**
     * Sets dialogCheck so that the prompt comes back on the next resume until toChangePassword
     * clears it; the ChangePasswordAction receives the expired flag.
     */
    protected void showPasswordChangeDialog(boolean pwdExpired) {
        mApplication.dialogCheck =true;
        String title = "パスワード変更";
        String message = "パスワードの有効期限が切れています。新しいパスワードを設定してください。";
        ChangePasswordAction action = new ChangePasswordAction(this, pwdExpired);
        dismissNetDialog();
        showAlert(title, message, action);
    }
    
    /**
     * アプリ起動時に開くサービスの設定をリセット
     */
    private void clearFirstOpenService() {
    	SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(R.string.FirstOpen), "-1");
        editor.commit();
    }
    
    /**
     * 共有端末使用の場合、保存レベルを
     * 「ローカル保存」(1)以下に制限します
     */
    private void resetStorageLevelForSharedTerminal() {
    	// Caps the level at 1: 2 or 3 become 1, while 0 and 1 stay unchanged.
    	if(storageLevel > 1){
    		storageLevel = 1;
		}
    }
    
    /**
     * Empty hook called from onActivityResult for every result.
     */
    protected void dialerRefresh() {
    }


    /**
     * 設定情報を取得してアプリケーションに反映します.
     * @param activity 呼び出し元アクティビティ
     */
    public static void getConfigData(BaseActivity activity) throws ClientException, ResponseException {
        // Static so that other activities can call it with themselves. The request is sent, and
        // its values applied, only when the server supports config; otherwise the application's
        // settings are left as they are.
        activity.updateNetDialogMessage(activity.getString(R.string.NetDialog_GetConfigDataMessage));
        ConfigService access;
        access = (ConfigService)(activity.getDataAccessInstance(ConfigService.class));
        ConfigRequest request = new ConfigRequest(activity.getSessionId());
        
        SelrerexApplication app = activity.mApplication;
        
        if(app.isConfigSupportServer()){
            ConfigResponse response = (ConfigResponse)access.getMailLinkActionFlag(request);
                app.setMailLinkActionFlag(response.isMailLinkActionEnable());
                app.setTelLinkActionFlag(response.isTelephoneLinkActionEnable());
                app.setUrlLinkActionFlag(response.isUrlLinkActionEnable());
                app.setEnableFlag(response.getEnableFlag());
                app.setInsertPosition(response.getInsertPosition());
                app.setSignature(response.getSignature());
                app.setBookmarkEnable(response.isBookmarkEnable());
                app.setBookmarkEditable(response.isBookmarkEditable());
                app.setBookmarkCountMax(response.getBookmarkCountMax());
                app.setBookmarkDepthMax(response.getBookmarkDepthMax());
                app.setBrowserTabEnable(response.isBrowserTabEnable());
                app.setCertificateConfig(response.getCertificateConfig());
                app.setWifiSSIDList(response.getWifissidlist());
                String key = activity.getResources().getString(R.string.AppSharedPref_CopyAndPasteDisableFlag);
                SharedPreferences.Editor editor = activity.mAppPrefs.edit();
                // コピー・ペースト抑止フラグ、画面キャプチャ許可フラグの保存
                editor.putString(key, String.valueOf(response.isCopyandpasteFlg()));
                key = activity.getResources().getString(R.string.AppSharedPref_AllowScreenCapture);
                editor.putBoolean(key, response.isAllowScreenCapture());
                editor.commit();
        }
    }

    /**
     * 添付ファイル設定を取得します.
     * @param activity 呼び出し元アクティビティ
     */
    public static void getAttachConfig(BaseActivity activity) throws ClientException, ServiceUnavailableException, ResponseException {
        SelrerexApplication application = (SelrerexApplication)activity.getApplication();
        
        activity.updateNetDialogMessage(activity.getString(R.string.NetDialog_GetAttachConfigDataMessage));
        MailApiSettings access = (MailApiSettings) (activity.getDataAccessInstance(MailApiSettings.class));
        // The request is always built with fixed arguments but is sent only when the server
        // supports attach config; otherwise the application's attach config response is set to
        // null.
        AttachRequest attachRequest = new AttachRequest(activity.getSessionId(), 0,
                                                        null, FolderType.MAIL,
                                                        MailType.UNKNOWN, null, null);
        
        if(application.isAttachConfigSupportServer()){
            application.setAttachConfigResponse( access.getAttachConfig(attachRequest) );
        }else{
            application.setAttachConfigResponse(null);
        }
    }
    
    /**
     * 添付ファイル設定を取得し、失敗した場合はアラートを表示します.
     * 
     * @param activity 呼び出し元アクティビティ
     * @return 取得に成功した場合true
     */
    public static boolean getAttachConfigWithDialog(BaseActivity activity) {
        String title, message;
        boolean ret = true;
        
        // Any ApplicationException from the fetch closes the net dialog and shows its message; the
        // return value tells the caller whether the fetch succeeded.
        try {
            getAttachConfig(activity);
        }
        catch (ApplicationException exc) {
            title = activity.getString(R.string.Alert_NetAlertTitle);
            message = exc.getMessage(); 
            ret = false;
            
            activity.dismissNetDialog();
            activity.showAlert(title, message);
        }

        return ret;
    }

}
