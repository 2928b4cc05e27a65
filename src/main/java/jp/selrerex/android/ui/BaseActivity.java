/*
 * Provides the shared base for the app's screens: lifecycle handling, background server requests
 * with a progress dialog, mapping of request errors to alerts, certificate-error prompts and an
 * in-screen PIN code pad. A request starts in startNetAccess, which either hands off to the APN
 * controller or submits RunTaskRunnable to the application's executor. runTask then runs the task,
 * turns each exception type into an alert, a re-login or a silent error path, and routes the
 * outcome to the NetAccessCallback registered for that request type. State shared across screens
 * lives in static flags (app in view, screen off, first login) and in the application's global
 * objects and preferences, such as the PIN error count and the TOPBUTTON switch. onResume uses
 * these to decide whether to cover the screen with the PIN lock screen or to turn a login screen
 * into the PIN pad.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import javax.net.ssl.SSLException;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.data.access.NetworkException;
import jp.selrerex.android.data.access.ResponseException;
import jp.selrerex.android.data.access.SessionException;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.data.state.SslErrorUtils;
import jp.selrerex.android.ssl.SslCertificateTarget;
import jp.selrerex.android.ssl.TrustPolicy;
import jp.selrerex.android.ui.async.AsyncReset;
import jp.selrerex.android.ui.fragment.CertificateCallback;
import jp.selrerex.android.ui.fragment.CallbackProvider;
import jp.selrerex.android.ui.fragment.NetAccessCallback;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AnyConnectIntents;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.InputType;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.StringLimits;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.common.api.exception.ServerException;
import jp.selrerex.common.certificate.CertificateErrorManager;
import jp.selrerex.common.certificate.CertificateErrorType;
import jp.selrerex.common.certificate.CertificateRuleStore;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HostUnresolvedException;
import jp.selrerex.common.exception.ParseFailedException;
import jp.selrerex.common.exception.RequestTimeoutException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.SslHandshakeException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.XmlParseException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callback.ObjectCallback;

/**
 * アクティビティの基底クラス
 *
 * 基本となる共通動作をまとめたクラス
 *
 */
public class BaseActivity extends FragmentActivity implements
													CallbackProvider {

	/**
	 * Twelve keypad button ids: the digits 0 to 9 followed by the two extra keys. numberContextMap
	 * gives the character each one enters.
	 */
	static final int[] numberPushButton = { IdRes.btn0, IdRes.btn1,
		IdRes.btn2, IdRes.btn3, IdRes.btn4, IdRes.btn5,
		IdRes.btn6, IdRes.btn7, IdRes.btn8, IdRes.btn9,
		IdRes.btnNext, IdRes.btnHush };

	/**
	 * Read-only lookup from keypad button id to the character it enters, built once in the static
	 * block. For example btnNext yields "*" and btnHush yields "#". Keys are the autoboxed Integer
	 * ids.
	 */
	static final Map numberContextMap;

	static {
		Map hashMap = new HashMap();

		hashMap.put(IdRes.btn0, "0");
		hashMap.put(IdRes.btn1, "1");
		hashMap.put(IdRes.btn2, "2");
		hashMap.put(IdRes.btn3, "3");
		hashMap.put(IdRes.btn4, "4");
		hashMap.put(IdRes.btn5, "5");
		hashMap.put(IdRes.btn6, "6");
		hashMap.put(IdRes.btn7, "7");
		hashMap.put(IdRes.btn8, "8");
		hashMap.put(IdRes.btn9, "9");
		hashMap.put(IdRes.btnNext, "*");
		hashMap.put(IdRes.btnHush, "#");
		// Wrapping makes any later put throw UnsupportedOperationException, so the mapping is
		// fixed once the class is loaded.
		numberContextMap = Collections.unmodifiableMap(hashMap);
	}

	/**
	 * Both sizing helpers divide the usable screen height by this many rows. TOOLBAR_SIZE is used
	 * twice: as the dp value converted to toolbar pixels, and as the pixel gap subtracted from
	 * each keypad button.
	 */
	protected static final int ROW_PARTITION_COUNT = 6;
	protected static final int TOOLBAR_SIZE = 10;
	/**
	 * Result code that makes onActivityResult finish each screen in the back chain in turn.
	 * terminate sets it on the current screen first.
	 */
	static protected int RESULT_TERMINATE = 30;

	final String TAG = BaseActivity.class.getSimpleName();

	private InputMethodManager mInputManger;
	/**
	 * Key for this screen's data held in the application; when set, finish() clears that data.
	 * onCreate resets it to null, so subclasses call setInstanceDataName after super.onCreate.
	 */
	private String mInstanceDataKey;
	/**
	 * Simple name of the concrete subclass, set in onCreate and used as the log tag by the request
	 * and error code.
	 */
	private String mTag;
	protected SharedPreferences mAppPrefs;
	public Handler mHandler;
	public SelrerexApplication mApplication;
	//ネットワーク処理中に表示させるダイアログ
	private LoggingProgressDialog mNetDialog = null;

	private boolean mDebugMode;
	/**
	 * True from startNetAccess until postNetAccess or dismissNetDialogInternal clears it; onPause
	 * also forces it to false.
	 */
	private boolean mOnNetAccess = false;
	Dialog mAlertDialog = null;

	/**
	 * Set by doCancel and reset by each new startNetAccess. postNetAccess reads it to call
	 * postNetCanceled instead of postNetAccess.
	 */
	private boolean mCancel = false;
	/**
	 * Future of the running request. Each startNetAccess replaces it, and doCancel cancels it with
	 * interruption.
	 */
	private FutureTask mFuture;
	/**
	 * Data access object that doCancel can abort. getDataAccessInstance(type) records it and
	 * postNetAccess clears it.
	 */
	protected Cancellable mCancelable;
	ServerResponse mResponse;

	/** 通信用ロジックの設定 */
	private HashMap mNetAccessMap = new HashMap();

	/**
	 * Set in onRestoreInstanceState when the orientation differs from the saved one.
	 * changePincodeActivity uses it to tell a rotation from a real return to the screen, and
	 * onResume clears it.
	 */
	private boolean mRotateFlag = false;
	/**
	 * Configuration orientation value. It is saved under nowRotateState so that a restored
	 * instance can compare it with the current orientation.
	 */
	private int mRotateState = 0;

	/**
	 * Static, so every screen shares it. onResume sets it true and onPause sets it false; onStop
	 * reads it to tell a move to another screen of this app from leaving the app.
	 */
	private static boolean bAppView = false;
	/* 画面OFFフラグ */
	private static boolean mScreenOFFFlag = false ;
	/**
	 * Screen-off receiver. onCreate registers it on the application context and onDestroy
	 * unregisters it there.
	 */
	protected BroadcastReceiver broadcastReceiver = null;

	/* APN */
	protected ApnController mApnManager = new ApnController(this);
	/**
	 * Intent extra keys and error type values for the error-handling screen started by
	 * handleMobileConnectError and the two session-timeout methods. Those methods write the same
	 * key strings as literals.
	 */
	protected static final String KEY_MOBILECONNECT_ERROR_CODE = "MobileConnectErrorCode";
	protected static final int APPLICONNECT_ERROR_TYPE_UNKOWN = -1;
	//認証失敗
	protected static final int APPLICONNECT_ERROR_TYPE_MOBILECONNECT_ERROR = 1;
	//MobileConnectのセッションタイムアウト
	protected static final int APPLICONNECT_ERROR_TYPE_MOBILECONNECT_SESSION_TIMEOUT = 2;
	//MobileConnect認証成功時のMoconaviのセッションタイムアウト
	protected static final int APPLICONNECT_ERROR_TYPE_SELREREX_SESSION_TIMEOUT = 3;
	//AppliConnectエラータイプ
	protected static final String KEY_APPLICONNECT_ERROR_TYPE = "AppliConnectErrorType";
	protected static final String LAUNCH_FROM_ENTRY = "LaunchFromEntry";
	//認証失敗時画面に表示するHTML
	protected static final String KEY_HTML_DATA = "HtmlData";

	// Pincode 用
	protected PincodeNumberView pincodeView;

	// PINコード画面のモード
	public static final String PINCODE_MODE = "PINCODE_MODE";
	/**
	 * Result code and PIN screen modes read by initPincodeView and execute. PINCODE_MODE_INTENT is
	 * not a screen mode itself: it tells initPincodeView to take the mode from the launching
	 * intent's PINCODE_MODE extra.
	 */
	public static final int RESULT_AUTH_METHOD_CHANGED = 10;
	public static final int PINCODE_MODE_NONE = 0;
	public static final int PINCODE_MODE_INSERT = 1;
	public static final int PINCODE_MODE_UPDATE = 2;
	public static final int PINCODE_MODE_APPLILOCK = 3;
	public static final int PINCODE_MODE_LOGIN = 4;
	public static final int PINCODE_MODE_RELOGIN = 5;
	public static final int PINCODE_MODE_INTENT = 10;

	protected EditText title;
	protected EditText subTitle;
	protected Button buttonNext;
	/**
	 * Number of digits in a complete PIN; execute acts only once strPincode reaches this length.
	 * initPincodeView reloads it from preferences.
	 */
	protected int pincodeSize = 4;
	/**
	 * Digits typed so far. strConfirmPincode keeps the first entry while the user types the code
	 * again to confirm it.
	 */
	protected String strPincode = "";
	protected String strConfirmPincode = "";
	/**
	 * Current PIN pad mode. An automatic logout sets it to PINCODE_MODE_NONE so that execute
	 * ignores further input. changePincodeActivity skips the lock check while it holds a login,
	 * re-login or lock mode.
	 */
	protected int screenMode = PINCODE_MODE_NONE;

	protected boolean logined = false;
	protected boolean fromLoginActivity = false;

	/**
	 * Certificate error managers keyed by their own id. onCreate adds the manager built from the
	 * system policy under selrerexCertificateId.
	 */
	protected Map certificateValidators;
	protected String selrerexCertificateId;

	// ログインActivityのPINコード用ViewのEditText
	private EditText pincodeLoginId;
	private EditText pincodePassword;
	private EditText pincodeAuthKey;

	// 初回起動時のみ PINコードダイアログを表示しない
	private static boolean mInitLogin = true;

	/**
	 * One listener shared by all keypad buttons; setupPushNumberButton attaches it.
	 */
	final View.OnClickListener pushNumberButtonClickListner = new PincodeKeyClickListener(this);
	int shakeCount = 0;

	/**
	 * Returns true when at least one installed activity can handle the intent. The package manager
	 * query is timed with PerformanceTimer.
	 */
	public static boolean checkImplicitIntent(Context context, Intent intent) {
		long start = PerformanceTimer.start();
		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
		PerformanceTimer.end(start);
		return activities.size() > 0;
	}

	protected boolean GetConditionFlag() {
		return bAppView;
	}

	/**
	 * Writes the shared static flag, so every screen instance sees the new value.
	 */
	protected void SetConditionFlag(boolean appView) {
		bAppView = appView;
	}

	/**
	 * Registers the callback that handles requests of this type; a later call with the same type
	 * replaces the earlier callback. The int is boxed to Integer, which matches the lookups in
	 * doNetAccess and the post methods.
	 */
	public void addNetAccessMap(int type, NetAccessCallback callback) {
		mNetAccessMap.put(type, callback);
	}

	/**
	 * Sets TOPBUTTON to ON, which stops changePincodeLoginActivity from turning login screens into
	 * the PIN pad. It then reruns the internal_onCreate hook, which is empty here.
	 */
	protected void autoLogout() {
		SharedPreferences.Editor prefEditor = mAppPrefs.edit();
		prefEditor.putString("TOPBUTTON", "ON");
		prefEditor.commit();
		internal_onCreate();
	}

	public boolean canCallPhone() {
		return mApplication.canCallPhone();
	}

	/**
	 * Reads and clears the shared screen-off flag in one synchronized step, so only the first
	 * caller after a screen-off sees true.
	 */
	protected synchronized boolean changeScreenOFFFlag() {
		if(mScreenOFFFlag == true) {
			mScreenOFFFlag = false ;
			return true ;
		}
		return false ;
	}

	/**
	 * モコナビ入力値の長さのチェック
	 * @param key 入力値に対応したID
	 * @param data 入力値
	 * @return true 問題なし、false エラー
	 */
	public boolean checkInputLength(ParamKey key, String data) {
		// The encoding name comes from a string resource. StringLimits checks the length of data
		// for this key in that encoding.
		Context context = getApplicationContext();
		String onmString = context.getString(StringIds2.default_encoding);
		return StringLimits.checkLength(this, key, data, onmString);
	}

	/**
	 * モコナビ入力値の半角、全角のチェック
	 * @param key 入力値に対応したID
	 * @param data 入力値
	 * @return true 問題なし、false エラー
	 */
	public boolean checkInputString(ParamKey key, String data) {
		return StringLimits.checkString(this, key, data);
	}

	protected void checkLogin() {
		if (!fromLoginActivity) {
			startLoginActivity();
		}
	}

	/**
	 * Maps a server response to an exception. A null response becomes CodedException with code -1,
	 * and any code not listed becomes CodedException carrying the server text.
	 */
	protected void checkResponseCode(ServerResponse response)
		throws CodedException {
		if (response == null) {
			if (isDebugMode())
				Log.d(mTag, "null response");
			throw new CodedException(-1,
					 getString(StringIds2.Alert_NetAlertDefault));
		}
		int responseCode = response.getCode();
		switch (responseCode) {
		case ServerResponse.CODE_SUCCESS:
			break;
		// Session timeout and invalid session both become SessionException, which runTask turns
		// into a re-login alert or the session-timeout error screen.
		case ServerResponse.CODE_SESSION_TIMEOUT:
		case ServerResponse.CODE_INVALID_SESSION:
			throw new SessionException(responseCode, response.getText());
		// runTask handles NetworkException by showing the auth-method-changed alert with the
		// server text as its message.
		case ServerResponse.CODE_AUTH_METHOD_CHANGED:
			throw new NetworkException(responseCode, response.getText());
		// Password-protected document codes raise ResponseException only on the attachment list,
		// file list and browser screens. On any other screen there is no break, so control falls
		// through to default and CodedException.
		case ServerResponse.CODE_READ_PW:
		case ServerResponse.CODE_READ_WRITE_PW:
			if (this instanceof AttachListActivity || this instanceof FileListActivity
					|| this instanceof WebBrowserActivity || this instanceof TabWebBrowserActivity) {
				throw new ResponseException(responseCode, response.getText());
			}
		default:
			throw new CodedException(responseCode, response.getText());
		}
	}

	protected View.OnClickListener dialerClickListner() {
		return new CallButtonClickListener(this);
	}

	/**
	 * Hides the soft keyboard tied to the view's window; does nothing when either the input
	 * manager or the view is null.
	 */
	public void dismissInputMethodKey(View view) {
		if (mInputManger != null && view != null) {
			mInputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	/**
	 * Dialogs must be touched on the main thread. Calls from worker threads are therefore posted
	 * to mHandler, which onCreate created on the main thread.
	 */
	public void dismissNetDialog() {
		if (isLooperThread()) {
			dismissNetDialogInternal();
		} else {
			mHandler.post(new DismissNetDialogRunnable(this));
		}
	}

	/**
	 * 通信をキャンセルする
	 */
	public void doCancel() {
		// The flag is set before anything is cancelled, so if the task still reaches postNetAccess
		// its result goes to postNetCanceled.
		mCancel = true;
		AsyncReset.clear();
		// The recorded Cancellable is aborted first, then the future is cancelled with
		// interruption of its worker thread.
		if (mFuture != null && (!mFuture.isDone() || !mFuture.isCancelled())) {
			if (mCancelable != null) {
				mCancelable.cancel();
			}
			mFuture.cancel(true);
		}
	}

	/**
	 * 通信メインロジック
	 *
	 */
	protected ServerResponse doNetAccess(int type, ServerRequest request)
		throws ApplicationException {
		// Looks up the callback registered through addNetAccessMap and returns null when none is
		// registered for this type.
		NetAccessCallback callback = (NetAccessCallback)mNetAccessMap.get(Integer.valueOf(type));
		return callback != null ?
				callback.doNetAccess(type, request) : null;
	}

	/**
	 * 050plusアプリがあるか
	 */
	public boolean exists050Application() {
		// Builds a VIEW intent from the URI that the application supplies and reports whether any
		// app can open it. Returns false when the URI is null.
		long start = PerformanceTimer.start();
		boolean exists = false;
		String actionUri = this.mApplication.getZero50plusActionUri();
		if(actionUri != null) {
			Uri uri = Uri.parse(actionUri);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			Context context = this.getApplicationContext();
			exists = BaseActivity.checkImplicitIntent(context, intent);
		}

		PerformanceTimer.end(start);
		return exists;
	}

	/**
	 * Clears this screen's data held in the application before finishing, but only when
	 * setInstanceDataName gave the screen a key.
	 */
	@Override
	public void finish() {
		if (!StringUtils.isEmpty(mInstanceDataKey)) {
			mApplication.clearInstance(mInstanceDataKey);
		}
		super.finish();
	}

	/**
	 * Finishes with the result code and an empty intent.
	 */
	protected void finish(int resultCode) {
		Intent intent = new Intent();
		this.finish(resultCode, intent);
	}

	/**
	 * Calls super.finish directly, so unlike finish() this path leaves the instance data in the
	 * application.
	 */
	protected void finish(int resultCode, Intent data) {
		this.setResult(resultCode, data);
		super.finish();
	}

	/* APN Manager */
	public ApnController getApnManager() { return mApnManager; }

	public SharedPreferences getApplicationSharedPreference() {
		return this.mAppPrefs;
	}

	/**
	 * モコナビでは、証明書のコールバックとして CertificateErrorManager を使い回している
	 * よって、ここでのコールバックは CertificateErrorManager からの取得に限定される
	 */
	@Override
	public Object getCallback(Fragment fragment, Class type,
			Serializable cookieParam) {

		// Only certificate callbacks are served. The manager id is derived from the cookie, that
		// manager supplies the callback, and isInstance guards against a callback of the wrong
		// type. Every other case returns null.
		CertificateErrorManager validator = null;
		Object callback = null;

		//type が証明書のときは、 validator からコールバックを取得する

		if (type.equals(CertificateCallback.class)) {
			String validatorId = CertificateErrorManager.getManagerId(cookieParam);
			validator = (CertificateErrorManager) this.certificateValidators.get(validatorId);
			if (validator != null) callback = validator.getCallback(cookieParam);
		}
		//コールバックが正しい場合、インスタンスが一致する
		return (callback != null && type.isInstance(callback)) ? callback : null;
	}

	protected String getContextUri() {
		return this.mApplication.getContextUri();
	}

	/**
	 * Get DataAccess Instance for activity
	 * @param type DataAccess Class type
	 * @return instance
	 */
	public Object getDataAccessInstance(Class type) {
		return this.getDataAccessInstance(type, true);
	}

	/**
	 * Same lookup as getDataAccessInstance, but the instance is not recorded in mCancelable, so
	 * doCancel will not abort it.
	 */
	public Object getDataAccessInstanceWithoutCancel(Class type) {
		return this.getDataAccessInstance(type, false);
	}

	public Object getGlobalObject(String key) {
		return this.mApplication.getGlobalObject(key);
	}

	public Object getGlobalSetting(String key) {
		return this.mApplication.getGlobalSetting(key);
	}

	/**
	 * 入力値エラーメッセージを取得
	 * @param key 入力値に対応したID
	 * @return エラーメッセージ
	 */
	public String getInputLengthErrorMessage(ParamKey key) {
		return StringLimits.getLengthErrorMessage(this, key);
	}

	/**
	 * 入力値エラータイトルを取得
	 * @return エラータイトル
	 */
	public String getInputLengthErrorTitle() {
		return StringLimits.getLengthErrorTitle(this);
	}

	/**
	 * 入力値エラーメッセージを取得
	 * @param key 入力値に対応したID
	 * @return エラーメッセージ
	 */
	public String getInputStringErrorMessage(ParamKey key) {
		return StringLimits.getStringErrorMessage(this, key);
	}

	/**
	 * 入力値エラータイトルを取得
	 * @return エラータイトル
	 */
	public String getInputStringErrorTitle() {
		return StringLimits.getStringErrorTitle(this);
	}

	/**
	 * 入力値の種類を取得
	 * @return InputType
	 */
	public InputType getInputType(ParamKey key) {
		return StringLimits.getInputType(key);
	}

	public SelrerexApplication getSelrerexApplication() {
		return this.mApplication;
	}

	protected LoggingProgressDialog getNetDialog() {
		return this.mNetDialog;
	}

	public boolean getOnNetAccess() {
		return this.mOnNetAccess;
	}

	/**
	 * Returns -1 when no service item matches the key.
	 */
	public int getProviderNo(List serviceList, String serviceKey) {
		ServiceItem serviceItem = ServiceUtil.getServiceItem(serviceList, serviceKey);
		return serviceItem == null ? -1 : serviceItem.getProviderNo();
	}

	/**
	 * Returns null, not an empty array, when the lookup finds nothing. Otherwise it returns one
	 * provider number per matching item, in list order.
	 */
	public int[] getProviderNos(List serviceList, String serviceKey) {
		List serviceItems = ServiceUtil.getServiceItems(serviceList, serviceKey);
		int[] providerNos = null;
		if(serviceItems != null && serviceItems.size() != 0) {
			providerNos = new int[serviceItems.size()];
			int i;
			for(i = 0; i < serviceItems.size(); ++i) {
				providerNos[i] = ((ServiceItem)serviceItems.get(i)).getProviderNo();
			}
		}

		return providerNos;
	}

	public ServerResponse getResponse() {
		return this.mResponse;
	}

	/**
	 * The temporary key held in global objects during PIN setup takes precedence. When it is
	 * absent or empty, the stored preference is used, with an empty string as default.
	 */
	public String getSavedAuthKey() {
		String authKey = (String)this.mApplication.getGlobalObject("PincodTemporarilyAuthKey");
		if(authKey == null || (authKey.length() == 0)) {
			authKey = this.mAppPrefs.getString(this.getString(StringIds2.AppSharedPref_StoreAuthKey), "");
		}
		return authKey;
	}

	protected boolean getScreenOFFFlag() {
		return mScreenOFFFlag ;
	}

	public String getSessionId() {
		return this.mApplication.getLoginSession();
	}

	/**
	 * The error screen class is loaded by name. When the class is not in the build, the exception
	 * is swallowed and nothing is shown.
	 */
	public void handleMobileConnectError(String htmlData) {
		try {
			Intent intent = new Intent(this, Class.forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity"));
			intent.putExtra("AppliConnectErrorType", APPLICONNECT_ERROR_TYPE_MOBILECONNECT_ERROR);
			intent.putExtra("HtmlData", htmlData);
			this.startActivity(intent);
		}
		catch(ClassNotFoundException e) {
		}
	}

	/**
	 * Builds the PIN pad: clears both entries, chooses the mode, sizes the pad and its text from
	 * the display height, sets titles for the mode and wires the keys.
	 */
	protected void initPincodeView(int mode) {
		strPincode = "";
		strConfirmPincode = "";
		// PINCODE_MODE_INTENT defers to the launching intent, which defaults to login mode when
		// the extra is absent.
		if (mode == PINCODE_MODE_INTENT) {
			screenMode = getIntent().getIntExtra(PINCODE_MODE, PINCODE_MODE_LOGIN);
		} else {
			screenMode = mode;
		}
		// The default digit count is 4. In update mode a non-empty NewPincodeLen preference such
		// as "6" overrides it, so the new code can have a different length.
		pincodeSize = mAppPrefs.getInt("PincodeSize", 4);
		if (screenMode == PINCODE_MODE_UPDATE) {
			String newPincodeLen = mAppPrefs.getString(
					"NewPincodeLen", null);
			if (newPincodeLen != null && !newPincodeLen.equals("")) {
				pincodeSize = Integer.parseInt(newPincodeLen);
			}
		}
		// Replaces the whole content view, so the views found below take the place of any the
		// subclass set up earlier.
		setContentView(getLayoutInflater().inflate(LayoutIds.pincode, null));
		// PinCode setting
		pincodeView = (PincodeNumberView) findViewById(IdRes.pincodeNumber);
		pincodeView.setCount(pincodeSize);

		title = (EditText) findViewById(IdRes.editPincodeTitle);
		subTitle = (EditText) findViewById(IdRes.editPincodeSubTitle);
		buttonNext = (Button) findViewById(IdRes.btnNext);

		// 文字サイズ変更
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getEditFontPixelSize());
		pincodeView.setCircleWidth(getEditFontPixelSize());

		// Update mode relabels the next key "Cancel", and the lock and login modes relabel it
		// "top". Insert mode keeps the label from the layout.
		switch (screenMode) {
		case PINCODE_MODE_INSERT:
			setTitle(getString(StringIds2.PincodeInsertTitle),
					getString(StringIds2.PincodeInputSubTitle));
			break;
		case PINCODE_MODE_UPDATE:
			setTitle(getString(StringIds2.PincodeUpdateTitle),
					getString(StringIds2.PincodeInputSubTitle));
			buttonNext.setText("Cancel");
			break;
		case PINCODE_MODE_APPLILOCK:
		case PINCODE_MODE_LOGIN:
		case PINCODE_MODE_RELOGIN:
			setTitle(getString(StringIds2.PincodeTitle),
					getString(StringIds2.PincodeInputSubTitle));
			buttonNext.setText("top");
			break;
		default:
			break;
		}

		setupPushNumberButton();

		// タイムアウト発生時のダイアログ
		if (mApplication.isTimeoutOccured()) {
			// After an automatic timeout logout, the pad opens with an OK-only notice. The
			// progress dialog is dismissed first so the two do not overlap.
			String title = getString(StringIds2.YesNo_NoticeTitle);
			String message = getString(StringIds2.Login_AutoLogoutMessage);
			// OK のみ
			final Action action = new NoOpAction(this);
			dismissNetDialog();
			showAlert(title, message, action);
		}
	}

	protected void internal_onCreate() {
	}

	/**
	 * True only when the application object is an instance of a class loaded by name; false when
	 * that class is absent.
	 */
	protected boolean isAppliConnect() {
		boolean result = false;
		try {
			Class applicationClass = Class.forName("com.ntt.mcforgw.ui.AppliConnectApplication");
			if(applicationClass.isInstance(this.mApplication)) {
				result = true;
			}
		}
		catch(ClassNotFoundException e) {
		}

		return result;
	}

	public boolean isDebugMode() {
		return mDebugMode;
	}

	public boolean isGalaho() {
		return this.mApplication.isGalaho();
	}

	/**
	 * Compares the current thread with the main looper's thread. Dialog work runs directly when
	 * they match and is posted otherwise.
	 */
	protected boolean isLooperThread() {
		return Thread.currentThread().equals(getMainLooper().getThread());
	}

	public boolean isTablet() {
		// Masks the size bits of screenLayout. Only the extra-large bucket counts as a tablet, so
		// large screens return false.
		int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}


	/**
	 * A child that finished with RESULT_TERMINATE makes this screen finish with the same code, so
	 * the whole chain unwinds.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_TERMINATE) {
			setResult(RESULT_TERMINATE, null);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Hook that login and reLogin call after a correct PIN; empty here.
	 */
	protected void onClickLoginButton() {
		// ここにログイン処理を実装する
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mApplication, mHandler, mAppPrefs and mInputManger are set only here, so subclasses must
		// call super.onCreate before any method that uses them.
		mApplication = ((SelrerexApplication)this.getApplication());
		mHandler = new Handler();
		mDebugMode = this.mApplication.isDebugMode();
		mInputManger = ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE));
		mTag = this.getClass().getSimpleName();
		mAppPrefs = this.mApplication.getAppPreferences();
		mInstanceDataKey = null;
		// Current orientation. onSaveInstanceState saves it and onRestoreInstanceState compares
		// against it.
		mRotateState = this.getRotateState();

		// Registered on the application context, not the activity, which is why onDestroy
		// unregisters from that same context.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);// スクリーンオフ時に発行
		// インテントフィルタを登録
		getApplicationContext().registerReceiver(broadcastReceiver = new ScreenOffReceiver(this), filter);

		//Certificate
		TrustPolicy trustPolicy = this.mApplication.getCertificatePolicy("system");
		// Builds one certificate error manager from the system trust policy's ignore rules and its
		// set of ignorable error types.
		CertificateRuleStore certificateRuleStore = trustPolicy.getIgnoringRuleStore();
		final EnumSet<CertificateErrorType> ignorable = trustPolicy
				.getIgnorable();
		CertificateErrorManager certificateErrorManager = new CertificateErrorManager(
				certificateRuleStore, ignorable);
		selrerexCertificateId = certificateErrorManager.getManagerId();
		certificateValidators = new HashMap();
		// The manager is stored under its own id. runTask and getCallback look it up through
		// selrerexCertificateId and the cookie.
		certificateValidators.put(selrerexCertificateId, certificateErrorManager);
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			getApplicationContext().unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}

	protected void onDidFinishedApnSetting() {
	}

	protected void onDismissAlertDialog() {
	}

	/**
	 * Clears any partly typed PIN when the progress dialog goes away and redraws the pad with zero
	 * filled positions.
	 */
	protected void onDismissNetDialog() {
		if (pincodeView != null) {
			strPincode = "";
			pincodeView.addNumber(strPincode.length());
			pincodeView.invalidate();
		}
	}

	protected void onDismissYesNoDialog() {
	}

	/**
	 * runTask calls this hook in its finally block for every outcome, including success.
	 */
	protected void onExecuteNetAccess() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("KeyDown", "KeyCode=" + keyCode);
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * runTask calls this hook for connection timeouts and for the data timeout case.
	 */
	protected void onNetAlertDataTimeout() {
	}

	/**
	 * Cancels the request first, then shows the cancel notice; PostCanceledAction runs after the
	 * user presses OK.
	 */
	protected void onNetDialogCancelClicked() {
		doCancel();
		showAlertInternal(getString(StringIds2.Alert_CancelTitle),
					  getString(StringIds2.Alert_CancelMessage), new PostCanceledAction(this));
	}

	@Override
	protected void onPause() {
		// Leaving the screen aborts any running request and closes both dialogs. The progress
		// dialog reference is nulled so that the next showNetDialog creates a fresh dialog.
		mOnNetAccess = false;
		doCancel();
		if (mNetDialog != null) {
			mNetDialog.dismiss();
			mNetDialog = null;
		}
		if(this.mAlertDialog != null) {
			this.mAlertDialog.dismiss();
		}
		// Cleared here and set again by the next screen's onResume; onStop reads the result.
		SetConditionFlag(false);
		SelrerexApplication.activityPaused(this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Compares saved and current orientation. A difference marks the coming resume as caused
		// by rotation.
		int savedRotateState = savedInstanceState.getInt("nowRotateState");
		int rotateState = this.getRotateState();
		if(savedRotateState != rotateState) {
			mRotateFlag = true;
			mRotateState = rotateState;
		}
	}

	@Override
	protected void onResume() {
		// The lock check is on unless the app is not in the foreground, or this is the first
		// resume of a login screen.
		boolean checkPincodeLock = true;
		super.onResume();

		mApplication.refreshScreenCaptureState(this);

		// PINコード制御用（メイン画面表示中か否か）
		SetConditionFlag(true);

		SelrerexApplication.activityResumed(this);
		if (SelrerexApplication.getSelrerexFocus()) {
			// Moconaviがフォアグランドに移動しているかつ 初回起動でPINコード有効によるダイアログ表示なし
			String className = getClass().getSimpleName().toLowerCase();
			// On the first resume of one of these login screens during the app's lifetime
			// (mInitLogin is static), the lock check is skipped once and the flag is consumed.
			boolean isTargetActivity = className.equals("loginuxactivity")
					|| className.equals("nsasloginuxactivity")
					|| className.equals("securematrixloginuxactivity")
					|| className.equals("firstloginuxactivity");
			if (isTargetActivity && mInitLogin) {

				checkPincodeLock = false;
				mInitLogin = false;
			}
		}else{
			// Not in the foreground, so the lock screen is not forced.
			checkPincodeLock = false;
		}

		// 解除ダイアログの表示：（優先順位）画面OFF＞画面回転：
		if (changePincodeActivity(checkPincodeLock)) {
			// The lock screen starts in PINCODE_MODE_APPLILOCK with animations off, so it covers
			// this screen at once.
			Intent pincodeLockIntent = new Intent(this, PincodeActivity.class);
			pincodeLockIntent.putExtra(PINCODE_MODE,
					PINCODE_MODE_APPLILOCK);
			overridePendingTransition(0, 0);
			pincodeLockIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(pincodeLockIntent);
		} else if (changePincodeLoginActivity()) {
			// The login field views are looked up once and kept, so login and reLogin can fill
			// them after a correct PIN.
			if (pincodeLoginId == null || pincodeLoginId.equals("")) {
				pincodeLoginId = (EditText) findViewById(IdRes.Login_Id);
			}
			if (pincodePassword == null || pincodePassword.equals("")) {
				pincodePassword = (EditText) findViewById(IdRes.Login_Password);
			}
			if (pincodeAuthKey == null || pincodeAuthKey.equals("")) {
				pincodeAuthKey = (EditText) findViewById(IdRes.Login_AuthKey);
			}
			// Login screens become the PIN pad in login mode, and re-login screens in re-login
			// mode.
			int loginMode = getLoginMode();

			// 解除画面( ログイン)
			if (loginMode == PINCODE_MODE_LOGIN) {
				initPincodeView(PINCODE_MODE_LOGIN);
			} else if (loginMode == PINCODE_MODE_RELOGIN) {
				initPincodeView(PINCODE_MODE_RELOGIN);
			}
		}
		// The rotation and screen-off markers are consumed on every resume, whichever branch ran.
		SelrerexApplication.setmRotateTimerFlag(false);
		mRotateFlag = false;
		// スクリーンオフフラグをこのタイミングでオフにしておく
		setScreenOFFFlag(false) ;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the orientation recorded at create time or at the last rotation.
		outState.putInt("nowRotateState", mRotateState);
	}

	protected void onShowAlertDialog() {
	}

	protected void onShowNetDialog() {
	}

	protected void onShowYesNoDialog() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		SelrerexApplication.activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// When the APN was changed and no screen of this app has come into view since this one
		// paused, the saved APN is restored. This relies on the next screen's onResume running
		// before this onStop.
		if( mApplication.isChangeApn() ) {
			if( GetConditionFlag() == false ) {
				 Log.e("APNDebug", this.getClass().getSimpleName() + "::out of selrerex.apk");
				 mApnManager.RestoreApn();
			 }
		}
		SelrerexApplication.activityStop(this);
	}

	protected void pincodeCheckLogin() {
	}

	protected void postCanceledDialog() {
	}

	/**
	 * 通信終了時のメインロジック
	 * 通信完了後に呼び出される
	 *
	 */
	protected boolean postNetAccess(int type, ServerResponse response) {
		// Clears the in-progress flag and the cancel target before handing the response to the
		// registered callback. Returns true when no callback is registered.
		mOnNetAccess = false;
		mCancelable = null;
		NetAccessCallback callback = (NetAccessCallback)mNetAccessMap.get(type);
		boolean result = true;
		if(callback != null) {
			// A cancel requested during the request sends it to postNetCanceled and returns false,
			// even though a response arrived.
			if(mCancel == false) {
				result = callback.postNetAccess(type, response);
			}
			else {
				callback.postNetCanceled(type);
				result = false;
			}
		}

		return result;
	}

	/**
	 * 通信エラー時に呼ばれる
	 * @param type リクエスト種別
	 */
	protected void postNetAccessError(int type) {

		// Only the registered callback is told here; the two-argument overload is a separate hook
		// that is empty here.
		NetAccessCallback callback = (NetAccessCallback)mNetAccessMap.get(type);
		if (callback != null) {
			callback.postNetAccessError(type);
		}
	}

	protected void postNetAccessError(int type, ServerRequest request) {
	}

	protected void postNetAlertDialog() {
	}

	/**
	 * 通信をキャンセルされたときに呼ばれる
	 * @param type request types
	 */
	protected void postNetCanceled(int type) {
		NetAccessCallback callback = (NetAccessCallback)mNetAccessMap.get(type);

		if(callback != null) {
			callback.postNetCanceled(type);
		}
	}

	protected void postNetCanceled(int type, ServerRequest request) {
	}

	protected void processMobileConnectSessionTimeout(String errorCode) {
		try {
			Intent intent = new Intent(this, Class.
					forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity"));
			intent.putExtra("AppliConnectErrorType", APPLICONNECT_ERROR_TYPE_MOBILECONNECT_SESSION_TIMEOUT);
			intent.putExtra("MobileConnectErrorCode", errorCode);
			this.startActivity(intent);
		}
		catch(ClassNotFoundException e) {
		}

	}

	public void processSelrerexSessionTimeoutForAppliConnect() {
		try {
			Intent intent = new Intent(this, Class.forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity"));
			intent.putExtra("AppliConnectErrorType", APPLICONNECT_ERROR_TYPE_SELREREX_SESSION_TIMEOUT);
			this.startActivity(intent);
		}
		catch(ClassNotFoundException e) {
		}

	}

	protected void resetDataAccessController() {
		this.mApplication.resetDataAccessController();
	}

	/**
	 * サーバリクエストの処理を行う
	 */
	public void runTask(int type, ServerRequest request, NetAccessTask task) {

		//initialize message info
		String title = null;
		String message = null;

		//flags information
		int alertNeeded = 0;
		// alertNeeded and reLogin act as booleans. Whether title and message are both non-empty
		// decides, in finally, between a visible alert and the silent error path.
		int reLogin = 0;
		boolean canceled = false;

		try {
			task.exec(type, request);
		}
		// メモリ不足
		catch (ParseFailedException pfe) {
			// Shows an out-of-memory alert for this parse failure.
			alertNeeded = 1;
			title = getString(StringIds2.Alert_NetOutMemoryTitle);
			message = getString(StringIds2.Alert_NetOutMemoryMessage);
		}
		//XML Parse Error
		catch (XmlParseException xpe) {
			// This branch shows its own alert and runs the error callbacks itself. It leaves
			// alertNeeded at 0, so finally only calls onExecuteNetAccess.
			title = getString(StringIds2.Alert_XmlParseErrorTitle);
			message = getString(StringIds2.Alert_XmlParseErrorMessage);
			Log.i(mTag, "Xml Parse Error", xpe);
			dismissNetDialog();
			executeNetAccessError(type, request);
			showAlert(title, message);
		}
		//catch mobile connect server exception
		catch (ServerException se) {
			// Starts the error screen with the exception message as its HTML. No title is set, so
			// finally then takes the silent error path.
			Log.i(mTag, "MobileConnection Connect Error", se);
			handleMobileConnectError(se.getMessage());
			alertNeeded = 1;
		}
		// Http Connection Time Out (接続状態になっていない)
		catch (ConnectionException ce) {
			// Connection timeout and the following data timeout case both also call the
			// onNetAlertDataTimeout hook.
			title = getString(StringIds2.Alert_NetAlertTitle);
			message = getString(StringIds2.Alert_NetAlertConnTimeout);
			Log.i(mTag, "Http Connection timeout", ce);
			alertNeeded = 1;
			onNetAlertDataTimeout();
		}
		// Unknown Host
		catch (HostUnresolvedException hue) {
			title = getString(StringIds2.Alert_NetAlertTitle);
			message = getString(StringIds2.Alert_UnknownHost);
			Log.i(mTag, "host unresolved", hue);
			alertNeeded = 1;
		}
		// Socket Timeout (電波が悪い)
		catch (AuthException ae) {
			title = getString(StringIds2.Alert_NetAlertTitle);
			message = getString(StringIds2.Alert_NetAlertDataTimeout);
			Log.i(mTag, "Http Socket Timeout", ae);
			alertNeeded = 1;
			onNetAlertDataTimeout();
		}
		catch (ValidationException ve) {
			// Validation, service-unavailable and certificate cases set alertNeeded with no title
			// or message. Finally then dismisses the progress dialog and runs the error callbacks
			// without an alert.
			alertNeeded = 1;
		}
		// 通信キャンセル
		catch (RequestTimeoutException rte) {
			// Treated as a cancel: finally runs the cancel callbacks instead of the error ones.
			canceled = true;
		}
		catch (SslHandshakeException sslhe) {
			// The system certificate manager handles the prompt, and finally then takes the silent
			// error path.
			alertNeeded = 1;
			this.showCertificateDialog(sslhe.getDestDomain(), sslhe.getSSLException(), selrerexCertificateId, null);
		}
		// Http Communication error (何もかも不具合)
		catch (ClientException ce) {
			title = getString(StringIds2.Alert_NetAlertTitle);
			message = getString(StringIds2.Alert_NetAlertDefault);
			Log.i(mTag, "Http Communication error", ce);
			alertNeeded = 1;
		}
		catch (ServiceUnavailableException sue) {
			Log.i(mTag, "InvalidSession");
			alertNeeded = 1;
		}
		//selrerex Session Time out
		catch (SessionException se) {
			Log.w(mTag, String.format("Selrerex SessoinTimeout [%d] [%s]", se.getCode(), se.getText()));
			// In the app-connect case the error screen starts and, with no title set, finally
			// takes the silent path. Otherwise finally dismisses the dialog and calls showReLogin,
			// skipping the error callbacks.
			if (this.isAppliConnect()) {
				this.processSelrerexSessionTimeoutForAppliConnect();
			} else {
				title = this.getString(StringIds2.Alert_SessionAlertTitle);
				message = this.getString(StringIds2.Alert_SessionTimeout);
				reLogin = 1;
			}
			alertNeeded = 1;
		}
		/** 認証方式が変更になった場合 */
		catch (NetworkException ne) {
			// Handled entirely here with alertNeeded left at 0. showAuthMethodChangedAlert is a
			// hook that is empty here.
			title = getString(StringIds2.Alert_AuthMethodChangedTitle);
			message = ne.getMessage();
			dismissNetDialog();
			showAuthMethodChangedAlert(title, message);
		}
		//Office Password Error
		catch (ResponseException re) {
			// Password-protected document responses are logged and go straight to the error
			// callbacks with no alert.
			Log.i(mTag, String.format("PasswordOfiice Error ResponseCode [%d] [%s]",
					re.getCode(), re.getText()));
			dismissNetDialog();
			this.executeNetAccessError(type, request);
		}
		//Selrerex Code Errors
		catch (CodedException ce) {
			// Any other server code shows the server's own text as the message.
			title = getString(StringIds2.Alert_NetAlertTitle);
			message = ce.getText();
			Log.w(mTag, String.format("Selrerex Error ResponseCode [%d] [%s]", ce.getCode(), ce.getText()));
			alertNeeded = 1;
		}
		catch (ApplicationException affe) {
			title = getString(StringIds2.Alert_NetAlertTitle);
			message = getString(StringIds2.Alert_NetAlertDefault);
			Log.e(mTag, "Unknown Internal error", affe);
			alertNeeded = 1;
		}
		//other exception
		catch (Exception e) {
			title = getString(StringIds2.Alert_NetAlertTitle);
			// The message may be null, in which case finally takes the silent path.
			message = e.getMessage();
			Log.e(mTag, message, e);
			alertNeeded = 1;
		}
		// 全ての場合で実行する
		finally {
			// Runs for every outcome. On success none of the flags is set, so only the hook is
			// called.
			onExecuteNetAccess();
			if (canceled) {
				this.executeNetCanceled(type, request);
			}
			else if (alertNeeded == 1) {
				// Alert path: showNetAlert posts the error dialog, then the error callbacks run,
				// except in the re-login case.
				if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)){
					if (reLogin == 1){
						this.dismissNetDialog();
						this.showReLogin(title, message);
					}
					else {
						this.showNetAlert(title, message);
						this.executeNetAccessError(type, request);
					}
				}
				else{
					// Silent path. When the application reports its client login flag as 1 and
					// isAnyConnect as true, AnyConnectIntents also sends a disconnect.
					this.dismissNetDialog();
					this.executeNetAccessError(type, request);
					if (mApplication.getAnyConnectClientLoginFlag() == 1 && mApplication.isAnyConnect()) {
						AnyConnectIntents.disconnect(this.getApplicationContext());
					}
				}
			}
		}
	}

	public void setGlobalObject(String key, Object value) {
		this.mApplication.setGlobalObject(key, value);
	}

	/**
	 * Uses the subclass's simple name as the key, so two open instances of the same screen share
	 * the same data and clear it together.
	 */
	protected final void setInstanceDataName() {
		this.setInstanceDataName(this.getClass().getSimpleName());
	}

	protected final void setInstanceDataName(String instanceDataKey) {
		this.mInstanceDataKey = instanceDataKey;
	}


	/**
	 * 通信中フラグを設定する
	 */
	public void setOnNetAccess(boolean onNetAccess) {
		mOnNetAccess = onNetAccess;
	}


	/**
	 * 画面OFFフラグ設定
	 *
	 */
	protected void setScreenOFFFlag(boolean bFlag) {
		// onResume resets this flag to false after its lock decision; changeScreenOFFFlag reads
		// and clears it.
		mScreenOFFFlag = bFlag;
	}


	/**
	 * Hook that login and reLogin call with true just before onClickLoginButton; empty here.
	 */
	protected void setSkipSettingPrefData(boolean param){

	}


	protected View setupDialerButton(int viewId) {
		long start = PerformanceTimer.start();
		View dialerButton = this.findViewById(viewId);
		// Shows and wires the button only when the dialer feature is enabled, and hides it
		// otherwise. Returns the view, or null when the layout has no such id.
		if(this.mApplication.isDialerFeatureEnable() && dialerButton != null) {
			dialerButton.setVisibility(View.VISIBLE);
			dialerButton.setOnClickListener(this.dialerClickListner());
		}else if (dialerButton != null) {
			dialerButton.setVisibility(View.GONE);
		}

		PerformanceTimer.end(start);
		return dialerButton;
	}

	public void showAlert(int titleId, int messageId) {
		this.showAlert(this.getString(titleId), this.getString(messageId), null);
	}

	public void showAlert(String title, String message) {
		this.showAlert(title, message, null);
	}

	public void showAlert(String title, String message, Action doAfterOk) {
		// Always posted, even from the main thread, so the dialog appears after the current
		// message has been handled.
		mHandler.post(new ShowAlertRunnable(this, title, message, doAfterOk));
	}

	/**
	 * runOnUiThread runs immediately when already on the main thread, unlike showAlert.
	 */
	public void showAlertOnUiThread(String title, String message, Action doAfterOk) {
		this.runOnUiThread(new ShowAlertOnUiRunnable(this, title, message, doAfterOk));
	}

	public void showCertificateDialog(String host, SSLException ssl, String managerId, ObjectCallback callback) {

		// Socket factory errors switch the application to the Java secure socket path. If no
		// certificate came with such an error, there is nothing to show.
		final SslCertificateTarget errorInfo =
				CertificateErrorManager.createErrorInfo(host, ssl);
		if(errorInfo != null && errorInfo.isSocketFactoryError) {
			this.mApplication.setUseJavaSecureSocket(true);
			if(errorInfo.certificate == null) {
				Log.d(this.TAG, "ignore null certificate");
				return;
			}
		}

		// An ignorable error asks the user whether to accept it. Otherwise a plain alert describes
		// the most important error, and its action cancels through the callback.
		final CertificateErrorManager manager = (CertificateErrorManager) this
				.certificateValidators.get(managerId);
		if (manager != null && manager.isIgnorable(errorInfo)) {
			// reserveConfirmDialog returns null while a confirm dialog is already showing, so a
			// second prompt is not stacked on the first.
			String dialogMessage = manager.reserveConfirmDialog(errorInfo, callback);
			// dialogMessage がnullのときは表示中なので新たなダイアログを表示する必要はない
			if (dialogMessage != null) {
				final ShowCertificateDialogRunnable runnable = new ShowCertificateDialogRunnable(this, manager, dialogMessage);
				mHandler.post(runnable);
			}
		} else {
			CertificateErrorType type = CertificateErrorType.getMostImportant(errorInfo.errors);
			String msg = SslErrorUtils.createErrorMessage(getResources(),
					errorInfo.getCertificateInfo(), type);
			showAlert(getString(StringIds2.Certificate_Alert_Title), msg, new CancelEventAction(this, callback));
		}
	}

	public void showNetDialog(String message) {
		this.showNetDialog(this.getString(StringIds2.NetDialog_NetTitle), message, true);
	}

	public void showNetDialog(String title, String message) {
		this.showNetDialog(title, message, true);
	}

	public void showNetDialog(String title, String message, boolean cancel) {
		// Ignored when a progress dialog already exists, so a second call does not change its
		// title or message; updateNetDialogMessage does that.
		if(this.mNetDialog == null) {
			if(this.isLooperThread()) {
				this.showNetDialogInternal(title, message, cancel);
			}else{
				this.mHandler.post(new ShowNetDialogRunnable(this, title, message, cancel));
			}
		}
	}

	public void showYesNoDialog(String title, String message, YesNoHandler handler) {
		mHandler.post(new ShowYesNoRunnable(this, title, message, handler));
	}

	/**
	 * Must run on the main thread. The dialog is not cancelable with back and closes only through
	 * the Yes or No listeners.
	 */
	public void showYesNoDialogInternal(String title, String message, YesNoHandler handler) {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(LayoutIds.yesno_dialog);
		dialog.setTitle(title);
		dialog.setCancelable(false);
		((TextView)dialog.findViewById(IdRes.YesNo_Message)).setText(message);
		((Button)dialog.findViewById(IdRes.YesNo_YesBtn)).
				setOnClickListener(new YesClickListener(this, dialog, handler));
		((Button) dialog.findViewById(IdRes.YesNo_NoBtn)).
				setOnClickListener(new NoClickListener(this, dialog, handler));
		this.onShowYesNoDialog();
		dialog.show();
	}

	public void showYesNoDialogOnUiThread(String title, String message, YesNoHandler handler) {
		this.runOnUiThread(new ShowYesNoOnUiRunnable(this, title, message, handler));
	}

	/**
	 * タイトルを変更する際のスライドアニメーションを行う
	 *
	 * (PinCode用) <br>
	 * 指定されたViewを自身の幅の分だけ左方向へスライドさせる。
	 *
	 */
	public void startChangeAnimation(View view) {
		// Moves the view one full measured width to the left over 350 ms. No fill-after is set, so
		// the view returns to its place when the animation ends.
		TranslateAnimation animation = new TranslateAnimation(
		// 始点
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
				// 終点
				-view.getMeasuredWidth(), Animation.ABSOLUTE, 0,
				// 始点
				Animation.ABSOLUTE, 0);
		// 実行時間
		animation.setDuration(350);
		view.startAnimation(animation);
	}

	protected void startLoginActivity() {
		Intent intent;
		// Picks the login screen from the stored auth method. Any value that fromValue does not
		// map to one of the listed cases goes through default.
		String authMethod = this.mAppPrefs.getString(this.getString(StringIds2.AppSharedPref_AuthMethod), "");
		SelrerexApplication application = (SelrerexApplication)this.getApplication();
		DispatchActivityType activityType = DispatchActivityType.LOGIN_ACTIVITY;
		Class loginActivityClass = application.dispatchActivity(activityType);
		switch(AuthType.fromValue(authMethod)) {
			case STANDARD:
			{
				intent = application.createIntent(this, DispatchActivityType.LOGIN_ACTIVITY);
				break;
			}
			case NSAS:
			{
				intent = application.createIntent(this, DispatchActivityType.NSAS_ACTIVITY);
				break;
			}
			case VPNSSO:
			{
				intent = new Intent(this, VPNSSOLoginActivity.class);
				break;
			}
			case SECUREMATRIX:
			{
				activityType = DispatchActivityType.SECURE_MATRIX_LOGIN_ACTIVITY;
				intent = new Intent(this, this.getSelrerexApplication().
				dispatchActivity(activityType));
				break;
			}
			case PASSLOGIC:
			{
				// Records PASSLOGIC as the authenticated type, then reuses the standard login
				// screen class.
				this.mApplication.setAuthTypeAuthenticated(SelrerexApplication.AUTHTYPE_PASSLOGIC);
				intent = new Intent(this, loginActivityClass);
				break;
			}
			default:
			{
				// Starts the first login screen without the task flags and returns early.
				activityType = DispatchActivityType.FIRST_LOGIN_ACTIVITY;
				Class firstLoginActivityClass = application.dispatchActivity(activityType);
				this.startActivity(new Intent(this, firstLoginActivityClass));
				return;
			}
		}

		// NEW_TASK with CLEAR_TOP removes any screens above an existing login screen instead of
		// stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
	}

	public final void startNetAccess(int type, ServerRequest request) {
		this.startNetAccess(type, request, false);
	}

	/**
	 * A request already in progress is only logged, not refused; a second call replaces mFuture.
	 */
	protected final void startNetAccess(int type, ServerRequest request, boolean skipChangeApn) {
		long start = PerformanceTimer.start();
		if(this.mOnNetAccess) {
			PerformanceTimer.debug("mOnNetAccess is true");
		}

		// With APN switching on and not skipped, the request and the progress dialog go to the APN
		// controller, and nothing is queued here.
		if(this.mApplication.isChangeApn() && !skipChangeApn) {
			PerformanceTimer.debug("bChangeApnSkip is false");
			this.mApnManager.StartChangeApn(type, request, this.mNetDialog);
		}
		else {
			// The cancel flag is reset before queueing, so an earlier cancel does not mark this
			// request.
			this.mCancel = false;
			this.mOnNetAccess = true;
			Runnable runnable = new RunTaskRunnable(this, type, request);
			// Wrapping the runnable in a FutureTask with result 0 gives doCancel a handle it can
			// interrupt.
			this.mFuture = new FutureTask(runnable, Integer.valueOf(0));
			this.mApplication.getExecutorService().execute(this.mFuture);
			PerformanceTimer.end(start);
		}
	}

	/**
	 * Clears the session and timers, marks the application for exit and finishes with
	 * RESULT_TERMINATE, which onActivityResult passes down the chain.
	 */
	protected void terminate() {
		this.mApplication.clearSession();
		this.mApplication.setExitApplication(true);
		this.mApplication.shutdownLogoutTimer();
		this.mApplication.resetTimeoutOccured();
		this.mApplication.resetSecurityViolation();
		this.setResult(RESULT_TERMINATE, null);
		this.finish();
	}

	public void updateNetDialogMessage(String message) {
		// Updates the existing dialog's message, or opens a new dialog with the default title when
		// none is showing.
		if(this.isLooperThread()) {
			this.updateNetDialogMessageInternal(message);
		}
		else {
			this.mHandler.post(new UpdateNetMessageRunnable(this, message));
		}
	}

	/**
	 * The two-argument form only changes an existing dialog and does nothing when none is shown.
	 */
	public void updateNetDialogMessage(final String title, final String message) {
		if (this.isLooperThread()) {
			updateNetDialogMessageInternal(title, message);
		}
		else {
			this.mHandler.post(new UpdateNetDialogMessageRunnable(this, title, message));
		}
	}

	/**
	 * 通信ダイアログを非表示にする。
	 *
	 * 基本処理。
	 * 継承先で必要な場合処理を追加する。
	 *
	 */
	final void dismissNetDialogInternal() {
		// The hook runs after dismissal and before the reference is cleared. The in-progress flag
		// is cleared even when no dialog existed.
		if (mNetDialog != null) {
			mNetDialog.dismiss();
			onDismissNetDialog();
			mNetDialog = null;
		}
		mOnNetAccess = false;
	}

	// for Pin code control
	final void execute() {
		// Pin Code入力
		if (strPincode.length() == pincodeSize) {
			// Acts only once the entry is complete. Insert and update go through two-step
			// confirmation; the other modes check the entry against the stored code.
			switch (screenMode) {
			case PINCODE_MODE_INSERT: // 新規登録
			case PINCODE_MODE_UPDATE: // 変更
				confirm();
				break;
			case PINCODE_MODE_APPLILOCK: // アプリロックの解除
				unlock();
				break;
			case PINCODE_MODE_LOGIN: // ログイン
				login();
				break;
			case PINCODE_MODE_RELOGIN: // 再ログイン
				reLogin();
				break;
			case PINCODE_MODE_NONE:
			default:
				break;
			}
		}
	}

	/**
	 * 通信エラーメイン処理ロジック。
	 *
	 * [通信エラー時]
	 * 以下を実行する。
	 * ・postNetAccessError(int)実行
	 * ・postNetAccessError(int, ServerRequest)実行
	 *
	 *
	 */
	final void executeNetAccessError(int type, ServerRequest request) {

		// Both overloads run on the main thread in this order, either directly or together inside
		// one posted runnable.
		if (isLooperThread()) {
			postNetAccessError(type);
			postNetAccessError(type, request);
		}
		else {
			Runnable runnable = new ExecuteNetAccessErrorRunnable(this, type, request);
			mHandler.post(runnable);
		}
	}

	/**
	 * 通信キャンセルメイン処理ロジック。
	 *
	 * [通信キャンセル時]
	 * 以下を実行する。
	 * ・postNetCanceled(int)実行
	 * ・postNetCanceled(int, ServerRequest)実行
	 *
	 * 継承先で必要な場合処理を追加する。
	 *
	 *
	 */
	final void executeNetCanceled(int type, ServerRequest request) {

		// Same routing as executeNetAccessError, for the two cancel overloads.
		if (isLooperThread()) {
			postNetCanceled(type);
			postNetCanceled(type, request);
		}
		else {
			Runnable runnable = new ExecuteNetCanceledRunnable(this, type, request);
			mHandler.post(runnable);
		}
	}

	private int getContentSize() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		AndroidDeviceHelper.Dimension size = AndroidDeviceHelper.getDisplaySize(display);
		// Side length of a keypad button. Example: with display height 1920 and a 30 px toolbar,
		// the font size is (1890/6)*0.20 = 63, so (1920-(30+63))/6 = 304 and the result is 294.
		int dpiXPixel = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), (float) TOOLBAR_SIZE);
		// 画面サイズを行数で割った値を取得:
		int unitSize = (size.y - (dpiXPixel + getEditFontPixelSize())) / ROW_PARTITION_COUNT;
		// ボタン間の余白分を差し引く:
		return unitSize - TOOLBAR_SIZE;
	}

	private Object getDataAccessInstance(Class type, boolean cancel) {

		// Only a Cancellable instance requested with cancel true becomes the doCancel target,
		// replacing any earlier one.
		Object result = mApplication.getDataAccessController().getInstance(type);
		// ダイアログのキャンセルを必要とするアクセスの場合のみ、キャンセル実行するインスタンス取得
		if (cancel && (result instanceof Cancellable)) {
			mCancelable = (Cancellable) result;
		}
		return result;
	}

	// Pin Code feild font size control
	private int getEditFontPixelSize() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		AndroidDeviceHelper.Dimension size = AndroidDeviceHelper.getDisplaySize(display);
		int dpiXPixel = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), (float)TOOLBAR_SIZE);
		// PIN text size is a fifth of one row. With height 1920 and a 30 px toolbar, 1890/6 = 315,
		// and 315*0.20 truncates to 63.
		int unitSize = (size.y - dpiXPixel) / ROW_PARTITION_COUNT;
		return (int) (unitSize * 0.20);
	}

	/**
	 * Class names in neither list also yield login mode.
	 */
	private int getLoginMode() {
		String className = getClass().getSimpleName().toLowerCase();
		boolean isTargetActivity = className.equals("loginuxactivity")
				|| className.equals("nsasloginuxactivity")
				|| className.equals("securematrixloginuxactivity");
		boolean isTargetActivityReLogin = className.equals("reloginuxactivity")
				|| className.equals("nsasreloginactivity")
				|| className.equals("nsasreloginuxactivity")
				|| className.equals("reloginpasslogicactivity")
				|| className.equals("reloginpasslogicuxactivity")
				|| className.equals("reloginsecurematrixactivity");
		if (isTargetActivity) {
			return PINCODE_MODE_LOGIN;
		}else if (isTargetActivityReLogin) {
			return PINCODE_MODE_RELOGIN;
		} else {
			return PINCODE_MODE_LOGIN;
		}
	}

	private String getPincode() {
		return PincodeUtil.getPincode(mAppPrefs, this);
	}

	private int getRotateState() {
		Configuration config = this.getResources().getConfiguration();

		return config.orientation;
	}

	/**
	 * Uses the top of the visible frame. When that is 0, it falls back to the gap below the frame:
	 * screenHeight 1920 with frame bottom 1848 gives 72.
	 */
	public static int getStatusBarHeight(View view, int screenHeight){
	    int statusBarHeight = 0;
	    Rect frame = new Rect();
	    view.getWindowVisibleDisplayFrame(frame);
	    statusBarHeight = frame.top;
	    if (statusBarHeight == 0) {
	        statusBarHeight = screenHeight - frame.bottom;
	    }
	    return statusBarHeight;
	}

	private void login() {

		// A correct PIN fills the stored user id, password and auth key into whichever login
		// fields were found, passes true to setSkipSettingPrefData and triggers the subclass
		// login. A wrong PIN logs out when the error limit is hit, and otherwise shakes the pad.
		if (authentication()) {
			// PINコード解除成功したので、ログイン情報(ログインID、パスワード)をSharedPreferenceから読み戻す
			if (pincodeLoginId != null) {
				pincodeLoginId.setText(PincodeUtil.getUserId(mAppPrefs,this));
			} else {
				Log.d("", "pincodeLoginId:" + pincodeLoginId);
			}
			if (pincodePassword != null) {
				pincodePassword.setText(PincodeUtil.getPassword(mAppPrefs,this));
			} else {
				Log.d("", "pincodePassword:" + pincodePassword);
			}
			if (pincodeAuthKey != null) {
				pincodeAuthKey.setText(PincodeUtil.getAuthKey(mAppPrefs,this));
			} else {
				Log.d("", "pincodeAuthKey:" + pincodeAuthKey);
			}
			setSkipSettingPrefData(true);
			onClickLoginButton();
		} else {
			// エラー回数による自動ログアウト
			if (checkLogout()) {
				screenMode = PINCODE_MODE_NONE;
				autoLogout();
			} else {
				// PINコードが違った場合、シェイクする
				shakeAnimation(getString(StringIds2.PincodeTitle));
			}
		}
	}

	private void reLogin() {

		// Same as login, but fills only the password and user id. On reaching the error limit it
		// sets TOPBUTTON to ON, calls pincodeCheckLogin and finishes, instead of calling
		// autoLogout.
		if (authentication()) {
			if (pincodePassword != null) {
				pincodePassword.setText(PincodeUtil.getPassword(mAppPrefs, this));
			}
			if (pincodeLoginId != null) {
				pincodeLoginId.setText(PincodeUtil.getUserId(mAppPrefs, this));
			}
			setSkipSettingPrefData(true);
			onClickLoginButton();
		} else {
			// エラー回数による自動ログアウト
			if (checkLogout()) {
				SharedPreferences.Editor prefEditor = mAppPrefs.edit();
				// ログイン許可制御
				prefEditor.putString("TOPBUTTON", "ON");
				prefEditor.commit();
				// ログイン画面へ戻る
				screenMode = PINCODE_MODE_NONE;
				pincodeCheckLogin();
				finish();
			} else {
				shakeAnimation(getString(StringIds2.PincodeTitle));
			}
		}
	}

	// パスワード確認を行う
	private void confirm() {
		String strTitle;
		// Pin Codeを再入力させるため、タイトルを変更する：
		strTitle = getString(StringIds2.PincodeInsertTitle);
		if (screenMode == PINCODE_MODE_UPDATE) {
			strTitle = getString(StringIds2.PincodeUpdateTitle);
		}
		// The first complete entry moves to strConfirmPincode and the pad clears for re-entry. The
		// second entry must match it for setPincode to run; otherwise the pad shakes.
		if (strConfirmPincode.length() == 0) {
			// 再入力を促す為の表示方法を切り替え
			strConfirmPincode = strPincode;
			strPincode = "";
			pincodeView.addNumber(strPincode.length());
			pincodeView.invalidate();
			startChangeAnimation(subTitle);
			setTitle(strTitle, getString(StringIds2.PincodereInputSubTitle));
		} else {
			if (strPincode.equals(strConfirmPincode)) {
				setPincode();
			} else {
				// パスワードが間違った場合、パスワードフレームボックスをシェイク
				shakeAnimation(strTitle);
			}
		}
	}

	// パスワード登録
	private void setPincode() {
		// Takes the user id, password and auth key held temporarily during setup, stores them
		// together with the PIN, and then blanks the temporary values.
		String userId = (String) mApplication.getGlobalObject("PincodTemporarilyUserID");
		String password = (String) mApplication.getGlobalObject("PincodTemporarilyPassword");
		String authKey = (String) mApplication.getGlobalObject("PincodTemporarilyAuthKey");
		// PIN コードをプリファレンスに保存:
		PincodeUtil.setPincode(mAppPrefs, strPincode,this);
		// ログインIDのセット
		PincodeUtil.setUserId(mAppPrefs, userId, this);
		// パスワードのセット
		PincodeUtil.setPassword(mAppPrefs, password, this);
		// 認証キーのセット
		PincodeUtil.setAuthKey(mAppPrefs, authKey, this);
		mApplication.setGlobalObject("PincodTemporarilyUserID", "");
		mApplication.setGlobalObject("PincodTemporarilyPassword" ,"");
		mApplication.setGlobalObject("PincodTemporarilyAuthKey", "");

		// A pending new length becomes the stored maximum and is removed, so the update-mode
		// override in initPincodeView no longer applies.
		String newPindLen = mAppPrefs.getString("NewPincodeLen", null);
		if (newPindLen != null && !newPindLen.equals("")) {
			PincodeUtil.savePincodeMaxLen(mAppPrefs, Integer.parseInt(newPindLen));
			SharedPreferences.Editor prefEditor = mAppPrefs.edit();
			prefEditor.remove("NewPincodeLen");
			prefEditor.commit();
		}
			finish();
	}

	private void setPincodeSize(int size) {
		pincodeSize = size;
	}

	// タイトルのセット
	final void setTitle(String strTitle, String strSubTitle) {
		title.setText(strTitle);
		subTitle.setText(strSubTitle);
	}

	private void setupPushNumberButton() {
		long start = PerformanceTimer.start();
		// Each keypad button is sized square to getContentSize and gets the one shared click
		// listener.
		for (int buttonId : PincodeActivity.numberPushButton) {
			/* ボタンの表示サイズを設定 */
			int contentSize = getContentSize();
			View currentNumButton = findViewById(buttonId);
			ViewGroup.LayoutParams param = currentNumButton.getLayoutParams();
			param.width = contentSize;
			param.height = contentSize;
			currentNumButton.setLayoutParams(param);
			currentNumButton.setOnClickListener(pushNumberButtonClickListner);
		}
		PerformanceTimer.end(start);
	}

	/**
	 * Posted so the error dialog is built on the main thread.
	 */
	private void showNetAlert(String title, String message) {
		mHandler.post(new NetDialogErrorRunnable(this, title, message));
	}

	/**
	 * 通信ダイアログを表示する。
	 *
	 * 基本処理。
	 * 継承先で必要な場合処理を追加する。
	 *
	 */
	final void showNetDialogInternal(String title, String message, boolean cancel) {
		//通信ダイアログを表示する。
		mNetDialog = new LoggingProgressDialog(this);
		mNetDialog.setTitle(title);
		mNetDialog.setIndeterminate(false);
		// Not cancelable with back; only the optional Cancel button, wired to
		// NetDialogCancelListener, offers a way out.
		mNetDialog.setCancelable(false);
		if (cancel) {
			// キャンセル処理ボタン
			String cancelLabel = getString(StringIds2.NetDialog_CancelLabel);
			mNetDialog.setButton(cancelLabel, new NetDialogCancelListener(this));
		}

		// ダイアログのテキスト
		mNetDialog.setMessage(message);
		onShowNetDialog();
		// show throws BadTokenException when the window is gone. The dialog is then not shown, but
		// mNetDialog stays set.
		try {
			// ネットワーク通信時ダイアログを表示させる。
			mNetDialog.show();
		} catch (WindowManager.BadTokenException e) {
			// ウィンドウが無効な場合は表示しない
		}
	}

	/**
	 * ロック解除の実行
	 *
	 * 入力されたPIN コードが正しい場合は、画面をExitする:
	 */
	private void unlock() {
		// A correct PIN finishes the lock screen, revealing the screen underneath.
		if (authentication()) {
			finish();
		} else {
			// エラー回数が上限に達した場合は自動ログアウト
			if (checkLogout()) {
				screenMode = PINCODE_MODE_NONE;
				autoLogout();
			} else {
				// パスワードが間違った場合、パスワードフレームボックスをシェイクする:
				shakeAnimation(getString(StringIds2.PincodeTitle));
			}
		}
	}

	//called from ui thread
	final void updateNetDialogMessageInternal(final String message) {

		// Runs on the main thread; when no dialog exists, the message opens a new one.
		if (mNetDialog != null) {
			mNetDialog.setMessage(message);
		} else {
			showNetDialog(message);
		}
	}

	/**
	 * 本クラスのアクティビティ内のネットワーク通信ダイアログのタイトルとメッセージを変更する。
	 *
	 * @param title タイトル
	 * @param message メッセージ
	 */
	final void updateNetDialogMessageInternal(String title, String message) {

		if (mNetDialog == null) return;
		mNetDialog.setTitle(title);
		mNetDialog.setMessage(message);

	}

	// 認証 Pin Codeが合ってるか否か
	private boolean authentication() {
		// Failed attempts are counted as a string in the application's global objects, defaulting
		// to 0. A match resets the count to 0 and a miss adds 1; checkLogout reads the same count.
		boolean result = false;
		// エラー回数を取得
		int errorCount = StringUtils.toInt((String) mApplication.getGlobalObject("PincodeErrorCount"), 0);
		// PIN コードが等しいか否かを調べる
		if (getPincode().equals(strPincode)) {
			errorCount = 0;
			result = true;
		} else {
			errorCount++;
		}
		// エラー回数をシステムに登録する(文字列型に変換)
		mApplication.setGlobalObject("PincodeErrorCount", Integer.toString(errorCount));
		return result;
	}

	private boolean changePincodeActivity (boolean checkLimit) {
		boolean result = false;
		// Decides whether to start the lock screen. The answer is no in PIN pad modes, on the
		// entry and PIN screens, when app lock is 1 or no PIN size is stored, and when there is no
		// session and simple login is 1 or 3.
		if (screenMode != PINCODE_MODE_LOGIN && screenMode != PINCODE_MODE_RELOGIN && screenMode != PINCODE_MODE_APPLILOCK) {
			// Entry画面・PINコード画面、またはPINコード無効時はダイアログ表示しない
			String className = getClass().getSimpleName().toLowerCase();
			boolean isPincodeActivity = className.equals("entryactivity")
					|| className.equals("pincodeactivity");
			boolean checkPincode = mAppPrefs.getInt("PincodeAppliLock", 99) != 1
					&& mAppPrefs.getInt("PincodeSize", 0) != 0;
			if (!isPincodeActivity && checkPincode) {
				// 簡易ログイン設定
				int pincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 99);
				if (!(mApplication.getLoginSession() == null && (pincodeSimpleLogin == 1 || pincodeSimpleLogin == 3))) {
					// Priority order: a pending screen-off flag, then a rotation while the rotate
					// timer flag is set (both flags consumed), then an ordinary resume when
					// checkLimit is true. A rotation without the timer just clears mRotateFlag.
					if (changeScreenOFFFlag()) {
						result = true;
					} else if (mRotateFlag && SelrerexApplication.getRotateTimerFlag()) {
						mRotateFlag = false;
						SelrerexApplication.setmRotateTimerFlag(false);
						result = true;
					} else if (!mRotateFlag && checkLimit) {
						result = true;
					} else {
						mRotateFlag = false;
					}
				}
			}
		}
		return result;
	}

	private boolean changePincodeLoginActivity () {
		boolean result = true;
		String className = getClass().getSimpleName().toLowerCase();
		boolean isTargetActivity = className.equals("loginuxactivity")
				|| className.equals("nsasloginuxactivity")
				|| className.equals("securematrixloginuxactivity");
		boolean isTargetActivityReLogin = className.equals("reloginuxactivity")
				|| className.equals("nsasreloginactivity")
				|| className.equals("nsasreloginuxactivity")
				|| className.equals("reloginpasslogicactivity")
				|| className.equals("reloginpasslogicuxactivity")
				|| className.equals("reloginsecurematrixactivity");
		boolean checkLogin;
		// Only login and re-login screens qualify. TOPBUTTON set to ON disables the switch;
		// otherwise it needs simple login mode 1 or 3.
		if(isTargetActivity || isTargetActivityReLogin) {
			// ログイン系画面から呼ばれた場合
			String topBtnPref = mAppPrefs.getString("TOPBUTTON",null);
			if (topBtnPref != null && topBtnPref.equals("ON")) {
				checkLogin = false;
			}else{
				// 簡易ログイン設定
				int pincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 99);
				if (pincodeSimpleLogin == 1 || pincodeSimpleLogin == 3) {
					checkLogin = true;
				}
				else{
					checkLogin = false;
				}
			}
			result = checkLogin;
		} else {
			// ログイン系画面以外から呼ばれた場合は行わない:
			result = false;
		}
		return result;
	}

	private boolean checkLogout() {
		int errorLimit = mAppPrefs.getInt("PincodeLogoutMax", 3);
		int errorCount = StringUtils.toInt((String) mApplication.getGlobalObject("PincodeErrorCount"), 0);

		boolean logout = false;
		// Logs out only when the count equals the limit, which defaults to 3. For example, the
		// third miss makes the count 3, this returns true and the count resets to 0.
		if (errorLimit == errorCount) {
			logout = true;
			// エラー回数を初期化
			mApplication.setGlobalObject("PincodeErrorCount", "0");
		}
		return logout;

	}

	protected void showAlertInternal(String title, String message, Action doAfterOk) {
		// One dialog is created lazily and reused, so a new alert replaces the title, message and
		// OK action of an alert still showing.
		if (mAlertDialog == null) {
			mAlertDialog = new Dialog(this);
			mAlertDialog.setContentView(LayoutIds.alert);
		}

		mAlertDialog.setTitle(title);
		mAlertDialog.setCancelable(false);

		//set the message display
		final TextView messageView = (TextView) mAlertDialog.findViewById(IdRes.Alert_Message);
		messageView.setText(message);

		final Button okButton = (Button) mAlertDialog.findViewById(IdRes.Alert_ConfirmBtn);
		okButton.setOnClickListener(new AlertOkClickListener(this, doAfterOk));
		// The dialog is shown and focused only while the activity is not finishing.
		if (!isFinishing()) {
			onShowAlertDialog();
			mAlertDialog.show();
			okButton.requestFocus();
		}
	}

	protected void showToast(String text, int duration) {
		Toast toast = Toast.makeText(this.getApplicationContext(), text, duration);
		toast.show();
	}

	/**
	 * Hook that runs on session timeout after the progress dialog is dismissed; empty here.
	 */
	protected void showReLogin(String title, String message) {
	}

	/**
	 * 認証方式が変更になった場合のアラート表示
	 */
	protected void showAuthMethodChangedAlert(String title, String message) {
	}

	/**
	 * Pin Code選択のエラーの揺れアニメーション処理
	 */
	public void shakeAnimation(String titel) {

		// Shows the not-match subtitle and moves the pad 25 px left for 80 ms.
		setTitle(titel, getString(StringIds2.PincodeNotMatchTitle));
		// 出力オブジェクトの指定：
		View transitionEvent = findViewById(IdRes.pincodeNumber);
		// フレーム遷移アニメーションの生成：
		TranslateAnimation animation = new TranslateAnimation(
		// 始点
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
				// 終点
				-25, Animation.ABSOLUTE, 0,
				// 始点
				Animation.ABSOLUTE, 0);
		// 実行時間
		animation.setDuration(80);
		// ShakeAnimationListener receives the title for use when the animation events arrive.
		animation.setAnimationListener(new ShakeAnimationListener(this, titel));
		transitionEvent.startAnimation(animation);
	}

}
