/*
 * Decisions an app supplies on HTTPS certificate errors; ProxyObserver returns these answers to
 * the service and uses false when no handler is set.
 */
package jp.co.allatro.android.https;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import jp.selrerex.android.ssl.SslCertificateTarget;

public interface HttpsHandler {
	boolean ignoreError(SslCertificateTarget target);
	boolean ignoreHostnameVerificationError(String host, String destinationHost, X509Certificate[] chain);
	boolean ignoreServerTrustException(String host, String destinationHost, X509Certificate[] chain, String authType, CertificateException orgE);
}
