/*
 * After a socket passes verification, saves an ignoring rule for its host and certificate with an
 * empty error set.
 */
package jp.selrerex.android.data;

import java.util.EnumSet;

import javax.net.ssl.SSLSocket;

import jp.selrerex.common.certificate.CertificateCheckResult;
import jp.selrerex.common.certificate.CertificateErrorType;

class IgnoringRuleSocketCallback implements SocketCreatedListener {

    @Override
    public void onValidSocketCreated(CertificateSocketFactory socketFactory, SSLSocket sslSocket, CertificateCheckResult result) {
        socketFactory.ignoringRuleStore.addIgnoring(result.host, result.errorInfo.certificate, EnumSet.noneOf(CertificateErrorType.class));
    }
}
