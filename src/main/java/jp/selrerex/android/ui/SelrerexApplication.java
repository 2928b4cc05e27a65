/*
 * Holds process-wide state that the app's screens share: preference-backed settings, the login
 * session, the server version and the feature checks derived from it, certificate trust policies,
 * polling and logout timers, a foreground/background counter, and a stack of saved screen
 * instances. onCreate opens the preferences and creates the timers, the certificate policy map and
 * the instance list, and most other methods dereference these. The server version feeds both the
 * version-gated checks and the charset of each DataAccessController, so changing the version
 * rebuilds the cached controller. Static activityStart/activityStop calls from screens drive the
 * visible count, the ApplicationState value and a short timer that starts once no screen is
 * visible.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import jp.selrerex.android.data.AppDataPaths;
import jp.selrerex.android.data.CertificateSocketFactory;
import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ssl.TrustPolicy;
import jp.selrerex.android.ui.account.ActionSheetBuilder;
import jp.selrerex.android.ui.account.ActionSheetItemFactory;
import jp.selrerex.android.ui.account.ServiceAccountList;
import jp.selrerex.android.ui.account.UcServiceAccounts;
import jp.selrerex.android.ui.net.SslHttpClient;
import jp.selrerex.android.ui.pref.AppPrefs;
import jp.selrerex.android.ui.queue.PagingSettings;
import jp.selrerex.android.ui.security.ScreenCaptureGuard;
import jp.selrerex.android.ui.security.ScreenCaptureGuard2;
import jp.selrerex.android.ui.util.ActivationTimer;
import jp.selrerex.android.ui.util.AppDebugUtil;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.DeviceSafetyCheck;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.PhoneStateReceiver2;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.PollingTimer;
import jp.selrerex.android.ui.util.ProxyExtraHostHeaderSupport;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.common.certificate.CertificateErrorType;
import jp.selrerex.common.data.config.CertificateConfig;
import jp.selrerex.common.data.mail.AttachConfigResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceDataAccess;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;

import org.apache.http.conn.scheme.SocketFactory;

/**
 * 複数のActivity間で参照する情報を保持するアプリケーションクラスです。
 */
public class SelrerexApplication extends Application {

	private static final String TAG = "SelrerexApplication";

	public static final int AUTHTYPE_UNKNOWN = -1;
	public static final int AUTHTYPE_NORMAL = 1;
	public static final int AUTHTYPE_PASSLOGIC = 2;
	public static final int AUTHTYPE_SECUREMATRIX = 3;
	/**
	 * When no auth method string is stored, returns the value last given to setAuthTypeTemp
	 * (AUTHTYPE_NORMAL by default). Otherwise the string is converted with AuthType.fromValue and
	 * looked up in an AuthTypeCodeMap, and a type missing from that map falls back to
	 * AUTHTYPE_NORMAL. Preferences are read on every call, so the result follows the latest stored
	 * value.
	 */
	public int getAuthType() {
		SharedPreferences pref = getAppPreferences();
		String authTypeStr = pref.getString(
				getString(StringIds2.AppSharedPref_AuthMethod), "");
		if(authTypeStr.length() == 0) {
			return mAuthTypeTemp;
		}
		Map<AuthType, Integer> table = new AuthTypeCodeMap(this);

		AuthType authType = AuthType.fromValue(authTypeStr);
		if(!table.containsKey(authType)) {
			return AUTHTYPE_NORMAL;
		}
		return table.get(authType);
	}
	/**
	 * Has no effect in this class; the argument is discarded and getAuthType never sees it.
	 */
	public void setAuthTypeAuthenticated(int authType) {
		;// do nothing.
	}

	// 設定情報SharePref keys
	public static final String SHAREDPREF_KEY_TIMEZONETYPE =
			"TimeZoneType";
	public static final String SHAREDPREF_KEY_PINCODE =
			"PINCODE";
	public static final String SHAREDPREF_KEY_PINCODE_TOPBUTTON =
			"TOPBUTTON";
	// 設定画面対応新規処理、設定情報保存用
	public static final String SHAREDPREF_KEY_PINCODE_PASSWORD =
			"PINCODE_PASSWORD";
	public static final String SHAREDPREF_KEY_PINCODE_AUTHKEY =
			"PINCODE_AUTHKEY";
	public static final String SHAREDPREF_KEY_PINCODE_USERID =
			"PINCODE_USERID";
	public static final String SHAREDPREF_KEY_PINCODE_SIZE =
			"PincodeSize";
	public static final String SHAREDPREF_KEY_PINCODE_NEWLEN =
			"NewPincodeLen";
	public static final String SHAREDPREF_KEY_PINCODE_TOUCHID =
			"PincodeTouchID";
	public static final String SHAREDPREF_KEY_PINCODE_LOGOUTMAX =
			"PincodeLogoutMax";
	public static final String SHAREDPREF_KEY_PINCODE_APPLILOCK =
			"PincodeAppliLock";
	public static final String SHAREDPREF_KEY_PINCODE_TOUCHIDRETRY =
			"PincodeTouchIDRetry";
	public static final String SHAREDPREF_KEY_PINCODE_SIMPLELOGIN =
			"PincodeSimpleLogin";

	// データを格納する際に、第三引数に indexを指定するケースがあります。
	// このときに利用してください
	private int mInsertPosition;
	public int getInsertPosition() {
		return mInsertPosition;
	}
	public void setInsertPosition(int pos) {
		mInsertPosition = pos;
	}

	// TOP画面 ユーザインターフェース設定
	public static final String USER_INTERFACE_SETTING_KEY =
			"UserInterfaceSetting";
	public static final String UI_SETTING_TILEINDEX =
			"TileIndex";

	public static final String GLOBALOBJECT_NODELIST_KEY =
			"NodeList";

	/**
	 * Launch-source codes held in mLaunchFlag; setLaunchFlag treats LAUNCHFROM_UNKNOWN as the
	 * reset value that lets a new code be accepted.
	 */
	public static final int LAUNCHFROM_UNKNOWN = -1;
	public static final int LAUNCHFROM_NORMAL = 1;
	public static final int LAUNCHFROM_BROWSER = 2;
	public static final int LAUNCHFROM_NCOM_SECUREBROWSER = 10;

	public static final String USE_TAB_BROWSER_KEY = "UseTabBrowser";
	// 最終アプリアクティビティの状態を取得する変数
	private static ApplicationState mActivityStatus = ApplicationState.FOREGROUND;
	// アプリのフォーカスがずれたか判定するための変数
	private static boolean mFocusOutSelrerex = false;
	public static final int TYPE_TREE = 0;
	public static final int TYPE_ICON = 1;

	public static final String USER_INTERFACE_TYPE_KEY = "UserInterface";

	private PollingTimer mShortPeriodicTimer;
	private PollingTimer mLongPeriodicTimer;

	// 定数定義
	private static final int SCHEDULED_SHORT_POLLING_TIME= 300;
	private static final int SCHEDULED_LONG_POLLING_TIME= 10000;

	private boolean mDebugMode;
	public String VPN_PROFILE_NAME;

	/**
	 * Count of started activities across the app: activityStart increments it, and activityStop
	 * decrements it and clamps it at zero. It is static and not synchronized.
	 */
	private static int mActivityVisible = 0;

	// キーはメールアカウント
	private static HashMap mZipPassword = new HashMap();

	// アプリバージョン
	private String mAppVersion;
	// サーババージョン
	private static final String CONFIGSUPPORT_SERVER_VERSION = "1.8.12";
	/**
	 * Minimum server version for isAttachConfigSupportServer; the constant above gates
	 * isConfigSupportServer in the same way.
	 */
	private static final String ATTACH_CONFIGSUPPORT_SERVER_VERSION = "1.9.0";
	// サーバからサーババージョンが取得できない場合、定数で設定されている
	// サーババージョンとみなすためのバージョン
	private static final String DEFAULT_SERVER_VERSION = "1.6.0";

	/** ログイン情報などを保持 */
	SessionInfo mSession = null;

	/**
	 * Static one-shot timer that startRotateTimer creates when the last visible activity stops;
	 * activityStart cancels it through stopRotateTimer if a screen starts again before it fires.
	 */
	private static Timer mRotateTimer;

	private static TimerTask mRotateTimerTask;

	/**
	 * Opens the same preferences file as mAppPrefs but is held statically, so getTimeZoneType can
	 * read it without an instance; it is null until onCreate runs.
	 */
	private static SharedPreferences mTimeZoneType;

	/**
	 * Registers this object with PagingSettings before the Context is attached; onCreate calls
	 * PagingSettings.createInstance again once the application is set up.
	 */
	public SelrerexApplication() {

		PagingSettings.createInstance(this);
	}

	/**
	 * Hook read by getUrlSettingVisibility, where true hides the URL setting with View.GONE; it is
	 * false here.
	 */
	protected boolean isDisableUrlSetting() {
		return false;
	}

	private String mUrlScheme;
	private Map mUrlSchemeParams;

	/**
	 * Parses the query as soon as the URL is stored, so getUrlSchemeParams always matches the last
	 * URL set. A null url throws NullPointerException inside splitUrlParam.
	 */
	public void setUrlScheme(String url)
	{
		mUrlScheme = url;

		// URLスキーマ解析
		mUrlSchemeParams = splitUrlParam(mUrlScheme);
	}

	public String getUrlScheme()
	{
		return mUrlScheme;
	}

	public Map getUrlSchemeParams()
	{
		return mUrlSchemeParams;
	}

	/**
	 * Splits on '?' and then on '&', keeping only pieces that carry a value. Example:
	 * "app:x?a=1&b&c=2=3&d=" gives {a=1, c=2}: "b" has no '=', "c=2=3" uses only its first two
	 * parts, and "d=" loses its empty trailing part. Text after a second '?' is dropped, a later
	 * duplicate key overwrites an earlier one, and "app:x?" with nothing after it returns null.
	 */
	public Map splitUrlParam(String url) {
		String[] urlDetail = url.split("\\?");
		// クエリ部がない場合
		if (urlDetail.length < 2)
		{
			return null;
		}
		String[] optionstr = urlDetail[1].split("&");
		String[] option = null;
		Map param = new HashMap();

		for (String opstr : optionstr)
		{
			option = opstr.split("=");
			// 値を持たないパラメータは読み飛ばす
			if (option.length < 2)
			{
				continue;
			}
			param.put(option[0], option[1]);
		}

		return param;
	}

	/**
	 * Returns the ApplicationState last set by activityStart or activityStop, not the visible
	 * count.
	 */
	public static ApplicationState getActivityVisible() {
		return mActivityStatus;
	}

	/**
	 * Ordered stack of KeyValueEntry objects, oldest first, used by saveInstance, restoreInstance
	 * and clearInstance; onCreate creates it.
	 */
	private List mAppInstanceState;

	/**
	 * When the count drops to zero, the app is marked as in the background and the rotate timer is
	 * scheduled. A stop without a matching start pushes the count below zero; it is then reset to
	 * zero without changing the state.
	 */
	public static void activityStop(Activity activity) {
		mActivityVisible--;
		if (mActivityVisible == 0) {
			// アプリから離れたとき -> スクリーンロックされた、LauncherIconに戻った、別アプリに遷移
			mActivityStatus = ApplicationState.BACKGROUND;
			// アプリのバックグランド状態を判定する為のタイマー起動開始
			startRotateTimer();
		} else if (mActivityVisible < 0) {
			mActivityVisible = 0;
		}
	}
	/**
	 * The first start after zero marks the app as returned to the foreground, sets the flag that
	 * getSelrerexFocus consumes once, and cancels the background timer. Example: with A visible, B
	 * starts (count 2, FOREGROUND), then A stops (count 1, state unchanged).
	 */
	public static void activityStart(Activity activity) {

		mActivityVisible++;

		if (mActivityVisible == 1) {

			/* アプリ復帰時 */
			mActivityStatus = ApplicationState.RETURNED_TO_FOREGROUND;

			mFocusOutSelrerex = true;
			// バックグランド判定タイマー停止
			stopRotateTimer();

		} else if (mActivityVisible > 1) {

			mActivityStatus = ApplicationState.FOREGROUND;
		}
	}
	/**
	 * Both hooks are empty; visibility tracking rests only on the start and stop calls.
	 */
	public static void activityResumed(Activity activity) {
	}
	public static void activityPaused(Activity activity) {
	}

	/**
	 * Private preferences file opened in onCreate; the preference-based getters and setters in
	 * this class all need onCreate to have run.
	 */
	protected SharedPreferences mAppPrefs;
	private boolean mExitApplication = false;
	/**
	 * Current auto-logout task on the long polling timer. setLogoutTimerDuration replaces it, and
	 * clearSession, shutdownLogoutTimer and doLogoutBackground remove it from the timer.
	 */
	private ActivationTimer mLogoutTask;
	/**
	 * Package-visible; this class only reads it in isTimeoutOccured and resets it in
	 * resetTimeoutOccured.
	 */
	boolean mTimeoutFlag = false;
	private boolean mSessionTimeoutOccuredFlag = false;
	private DeviceSafetyCheck mSecurityViolation = DeviceSafetyCheck.SAFETY;
	/**
	 * Logout delay in milliseconds. Zero means no non-zero duration was ever configured, and
	 * updateLogoutTimer checks this before touching mLogoutTask.
	 */
	private long mLogoutTimerDuration = 0;

	/**
	 * Delay before RotateTimerTask runs after the last activity stops; a start within 2.3 seconds
	 * cancels it, so the task runs only if the app stays out of view that long.
	 */
	private static final long MAX_ROTATE_TIME_MS = 2300;
	/**
	 * Cleared when the timer is scheduled; read through getRotateTimerFlag and written through
	 * setmRotateTimerFlag.
	 */
	static boolean mRotateTimerFlag = false;

	/**
	 * DataAccessController
	 */
	private DataAccessController mDAController = null;

	/**
	 * シングルスレッド実行のためのスレッド
	 */
	private ExecutorService mExecService = Executors.newSingleThreadExecutor();

	// このアプリのバージョン
	private String initAppVersion() {
		// Starts from mAppVersion, which is still null when onCreate calls this, so an empty
		// versionName or any Throwable from the package lookup yields null.
		String rv = mAppVersion;
		try {
			PackageInfo pinfo = null;
			pinfo = this.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0);
			rv = pinfo.versionName;
			if (StringUtils.isEmpty(rv)) {
				Log.i(TAG, "cannot get the package versionName");
				rv = mAppVersion;
			}
			Log.i(TAG,
					String.format("app version is [%s] [%d]", rv, pinfo.versionCode));
		} catch (Throwable e) {
			Log.w(TAG, "get PackageInfo error", e);
			rv = mAppVersion;
		}
		return rv;
	}

	/**
	 * Computed once in onCreate; null before that.
	 */
	public String getAppVersion() {
		return mAppVersion;
	}

	/**
	 * The same SharedPreferences instance that all preference reads here use; null before
	 * onCreate.
	 */
	public SharedPreferences getAppPreferences() {
		return mAppPrefs;
	}

	/**
	 * アプリケーション共通のオブジェクトを保持するMap
	 */
	private Map mGlobalObject = new HashMap();

	/**
	 * String-to-string settings. setGlobalSetting rejects empty keys and null values, so a null
	 * from getGlobalSetting means the key was never set or was empty.
	 */
	private Map mGlobalSetting = new HashMap();

	/** ユーザエージェント、空ならデフォルトの動作となる */
	private String mUserAgent = null;

	/** サーババージョン */
	private String mServerVersion = DEFAULT_SERVER_VERSION;

	/** メールリンクの動作フラグ true:ON / false:OFF */
	private boolean mMailLinkActionFlag = true;

	/** 電話リンクの動作フラグ true:ON / false:OFF */
	private boolean mTelLinkActionFlag = true;

	/** URLリンクの動作フラグ true:ON / false:OFF */
	private boolean mUrlLinkActionFlag = true;

	/** 認証の動作フラグ true:ON / false:OFF */
	private boolean mEnableFlag = false;

	/** シグネチャ文字列 */
	private String mSignature = "";

	/** APN自動変更を行うかどうかの動作フラグ。デフォルトは false。*/
	private boolean mIsChangeApn = false;

	/** APN自動変更前の設定情報を保持するかどうかの動作フラグ。デフォルトは false。*/
	private boolean mIsWriteApnSetting = false;

	/**
	 * getAuthType returns this only while no auth method is stored in preferences.
	 */
	private int mAuthTypeTemp = AUTHTYPE_NORMAL;

	/** 添付ファイル設定のレスポンス */
	private AttachConfigResponse attachConfigResponse;

	/** mc:// のパース後の値保持*/
	private String mParamProviderNo = null;
	private String mParamMailAddress = null;
	private String mParamAction = null;
	private String mParamUrl = null;

	/** 起動判定フラグ*/
	private int mLaunchFlag= LAUNCHFROM_UNKNOWN;

	/* ブックマーク利用可否フラグ */
	private boolean mBookmarkEnable = false;

	/* ブックマーク編集可否フラグ */
	private boolean mBookmarkEditable = false;

	/* ブックマーク登録最大数*/
	private int mBookmarkCountMax = 0;

	/* ブックマーク登録階層制限 */
	private int mBookmarkDepthMax = 0;

	/* tabブラウザ */
	private boolean mBrowserTabEnable = false;

	/** AnyConnect接続中かどうか */
	private boolean mIsAnyConnect= false;

	/** wifi_autoConnect*/
	private boolean mWifiAutoConnect = false;

	/*WIFISSIDリスト　*/
	private String mWifiSSIDList = null;
	/*WIFI接続フラグ　*/
	private boolean mWifiConectFlag = false;

	public boolean dialogCheck = false;

	/* 共用端末対応 */
	private boolean mSharedTerminal = false;
	private boolean mOutsideConnection = true;

	/* ZERO Phone連携 0-50 Plus */
	private String mZero50plusActionUri="";
	private String mWhitelists="";

	/* McfgwMode */
	private boolean mMcfgwMode = false;

	/* ショートカットモード */
	private boolean mShrotCutMode = false;

	/* アプリ起動モード */
	private boolean mAppBootMode = true;

	/* ブラウザ起動モード */
	private boolean mBrowserLanchMode = false;

	/** オフラインモード起動用。キャッシュファイルの保存先ディレクトリ名 */
	private String mWebCacheDir = null;
	/*gw連携モード */
	private boolean mMcForGwLanchMode = false;

	/*Gcm受信フラグ */
	private boolean gcmReciveFlag = false;

	/* GCMから受信したcucm_callerid */
	private String cucm_callerid = null;
	/* GCMから受信したgcm_name */
	private String gcm_name = null;

	/*コール制御サーバ接続先URL保持*/
	private String callCtlServerUrl = null;

	/**
	 * Each AnyConnect getter resolves its preference key from a string resource and reads
	 * mAppPrefs, giving an empty string, or 0 for the flag, when the key is absent.
	 */
	public String getAnyConnectClientConnectionProfile() {
		String key = getResources().getString(
				StringIds2.AppSharedPref_AnyConnect_ClientConnectionProfile);
		return mAppPrefs.getString(key, "");
	}

	public int getAnyConnectClientLoginFlag() {
		String key = getResources().getString(
				StringIds2.AppSharedPref_AnyConnect_ClientLoginFlag);
		return mAppPrefs.getInt(key, 0);
	}

	/**
	 * The stored value is passed through PincodeUtil.decrypt; if that throws, the raw stored
	 * string is returned as is, so callers may receive either form.
	 */
	public String getAnyConnectTempAuthKey() {
		String key = getResources().getString(
				StringIds2.AppSharedPref_AnyConnect_TempAuthKey);
		try {
			return PincodeUtil.decrypt(this, mAppPrefs.getString(key, ""));
		} catch (Exception e) {
			return mAppPrefs.getString(key, "");
		}
	}

	/**
	 * Uses the same decrypt-or-raw fallback as getAnyConnectTempAuthKey.
	 */
	public String getAnyConnectTempPassword() {
		String key = getResources().getString(
				StringIds2.AppSharedPref_AnyConnect_TempPassword);
		try {
			return PincodeUtil.decrypt(this, mAppPrefs.getString(key, ""));
		} catch (Exception e) {
			return mAppPrefs.getString(key, "");
		}
	}

	/**
	 * Unlike the two temporary credential getters above, the user id is returned as stored,
	 * without decryption.
	 */
	public String getAnyConnectTempUserId() {
		String key = getResources().getString(
				StringIds2.AppSharedPref_AnyConnect_TempUserId);
		return mAppPrefs.getString(key, "");
	}

	public String getAnyConnectVpnState() {
		String key = getResources().getString(
				StringIds2.AppSharedPref_AnyConnect_VpnState);
		return mAppPrefs.getString(key, "");
	}

	/**
	 * Kept only in memory; the VPN state in preferences read by getAnyConnectVpnState is separate
	 * and is not updated here.
	 */
	public void setAnyConnect(boolean connect) {
		mIsAnyConnect = connect;
	}

	public boolean isAnyConnect() {
		return mIsAnyConnect;
	}

	/**
	 * Bookmark limits and flags are in-memory only and stay at 0 or false until a caller sets
	 * them.
	 */
	public int getBookmarkCountMax() {
		return mBookmarkCountMax;
	}

	public void setBookmarkCountMax(int bookmarkCountMax) {
		mBookmarkCountMax = bookmarkCountMax;
	}

	public int getBookmarkDepthMax() {
		return mBookmarkDepthMax;
	}

	public void setBookmarkDepthMax(int bookmarkDepthMax) {
		mBookmarkDepthMax = bookmarkDepthMax;
	}

	public boolean getBookmarkEditable() {
		return mBookmarkEditable;
	}

	public void setBookmarkEditable(boolean bookmarkEditable) {
		mBookmarkEditable = bookmarkEditable;
	}

	public boolean getBookmarkEnable() {
		return mBookmarkEnable;
	}

	public void setBookmarkEnable(boolean bookmarkEnable) {
		mBookmarkEnable  = bookmarkEnable;
	}

	public boolean getEnableFlag() {
		return mEnableFlag;
	}

	public void setEnableFlag(boolean enableFlag) {
		mEnableFlag = enableFlag;
	}

	public String getSignature() {
		return mSignature;
	}

	public void setSignature(String signature) {
		mSignature = signature;
	}

	public AttachConfigResponse getAttachConfigResponse() {
		return attachConfigResponse;
	}

	public void setAttachConfigResponse(AttachConfigResponse attachConfigResponse) {
		this.attachConfigResponse = attachConfigResponse;
	}

	/**
	 * Goes through getAuthType, so each call rereads preferences or falls back to the temporary
	 * auth type.
	 */
	public boolean isAuthTypeSecureMatrix() {
		return getAuthType() == AUTHTYPE_SECUREMATRIX;
	}

	public boolean isMailLinkActionFlag() {
		return mMailLinkActionFlag;
	}

	public void setMailLinkActionFlag(boolean mailLinkActionFlag) {
		mMailLinkActionFlag = mailLinkActionFlag;
	}

	public boolean isTelLinkActionFlag() {
		return mTelLinkActionFlag;
	}

	public void setTelLinkActionFlag(boolean telLinkActionFlag) {
		mTelLinkActionFlag = telLinkActionFlag;
	}

	public boolean isUrlLinkActionFlag() {
		return mUrlLinkActionFlag;
	}

	public void setUrlLinkActionFlag(boolean urlLinkActionFlag) {
		mUrlLinkActionFlag = urlLinkActionFlag;
	}

	public boolean isChangeApn() {
		return mIsChangeApn;
	}

	public void setEnableChangeApn(boolean enableChangeApn) {
		mIsChangeApn = enableChangeApn;
	}

	public boolean isWriteApnSetting() {
		return mIsWriteApnSetting;
	}

	public void setEnableWriteApnSetting(boolean enableWriteApnSetting) {
		mIsWriteApnSetting = enableWriteApnSetting;
	}

	/**
	 * サーババージョンが設定対応バージョン以上の場合は true を返す
	 * @return config support server or not.
	 */
	public boolean isConfigSupportServer() {
		// An empty or null version short-circuits to false before VersionUtil is consulted.
		// mServerVersion starts at DEFAULT_SERVER_VERSION and resetServerVersion restores it, so
		// it is empty only if a caller stored an empty value.
		boolean rv = false;
		if (!StringUtils.isEmpty(mServerVersion)) {
			rv = VersionUtil.isAndOver(mServerVersion, CONFIGSUPPORT_SERVER_VERSION);
		}
		return rv;
	}

	/**
	 * Same empty-check-then-compare pattern as isConfigSupportServer, against
	 * ATTACH_CONFIGSUPPORT_SERVER_VERSION.
	 */
	public boolean isAttachConfigSupportServer() {
		boolean rv = false;
		if (!StringUtils.isEmpty(mServerVersion)) {
			rv = VersionUtil.isAndOver(mServerVersion, ATTACH_CONFIGSUPPORT_SERVER_VERSION);
		}
		return rv;
	}

	/**
	 * Same pattern, with the threshold written inline as a four-part version.
	 */
	public boolean isAvailableFunciontsServer() {
		boolean rv = false;
		if (!StringUtils.isEmpty(mServerVersion)) {
			rv = VersionUtil.isAndOver(mServerVersion, "1.9.4.5");
		}
		return rv;
	}

	/**
	 * PassLogic authentication gives false whatever the version. getAuthType is evaluated first,
	 * so preferences are read even when the version is empty.
	 */
	public boolean isBulkLoginServer() {
		boolean rv = false;
		if (getAuthType() != AUTHTYPE_PASSLOGIC && !StringUtils.isEmpty(mServerVersion)) {
			rv = VersionUtil.isAndOver(mServerVersion, "1.8.10.0");
		}
		return rv;
	}

	/**
	 * Parses the string and delegates to the URL overload. A malformed string is reported to
	 * PerformanceTimer and rethrown, and the timer is ended on both paths.
	 */
	public static boolean isSecureURL(String url) throws MalformedURLException {
		long beginTime = PerformanceTimer.start();
		try {
			return isSecureURL(new URL(url));
		} catch (MalformedURLException e) {
			PerformanceTimer.err(e);
			throw e;
		} finally {
			PerformanceTimer.end(beginTime);
		}
	}

	/**
	 * Compares the parsed scheme with "https"; http and every other scheme give false.
	 */
	public static boolean isSecureURL(URL url) {
		return "https".equals(url.getProtocol());
	}

	/**
	 * Guards certificatePolicies in setCertificateConfig, getCertificatePolicy and
	 * makeSslSocketFactory. setCertificatePolicy and copySystemCertificatePolicy are only called
	 * from inside those locked blocks.
	 */
	private final Object certLock = new Object();
	/**
	 * Maps TrustPolicy.getType() values to policies. onCreate creates the map just before
	 * setCertificateConfig(null) fills in the default "system", "securebrowserservice" and
	 * "securebrowserdirect" entries.
	 */
	private Map certificatePolicies;
	/**
	 * Adds ID_MISMATCH to every rule set in the system policy's certificate map, then passes that
	 * map to setCertRules of the target policy's store. Does nothing when no system policy is
	 * stored yet.
	 */
	private void copySystemCertificatePolicy(TrustPolicy policy) {
		TrustPolicy systemPolicy = (TrustPolicy)this.certificatePolicies.get("system");
		if(systemPolicy != null) {
			Map certificateMap = systemPolicy.getIgnoringRuleStore().getCertificateMap();
			for(Object obj : certificateMap.values()) {
				EnumSet<CertificateErrorType> set = (EnumSet<CertificateErrorType>)obj;
				set.add(CertificateErrorType.ID_MISMATCH);
			}
			policy.getIgnoringRuleStore().setCertRules(certificateMap);
		}
	}

	/**
	 * setup policy.
	 * @param policy new policy
	 */
	private void setCertificatePolicy(TrustPolicy policy) {
		// A "system" policy also becomes CertificateSocketFactory's default rule store. Any other
		// type first takes the system rules when copySystemPolicy() is true, so the system policy
		// must be stored before the others for that copy to happen.
		String type = policy.getType();
		if("system".equals(type)) {
			CertificateSocketFactory.setDefaultCertificateRule(
					policy.getIgnoringRuleStore());
			certificatePolicies.put(type, policy);
		} else {
			//---
			// システム証明書ポリシーをコピーする
			//---
			if(policy.copySystemPolicy()) {
				copySystemCertificatePolicy(policy);
			}
			certificatePolicies.put(type, policy);
		}
	}

	/**
	 * 証明書設定を保持する．
	 * @param configs 設定内容
	 */
	public void setCertificateConfig(Map configs) {
		// Rebuilds the map under the lock and keeps only the previous system policy. With a config
		// map, a "system" entry replaces that policy, or a default is made if none survived; every
		// other entry is applied after that. Finally each of the three required types gets a
		// default if it is still missing. Example: onCreate passes null, so the map ends with the
		// three default policies.
		synchronized(this.certLock) {
			TrustPolicy systemPolicy =
					(TrustPolicy)this.certificatePolicies.get("system");
			this.certificatePolicies.clear();
			if(systemPolicy != null) {
				this.certificatePolicies.put("system", systemPolicy);
			}
			if(configs != null) {
				CertificateConfig config = (CertificateConfig)configs.get("system");
				if(config != null ) {
					setCertificatePolicy(new TrustPolicy(config));
				} else if(!this.certificatePolicies.containsKey("system")) {
					setCertificatePolicy(getDefaultCertificatePolicy("system"));
				}
				// Non-system configs are applied after the system policy is settled. An entry
				// counts as system by its name field, whatever its key in the map.
				for(Object obj : configs.values()) {
					CertificateConfig certConfig = (CertificateConfig)obj;
					if("system".equals(certConfig.name)) {
						continue;
					}
					setCertificatePolicy(new TrustPolicy(certConfig));
				}
			}

			// After this loop all three types are present, so getCertificatePolicy finds them
			// without falling back.
			String[] types = new String[]{
					"system",
					"securebrowserservice",
					"securebrowserdirect"};
			for(String type : types) {
				if(!this.certificatePolicies.containsKey(type)) {
					setCertificatePolicy(getDefaultCertificatePolicy(type));
				}
			}
		}
	}

	/**
	 * 証明書ポリシーが存在しない場合のデフォルトポリシー.
	 * @param type 種別
	 * @return ポリシー
	 */
	public TrustPolicy getDefaultCertificatePolicy(String type) {
		// Fallback policy whose rule set contains every CertificateErrorType except REVOKED. The
		// TLS-only flag is set only for "securebrowserservice".
		boolean tlsOnly = "securebrowserservice".equals(type);
		EnumSet<CertificateErrorType> rules =
				EnumSet.allOf(CertificateErrorType.class);
		rules.remove(CertificateErrorType.REVOKED);
		return new TrustPolicy(type, true, tlsOnly, rules);
	}
	/**
	 * 指定した種別に適合する証明書ポリシーを示す. 
	 * @param type 種別
	 * @return 証明書ポリシー
	 */
	public TrustPolicy getCertificatePolicy(String type) {
		// An unknown type is logged as an error and answered with a fresh default that is not
		// stored, so each lookup of that type builds a new policy. Policies that ask for it
		// receive the system rules again on every call.
		synchronized(this.certLock) {
			TrustPolicy rv = (TrustPolicy)this.certificatePolicies.get(type);
			if(rv == null) {
				Log.e(TAG, "getCertificatePolicy(" + type + "): policy missing");
				rv = getDefaultCertificatePolicy(type);
			}

			//---
			// システム証明書ポリシーをコピーする
			//---
			if(rv.copySystemPolicy()) {
				copySystemCertificatePolicy(rv);
			}
			return rv;
		}
	}


	/**
	 * SSL用ソケットファクトリを作成して返す．
	 * @return ソケットファクトリ
	 */
	public SocketFactory makeSslSocketFactory() {
		// Reads the system policy under the lock but builds the factory outside it.
		// setCertificateConfig fills a missing system entry, so after onCreate the lookup finds
		// one.
		long begin = PerformanceTimer.start();
		try {
			TrustPolicy systemPolicy;
			synchronized(this.certLock) {
				systemPolicy =
					(TrustPolicy)this.certificatePolicies.get("system");
			}
			return new CertificateSocketFactory(
				systemPolicy.getIgnoringRuleStore(), true);
		} finally {
			PerformanceTimer.end(begin);
		}
	}

	/**
	 * コンテンツのCharSet
	 * <P>UTF-8対応サーバの場合はUTF-8を返す
	 * </P>
	 * @return charset
	 */
	public String getContentCharset() {
		// Returns UTF-8 when VersionUtil accepts the current server version, with the gateway
		// launch mode taken into account; otherwise it returns the encoding named by the
		// default_encoding resource. Because the result depends on mServerVersion,
		// setServerVersion and resetServerVersion rebuild the controller with it.
		boolean mcForGw = mMcForGwLanchMode;
		if (VersionUtil.isUTF8CharsetSupportedServer(mServerVersion, mcForGw)) {
			return "UTF-8";
		} else {
			return getResources().getString(StringIds2.default_encoding);
		}
	}

	/**
	 * コンテキストURLの取得
	 * <p>コンテキストURLを返す
	 * </p>
	 * @return string
	 */
	public String getContextUri() {
		// Returns an empty string when unset; initDefaultSetting relies on that to decide whether
		// to seed a default.
		return mAppPrefs.getString(getResources()
				.getString(StringIds2.AppSharedPref_ContextUri), "");
	}

	public boolean canExit() {
		return mExitApplication;
	}

	public void setExitApplication(boolean exit) {
		mExitApplication = exit;
	}

	public boolean canSelectWebBrowserType() {
		return false;
	}

	/**
	 * コンテキストURLが未設定の場合、デフォルトURLで初期化する。
	 */
	private void initDefaultSetting() {

		// contextURL が取れていない場合
		if(StringUtils.isEmpty(getContextUri())) {

			// Only when no context URI is stored and getDefaultUri is non-empty is the whole
			// preferences file cleared and only the context URI written, so every earlier setting
			// is lost. getDefaultUri returns an empty string in this class, which makes this a
			// no-op unless a subclass overrides it.
			String contextUri = getDefaultUri();
			if(!StringUtils.isEmpty(contextUri)) {
				//既存の設定値を削除後contextURL のみ保持する。
				SharedPreferences.Editor editor = mAppPrefs.edit();
				// SharedPreferences.Editor applies clear before any puts at commit time, so the
				// file ends up holding just the context URI.
				editor.clear();

				editor.putString(getResources()
						.getString(StringIds2.AppSharedPref_ContextUri), contextUri);
				editor.commit();
			}
		}
	}

	/**
	 * Reads the allow-capture preference, which is false when missing. False makes
	 * ScreenCaptureGuard disable capture on the activity and true enables it. Example: a fresh
	 * install has no key, so capture is disabled.
	 */
	public void refreshScreenCaptureState(Activity activity) {
		boolean allowCapture = !allowScreenCapture();
		if(allowCapture) {
			// disable screen capture.
			ScreenCaptureGuard.disableScreenCapture(activity);
		} else {
			ScreenCaptureGuard.enableScreenCapture(activity);
		}
	}

	private boolean allowScreenCapture() {
		String key = getResources()
				.getString(StringIds2.AppSharedPref_AllowScreenCapture);
		return mAppPrefs.getBoolean(key, false);
	}

	/**
	 * A missing key counts as false; onCreate pushes this value into CertificateSocketFactory at
	 * startup.
	 */
	private boolean getUseJavaSecureSocket() {
		String key = getResources()
				.getString(StringIds2.AppSharedPref_UseJavaSecureSocket);
		return mAppPrefs.getBoolean(key, false);
	}

	/**
	 * Changes the static factory setting at once and persists it asynchronously with apply, so the
	 * next onCreate restores the same choice.
	 */
	public void setUseJavaSecureSocket(boolean use) {
		CertificateSocketFactory.setUseJavaSecureSocket(use);
		SharedPreferences.Editor editor = mAppPrefs.edit();
		String key = getResources()
				.getString(StringIds2.AppSharedPref_UseJavaSecureSocket);
		editor.putBoolean(key, use);
		editor.apply();
	}

	/**
	 * アプリケーションインスタンス生成時のイベント
	 */
	@Override
	public void onCreate() {
		// Order matters here: the preferences must be open before setCertificateConfig,
		// initDefaultSetting and getUseJavaSecureSocket read them, and certificatePolicies must
		// exist before setCertificateConfig(null).
		super.onCreate();

		AppPrefs.createInstance(this.getApplicationContext());
		PagingSettings.createInstance(this);
		SslHttpClient.setApplication(this);

		// ポーリングタイマー設定
		mShortPeriodicTimer = new PollingTimer(SCHEDULED_SHORT_POLLING_TIME, "ShortTimer");
		// Both polling timers are created here and shut down in onTerminate; the long one carries
		// the logout task.
		mLongPeriodicTimer = new PollingTimer(SCHEDULED_LONG_POLLING_TIME, "LongTimer");

		// 内部情報設定
		mAppVersion = initAppVersion();

		/*******************************/
		/* デバッグモード判定について
		/*******************************/
		mDebugMode = AppDebugUtil.isDebuggable(getApplicationContext());

		AppDataPaths.getInstance().setPackageName(getApplicationContext().getPackageName());

		//---
		// プリファレンスファイル名の決定
		//---
		String prefName = getResources().getString(StringIds2.AppSharedPrefsName);
		// mTimeZoneType opens the same file, so getTimeZoneType sees values written through
		// mAppPrefs.
		mAppPrefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		mTimeZoneType = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		//---
		// ログアウト用AnyConnectプロファイル名の決定
		//---
		VPN_PROFILE_NAME = getResources().getString(StringIds2.AnyConnect_Connection_ProfileName_Activate);

		// Starts true, so the first getSelrerexFocus call after launch returns true.
		mFocusOutSelrerex  = true;

		// 前回起動時の TOPBUTTON 設定を削除する
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// commit writes synchronously, so the removal is on disk before later steps read the file.
		editor.remove(SHAREDPREF_KEY_PINCODE_TOPBUTTON);
		editor.commit();

		this.certificatePolicies = new HashMap();
		// A null config installs the three default policies.
		setCertificateConfig(null);

		// contextURL 取得ができているか
		initDefaultSetting();


		// ScreenCaptureGuard2 receives the package name and the debug flag here; per-activity
		// changes go through refreshScreenCaptureState.
		ScreenCaptureGuard2.disableScreenCapture(this, getPackageName(), isDebugMode());

		CertificateSocketFactory.setUseJavaSecureSocket(getUseJavaSecureSocket());

		// 着信終了時に一時登録した連絡先を削除する
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.listen(new PhoneStateReceiver2(this), PhoneStateListener.LISTEN_CALL_STATE);

		if (isDebugMode()) {
			Log.d(getClass().getSimpleName(), "instance stack initialize");
		}
		// The instance stack is created last; saveInstance, restoreInstance and the clear methods
		// need it.
		mAppInstanceState = new ArrayList();
	}


	public void clearGlobalObject() {
		mGlobalObject.clear();
	}

	/**
	 * Application close event
	 */
	@Override
	public void onTerminate() {
		// Stops both polling timers. Android does not call onTerminate on production devices, so
		// this cleanup is not guaranteed to run.
		mShortPeriodicTimer.shutdown();
		mLongPeriodicTimer.shutdown();
		super.onTerminate();
	}

	/**
	 * Tasks go on the short timer, which runs them only after startShortPeriodicTimer.
	 */
	public void addShortPeriodicTask(ActivationTimer task) {
		mShortPeriodicTimer.addTask(task);
	}

	public void removeShortPeriodicTask(ActivationTimer task) {
		mShortPeriodicTimer.removeTask(task);
	}

	public void startShortPeriodicTimer() {
		mShortPeriodicTimer.start();
	}

	public void stopShortPeriodicTimer() {
		mShortPeriodicTimer.stop();
	}

	/**
	 * Single-thread executor that doLogoutBackground also uses, so submitted tasks run one at a
	 * time in submission order.
	 */
	public ExecutorService getExecutorService() {
		return mExecService;
	}

	/**
	 * 通常起動を抑制するか
	 * @return false
	 */
	public boolean isBlockadeLaunchNormal(){
		return false;
	}

	public boolean isDebugMode() {
		return mDebugMode ;
	}

	/**
	 * この端末が通話機能を持つかを判定する
	 *
	 */
	public boolean canCallPhone() {
		// Treats a non-empty device id from TelephonyManager as the sign that the device can place
		// calls; a missing service gives false.
		long beginTime = PerformanceTimer.start();

		boolean rv = false;
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(tm != null) {
			//---
			// XXX get DeviceId があること==通話が可能
			//---
			String value = tm.getDeviceId();
			rv = !StringUtils.isEmpty(value);
		}

		PerformanceTimer.debug("canCallPhone is %s", rv ? "true" : "false");

		PerformanceTimer.end(beginTime);

		return rv;
	}

	public void clearZipPassword(){
		mZipPassword.clear();
	}

	/**
	 * 特定の名称の child view をオーバライドしたい場合に利用する。
	 * @param activity
	 * @return
	 */
	public View overrayServiceListView(Activity activity) {
		// Null means no replacement view.
		return null;
	}

	/**
	 * 特定の名称の child view を含む layout xml をそのまま置き換えたい
	 * 場合に利用する。
	 * @return
	 */
	public int overrayServiceListLayoutResourceId() {
		// -1 means no replacement layout.
		return -1;
	}

	/**
	 * ガラホ端末かどうか
	 * @return false
	 */
	public boolean isGalaho() {
		return false;
	}

	/**
	 * Restores the assumed version and builds a new controller at once, since the charset and
	 * version passed to the controller may change with it.
	 */
	public void resetServerVersion() {
		this.mServerVersion = DEFAULT_SERVER_VERSION;
		this.mDAController = getDataAccessController(getContentCharset());
	}

	/**
	 * Clearing the cache makes the next getDataAccessController() build a controller from the
	 * current charset, context URI, user agent and version.
	 */
	public void resetDataAccessController() {
		mDAController = null;
	}

	/* アプリ実行中に　開始するバックグランド監視のタイマー */
	public static void startRotateTimer(){
		// Creates a fresh Timer and schedules one RotateTimerTask after MAX_ROTATE_TIME_MS. The
		// flag is cleared first, so no value from an earlier period is read; stopRotateTimer
		// cancels both the task and the timer.
		mRotateTimer = new Timer();
		mRotateTimerFlag = false;
		mRotateTimerTask = new RotateTimerTask();
		mRotateTimer.schedule(mRotateTimerTask, MAX_ROTATE_TIME_MS);
	}


	/*アプリのフォーカスが外れたかを判定するフラグ */
	public static synchronized boolean getSelrerexFocus(){
		// Read-and-clear: returns true once after launch or after the app returns to the
		// foreground, then false until activityStart sets the flag again.
		if (mFocusOutSelrerex) {
			mFocusOutSelrerex = false;
			return true;
		}
		return false;
	}

	public static boolean getRotateTimerFlag(){
		return mRotateTimerFlag;
	}

	public static void setmRotateTimerFlag(boolean flug){
		mRotateTimerFlag = flug;
	}

	/**
	 * Cancels the pending task and the timer thread and drops both references, so a second call
	 * does nothing. mRotateTimerFlag keeps whatever value it had.
	 */
	public static void stopRotateTimer(){
		if(mRotateTimerTask != null){
			mRotateTimerTask.cancel();
			mRotateTimerTask = null;
		}

		if(mRotateTimer!= null){
			mRotateTimer.cancel();
			mRotateTimer = null;
		}

		if(!mRotateTimerFlag) {
			mRotateTimerFlag = false;
		}
	}
	/**
	 * Removes the logout task and stops the long timer. mLogoutTask and mLogoutTimerDuration keep
	 * their values, so updateLogoutTimer can still reset the task's time.
	 */
	public void shutdownLogoutTimer() {
		mLongPeriodicTimer.removeTask(mLogoutTask);
		mLongPeriodicTimer.stop();
	}

	/**
	 * ログアウトタイマーを停止し、バックグラウンドでログアウト処理を実行する。
	 */
	protected void doLogoutBackground() {
		// Takes the logout task off the long timer first, so it is no longer scheduled during
		// logout. BackgroundLogoutTask then runs on the single-thread executor inside a FutureTask
		// whose fixed result of 0 is not kept.
		mLongPeriodicTimer.removeTask(mLogoutTask);
		mLongPeriodicTimer.stop();
		ServiceDataAccess serviceAccess = (ServiceDataAccess) getDataAccessController()
				.getInstance(ServiceDataAccess.class);
		BackgroundLogoutTask logoutRunnable = new BackgroundLogoutTask(this, serviceAccess);
		FutureTask<Integer> task = new FutureTask<Integer>(logoutRunnable, Integer.valueOf(0));
		mExecService.execute(task);
	}


	/**
	 * 呼び出し元Activityのintentを作成して返す。
	 * @param prevActivity
	 * @param type 遷移先Activityの種類
	 * @return
	 */
	public Intent createIntent(Activity prevActivity, DispatchActivityType type) {
		// Resolves the target class first, then rejects a null calling activity with a
		// RuntimeException; the timer is ended only on the success path.
		long beginTime = PerformanceTimer.start();
		Class<?> cls = dispatchActivity(type);
		if (prevActivity == null) {
			throw new RuntimeException();
		}

		Intent intent = new Intent(prevActivity, cls);
		PerformanceTimer.end(beginTime);
		return intent;
	}


	/**
	 * 指定のActivity種別毎の呼び出し先クラスを決定する。
	 * @param type
	 * @return
	 */
	public Class dispatchActivity(DispatchActivityType type) {
		// Both CALENDER_WEEK_ACTIVITY and CALENDAR_WEEK_ACTIVITY map to CalendarWeekActivity, and
		// any type not listed returns null. A null type throws NullPointerException at the switch.
		Class ret = null;
		switch (type) {
		case TOP_ACTIVITY:
			ret = TopActivity.class;
			break;
		case APPLICATION_SETTING_ACTIVITY:
			ret = AppSettingActivity.class;
			break;
		case MAIL_EDIT_ACTIVITY:
			ret = MailEditActivity.class;
			break;
		case MAIL_ADDRESS_LIST_ACTIVITY:
			ret = MailAddressListActivity.class;
			break;
		case MAIL_DETAIL_ACTIVITY:
			ret = MailDetailActivity.class;
			break;
		case MAIL_LIST_ACTIVITY:
			ret = MailListActivity.class;
			break;
		case CALENDER_MONTH_ACTIVITY:
			ret = CalendarMonthActivity.class;
			break;
		case CALENDER_WEEK_ACTIVITY:
			ret = CalendarWeekActivity.class;
			break;
		case CALENDER2_MONTH_ACTIVITY:
			ret = Calendar2MonthActivity.class;
			break;
		case CALENDER2_WEEK_ACTIVITY:
			ret = Calendar2WeekActivity.class;
			break;
		case LOGIN_ACTIVITY:
			ret = LoginActivity.class;
			break;
		case FIRST_LOGIN_ACTIVITY:
			ret = FirstLoginActivity.class;
			break;
		case RELOGIN_ACTIVITY:
			ret = ReLoginActivity.class;
			break;
		case CALENDAR_WEEK_ACTIVITY:
			ret = CalendarWeekActivity.class;
			break;
		case URL_SETTING_ACTIVITY:
			ret = UriSettingActivity.class;
			break;
		case SECURE_MATRIX_LOGIN_ACTIVITY:
			ret = SecureMatrixLoginActivity.class;
			break;
		default:
		}
		return ret;
	}

	//---------- Instance State関係 -------------
	public void clearAllInstance() {
		if (isDebugMode()) {
			Log.d(getClass().getSimpleName(), "clearAllInstance");
		}
		mAppInstanceState.clear();
	}

	/**
	 * Searches from the top of the stack for the newest entry with the key, then removes that
	 * entry and everything saved after it. Example: [A, B, C] with clearInstance("B") leaves [A];
	 * an absent key leaves the stack unchanged.
	 */
	public void clearInstance(String instanceKey) {
		if (isDebugMode()) {
			Log.v(getClass().getSimpleName(), String.format("clearInstance [%s]", instanceKey));
		}
		int len = mAppInstanceState.size();
		int idx = -1;
		for (int i=len-1 ; i>=0 ; i--) {
			KeyValueEntry entry = (KeyValueEntry)mAppInstanceState.get(i);
			if (entry.getKey().equals(instanceKey)) {
				idx = i;
				break;
			}
		}
		if (idx >= 0) {
			for (int i=len-1 ; i>=idx ; i--) {
				mAppInstanceState.remove(i);
			}
		}
	}

	/**
	 * Keys by simple class name, so classes with the same simple name in different packages share
	 * one entry.
	 */
	public void clearInstance(Class clz) {
		clearInstance(clz.getSimpleName());
	}

	/**
	 * Example: (MailDetailActivity.class, "42") gives "MailDetailActivity-42", so several
	 * instances of one screen can keep separate entries.
	 */
	public String getUniqueInstanceKey(Class clz, String idStr) {
		return String.format("%s-%s", clz.getSimpleName(), idStr);
	}

	public void saveInstance(Class clz, Serializable obj) {
		saveInstance(clz.getSimpleName(), obj);
	}

	/**
	 * Finds the first entry with the key, truncates the stack from there and appends the new
	 * entry; with no match nothing is removed. Example: [A, B, C] saving B gives [A, B'], and
	 * saving D gives [A, B, C, D]. A key therefore appears at most once.
	 */
	public void saveInstance(String instanceKey, Serializable obj) {
		if (isDebugMode()) {
			Log.v(getClass().getSimpleName(), String.format("saveInstance [%s]", instanceKey));
		}
		// 同じKEYが含まれていたら新しいデータで置き換える。
		// このKEYより後ろのリスト項は削除して新しく保存をかける
		KeyValueEntry entry = new KeyValueEntry(this, instanceKey, obj);

		int len = mAppInstanceState.size();
		int idx = len;
		for (int i=0 ; i<len ; i++) {
			KeyValueEntry tmp = (KeyValueEntry)mAppInstanceState.get(i);
			if (tmp.getKey().equals(instanceKey)) {
				idx = i;
				break;
			}
		}
		for (int i=len-1 ; i>=idx ; i--) {
			mAppInstanceState.remove(i);
		}
		mAppInstanceState.add(entry);
	}

	public Serializable restoreInstance(Class clz) {
		return restoreInstance(clz.getSimpleName());
	}

	/**
	 * Finds the newest entry with the key, drops every entry saved after it and returns its value,
	 * keeping the found entry itself. Example: [A, B, C] restoring B leaves [A, B]; a missing key
	 * returns null and changes nothing.
	 */
	public Serializable restoreInstance(String instanceKey) {
		if (isDebugMode()) {
			Log.v(getClass().getSimpleName(), String.format("restoreInstance [%s]", instanceKey));
		}
		int len = mAppInstanceState.size();
		Serializable ret;
		int idx = -1;
		KeyValueEntry entry = null;
		for (int i=len-1 ; i>=0 ; i--) {
			entry = (KeyValueEntry)mAppInstanceState.get(i);
			if (entry.getKey().equals(instanceKey)) {
				idx = i;
				break;
			}
		}
		if (idx < 0) {
			ret = null;
		} else {
			for (int i=len-1 ; i>idx ; i--) {
				mAppInstanceState.remove(i);
			}
			ret = entry.getValue();
		}
		return ret;
	}

	//-------------------------------------------

	/**
	 * セッションIDを更新する。
	 */
	public void updateLoginSession(String sessionId) {
		// Without a current session only the ZIP passwords are cleared; no session is created.
		if (mSession !=null) {
			mSession.updateSessionId(sessionId);
		}
		mZipPassword.clear();
	}

	/**
	 * ログイン直後に設定
	 * @param userId ユーザID
	 * @param sessionId セッションID
	 * @param authKey 認証キー
	 */
	public void setLoginSession(String userId, String sessionId, String authKey){
		// Replaces any earlier session and forgets all cached ZIP passwords; isLogin stays true
		// from here until clearSession.
		mSession = new SessionInfo(userId, sessionId, authKey);
		mZipPassword.clear();
	}

	/*
	 * ログイン後のセッションIDを破棄
	 */
	public void clearSession() {
		// Removes the logout task but leaves the long timer running; mLogoutTask and the duration
		// are kept.
		mLongPeriodicTimer.removeTask(mLogoutTask);
		mZipPassword.clear();
		mSession = null;
	}

	/**
	 * ログイン後のユーザIDを取得
	 * @return ユーザID
	 */
	public String getLoginId() {
		return mSession == null ? null : mSession.getUserId();
	}

	/**
	 * ログイン後のセッションIDを取得
	 * @return セッションID
	 */
	public String getLoginSession(){
		return mSession == null ? null : mSession.getSessionId();
	}

	/**
	 * ログイン後の認証キーを取得
	 * @return 認証キー
	 */
	public String getAuthKey(){
		return mSession == null ? null : mSession.getAuthId();
	}

	public String getIconNodeKey() {
		// Example: auth key "k", user "u" and context URI "ctx" give "NodeList_k_u_ctx"; when
		// logged out, both session parts are formatted as "null".
		return String.format("%s_%s_%s_%s", GLOBALOBJECT_NODELIST_KEY, getAuthKey(), getLoginId(), getContextUri());
	}

	/**
	 * ログインしているかを判定する。
	 * @return
	 */
	public boolean isLogin() {
		return mSession != null;
	}

	/**
	 * モコナビアプリに渡されたパラメータを保持・取得する。
	 */
	public String getParamUrl() {
		return mParamUrl;
	}

	public void setParamUrl(String url) {
		this.mParamUrl = url;
	}

	public String getParamAction() {
		return mParamAction;
	}

	public void setParamAction(String action) {
		this.mParamAction = action;
	}

	public String getParamMailAddress() {
		return mParamMailAddress;
	}

	public void setParamMailAddress(String mailAddress) {
		this.mParamMailAddress = mailAddress;
	}
	public String getParamProviderNo() {
		return mParamProviderNo;
	}
	public void setParamProviderNo(String providerNo) {
		this.mParamProviderNo = providerNo;
	}
	public synchronized int getLaunchFlag() {
		return mLaunchFlag;
	}
	/**
	 * A new code is accepted only while the current one is LAUNCHFROM_UNKNOWN, and passing
	 * LAUNCHFROM_UNKNOWN always resets it. Example: UNKNOWN to BROWSER succeeds, BROWSER to NORMAL
	 * is ignored, and BROWSER to UNKNOWN to NORMAL works.
	 */
	public synchronized void setLaunchFlag(int LaunchFlag) {
		if( this.mLaunchFlag == LAUNCHFROM_UNKNOWN || LaunchFlag == LAUNCHFROM_UNKNOWN ) {
			Log.v(getClass().getSimpleName(), "LAUNCHFROM_UNKNOWN to " + LaunchFlag);
			this.mLaunchFlag = LaunchFlag;
		}
	}

	/**ログインボタンのリソースID
	 * @return
	 */
	public int getLoginButtonResourceID(){
		// Throws here, so only a class that overrides this method can supply a resource id.
		throw new RuntimeException();
	}


	/**セキュアブラウザのUA
	 *
	 * @return secbrowserUA
	 */
	public String getUserAgent() {
		// Null until set; it is passed to each DataAccessController when that controller is built.
		return mUserAgent;
	}
	public void setUserAgent(String agent) {
		mUserAgent = agent;
	}

	public void setAuthTypeTemp(int authTypeTmp){
		mAuthTypeTemp = authTypeTmp;
	}

	public boolean isAppBootMode() {
		return mAppBootMode;
	}

	public void setAppBootMode(boolean appBootMode) {
		mAppBootMode = appBootMode;
	}


	/**セキュリティ違反情報の保持*/
	/**
	 * @return the mSecurityViolation
	 */
	public DeviceSafetyCheck getSecurityViolation() {
		return mSecurityViolation;
	}

	/**
	 * @param securityViolation の設定
	 */
	public void setSecurityViolation(DeviceSafetyCheck securityViolation) {
			mSecurityViolation = securityViolation;
	}

	public void resetSecurityViolation() {
		setSecurityViolation(DeviceSafetyCheck.SAFETY);
	}

	/**
	 * Empty here, which keeps initDefaultSetting from touching preferences.
	 */
	public String getDefaultUri(){
		return "";
	}

	/** ログアウトタイマーを再度有効にする */
	public void restartLogoutTimer() {
		// Only changes the validity of the existing task; if no task was ever configured it does
		// nothing.
		if (mLogoutTask != null) {
			mLogoutTask.setValid(true);
		}
	}

	public void disableLogoutTimer() {
		if (mLogoutTask != null) {
			mLogoutTask.setValid(false);
		}
	}

	/** タイムアウト発生*/
	public void setSessionTimeoutOccured(boolean occured){
		mSessionTimeoutOccuredFlag = occured;
	}

	/** タイムアウト発生*/
	public boolean isSessionTimeoutOccured(){
		return mSessionTimeoutOccuredFlag;
	}

	/** 自動ログアウトタイマーを設定する（秒単位）*/
	public void setLogoutTimerDuration(int min) {
		// The argument is in seconds and is stored as milliseconds. Zero leaves the current task
		// and duration untouched; otherwise the old task is replaced by a new ActivationTimer and
		// the long timer is started. Example: 600 gives 600000 ms.
		Log.i(getClass().getSimpleName(), String.format("Logout Duration [%d]sec", min));
		if (min == 0) {
			// 0 を渡した場合は自動ログアウトタイマー設定を行わない
			return;
		}
		mLogoutTimerDuration = min * 1000;
		mLongPeriodicTimer.removeTask(mLogoutTask);
		mLogoutTask = new ActivationTimer();
		mLogoutTask.setActivationTime(mLogoutTimerDuration);
		mLogoutTask.setNotifyLisetener(new ApplicationLogoutTimerListener(this));
		mLongPeriodicTimer.addTask(mLogoutTask);
		mLongPeriodicTimer.start();
	}

	public void updateLogoutTimer() {
		// タイマーが起動されている場合のみ実行する
		updateLogoutTimer(false);
	}

	/** forAuth が true の場合はタイマを無条件に更新する*/
	public void updateLogoutTimer(boolean forAuth) {
		// タイマーが起動されている場合のみ実行する
		if (mLogoutTimerDuration != 0 ) {
			// Resets the countdown to the full duration. Without forAuth this happens only while
			// the task is valid, so a disabled timer stays disabled. A non-zero duration means
			// setLogoutTimerDuration has created mLogoutTask.
			if (forAuth || mLogoutTask.isValid() ) {
				mLogoutTask.setActivationTime(mLogoutTimerDuration);
			}
		}
	}
	/**
	 * Static read from the preferences opened in onCreate; returns TYPE_TREE (0) when unset.
	 */
	public static int getTimeZoneType() {
		return mTimeZoneType.getInt(SHAREDPREF_KEY_TIMEZONETYPE, TYPE_TREE);
	}

	/** WifiSetting*/
	public boolean isWifiAutoConnect() {
		return mWifiAutoConnect;
	}
	public void setWifiAutoConnect(boolean wifiAutoConnect) {
		mWifiAutoConnect = wifiAutoConnect;
	}

	/* WifiSetting */
	public String getWifiSSIDList() {
		return mWifiSSIDList;
	}
	public void setWifiSSIDList(String wifiSSIDList) {
		mWifiSSIDList = wifiSSIDList;
	}
	/* WifiSetting */
	public boolean isWifiConectFlag() {
		return mWifiConectFlag;
	}
	public void setWifiConectFlag(boolean wifiConectFlag) {
		mWifiConectFlag = wifiConectFlag;
	}

	public String getAndroidId() {
	    // A null from Settings.Secure becomes an empty string.
	    String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	    if (id == null) {
	    	id = "";
	    }
	    return id;
	}

	public String getMacAddress() {
		String ret;
		// Debug builds return the literal "MacAddress" without querying WifiManager; otherwise a
		// null address becomes an empty string.
		if (isDebugMode()) {
			ret = "MacAddress";
		} else {
			WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
			ret = wm.getConnectionInfo().getMacAddress();
			if (ret == null) {
				ret = "";
			}
		}
		return ret;
	}

	/**
	 * Debug builds return the network id unchanged. Otherwise the device id is used, and without
	 * one the network id gets the "AndroidID_" prefix. Example: no device id and "abc" give
	 * "AndroidID_abc".
	 */
	public String getMobileId(String netwkId) {
		String ret = netwkId;
		if (!isDebugMode()) {
			String deviceId = DeviceInfo.getDeviceId(this);
			if (StringUtils.isEmpty(deviceId)) {
				ret = "AndroidID_" + netwkId;
			} else {
				ret = deviceId;
			}
		}
		return ret;
	}

	public String getModel() {
		return DeviceInfo.getModelName();
	}

	/** 共用端末対応 */
	public boolean isSharedTerminal() {
		return mSharedTerminal;
	}
	/** 共用端末対応 */
	public void setSharedTerminal(boolean sharedTerminal) {
		this.mSharedTerminal = sharedTerminal;
	}

	/**
	 * Form-encodes with UTF-8, so a space becomes '+'. Java always supports UTF-8, so the
	 * empty-string fallback is not expected to run. A null argument throws NullPointerException.
	 */
	public String getUrlEncodeStr(String strval)
	{
		String ret;
		try{
			ret = URLEncoder.encode(strval,"UTF-8");

		}catch(UnsupportedEncodingException ex){
			ex.printStackTrace();
			ret="";
		}
		return ret;
	}

	/**
	 * サーババージョン取得
	 * @return server version
	 */
	public String getServerVersion() {
        return mServerVersion;
    }
	/**
	 * サーババージョン設定
	 * @param serverVersion
	 */
	public void setServerVersion(String serverVersion) {
		// Storing a new version also rebuilds the cached controller, because the version picks the
		// charset and is passed to the controller.
		mServerVersion = serverVersion;
		mDAController = getDataAccessController(getContentCharset());
	}

	public boolean isOutsideConnection() {
		return mOutsideConnection;
	}

	public void setOutsideConnection(boolean outsideConnection) {
		this.mOutsideConnection = outsideConnection;
	}

	/**
	 * 指定した文字コードで DataAccessController を生成して返す。
	 *
	 * @param charsetName 設定する文字コードの指定
	 * @return 生成された DataAccessController
	 */
	public DataAccessController getDataAccessController(String charsetName) {
		// Builds a new controller on each call and does not cache it itself; setServerVersion and
		// resetServerVersion store its result.
		return new DataAccessController(this, charsetName, mAppVersion, getContextUri(),
				mUserAgent, mMcForGwLanchMode, mServerVersion);
	}

	/**
	 * DataAccessController を返す。未生成の場合は生成する。
	 *
	 * @return DataAccessController
	 */
	public DataAccessController getDataAccessController() {
		// Built lazily from the current charset, version, context URI and user agent. It stays
		// cached until resetDataAccessController, setServerVersion or resetServerVersion replaces
		// it.
		if (mDAController != null) {
			return mDAController;
		}
		return (mDAController = new DataAccessController(this, this.getContentCharset(), mAppVersion,
				getContextUri(), mUserAgent, mMcForGwLanchMode, mServerVersion));
	}

	/**
	 * 起動画面のイメージリソースを提供する
	 * <P>モコナビアプリアイコン</P>
	 *
	 * @return launcher icon resource id.
	 */
	public int getAppLogoResourceId() {
		return DrawableIds.app_logo;
	}

	/* タイムアウト発生フラグ */
	public boolean isTimeoutOccured() {
		return mTimeoutFlag;
	}

	/* タイムアウト発生フラグをリセットする */
	public void resetTimeoutOccured() {
		mTimeoutFlag = false;
	}

	/***********************************************
	 * ブラウザタブに関する処理 *
	 ***********************************************/
	public boolean getUseTabBrowser() {
		// Read with a literal key rather than a resource-based one; false when unset.
		return mAppPrefs.getBoolean(USE_TAB_BROWSER_KEY, false);
	}

	/***********************************************
	 * ユーザインターフェイス選択に関する処理 *
	 ***********************************************/
	/** 親クラスで抑制する処理を追加する。 */
	public final int getUserInterfaceSelectorVisibility() {
		// Final, so subclasses change the visibility only through isDisableUserInterfaceSelector.
		return isDisableUserInterfaceSelector() ? View.GONE : View.VISIBLE;
	}

	/** ユーザインターフェイス選択を無効にするか */
	public boolean isDisableUserInterfaceSelector() {
		return false;
	}

	/** 親クラスで抑制処理を入れられるように、一旦呼ぶようにする。 */
	public final int getUrlSettingVisibility() {
		// Final, so subclasses change the visibility only through isDisableUrlSetting.
		return isDisableUrlSetting() ? View.GONE : View.VISIBLE;
	}

	/***********************************************
	 * インターフェイス設定 *
	 ***********************************************/
	/** 初期値はTYPE_TREE */
	public int getDefaultUserInterfaceType() {
		return TYPE_TREE;
	}

	/**
	 * Returns TYPE_TREE without reading preferences.
	 */
	public int getUserInterfaceType() {
		return TYPE_TREE;
	}

	public String getGlobalSetting(String key) {
		String ret;
		// Empty keys are logged and give null without a lookup.
		if (StringUtils.isEmpty(key)) {
			Log.e(getClass().getSimpleName(), "key is empty");
			ret = null;
		} else {
			ret = (String)mGlobalSetting.get(key);
		}
		return ret;
	}

	/**
	 * A rejected pair is only logged, and any earlier value for that key stays in the map.
	 */
	public void setGlobalSetting(String key, String value) {
		if(StringUtils.isEmpty(key) || value == null) {
			Log.e(getClass().getSimpleName(), String.format("key/value is empty key[%s] value[%s]", key, value));
		} else {
			mGlobalSetting.put(key, value);
		}
	}

	/**
	 * アプリケーション共通のオブジェクトを取得する
	 */
	public Object getGlobalObject(String key) {
		// Null when the key was never set or its value was removed.
		return mGlobalObject.get(key);
	}

	/**
	 * Empty keys are ignored, and a null value removes the key, so the map never holds null
	 * values.
	 */
	public void setGlobalObject(String key, Object value) {
		if (StringUtils.isEmpty(key)) return;

		if (mGlobalObject.get(key) != null) {
			// NOOP
		}

		if (value != null) {
			mGlobalObject.put(key, value);
		} else {
			mGlobalObject.remove(key);
		}
	}

	/**メルポ　電話連携有効判定*/
	/**
	 * @return isMcfgwPhoneEnableFlag Set TrueorFalse.
	 */
	public boolean isMcfgwPhoneEnable(String PhoneNumber){
		// Defaults to true. Phone use is refused only when gateway mode, tel links and a 050 Plus
		// action URI are all on, no app handles that URI for the number, and boot mode is off.
		// Example: all on, no handler and boot mode false give false; the same with boot mode true
		// gives true.
		boolean mcfgw_phoneEnableFlag = true;

		boolean mcfgwModeFlag = isMcfgwMode();
		boolean telActionFlag = isTelLinkActionFlag();
		String zero50plusUrlFlag = getZero50plusActionUri();

		if(mcfgwModeFlag && telActionFlag && !StringUtils.isEmpty(zero50plusUrlFlag)){
			// 050 enable or not.
			boolean Zero50plusflag = has050PlusApplicaion(PhoneNumber);
			boolean appBootMode = isAppBootMode();
			if (!Zero50plusflag && !appBootMode) {
				mcfgw_phoneEnableFlag = false;
			}
		}

		return mcfgw_phoneEnableFlag;
	}


	/* ZERO Phone 0-50 連携 */
	public String getZero50plusActionUri() {
		return mZero50plusActionUri;
	}

	public void setZero50plusActionUri(String zero50plusActionUri) {
		this.mZero50plusActionUri = zero50plusActionUri;
	}

	/* McfgwMode */
	public boolean isMcfgwMode() {
		return mMcfgwMode;
	}
	public void setmMcfgwMode(boolean mMcfgwMode) {
		this.mMcfgwMode = mMcfgwMode;
	}

	/* ZERO Phone 0-50 連携 */
	public boolean has050PlusApplicaion(String useTelNo) {
		// Appends "tel=" and the form-encoded number to the configured action URI, so that URI
		// must already end with its query separator. Example: "x:open?" and "03 1" give
		// "x:open?tel=03+1". BaseActivity.checkImplicitIntent makes the decision.
		Uri telNoUri = Uri.parse( this.getZero50plusActionUri() + "tel=" + this.getUrlEncodeStr(useTelNo));
		Intent intent = new Intent(Intent.ACTION_VIEW, telNoUri);
		return BaseActivity.checkImplicitIntent(this.getApplicationContext(), intent);
	}

	public boolean isShrotCutMode() {
		return mShrotCutMode;
	}

	public void setShrotCutMode(boolean mShrotCutMode) {
		this.mShrotCutMode = mShrotCutMode;
	}

	public String getWhitelists() {
		return mWhitelists;
	}

	public void setWhitelists(String zero50plusWhitelists) {
		this.mWhitelists = zero50plusWhitelists;
	}

	/** タブブラウザ制御フラグ */
	public boolean isBrowserTabEnable() {
		return mBrowserTabEnable;
	}

	public void setBrowserTabEnable(boolean mBrowserTabEnable) {
		this.mBrowserTabEnable = mBrowserTabEnable;
	}

	/** call control*/
	public boolean isUcServiceEnableFlg() {
		// Reads a stored list of ServiceAccount from preferences. No list gives false; otherwise
		// the result is whether at least one phone action-sheet item can be built from it.
		long beginTime = PerformanceTimer.start();
		List serviceList = null;
		serviceList = (List) PrefsObjectStore.readObj(this
				.getAppPreferences(), getString(StringIds2.AppSharedPref_UCService));

		boolean rc = true;
		if (serviceList == null) {
			rc = false;
		} else {
			rc = actionSheetCheck(serviceList);
		}
		PerformanceTimer.debug("isUcServiceEnableFlg is %s", rc ? "true" : "false");
		PerformanceTimer.end(beginTime);
		return rc;
	}
	/**
	 * Keeps only the accounts for which UcServiceAccounts returns a list, builds an item factory
	 * with history saving off, and asks it for phone items; an empty result gives false.
	 */
	private boolean actionSheetCheck(List serviceList) {
		// get the service information. ( use when create action sheet.)
		List<ServiceAccountList> ucServiceAccountList = new ArrayList<ServiceAccountList>();
		for (ServiceAccount serviceAccount : (List<ServiceAccount>) serviceList) {
			ServiceAccountList showUcParam = UcServiceAccounts
					.getUCServiceAccountList(serviceAccount);
			if (showUcParam != null) {
				// add to action sheet.
				ucServiceAccountList.add(showUcParam);
			}
		}
		if (ucServiceAccountList == null) {
			return false;
		}

		ActionSheetBuilder builder = new ActionSheetBuilder(null,
				"123456").enableSaveHistory(false);

		List sheet = createActionSheetItemList(
				ucServiceAccountList, builder.build());
		if (sheet == null || sheet.size() <= 0) {
			return false;
		}
		return true;
	}
	/**
	 * Concatenates the factory's createPhone results for each account and skips nulls; the
	 * returned list is never null but may be empty.
	 */
	private static List createActionSheetItemList(
			List<ServiceAccountList> params, ActionSheetItemFactory factory) {
		// Dispatcher for creating action sheet.
		long time = PerformanceTimer.start();
		List rval = new ArrayList();
		for (ServiceAccountList account : params) {
			List tmp = factory.createPhone(account);
			if (tmp != null) {
				rval.addAll(tmp);
			}
		}
		PerformanceTimer.end(time);
		return rval;
	}

	/**
	 * 「UC設定アプリ」の使用可否を判定するフラグを提供する。
	 * 通話が可能な場合は使用可
	 *
	 * @return UC設定できる場合trueそれ以外はfalseを返す。
	 */
	public boolean canUseUcServiceInDevice() {
		return canCallPhone();
	}
	/**
	 * UCサービスが利用可能かを判定する
	 *
	 * @return
	 */
	public boolean isDialerFeatureEnable() {
		// Gives the same result as isUcServiceEnableFlg, with its own timing log; the device's
		// calling ability is not checked here.
		long beginTime = PerformanceTimer.start();
		boolean rc = isUcServiceEnableFlg();
		PerformanceTimer.debug("isDialerFeatureEnable is %s", rc ? "true" : "false");
		PerformanceTimer.end(beginTime);
		return rc ;
	}

	/**
	 * ゲートウェイ接続でクライアント証明書認証を行うか
	 *
	 * @return 常に false
	 */
	public boolean isGatewayConnectionAuthClientCertification() {
		long beginTime = PerformanceTimer.start();
		boolean isClCe = false;
		PerformanceTimer.end(beginTime);

		return isClCe;
	}

	/**
	*
	* @return callCtlServerUrl
	*/
	public String getCallCtlServerUrl() {
		return callCtlServerUrl;
	}
	public void setCallCtlServerUrl(String callCtlServerUrl) {
		this.callCtlServerUrl = callCtlServerUrl;
	}

	/**
	*
	* @return mWebCacheDir
	*/
	public String getWebCacheDir(){
		return mWebCacheDir;
	}

	/**
	 *
	 * @param webCacheDir
	 */
	public void setWebCacheDir(String webCacheDir){
		this.mWebCacheDir = webCacheDir;
	}

	/**
	 * @return the mBrowserLanchMode
	 */
	public boolean isBrowserLanchMode() {
		return mBrowserLanchMode;
	}

	/**
	 * @param mBrowserLanchMode the mBrowserLanchMode to set
	 */
	public void setBrowserLanchMode(boolean mBrowserLanchMode) {
		this.mBrowserLanchMode = mBrowserLanchMode;
	}

	public boolean isMcForGwLanchMode() {
		return mMcForGwLanchMode;
	}

	public void setMcForGwLanchMode(boolean mMcForGwLanchMode) {
		this.mMcForGwLanchMode = mMcForGwLanchMode;
	}
	/**
	 * Empty account names are ignored; a null password is stored and later returned as null.
	 */
	public void setZipPassword(String mailAccount, String zipPassword) {
		if (!StringUtils.isEmpty(mailAccount)) {
			mZipPassword.put(mailAccount, zipPassword);
		}
	}
	public String getZipPassword(String mailAccount) {
		// Returns an empty string when no password is cached for the account; the map is emptied
		// whenever a session is set, updated or cleared.
		if (mZipPassword == null || mZipPassword.isEmpty()
				|| !mZipPassword.containsKey(mailAccount)) {
			return "";
		}
		return (String) mZipPassword.get(mailAccount);
	}

	/**
	 * Same version gate as the other server checks, with threshold 1.7.0; the next method uses
	 * 1.9.4.
	 */
	public boolean isStoreLessServer() {
		boolean rv = false;
		if (!StringUtils.isEmpty(mServerVersion)) {
			rv = VersionUtil.isAndOver(mServerVersion, "1.7.0");
		}
		return rv;
	}

	public boolean isWeblinkQuerySupportServer() {
		boolean rv = false;
		if (!StringUtils.isEmpty(mServerVersion)) {
			rv = VersionUtil.isAndOver(mServerVersion, "1.9.4");
		}
		return rv;
	}

	public boolean isProxyExtraHostHeaderSupportServer() {
		// Passes the version to ProxyExtraHostHeaderSupport as it is, without the empty check the
		// other server checks do.
		return ProxyExtraHostHeaderSupport.isProxyExtraHostHeaderSupportServer(mServerVersion);
	}

}
