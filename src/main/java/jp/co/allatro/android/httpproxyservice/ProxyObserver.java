/*
 * Binder callback object registered with the proxy service. attach moves to the main thread
 * through AttachRunnable. The two HTTPS checks decode the certificate chain, and for trust errors
 * the serialized CertificateException, from byte arrays, then ask the optional HttpsHandler
 * whether to ignore the error. With no handler, both checks answer false.
 */
package jp.co.allatro.android.httpproxyservice;

import android.os.Handler;
import android.os.Looper;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import jp.co.allatro.android.https.HttpsHandler;
import jp.co.allatro.android.httpproxyservice.certs.CertificateChainCodec;
import jp.selrerex.android.ui.util.SerializationUtil;

class ProxyObserver extends IHttpProxyServiceCallback.Stub {
	final StartProxyTask startTask;
	final HttpsHandler httpsHandler;

	ProxyObserver(StartProxyTask startTask, HttpsHandler httpsHandler) {
		this.startTask = startTask;
		this.httpsHandler = httpsHandler;
	}

	@Override
	 public void attach(String localPort1) {
	  // The service calls in on its own thread, so the URL is posted to the main looper rather
	  // than passed to the callback here.
	  new Handler(Looper.getMainLooper()).post(new AttachRunnable(this, localPort1)); 
	}

	@Override
	public boolean ignoreHostnameVerificationError (final String host, final String destinationHost, byte[] chain)  {
		X509Certificate[] certificates = CertificateChainCodec.unpackChain(chain);
		if(httpsHandler != null) {
			return httpsHandler.ignoreHostnameVerificationError(host, destinationHost, certificates);
		} else {
			return false;
		}
	}

	@Override
	public boolean ignoreServerTrustException(final String host, final String destinationHost, byte[] chain, String authType, byte[] orgE) {
		// The chain and exception are decoded before the handler check, so they are decoded even
		// when the answer is false.
		X509Certificate[] certificates = CertificateChainCodec.unpackChain(chain);
		CertificateException exception = (CertificateException) SerializationUtil.deserialize(orgE, CertificateException.class);
		if(httpsHandler != null) {
			return httpsHandler.ignoreServerTrustException(host, destinationHost, certificates, authType, exception);
		} else {
			return false;
		}
	}
}
