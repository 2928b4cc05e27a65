/*
 * Callback that a CertificateSocketFactory invokes after a layered socket passes verification.
 */
package jp.selrerex.android.data;

import javax.net.ssl.SSLSocket;

import jp.selrerex.common.certificate.CertificateCheckResult;

public interface SocketCreatedListener {
    void onValidSocketCreated(CertificateSocketFactory socketFactory, SSLSocket sslSocket, CertificateCheckResult result);
}
