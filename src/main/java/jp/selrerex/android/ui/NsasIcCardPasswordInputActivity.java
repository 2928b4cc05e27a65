/*
 * Collects a password for a second, card-based authentication step and then loads the data the top
 * screen needs. doNsasAuthenticate sends an IcCardAuthRequest under status 1. When postNetAccess
 * accepts that response, it saves the auth method and starts status 2, whose doNetAccess branch
 * fills the list fields with configuration, services, icons, accounts and, where the matching
 * services are active, cards and the address menu. The status-2 postNetAccess branch then
 * publishes those lists as global objects, persists the login options carried in the launching
 * intent, sets the logout timer, finishes this screen and opens the top activity.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.icon.ResourceSynchronizer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressMenuResponse;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.auth.IcCardAuthApi;
import jp.selrerex.common.data.auth.IcCardAuthRequest;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.resource.IconDataAccess;
import jp.selrerex.common.data.resource.IconListRequest;
import jp.selrerex.common.data.resource.IconResourceResponse;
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
 * ログイン画面子画面。
 *
 */
public class NsasIcCardPasswordInputActivity extends BaseActivity{
	/**
	 * Intent extra keys filled by the caller; postNetAccess reads most of them back after the data
	 * load to persist login choices, while KEY_AUTO_END_TIME is read in internal_onCreate.
	 */
	public static final String KEY_USERID="userID";
	public static final String KEY_PASSWORD="password";
	public static final String KEY_STORAGELEVEL="storageLevel";
	public static final String KEY_DISPLYAFORMAT="displayFormat";
	public static final String KEY_FORMATEXTORTION="formatExtortion";
	public static final String KEY_TIMEZONETYPE="timezoneType";
	public static final String KEY_ISPINCODE="ispincode";
	public static final String KEY_PINCODEAPPLILOCK="pincodeApplilock";
	public static final String KEY_PINCODESIMPLELOGIN="pincodeSimpleLogin";
	public static final String KEY_PINCODETOUCHID="pincodeTouchID";
	public static final String KEY_PINCODETOUCHIDRETRY = "pincodeTouchIDRetry";
	public static final String KEY_PINCODEMAXLEN="pincodeMaxLen";
	public static final String KEY_PINCODELOGOUTMAX="pincodeLogoutMax";
	public static final String KEY_AUTHKEY="authKey";
    public static final String KEY_AUTO_END_TIME="autoEndTime";    

	/**
	 * Request ids passed to startNetAccess, each selecting the matching branch in doNetAccess and
	 * postNetAccess; status 2 is started only from the status-1 success branch.
	 */
	private static final int STATUS_NSAS_AUTENTICATE=1;
	private static final int STATUS_TOP=2;

	private EditText mIcCardPasswordEdit;
    /**
     * Holds the KEY_AUTO_END_TIME extra; a value of zero or less makes postNetAccess set the
     * logout timer duration to 0.
     */
    private int mAutoEndTime = 0;
    /**
     * Set when the progress dialog is cancelled; while it is true, doNsasAuthenticate returns
     * without validating or sending anything.
     */
    boolean mCancel = false;
    
	/**
	 * Filled by the fetch helpers during status 2 and handed to setGlobalObject afterwards; the
	 * card lists stay null when "Card.do" is not active, and the address menu stays null when
	 * "Mss.do" is not.
	 */
	private List mServiceList = null;
	private List mAccountList = null;
	private List mAddressMenu = null;
	private List mCardGroupList = null;
	private List mCardList = null;

	/**
	 * 表示コンテンツVIEW_IDを取得
	 */
	protected int getContentViewId() {
		return LayoutIds.passwordinput;
	}

	/**
	 * 入力されたパスワードでNSAS認証を開始する
	 */
	final void doNsasAuthenticate() {
		if (mCancel) {
			return;
		}

		String password = mIcCardPasswordEdit.getText().toString();
		// Whitespace-only input counts as empty: "   " trims to "", so the input-error alert is
		// shown instead of sending a request.
		if (StringUtils.isEmpty(password.trim())) {
			showAlert(getString(StringIds2.Alert_InputErrorTitle),
					getString(StringIds2.NsasIcCardPasswordInput_NullPassword) + getString(StringIds2.Login_NullAlertMessage));
		} else {
			// The request pairs the application's login session with the typed password, and the
			// progress dialog is shown before the network access starts.
			IcCardAuthRequest request = new IcCardAuthRequest(mApplication.getLoginSession(), password);
			showNetDialog(getString(StringIds2.NetDialog_NsasAutenticate));
			startNetAccess(STATUS_NSAS_AUTENTICATE, request);
		}
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#doNetAccess(int, jp.selrerex.common.data.ServerRequest)
	 */
	@Override
	protected ServerResponse doNetAccess(int netResId, ServerRequest req) throws ApplicationException {
		ServerResponse resp = null;

		switch(netResId){
		case STATUS_NSAS_AUTENTICATE:
			// Status 1 only calls the card-auth API and returns its reply for postNetAccess to
			// check.
			IcCardAuthApi api = (IcCardAuthApi) getDataAccessInstance(IcCardAuthApi.class);
			IcCardAuthRequest request = (IcCardAuthRequest) req;
			resp = api.authenticate(request);
			break;
		case STATUS_TOP:
			// Order matters here: the service list must be fetched before getIconImage and the
			// service-activity checks, because all of them read mServiceList.
			LoginActivity.getConfigData(this);
			LoginActivity.getAttachConfig(this);
		    getServiceList();
		    getIconImage();
		    getAccountList();
		    if (ServiceUtil.isServiceActive(mServiceList, "Card.do")) {
		        getCardGroupList();
		        getCardList();
		    }
		    if (ServiceUtil.isServiceActive(mServiceList, "Mss.do"))
		        getAddressMenuTree();
	        // Status 2 has no single server reply, so a success response is built locally for
	        // postNetAccess to accept.
	        resp = new ServerResponse();
	        resp.setCode(ServerResponse.CODE_SUCCESS);
	        resp.setText("success");
			break;
		}

		return resp;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#internal_onCreate()
	 */
	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());

		//経過時間を取得
        Intent intent = getIntent();
        // A missing extra yields 0, which leaves the logout timer duration at 0 after login.
        mAutoEndTime = intent.getIntExtra(KEY_AUTO_END_TIME, 0);

		mIcCardPasswordEdit = (EditText) findViewById(IdRes.PasswordInput_Password);
		mIcCardPasswordEdit.setHint(getString(StringIds2.NsasIcCardPasswordInput_PasswordHint));

		Button backBtn=(Button) findViewById(IdRes.Navigation_BackBtn);
		backBtn.setText(getString(StringIds2.NsasIcCardPasswordInput_BackBtnLabel));

		Button loginBtn=(Button) findViewById(IdRes.Navigation_DoneBtn);
		loginBtn.setText(getString(StringIds2.NsasIcCardPasswordInput_LoginBtnLabel));

		backBtn.setOnClickListener(new NsasIcCardCancelClickListener(this));
		loginBtn.setOnClickListener(new NsasIcCardAuthClickListener(this));
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		internal_onCreate();

	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK==keyCode){
			// Pressing back clears the login session before closing, which abandons the partial
			// login; the event is still passed on to the superclass.
			mApplication.clearSession();
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

    /* (non-Javadoc)
     * @see jp.selrerex.android.ui.BaseActivity#onNetDialogCancelClicked()
     */
    @Override
    protected void onNetDialogCancelClicked() {
    	// The flag is set before delegating, so any later call to doNsasAuthenticate is ignored.
    	mCancel = true;
        super.onNetDialogCancelClicked();
    }

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#postNetAccess(int, jp.selrerex.common.data.ServerResponse)
	 */
	@Override
	protected boolean postNetAccess(int netResId, ServerResponse resp) {
		// Returns early when the base class rejects the response, so nothing is saved and status 2
		// is never started.
		if(!super.postNetAccess(netResId, resp)){
			return false;
		}

		switch(netResId){
		case STATUS_NSAS_AUTENTICATE:
			// The auth method is persisted before the data load begins, so it stays stored even if
			// status 2 fails later.
			saveAuthMethod();
			startNetAccess(STATUS_TOP, null);
			break;
		case STATUS_TOP:
	        dismissNetDialog();

	        // Publishes the lists gathered in status 2; some entries may be null when the related
	        // service was inactive.
	        setGlobalObject("ServiceList", mServiceList);
	        setGlobalObject("AccountList", mAccountList);
	        setGlobalObject("CardGroupList", mCardGroupList);
	        setGlobalObject("CardList", mCardList);
	        setGlobalObject("AddressMenuList", mAddressMenu);
	        setGlobalObject("autoopenservice_didloginflag", "true");

	        Intent intent = getIntent();
	        String userId = intent.getStringExtra(KEY_USERID);
	        String password = intent.getStringExtra(KEY_PASSWORD);
	        String authKey = intent.getStringExtra(KEY_AUTHKEY);

	        // ID、パスワード保存
	        saveUserInfo(intent.getIntExtra(KEY_STORAGELEVEL, 0), userId, password);

	        // タイムゾーン保存
	        saveTimeZoneType(intent.getIntExtra(KEY_TIMEZONETYPE, 0));

	        // ユーザーインタフェース保存
	        saveDisplayFormat(intent.getIntExtra(KEY_FORMATEXTORTION, 1), intent.getIntExtra(KEY_DISPLYAFORMAT, 0));

	        // pincode情報の保存
	        PincodeUtil pincodeUtil = new PincodeUtil();
	        // The detailed pincode settings are read only when the flag is true, with a default
	        // max length of 4, a default logout max of 3 and 0 for the rest; savePincode runs
	        // either way, so a false flag is persisted too.
	        boolean boo = intent.getBooleanExtra(KEY_ISPINCODE, false);
	        pincodeUtil.setIsPincode(boo);
	        if(boo)
	        {
	        	pincodeUtil.setPincodeAppliLock(intent.getIntExtra(KEY_PINCODEAPPLILOCK, 0));
	        	pincodeUtil.setPincodeSimpleLogin(intent.getIntExtra(KEY_PINCODESIMPLELOGIN, 0));
	        	pincodeUtil.setPincodeTouchID(intent.getIntExtra(KEY_PINCODETOUCHID, 0));
	            pincodeUtil.setPincodeTouchIDRetry(intent.getIntExtra(KEY_PINCODETOUCHIDRETRY, 0));
	        	pincodeUtil.setPincodeMaxLen(intent.getIntExtra(KEY_PINCODEMAXLEN, 4));
	        	pincodeUtil.setPincodeLogoutMax(intent.getIntExtra(KEY_PINCODELOGOUTMAX, 3));
	        }
	        pincodeUtil.savePincode(mAppPrefs, mApplication);
			// Keeps the intent's user ID, password and auth key as global objects regardless of
			// what saveUserInfo chose to store.
			setGlobalObject("PincodTemporarilyUserID", userId);
			setGlobalObject("PincodTemporarilyPassword", password);
			setGlobalObject("PincodTemporarilyAuthKey", authKey);

            // The minutes from the intent are multiplied by 60, so 15 becomes 900.
            if(mAutoEndTime > 0){
                mApplication.setLogoutTimerDuration(mAutoEndTime * 60); 
            }else{
                mApplication.setLogoutTimerDuration(0);
            }
	        

	        // The result is set and this screen is finished before the top activity is launched;
	        // the intent read afterwards is still this activity's own intent object.
	        setResult(Activity.RESULT_OK, null);

	        finish();

	        // TopActivityを起動する
	        Class<?> topActivity = ((SelrerexApplication)getApplication()).dispatchActivity(DispatchActivityType.TOP_ACTIVITY);
			Intent launchTopIntent = new Intent(this, topActivity);
	        launchTopIntent.putExtra("LaunchFromEntry", true);
			launchTopIntent.putExtra("bPwdExpired", intent.getBooleanExtra("bPwdExpired", false));
	        launchTopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(launchTopIntent);


			break;
		}
		return true;
	}

    /* (non-Javadoc)
     * @see jp.selrerex.android.ui.BaseActivity#showReLogin(java.lang.String, java.lang.String)
     */
    @Override
    protected void showReLogin(String alertTitle, String errorMessage) {
        // On session timeout this screen shows its own message text and ignores the errorMessage
        // argument.
        showAlert(alertTitle, getString(StringIds2.NsasIcCardPasswordInput_SessionTimeout), new NsasIcCardCancelAction(this));
    }

	private void saveAuthMethod() {
		String authMethod = (String) getGlobalObject("AuthMethod");

		// A missing or empty AuthMethod global writes nothing, so any previously stored value
		// remains.
		if (!StringUtils.isEmpty(authMethod)) {
			SharedPreferences.Editor e = mAppPrefs.edit();
			e.putString(getString(StringIds2.AppSharedPref_AuthMethod), authMethod);
	        e.commit();
		}
	}

    /**
     * サービス一覧を取得する。
     */
    private ServiceListResponse getServiceList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        // Each fetch helper updates the progress dialog text, calls the server and checks the
        // response code before keeping the result in a field.
        updateNetDialogMessage(getString(StringIds2.NetDialog_GetServiceListMessage));

        ServiceDataAccess ds = (ServiceDataAccess) getDataAccessInstance(ServiceDataAccess.class);

        ServiceListRequest req_service = new ServiceListRequest(getSessionId());
        ServiceListResponse resp_service = ds.getServiceList(req_service);

        checkResponseCode(resp_service);

        // Sets mServiceList, which getIconImage and the service checks in doNetAccess depend on.
        mServiceList = resp_service.getServiceItemList();

        return resp_service;
    }

    /**
     * アイコンイメージを取得する
     */
    private IconResourceResponse getIconImage() throws ApplicationException{
    	// An empty service list skips all icon work and returns null.
    	if(mServiceList.size()<=0){
    		return null;
    	}

    	// アイコン画像を再取得
		final String key = getSavedAuthKey();
		ResourceSynchronizer syncher = new ResourceSynchronizer(this, mServiceList, key);
		syncher.removeResources();

		final int maxSize = 200;
		IconDataAccess da = (IconDataAccess) getDataAccessInstance(IconDataAccess.class);
		IconListRequest req = new IconListRequest(getSessionId());
		DisplayMetrics md = getResources().getDisplayMetrics();
		final float SCALE = md.density;
		// The width is 100 dp converted to pixels, rounded and capped at 200: a density of 1.5
		// gives 150, 2.0 gives 200, and 3.0 gives 300, which is capped to 200.
		final int width_dp = (int) (100 * SCALE + 0.5f);
		int width = Math.min(width_dp, maxSize);
		req.setIconSize(width);

		List<String> iconIds = syncher.getIconIds();

		req.setIconList(iconIds);

		// When the synchronizer reports no icon IDs, no request is sent and null is returned.
		if(iconIds.size()>0){
			IconResourceResponse res;
			updateNetDialogMessage(getString(StringIds2.NetDialog_SetResourceListMessage));
			res = da.getResource(req);

			checkResponseCode(res);

			syncher.setResources(res.getResourceItem());

			return res;
		}else{
			return null;
		}
    }

    /**
     * ユーザのアカウント一覧を取得する。
     */
    private AccountListResponse getAccountList()
            throws CodedException, ClientException,
            ServiceUnavailableException, ResponseException {
    	updateNetDialogMessage(getString(StringIds2.NetDialog_GetAccountListMessage));

    	PreferenceService ps = (PreferenceService) getDataAccessInstance(PreferenceService.class);

    	ServiceAccountRequest req = new ServiceAccountRequest(getSessionId());
        AccountListResponse resp = ps.getAccountList(req);

        checkResponseCode(resp);

		mAccountList= resp.getServiceAccountList();

        return resp;
    }

    /**
     * カードグループを取得する。
     */
    private CardGroupListResponse getCardGroupList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        updateNetDialogMessage(getString(StringIds2.NetDialog_GetCardGroupList));

        CardGroupRequest req_card = new CardGroupRequest(getSessionId());
        CardService ds = (CardService) getDataAccessInstance(CardService.class);
        CardGroupListResponse resp_card = ds.getCardGroupList(req_card);

        checkResponseCode(resp_card);

        mCardGroupList = resp_card.getGroupList();

        return resp_card;
    }

    /**
     * カード情報を取得する。
     */
    private CardPage getCardList() throws CodedException, ClientException, ServiceUnavailableException, ResponseException {
        updateNetDialogMessage(getString(StringIds2.NetDialog_GetCardList));

        ContactRequest req_card = new ContactRequest(getSessionId(), 1);
        CardService ds = (CardService) getDataAccessInstance(CardService.class);
        CardPage resp_card = ds.getCardList(req_card);

        checkResponseCode(resp_card);

        mCardList = resp_card.getCardList();

        return resp_card;
    }

    /**
     * アドレス帳ツリーを取得する。
     */
    private AddressMenuResponse getAddressMenuTree() throws ApplicationException{
        updateNetDialogMessage(getString(StringIds2.NetDialog_AddressGetMenuTree));

        ServiceItem item = ServiceUtil.getServiceItem(mServiceList, "Mss.do");

        // Throws with the no-service text when "Mss.do" has no entry in mServiceList.
        if(item==null){
        	throw new ApplicationException(getString(StringIds2.Alert_NoService));
        }

        MenuTreeRequest req = new MenuTreeRequest(
                getSessionId(), item.getProviderNo());
    	MssDataAccess ds = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
        AddressMenuResponse resp = ds.getMenuTree(req);

        checkResponseCode(resp);
        mAddressMenu=resp.getMenuList();
        return resp;
    }

	/**
	 * ユーザ情報を保存する
	 *
	 * @param storeLevel
	 *            保存レベル
	 * @param userId
	 *            ユーザID
	 * @param password
	 *            パスワード
	 */
	private void saveUserInfo(int storeLevel, String userId, String password) {
		boolean saveIdKey = mAppPrefs
				.getBoolean(
						getString(StringIds2.AppSharedPref_SaveIdKey),
						false);
		boolean savePasswordKey = mAppPrefs.getBoolean(
				getString(StringIds2.AppSharedPref_SavePasswordKey),
				false);
		// The counter stored under the Omission key defaults to 0 and is lowered by the level
		// rules below.
		int count = mAppPrefs.getInt(getString(StringIds2.Omission), 0);

		String storeId = userId;
		String storePassword = "";
		// 保存レベルに合わせて解除する保存設定
		boolean clearSaveId = false;
		boolean clearSavePassword = false;

		// Level 1 stores neither value, clears both save flags and caps the count at 1 (3 becomes
		// 1). Level 2 keeps the ID only if the save-ID flag is set, lowers a count of 3 to 2 and
		// clears the save-password flag. Level 3 keeps the ID and the password each only if its
		// own flag is set and leaves the count alone. Any other level, such as 0, acts like level
		// 1 but resets the count to 0.
		switch (storeLevel) {
		case 1:
			clearSavePassword = savePasswordKey;
			if (count >= 2) {
				count = 1;
			}
			storeId = "";
			clearSaveId = saveIdKey;
			break;
		case 2:
			if (!saveIdKey) {
				storeId = "";
			}
			if (count == 3) {
				count = 2;
			}
			clearSavePassword = savePasswordKey;
			break;
		case 3:
			storePassword = savePasswordKey ? password : "";
			if (!saveIdKey) {
				storeId = "";
			}
			break;
		default:
			if (count >= 1) {
				count = 0;
			}
			clearSavePassword = savePasswordKey;
			storeId = "";
			clearSaveId = saveIdKey;
			break;
		}

		// userID、passwordを保存する
		SharedPreferences.Editor e = mAppPrefs.edit();
		// Always written, so a blank ID or password overwrites whatever was stored before.
		e.putString(getString(StringIds2.AppSharedPref_StoreUserId), storeId);
		e.putString(getString(StringIds2.AppSharedPref_StorePassword), storePassword);
		e.putInt(getString(StringIds2.AppSharedPref_StorageLevelKey), storeLevel);
		e.putInt(getString(StringIds2.Omission), count);
		if (clearSaveId) {
			e.putBoolean(getString(StringIds2.AppSharedPref_SaveIdKey), false);
		}
		if (clearSavePassword) {
			e.putBoolean(getString(StringIds2.AppSharedPref_SavePasswordKey), false);
		}
		e.commit();
	}

	private void saveTimeZoneType(int timezoneType) {
		// 999 is returned when nothing is stored. When the stored value is 0 or unset, the new
		// value is taken. Otherwise a new 0 resets it to 0 and any other new value keeps the
		// stored one: stored 2 with new 1 stays 2.
		int nowTimeZoneType = mAppPrefs.getInt(
				"TimeZoneType",
				999);
		SharedPreferences.Editor e = mAppPrefs.edit();
		// timeZoneType pos0:Android, others:ServiceContext
		switch (nowTimeZoneType) {
		case 0: // Android
		case 999: // int type
			e.putInt("TimeZoneType", timezoneType);
			break;
		default:
			e.putInt("TimeZoneType", timezoneType == 0 ? 0 : nowTimeZoneType);
		}
		e.commit();
	}

    private void saveDisplayFormat(int formatExtortion, int displayFormat) {
        SharedPreferences.Editor e = mAppPrefs.edit();
        // A formatExtortion of 0 always overwrites the display format; any other value writes it
        // only when nothing is stored yet (default 999). The formatExtortion value itself is
        // always saved.
        if (formatExtortion == 0){
            e.putInt("UserInterface", displayFormat);
        } else {
        	if (mAppPrefs
    				.getInt("UserInterface",
    						999) == 999) {
        		e.putInt("UserInterface", displayFormat);
        	}
        }
        e.putInt("UserInterfaceSetting", formatExtortion);
        e.commit();
    }

}
