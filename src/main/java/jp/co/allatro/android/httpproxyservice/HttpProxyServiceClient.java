/*
 * Client side of a bound Android service that runs a local HTTP proxy. init or setContext supplies
 * the Context, and bindService starts the binding and creates a one-shot latch.
 * ProxyServiceConnection then fills mService and releases that latch once the service connects.
 * start launches a StartProxyTask that waits on the latch before asking the service to start the
 * proxy, so bindService must come before start; with no latch, start only logs. stop unregisters
 * any observer and stops the proxy, and unbindService wakes any waiting task and drops the
 * binding.
 */
package jp.co.allatro.android.httpproxyservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jp.co.allatro.android.https.HttpsSettings;
import jp.co.allatro.android.localproxyservice.AttachCallback;
import jp.co.allatro.android.localproxyservice.LocalProxyServiceControl;
import jp.co.allatro.android.localproxyservice.ProxyResultCallback;

public class HttpProxyServiceClient implements LocalProxyServiceControl {
	/**
	 * Status codes; check itself produces RET_ERR_NO_SERVICE on a RemoteException and
	 * RET_ERR_UNKNOWN on any other failure.
	 */
	public static final int RET_ERR_INVALID_PARAM = -5;
	public static final int RET_ERR_INVALID_STATE = -4;
	public static final int RET_ERR_NO_SERVICE = -101;
	public static final int RET_ERR_PORT_NOTOPEND = -6;
	public static final int RET_ERR_STARTPROXY = -3;
	public static final int RET_ERR_UNKNOWN = -999;
	public static final int RET_ERR_UNMATCH_APPSIGNATURE = -2;
	public static final int RET_ERR_UNMATCH_SERVICESIGNATURE = -100;
	public static final int RET_OK = 1;

	static String TAG = HttpProxyServiceClient.class.getSimpleName();

	/**
	 * Helper that StartProxyTask asks about the service's feature support; it stays null until
	 * init supplies it.
	 */
	ProxyServiceHelper util;

	/**
	 * One connection instance for the client's lifetime, so unbindService passes the same object
	 * that bindService registered.
	 */
	private ServiceConnection mConnection = new ProxyServiceConnection(this);

/**
 * Observer registered by StartProxyTask.onPostExecute; stop unregisters it and clears the field.
 */
IHttpProxyServiceCallback callback = null;

	/**
	 * サービス待ち合わせ用ロック
	 */
	CountDownLatch latch = null;
	
	/**
	 * HTTPS設定の既定値
	 */
	private final HttpsSettings defaultHttpsSettings = new HttpsSettings(true, null);

	/**
	 * バインド先サービスの指定
	 */
    private static final String LOCALPROXY_CLASSNAME = "jp.co.allatro.android.httpproxyservice.HttpProxyService";
    public  static final String LOCALPROXY_PACKAGENAME = "jp.co.allatro.android.httpproxyservice";
    
	
	/**
	 * HTTPSのサーバー証明書チェック設定 (外部module向け)
	 */
    private static final String HTTPS_SETTINGS_CHECK_SERVER_TRUST = "checkServerTrust";
    
	/**
	 * HttpsCallbackをServiceから使用するための設定 (外部module向け)
	 */
    private static final String HTTPS_SETTINGS_USE_CALLBACK = "useHttpsCallback";

	/**
	 * HttpsCallbackと判断するためのクライアント識別ID (外部module向け)
	 */
    private static final String HTTPS_SETTINGS_CLIENT_ID = "clientId"; 

	private volatile Context mContext = null;
	/**
	 * These are volatile because ServiceConnection callbacks write them on the main thread while
	 * StartProxyTask reads mService on a background thread.
	 */
	volatile IHttpProxyService mService = null;
	volatile boolean mServiceBound = false;
	
	/**
	 * util remains null here, and StartProxyTask dereferences it, so init must run before start.
	 */
	public HttpProxyServiceClient() {
		util = null;		
	}
	

	/* サービスへのバインド。 */
	@Override
	public boolean bindService()
	{
		boolean ret = true;
		if (mContext == null) {
			Log.v(TAG, "bindService mContext == null.");
			ret = false;
		} else if (mServiceBound) {
			Log.v(TAG, "bindService mServiceBound == true.");
		} else {
			Log.v(TAG, "bindService call mContext.bindService");
			// Counting down any earlier latch first wakes a StartProxyTask still waiting from a
			// previous bind, before a fresh one-shot latch replaces it.
			if (latch != null) {
				latch.countDown();
			}
			latch = new CountDownLatch(1);

			// The action is the AIDL interface name, and the explicit component pins the intent to
			// the proxy service's package and class.
			Intent intent = new Intent(IHttpProxyService.class.getName());
			intent.setComponent(new ComponentName(LOCALPROXY_PACKAGENAME, LOCALPROXY_CLASSNAME));
			ret = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}
		return ret;
	}

	@Override
	public int check(String localPort, String proxyHost) {

		Log.v(TAG, "check() was called.");
		int ret = RET_ERR_NO_SERVICE;		
		try {
			// mService is read without a null check, so when unbound the NullPointerException
			// lands in the Throwable branch and the result is RET_ERR_UNKNOWN.
			ret = mService.check(localPort, proxyHost);
		} catch (RemoteException e) {
			ret = RET_ERR_NO_SERVICE;
		} catch (Throwable e) {
			ret = RET_ERR_UNKNOWN;
		}
	
		return ret;
	}

	@Override
    public void init(Context context, ProxyServiceHelper util) {
    	this.mContext = context;
    	this.util = util;
    }

	@Override
	public void setContext(Context context) {
        this.mContext = context;		
	}
	
	/* サービスのsetExtraHeadersメソッドへアクセス 
	 * エクストラヘッダ追加 */
	@Override
	public void setExtraHeader(Map extraHeaders) {

		if (mService == null) {
			Log.v(TAG, "setExtraHeader mService == null.");
		} else {
			Log.v(TAG, "setExtraHeader call mService.setExtraHeaders");

			// With no service the headers are dropped after logging, while a RemoteException is
			// rethrown unchecked.
			try {
				mService.setExtraHeaders(extraHeaders);
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void start(String localPort, String proxyHost,
			ProxyResultCallback resultCallback, AttachCallback attachCallback,
			HttpsSettings httpsSettings) {
		Log.v(TAG,"start() was called.");
		// The latch exists only between bindService and unbindService; without it no task starts
		// and no result callback ever fires.
		if (latch != null) {
			Log.v(TAG,"latch != null");

			// A null argument falls back to the shared default, so StartProxyTask reads the
			// settings fields without null checks.
			HttpsSettings realHttpsSettings =
					httpsSettings != null ? httpsSettings : defaultHttpsSettings;
		    // The handler's toString is sent as clientId both with startProxyWithParam and with
		    // setObserverWithParam; it is null when there is no handler.
		    String clientId = realHttpsSettings.httpsHandler != null
		    		? realHttpsSettings.httpsHandler.toString() : null;
			new StartProxyTask(this, 
					localPort, proxyHost, realHttpsSettings, clientId,
					attachCallback, resultCallback).execute((Void) null);
		} else {
			Log.v(TAG,"startlock == null");
		}
	}

	// サービスのstopProxyメソッドへアクセス
	@Override
	public void stop() {
		if (mService == null) {
			Log.v(TAG, "stop mService == null.");
		} else {

			Log.v(TAG, "stop call mService.stopProxy()");

			// The observer is removed before stopProxy; a failure is only printed, and the field
			// is cleared anyway so a later start registers a fresh observer.
			if (callback != null) {
				try {
					mService.removeObserver(callback);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				callback = null;
			}

			// Any failure of stopProxy is swallowed, so stop never throws.
			try {
				mService.stopProxy();
			} catch (Throwable e) {
				// ignore
			}			
		}
	}


	/*
	 * サービスとのアンバインド
	 */
	@Override
	public void unbindService() {

		// Counting down before clearing wakes a StartProxyTask still blocked in await, which then
		// goes on with whatever mService holds.
		if (latch != null) {
			Log.v(TAG, "unbindService latch.countDown()");
			latch.countDown();
			latch = null;
		}

		if (mContext == null) {
			Log.v(TAG, "unbindService mContext == null.");
		} else {
			Log.v(TAG, "unbindService call mContext.unbindService");

			mContext.unbindService(mConnection);
			// Clearing the flag lets a later bindService bind again instead of returning early.
			mServiceBound = false;
		}
	}
}
