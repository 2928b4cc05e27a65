/*
 * AsyncTask that starts the proxy once the service is bound. doInBackground blocks on the client's
 * latch, then calls startProxyWithParam with a string flag map or plain startProxy, depending on
 * util's version check. onPostExecute registers a ProxyObserver when an attach callback or HTTPS
 * handler is present, then posts the result through ResultRunnable. Any background failure leaves
 * the result null, which ResultRunnable drops.
 */
package jp.co.allatro.android.httpproxyservice;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import jp.co.allatro.android.https.HttpsHandler;
import jp.co.allatro.android.https.HttpsSettings;
import jp.co.allatro.android.localproxyservice.AttachCallback;
import jp.co.allatro.android.localproxyservice.ProxyResultCallback;

class StartProxyTask extends AsyncTask<Void, Void, Integer> {
	final HttpProxyServiceClient client;
	final String localPort;
	final String proxyInfo;
	final HttpsSettings httpsSettings;
	final String clientId;
	final AttachCallback attachCallback;
	final ProxyResultCallback resultCallback;

    StartProxyTask(HttpProxyServiceClient client, String localPort,
			String proxyHost, HttpsSettings httpsSettings, String clientId,
			AttachCallback attachCallback, ProxyResultCallback resultCallback) {
		super();
		this.client = client;
		this.localPort = localPort;
		this.proxyInfo = proxyHost;
		this.httpsSettings = httpsSettings;
		this.clientId = clientId;
		this.attachCallback = attachCallback;
		this.resultCallback = resultCallback;
	}
	/* バックグラウンドスレッドでサービス接続を待ち、プロキシを起動する */
	@Override
	protected Integer doInBackground(Void... params) {

		Log.v(HttpProxyServiceClient.TAG, "doInBackground");
		Integer result = null;

		try {
			Log.v(HttpProxyServiceClient.TAG, "doInBackground await start");
			// This waits until onServiceConnected, bindService or unbindService counts the latch
			// down; the field is read here, so it must still be non-null.
			this.client.latch.await();
			Log.v(HttpProxyServiceClient.TAG, "doInBackground await end");

			if (this.client.mService == null) {
				Log.e(HttpProxyServiceClient.TAG, "start mService == null.");
			} else {
				Log.v(HttpProxyServiceClient.TAG, "start call mService.startProxy(" + localPort + ", " + proxyInfo + ").");
				try {

					if (this.client.util.isProxyServiceExtraInfoSupportVersion()) {

						boolean supportProxyExtraHostHeader = this.client.util.isProxyExtraHostHeaderSupportServer();
						Log.v(HttpProxyServiceClient.TAG, "isProxyExtraHostHeaderSupportServer:" + supportProxyExtraHostHeader);
						
						// For example, with checkServerTrust on and a handler set, the map holds
						// checkServerTrust, clientId and useHttpsCallback, all with string values,
						// plus redirectProxyExtraHostHeader when the helper reports support.
						Map extraInfo = new HashMap();
						if (supportProxyExtraHostHeader) {
							extraInfo.put("redirectProxyExtraHostHeader", "true");
						}

						// clientId and useHttpsCallback go into the start request only when server
						// trust checking is on.
						if(httpsSettings.checkServerTrust) {
							extraInfo.put("checkServerTrust", "true");
							
							if(httpsSettings.httpsHandler != null) {
								extraInfo.put("clientId", clientId);
								extraInfo.put("useHttpsCallback","true");
							}
						}
						result = this.client.mService.startProxyWithParam(localPort, proxyInfo, extraInfo);
					} else {
						result = this.client.mService.startProxy(localPort, proxyInfo);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					// The unchecked rethrow is caught by the outer catch below, so a
					// RemoteException also ends as a null result.
					throw new RuntimeException(e);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return result;
	}
		    
	/**
	 * このメソッドはAsyncTaskの処理が終了した時に呼び出されます。
	 * @param result doInBackground()の返り値です。
	 */
	protected void onPostExecute(Integer result) {

		// start always passes non-null settings, substituting the default when needed.
		HttpsHandler httpsHandler = httpsSettings.httpsHandler;

		// Registration needs a live service; the observer is stored on the client so stop can
		// remove it later.
		if((this.attachCallback != null || httpsHandler != null) && this.client.mService != null) {
			this.client.callback = new ProxyObserver(this, httpsHandler);
			try {
				// With a handler, the observer is registered along with the same clientId string
				// used in the start request.
				if(httpsHandler != null) {
					Map extraInfo = new HashMap();
					extraInfo.put("clientId", clientId);			
					this.client.mService.setObserverWithParam(this.client.callback, extraInfo);
				} else {
					this.client.mService.setObserver(this.client.callback);
				}
            } catch (RemoteException e) {
                    throw new RuntimeException(e);
            }
	    }

		// サービス起動結果をメインスレッドへ通知する。
		new Handler(Looper.getMainLooper()).post(new ResultRunnable(this, result));
	}
}
