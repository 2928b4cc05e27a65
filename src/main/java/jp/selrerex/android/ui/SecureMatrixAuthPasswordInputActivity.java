/*
 * Handles the password step of a matrix-based one-time login. On create it fills the random-number
 * table from the inherited mResponse and reads the user name, auth key and session cookie from
 * intent extras. The right button builds an authenticate request in doSecureMatrix. doNetAccess
 * sends it to AuthService, and postNetAccess hands the reply to postNetAuthenticate. A successful
 * login saves storage, time zone, display and pincode settings, sets the login session, may ask
 * for mobile-ID confirmation, and then validates the terminal. After that, STATUS_TOP makes
 * doNetAccessTop load services, icons, accounts, cards and the address menu into the list fields,
 * which postNetAccessTop publishes as global objects before moving on.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import java.util.List;

import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.data.state.LoginCredentials;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.icon.ResourceSynchronizer;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.account.AccountInfo;
import jp.selrerex.common.data.account.AccountRequest;
import jp.selrerex.common.data.address.AddressMenuResponse;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.data.auth2.AuthService;
import jp.selrerex.common.data.auth2.LoginRequestKeys;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;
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

/**
 * Builds on the random-table screen, which supplies the inherited mResponse, mHandler, mAppPrefs,
 * mApplication and the startNetAccess, doNetAccess and postNetAccess cycle used here.
 */
public class SecureMatrixAuthPasswordInputActivity extends SecureMatrixRandamTableActivity {
    /**
     * Each status code passed to startNetAccess comes back as the status argument of doNetAccess
     * and postNetAccess, which both switch on it to pick the request route and the result handler.
     */
    private static final int STATUS_SECUREMATRIX_GETMATRIX = 6;

    private static final int STATUS_SECUREMATRIX_AUTHENTICATE = 7;

    private static final int STATUS_CONFIRM_VERSION = 4;

    private static final int STATUS_SECUREMATRIX_VALIDATETERMINAL = 8;

    /**
     * Copied into the bPwdExpired extra of the intent built in postNetAccessTop.
     */
    private boolean mPwdExpired;

    private static final int STATUS_TOP = 5;

    /**
     * 入力されたユーザ名。
     */
    private String mUserName;

    /**
     * Handled in postNetAccess by postNetAccessGetLicense, which expects an AccountInfo response.
     */
    private static final int STATUS_SECUREMATRIX_GETLICENSE = 9;

    /**
     * 認証キー。
     */
    private String mAuthKey;


    /**
     * Rebuilt on each successful authenticate from the server's pincode settings and then saved to
     * preferences.
     */
    private PincodeUtil pincodeUtli;

    /**
     * Request code passed to startActivityForResult when LicenseViewActivity is opened.
     */
    private static final int RESULT_FOR_LICENSEVIEW = 1;

    /**
     * Expected license version that postNetAccessGetLicense compares with the parsed server value.
     */
    private int requestedLicenceVersion;

    /**
     * Cookie read from the intent in onCreate and sent back unchanged in the authenticate request.
     */
    private String mSecureMatrixSessionCookie;

    /**
     * This and the other list fields are filled by the get*Net fetches during STATUS_TOP and
     * published under fixed global-object keys in postNetAccessTop.
     */
    private List mAccountList;

    private List mServiceList;

    private List mAddressMenu;

    /**
     * While true, doSecureMatrix returns at once and sends nothing; it starts false.
     */
    private boolean mCancel = false;

    private List mCardGroupList;

    private List mCardList;



    @Override
    protected void OnLeftButtonClicked() {
        super.OnLeftButtonClicked();
    }

    /**
     * The certify button runs the authenticate step, which reads the entered password and the
     * matrix values held in mResponse.
     */
    @Override
    protected void OnRightButtonClicked() {
        doSecureMatrix(STATUS_SECUREMATRIX_AUTHENTICATE);
    }


    /**
     * Routes by request type first: every LoginRequestKeys goes to the matrix handler whatever its
     * status. Other requests are routed by status: STATUS_TOP loads the post-login data,
     * VALIDATETERMINAL calls AuthApi, and any other status goes to the superclass.
     */
    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest request) throws ApplicationException {
        ServerResponse response;
        if (request instanceof LoginRequestKeys) {
            response = doNetAccess_SecureMatrix(status, request);
        } else {
            switch (status) {
                case STATUS_TOP:
                    response = doNetAccessTop(status, (AccountRequest) request);
                    break;
                case STATUS_SECUREMATRIX_VALIDATETERMINAL:
                    // doSecureMatrix builds an AuthRequest for this status, and this cast relies
                    // on it.
                    response = ((AuthApi) getDataAccessInstance(AuthApi.class))
                            .validateTerminal((AuthRequest) request);
                    break;
                default:
                    response = super.doNetAccess(status, request);
                    break;
            }
        }
        return response;
    }

    /**
     * Maps the GETMATRIX and AUTHENTICATE statuses to AuthService calls. Any other status returns
     * null, and a request that is not a LoginRequestKeys is passed on as null.
     */
    public ServerResponse doNetAccess_SecureMatrix(int status, ServerRequest request) throws ClientException, ResponseException {
        AuthService auth = (AuthService) this.getDataAccessInstance(AuthService.class);
        LoginRequestKeys keysRequest = null;
        if (request instanceof LoginRequestKeys) {
            keysRequest = (LoginRequestKeys) request;
        }
        ServerResponse response = null;
        switch (status) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                response = auth.getMatrix(keysRequest);
                break;
            case STATUS_SECUREMATRIX_AUTHENTICATE:
                response = auth.authenticate(keysRequest);
                break;
        }
        return response;
    }

    @Override
    protected CharSequence getLeftNavigationButtonName() {
        return getString(StringIds2.SecureMatrixRandamTable_BtnLabel_Back);
    }

    @Override
    protected CharSequence getNavigationTitleName() {
        return getString(StringIds2.SecureMatrixRandamTable_TitleLabel_OneTimeAuth);
    }

    @Override
    protected CharSequence getRightNavigationButtonName() {
        return getString(StringIds2.SecureMatrixRandamTable_BtnLabel_Cert);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode. When it equals RESULT_FOR_LICENSEVIEW, the method reads the
        // login credentials and the LicenseInfo extra, then posts
        // SecureMatrixAuthPasswordNoOpRunnable to mHandler. Other codes are ignored.
        switch (resultCode) {
            case RESULT_FOR_LICENSEVIEW:
                LoginCredentials credentials = (LoginCredentials) getGlobalObject("LoginData");
                ServerResponse response = (ServerResponse) data.getSerializableExtra("LicenseInfo");
                mHandler.post(new SecureMatrixAuthPasswordNoOpRunnable(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The random table is filled from mResponse right after the base setup. The three extras
        // that follow stay null when the intent lacks them.
        updateRandNumTable(mResponse.getMatrixRand1(),
                mResponse.getMatrixRand2(),
                mResponse.getMatrixRand3(),
                mResponse.getMatrixRand4());
        Intent intent = getIntent();
        mUserName = intent.getStringExtra("securematrix_username");
        mAuthKey = intent.getStringExtra("securematrix_authkey");
        mSecureMatrixSessionCookie = intent.getStringExtra("securematrix_sessioncookie");
        this.killToolbar();
    }

    /**
     * Sends the request for the given status, but only after checking the password. An empty
     * password shows an input-error alert and sends nothing, and this applies to every status,
     * terminal validation included. A status other than the three handled cases also sends
     * nothing.
     */
    final void doSecureMatrix(int status) {
        if (mCancel) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        String password = getPasswordText();
        String userName = mUserName;
        String mobileID = getMobileId();
        boolean validInput = true;
        if (StringUtils.isEmpty(password)) {
            sb.append(getString(StringIds2.Login_NullPassword));
            validInput = false;
        }
        // The fallback to the application's login ID changes only this local copy. mUserName keeps
        // the intent value, so getMobileId and setLoginSession still use that value.
        if (StringUtils.isEmpty(userName)) {
            userName = mApplication.getLoginId();
        }
        if (!validInput) {
            showAlert(getString(StringIds2.Alert_InputErrorTitle),sb.append(
                    getString(StringIds2.Login_NullAlertMessage)).toString());
            return;
        }
        AuthRequest authRequest = null;
        // The matrix steps use key-value LoginRequestKeys, which doNetAccess routes by type.
        // Terminal validation uses an AuthRequest that carries the session ID.
        LoginRequestKeys keysRequest = new LoginRequestKeys();
        String mes;
        switch (status) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                mes = this.getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_GetMatrix);
                keysRequest.setParamter("authKey", mAuthKey);
                keysRequest.setParamter("username", userName);
                showNetDialog(mes);
                this.startNetAccess(status, keysRequest);
                break;
            case STATUS_SECUREMATRIX_AUTHENTICATE:
                mes = this.getString(StringIds2.SecureMatrixRandamTable_NetDlgMsg_Authenticate);
                // Besides the user, app version and auth key, authenticate sends the typed
                // password with the matrix seed, character check and confirmation type from
                // mResponse, plus the session cookie.
                keysRequest.setParamter("username", userName);
                keysRequest.setParamter("version", mApplication.getAppVersion());
                keysRequest.setParamter("authKey", mAuthKey);
                keysRequest.setParamter("password", password);
                keysRequest.setParamter("matrixSeed", mResponse.getMatrixSeed());
                keysRequest.setParamter("charCheck", mResponse.getCharCheck());
                keysRequest.setParamter("confType", mResponse.getConfType());
                keysRequest.setParamter("secureMatrixSessionCookie", mSecureMatrixSessionCookie);
                showNetDialog(mes);
                this.startNetAccess(status, keysRequest);
                break;
            case STATUS_SECUREMATRIX_VALIDATETERMINAL:
                mes = this.getString(StringIds2.NetDialog_ValidUserMessage);
                // mobileID is looked up by mUserName. Carrier, maker, model and OS version come
                // from DeviceInfo.
                authRequest = new AuthRequest(getSessionId());
                authRequest.setParamter("mobileID", mobileID);
                authRequest.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
                authRequest.setParamter("maker", DeviceInfo.getMaker());
                authRequest.setParamter("modelName", DeviceInfo.getModelName());
                authRequest.setParamter("osVersion", DeviceInfo.getOsVersion());
                showNetDialog(mes);
                this.startNetAccess(status, authRequest);
                break;
        }
    }

    @Override
    protected boolean postNetAccess(int status, ServerResponse response) {
        if (!super.postNetAccess(status, response)) {
            return false;
        }
        // Null for any other response type; only the authenticate branch reads it.
        MatrixLoginResponse matrixResponse = null;
        if (response instanceof MatrixLoginResponse) {
            matrixResponse = (MatrixLoginResponse) response;
        }
        switch (status) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                break;
            case STATUS_CONFIRM_VERSION:
                break;
            case STATUS_TOP:
                return postNetAccessTop(status, null);
            case STATUS_SECUREMATRIX_GETLICENSE:
                return postNetAccessGetLicense(status, (AccountInfo) response);
            case STATUS_SECUREMATRIX_VALIDATETERMINAL:
                // Stores the shared-terminal flag. On a shared terminal it lowers saved
                // credentials to level 1, writes -1 as the first-open service and resets the
                // pincode. It then starts STATUS_TOP with a null request, which doNetAccess routes
                // to doNetAccessTop.
                AuthResponse resptmp = (AuthResponse) response;
                mApplication.setSharedTerminal(resptmp.isSharedTerminal());
                if (resptmp.isSharedTerminal()) {
                    resetUserInfoForSharedTerminal();
                    clearFirstOpenService();
                    PincodeUtil.resetPincode(mAppPrefs);
                }
                this.startNetAccess(STATUS_TOP, null);
                return true;
            case STATUS_SECUREMATRIX_AUTHENTICATE:
                // The license versions are parsed and then only logged in debug mode; a server
                // value that cannot be parsed leaves -1. The outcome is decided by
                // postNetAuthenticate.
                String urtln = matrixResponse.getLicenseVersion();
                int ctlnv = getLicenseVersion();
                int urtlnv = -1;
                try {
                    urtlnv = Integer.parseInt(urtln);
                } catch (NumberFormatException e) {
                }
                if (isDebugMode()) {
                    Log.v(getClass().getSimpleName(),
                            String.format("current license Verson [%d], server license Verson [%s]",
                                    ctlnv,
                                    urtln));
                }
                return postNetAuthenticate(status,response);
        }
        return true;
    }

    /**
     * Records SECUREMATRIX as the auth method and publishes the fetched lists. It then closes the
     * dialog and returns RESULT_OK to the caller. Unless the intent marks a relogin, it also
     * starts the activity the application dispatches for TOP_ACTIVITY with NEW_TASK and CLEAR_TOP,
     * flagged LaunchFromEntry. It returns false on every path.
     */
    private boolean postNetAccessTop(int status, AccountInfo result) {
        Intent intent = new Intent(this,TopActivity.class);
        intent.putExtra("bPwdExpired", mPwdExpired);
        Editor editor = mAppPrefs.edit();
        editor.putString(getString(StringIds2.AppSharedPref_AuthMethod),"SECUREMATRIX");
        editor.commit();
        this.setGlobalObject("ServiceList", mServiceList);
        this.setGlobalObject("AccountList", mAccountList);
        this.setGlobalObject("CardGroupList", mCardGroupList);
        this.setGlobalObject("CardList", mCardList);
        this.setGlobalObject("AddressMenuList", mAddressMenu);
        // The login flag is stored as the string "true", not as a boolean.
        this.setGlobalObject("autoopenservice_didloginflag", "true");
        dismissNetDialog();
        backToPreviousActivity(Activity.RESULT_OK, null);
        Intent i = getIntent();
        boolean isRelogin = i.getBooleanExtra("securematrix_relogin", false);
        if (!isRelogin) {
            Class activity = 
                ((SelrerexApplication)getApplication()).dispatchActivity(DispatchActivityType.TOP_ACTIVITY);
            Intent nextIntent = new Intent(this, activity);
            nextIntent.putExtra("LaunchFromEntry", true);
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(nextIntent);
        }
        return false;
    }

    private void clearFirstOpenService() {
        Editor editor = mAppPrefs.edit();
        editor.putString(getString(StringIds2.FirstOpen), "-1");
        editor.commit();

    }

    /**
     * Keeps an existing time zone type unless none is stored, in which case getInt yields the 999
     * default, or the stored value is 0. In those cases, and whenever the server sends 0, the
     * server value is saved. Example: stored 3 with server 5 keeps 3. Stored 3 with server 0 saves
     * 0. Nothing stored with server 5 saves 5.
     */
    private void saveTimeZoneType(int serverTimeZoneType) {
        final int currentTimeZoneType =
            mAppPrefs.getInt("TimeZoneType", 999);
        Editor editor = mAppPrefs.edit();
        int typeToSet = currentTimeZoneType;
        switch (currentTimeZoneType) {
            case 0 :
                typeToSet = serverTimeZoneType;
                break;
            case 999 :
                typeToSet = serverTimeZoneType;
                break;
            default :
                // 保存する値の変更無し
                break;
        }
        if( serverTimeZoneType == 0 ) {
            typeToSet = serverTimeZoneType;
        }
        editor.putInt("TimeZoneType", typeToSet);
        editor.commit();
    }

    /**
     * Saves credentials by the server's storage level and clamps the omission setting to that
     * level. Level 1 saves only the auth key and clears whichever save flags are set. Level 2 also
     * saves the user ID when the save-ID flag is set, and clears only the password flag. Level 3
     * is stored as level 2 and clears no flag. Any other level stores an empty key, sets omission
     * to 0 and clears both flags, but keeps the level value as given.
     */
    private void saveUserInfo(int storageLevel) {
        String id = "";
        String authKey;
        boolean isSaveId = mAppPrefs.getBoolean(getString(StringIds2.AppSharedPref_SaveIdKey), false);
        boolean isSavePassword = mAppPrefs.getBoolean(getString(StringIds2.AppSharedPref_SavePasswordKey), false);
        boolean isEraseUserInfo;
        boolean isErasePassword;
        // Read with default 0. For example, omission 3 under level 2 or 3 is saved as 2, and under
        // level 1 as 1.
        int omission = mAppPrefs.getInt(getString(StringIds2.Omission), 0);
        switch (storageLevel) {
            case 1:
                // 認証キーを保存する
                authKey = mAuthKey;
                isErasePassword = isSavePassword;
                isEraseUserInfo = isSaveId;
                if (omission > 1) {
                    omission = 1;
                }
                break;
            case 2:
                // 認証キーと、保存フラグが立っていればユーザIDを保存する
                authKey = mAuthKey;
                if (isSaveId) {
                    id = mUserName;
                }
                isErasePassword = isSavePassword;
                isEraseUserInfo = false;
                if (omission > 2) {
                    omission = 2;
                }
                break;
            case 3:
                // 保存レベル2として保存する
                authKey = mAuthKey;
                if (isSaveId) {
                    id = mUserName;
                } else {
                    id = "";
                }
                isEraseUserInfo = false;
                isErasePassword = false;
                storageLevel = 2;
                if (omission > 2) {
                    omission = 2;
                }
                break;
            default:
                // 認証キーは保存しない
                isErasePassword = isSavePassword;
                authKey = "";
                isEraseUserInfo = isSaveId;
                omission = 0;
                break;
        }
        Editor editor = mAppPrefs.edit();
        editor.putString(getString(StringIds2.AppSharedPref_StoreUserId), id);
        // The stored password is blanked at every level.
        editor.putString(getString(StringIds2.AppSharedPref_StorePassword), "");
        editor.putString(getString(StringIds2.AppSharedPref_StoreAuthKey), authKey);
        editor.putInt(getString(StringIds2.AppSharedPref_StorageLevelKey), storageLevel);
        editor.putInt(getString(StringIds2.Omission), omission);
        // 立っていた保存フラグを解除する
        if (isEraseUserInfo) {
            editor.putBoolean(getString(StringIds2.AppSharedPref_SaveIdKey), false);
        }
        if (isErasePassword) {
            editor.putBoolean(getString(StringIds2.AppSharedPref_SavePasswordKey), false);
        }
        editor.commit();
    }

    /**
     * Opens LicenseViewActivity only when the server license version parses and equals
     * requestedLicenceVersion. Example: server "3" with expected 3 opens it, while "abc" parses to
     * -1 and is skipped. On a match the dialog is closed before the view starts.
     */
    private boolean postNetAccessGetLicense(int status, AccountInfo result) {
        String urtln = result.getLicenseVersion();
        int ctlnv = this.requestedLicenceVersion;
        int urtlnv = -1;
        try {
            urtlnv = Integer.parseInt(urtln);
        } catch (NumberFormatException e) {
        }
        if (isDebugMode()) {
                Log.v(getClass().getSimpleName(),
                    String.format("expected license Verson [%d], server license Verson [%s]",
                            ctlnv,
                            urtln));
        }
        if ((urtlnv != -1) && (ctlnv == urtlnv)) {
            Intent intent = new Intent(this ,LicenseViewActivity.class);
            intent.putExtra("LicenseInfo", result);
            dismissNetDialog();
            startActivityForResult(intent, RESULT_FOR_LICENSEVIEW);
        }
        return false;
    }

    /**
     * Handles the authenticate result. On success it saves the returned settings and falls through
     * into the CONFIRM_VERSION steps, unless a version-up prompt interrupts. It returns false only
     * when the matrix status failed.
     */
    final boolean postNetAuthenticate(int status, ServerResponse response) {
        switch (status) {
            case STATUS_SECUREMATRIX_AUTHENTICATE:
                MatrixLoginResponse matric_result = (MatrixLoginResponse) response;
                // On a failed matrix status an error dialog is shown and nothing is saved. If the
                // response carries matrix elements, the dialog also gets an action bound to this
                // response.
                if (!matric_result.isSMXStatusSuccess()){
                    if (matric_result.isExistMatrixElement()){
                        showSecureMatrixErrorDialog(matric_result, new SecureMatrixAuthPasswordSetResponseAction(this,response));
                    }
                    else{
                        showSecureMatrixErrorDialog(matric_result);
                    }
                    return false;
                }
                AccountInfo result = (AccountInfo) response;
                if (result.isAutoEnd()){
                    // The server value is multiplied by 60, so 15 gives 900. Zero is set when auto
                    // end is off.
                    int time = result.getAutoEndTime();
                    mApplication.setLogoutTimerDuration(time * 60);
                }else{
                    mApplication.setLogoutTimerDuration(0);
                }
                // Storage level, time zone type, display format and then pincode settings are all
                // saved before the login session is set below.
                saveUserInfo(result.getStorageLevel());
                saveTimeZoneType(result.getmTimeZoneType());
                int serverDisplayFormat = result.getDisplayFormat();
                saveDisplayFormat(result.getFormatExtortion(),serverDisplayFormat);
                // ピンコード情報を保存
                pincodeUtli = new PincodeUtil();
                // When pincode is off, only the flag is set before saving; the other pincode
                // values are not set on this new PincodeUtil.
                if (result.isPincode()) {
                    pincodeUtli.setIsPincode(true);
                    pincodeUtli.setPincodeAppliLock(result.getPincodeAppliLock());
                    pincodeUtli.setPincodeSimpleLogin(result.getPincodeSimpleLogin());
                    pincodeUtli.setPincodeTouchID(result.getPincodeTouchID());
                    pincodeUtli.setPincodeTouchIDRetry(result.getPincodeTouchIDRetry());
                    pincodeUtli.setPincodeMaxLen(result.getPincodeMaxLen());
                    pincodeUtli.setPincodeLogoutMax(result.getPincodeLogoutMax());
                }else{
                    pincodeUtli.setIsPincode(false);
                }
                pincodeUtli.savePincode(mAppPrefs,mApplication);
                // The user name and auth key are also kept as global objects under the
                // PincodTemporarily keys.
                this.setGlobalObject("PincodTemporarilyUserID", mUserName);
                this.setGlobalObject("PincodTemporarilyAuthKey", mAuthKey);
                mApplication.setEnableChangeApn(result.isChangeApn());
                // A missing server version resets the stored one instead of keeping the previous
                // value.
                if (null != result.getServerVersion()) {
                    Log.i(getClass().getSimpleName(), "find server version:" + result.getServerVersion());
                    mApplication.setServerVersion(result.getServerVersion());
                } else {
                    mApplication.resetServerVersion();
                }
                if (!StringUtils.isEmpty(result.getVersion())) {
                    if (isDebugMode()) {
                        Log.v(getClass().getSimpleName(),
                                String.format("app Verson [%s] server expected version [%s]",
                                        mApplication.getAppVersion(),
                                        result.getVersion()));
                    }
                    // When the server's required version is over the app version, a version-up
                    // alert is shown with an action that holds this response, and break skips the
                    // session setup. Otherwise control falls through into the next case.
                    if (VersionUtil.isOver(result.getVersion(),mApplication.getAppVersion())) {
                        String title = getString(StringIds2.Login_VersionUpTitle);
                        String message = String.format(getString(StringIds2.Login_VersionUpMessage), result.getVersion());
                        SecureMatrixAuthPasswordPostAuthAction action = new SecureMatrixAuthPasswordPostAuthAction(this, response);
                        dismissNetDialog();
                        showAlert(title,message,action);
                        break;
                    }
                }
            // Reached by fall-through after a successful authenticate, or when postNetAuthenticate
            // is called with CONFIRM_VERSION. It sets the login session with the response's
            // session ID and restarts the logout timer. Account status "T" leads to a yes/no
            // mobile-ID confirmation; any other status goes straight on to terminal validation.
            case STATUS_CONFIRM_VERSION:
                String accountStatus = ((AccountInfo) response).getStatus();
                mApplication.setLoginSession(mUserName, mAuthKey, response.getSessionId());
                mApplication.updateLogoutTimer();
                if ("T".equals(accountStatus)) {
                    String title = getString(StringIds2.Login_MobileIdConfirmTitle);
                    String message = getString(StringIds2.Login_MobileIdConfirmMessage);
                    SecureMatrixAuthPasswordConfirmCallback action = new SecureMatrixAuthPasswordConfirmCallback(this);
                    dismissNetDialog();
                    showYesNoDialog(title, message, action);
                    break;
                } else {
                    // Terminal validation goes back through doSecureMatrix, so it repeats the
                    // empty-password check before sending.
                    doSecureMatrix(STATUS_SECUREMATRIX_VALIDATETERMINAL);
                }
            break;
        }
        return true;
    }

    /**
     * With formatExtortion 0, the server display format always overwrites UserInterface. Otherwise
     * it is written only when nothing is stored yet, shown by the 999 default. Example: extortion
     * 1, stored 2 and server 4 keeps 2. formatExtortion itself is always saved as
     * UserInterfaceSetting.
     */
    private void saveDisplayFormat(int formatExtortion,int serverdisplayFormat) {
        Editor editor = mAppPrefs.edit();
        int displayFormat = serverdisplayFormat;
        if (formatExtortion == 0){
            editor.putInt("UserInterface", displayFormat);
        }else if (mAppPrefs.getInt("UserInterface", 999) == 999){
            editor.putInt("UserInterface", displayFormat);
        }
        editor.putInt("UserInterfaceSetting", formatExtortion);
        editor.commit();
    }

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.backToPreviousActivity(Activity.RESULT_CANCELED, null);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        // Unlocks the button again whenever the screen comes back.
        super.onResume();
        unlockButton();
    }

    /**
     * Reads the stored license version with "0" as the default. A stored value that is not a
     * number makes parseInt throw NumberFormatException.
     */
    private int getLicenseVersion() {
        String ctlni = mAppPrefs.getString(
                getString(StringIds2.AppSharedPref_LicenserVersion), "0");
        return Integer.parseInt(ctlni);
    }

    private String getMobileId() {
        return mApplication.getMobileId(mUserName);
    }

    /**
     * Rewrites the saved data only when a level above 1 was stored. Level 1 keeps the current
     * mAuthKey, saves an empty user ID and clears the save flags that are set.
     */
    private void resetUserInfoForSharedTerminal() {
        int savedStorageLevel = mAppPrefs
                .getInt(getString(StringIds2.AppSharedPref_StorageLevelKey), 0);
        if (savedStorageLevel > 1) {
            saveUserInfo(1);
        }
    }


    /**
     * Shows its step in the dialog, fetches the service list for the current session, and runs
     * checkResponseCode before storing the items in mServiceList. The icon, card and address steps
     * later read that list.
     */
    private ServiceListResponse getServiceListNet()
            throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        String msg = getString(StringIds2.NetDialog_GetServiceListMessage);
        updateNetDialogMessage(msg);
        ServiceDataAccess service = (ServiceDataAccess) this.getDataAccessInstance(ServiceDataAccess.class);
        ServiceListRequest request = new ServiceListRequest(getSessionId());
        ServiceListResponse response = service.getServiceList(request);
        this.checkResponseCode(response);
        mServiceList = response.getServiceItemList();
        return response;
    }

    /**
     * Same pattern for the account list, stored in mAccountList.
     */
    private AccountListResponse getAccountListNet()
            throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        String msg = getString(StringIds2.NetDialog_GetAccountListMessage);
        updateNetDialogMessage(msg);
        PreferenceService service = (PreferenceService) this.getDataAccessInstance(PreferenceService.class);
        ServiceAccountRequest request = new ServiceAccountRequest(getSessionId());
        AccountListResponse response = service.getAccountList(request);
        this.checkResponseCode(response);
        mAccountList = response.getServiceAccountList();
        return response;
    }



    /**
     * Fetches the card groups the same way and keeps them in mCardGroupList.
     */
    private CardGroupListResponse getCardGroupListNet()
            throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        String msg = getString(StringIds2.NetDialog_GetCardGroupList);
        updateNetDialogMessage(msg);
        CardGroupRequest request = new CardGroupRequest(getSessionId());
        CardService service = (CardService) this.getDataAccessInstance(CardService.class);
        CardGroupListResponse response = service.getCardGroupList(request);
        this.checkResponseCode(response);
        mCardGroupList = response.getGroupList();
        return response;
    }

    private CardPage getCardListNet()
            throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        String msg = getString(StringIds2.NetDialog_GetCardList);
        updateNetDialogMessage(msg);
        // The request is built with the session ID and a fixed second argument of 1; the cards
        // returned are kept in mCardList.
        ContactRequest request = new ContactRequest(getSessionId(), 1);
        CardService service = (CardService) this.getDataAccessInstance(CardService.class);
        CardPage response = service.getCardList(request);
        this.checkResponseCode(response);
        mCardList = response.getCardList();
        return response;
    }

    /**
     * Returns null without any request when mServiceList is empty. Otherwise it removes the
     * synchronizer's resources before checking icon IDs, so with no IDs they stay removed and null
     * is returned. The icon size is 100 scaled by screen density and rounded, capped at 200.
     * Example: density 1.5 gives (int)(150+0.5)=150, and density 3 gives 300, capped to 200.
     */
    private IconResourceResponse getIconImage() throws ApplicationException {
        if (mServiceList.size() > 0) {
            ResourceSynchronizer sync = new ResourceSynchronizer(this, mServiceList, mAuthKey);
            sync.removeResources();
            IconDataAccess dataAccess = (IconDataAccess) this.getDataAccessInstance(IconDataAccess.class);
            IconListRequest request = new IconListRequest(getSessionId());
            final float devideImageSize = 100.0f;
            final float devideImageLimit = 200;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int deviceWidth = (int)((dm.density * devideImageSize) + 0.5f);
            deviceWidth = Math.min(deviceWidth, (int)devideImageLimit);
            request.setIconSize(deviceWidth);
            List iconIds = sync.getIconIds();
            request.setIconList(iconIds);
            // IconIdが0件の場合、何もせず処理を終わる
            if (iconIds.size() > 0) {
                String message = this.getString(StringIds2.NetDialog_SetResourceListMessage);
                updateNetDialogMessage(message);
                IconResourceResponse response = dataAccess.getResource(request);
                checkResponseCode(response);
                sync.setResources(response.getResourceItem());
                return response;
            }
        }
        return null;
    }

    /**
     * Runs the post-login loads in order: config and attach config through LoginActivity, then
     * services, because icons, cards and the address menu all read mServiceList, then icons and
     * accounts. Card data loads only when Card.do is active, and the address menu only when Mss.do
     * is active. Any thrown exception stops the chain; otherwise a locally built success response
     * is returned.
     */
    private ServerResponse doNetAccessTop(int status, AccountRequest request) throws ApplicationException {
        LoginActivity.getConfigData(this);
        LoginActivity.getAttachConfig(this);
        this.getServiceListNet();
        this.getIconImage();
        this.getAccountListNet();
        if (ServiceUtil.isServiceActive(mServiceList, "Card.do")) {
            this.getCardGroupListNet();
            this.getCardListNet();
        }
        if (ServiceUtil.isServiceActive(mServiceList, "Mss.do")) {
            getAddressMenuTreeNet();
        }
        ServerResponse response = new ServerResponse();
        response.setCode(ServerResponse.CODE_SUCCESS);
        response.setText("success");
        return response;
    }

    /**
     * Throws ApplicationException with the no-service message when Mss.do is missing from
     * mServiceList. Otherwise it requests the menu tree for that service's provider number and
     * keeps the menu list in mAddressMenu.
     */
    private AddressMenuResponse getAddressMenuTreeNet() throws ApplicationException {
        String networkMsg = getString(StringIds2.NetDialog_AddressGetMenuTree);
        updateNetDialogMessage(networkMsg);
        ServiceItem service = ServiceUtil.getServiceItem(mServiceList, "Mss.do");
        if(service == null){
            throw new ApplicationException(getString(StringIds2.Alert_NoService));
        }
        MenuTreeRequest request = new MenuTreeRequest(getSessionId(), service.getProviderNo());
        MssDataAccess dataAccess = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
        AddressMenuResponse response = dataAccess.getMenuTree(request);
        checkResponseCode(response);
        mAddressMenu = response.getMenuList();
        return response;
    }
}
