/*
 * ServiceConnection that publishes the bound proxy service into HttpProxyServiceClient and
 * releases its latch so a waiting StartProxyTask can continue. On disconnect it clears the
 * client's service reference and bound flag.
 */
package jp.co.allatro.android.httpproxyservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class ProxyServiceConnection implements ServiceConnection {
	final HttpProxyServiceClient client;

	Object lock;
	
	ProxyServiceConnection(HttpProxyServiceClient client) {
		this.client = client;
		lock = new Object();
	}

	// サービス接続処理
	@Override
	public void onServiceConnected(ComponentName className,
			IBinder service) {
		synchronized (lock) {
			// Only the first connection is recorded; a repeat call while mService is set is
			// ignored and doesn't count down the latch.
			if (this.client.mService == null) {
				Log.v(HttpProxyServiceClient.TAG, "onServiceConnected:" + this);
				this.client.mService = IHttpProxyService.Stub.asInterface(service);
				this.client.mServiceBound = true;
				// ロックをリリース。これにより実行中のスレッドを待ち合わせさせていたものは動作可能となる
				if (this.client.latch != null) {
					Log.v(HttpProxyServiceClient.TAG, "onServiceConnected latch.countDown()");
					this.client.latch.countDown();
				}
			} else {
				Log.v(HttpProxyServiceClient.TAG, "onServiceConnected mService != null.");
			}
		}
	}

	// サービス切断処理
	@Override
	public void onServiceDisconnected(ComponentName className) {
		Log.v(HttpProxyServiceClient.TAG, "onServiceDisconnected");
		// Clearing mService makes check, stop and setExtraHeader see no service, and lets a later
		// onServiceConnected record the new binder.
		this.client.mService = null;
		this.client.mServiceBound = false;
	}
}
