/*
 * Collects the outcome of checking one host's TLS certificate. The trust-manager side reports
 * through setCertificateResult and the hostname check through setVerifyHostnameResult, and both
 * feed one SslCertificateTarget and one exception. The state moves from UNCHECKED to TRUSTED or
 * INVALID, and once it is TRUSTED, later certificate results are dropped. Error types are only
 * ever added.
 */
package jp.selrerex.common.certificate;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import jp.selrerex.android.ssl.SslCertificateTarget;

public class CertificateCheckResult {

	/**
	 * Takes the leaf certificate, which is the first element of the chain; a null or empty array
	 * gives null.
	 */
	static X509Certificate getHostCertificate(X509Certificate chain[]) {
		return (chain == null) || (chain.length <= 0) ? null : chain[0];
	}

	public CertificateCheckResult(String host) {
		certState = CertificateState.UNCHECKED;
		this.host = host;
		errorInfo = new SslCertificateTarget(host, null, null);
		useIgnoring = false;
	}

	private CertificateState certState;
	public final SslCertificateTarget errorInfo;
	public IOException exception;
	public final String host;
	public boolean useIgnoring;

	/**
	 * With override true, the exception and certificate are replaced; with false, each is set only
	 * while still empty, so the first value wins.
	 */
	private void setErrorInfo(X509Certificate hostCertificate[], IOException exception, EnumSet errors, boolean override) {
		if (this.exception == null || override)
			this.exception = exception;
		if (errorInfo.certificate == null || override)
			errorInfo.certificate = new CertificateIdentity(getHostCertificate(hostCertificate));
		if (errors != null)
			errorInfo.errors.addAll(errors);
	}

	public boolean sameExceptionCaused(Throwable ex) {
		if (exception == null)
			return false;
		if (ex.equals(exception))
			return true;
		Throwable myCause = ex.getCause();
		Throwable otherCause = exception.getCause();
		return (myCause == null && otherCause == null)
				|| (myCause != null && myCause.equals(otherCause));
	}

	/**
	 * A failure wraps the CertificateException in an SSLHandshakeException with the same message
	 * and the original as cause, which sameExceptionCaused can later match.
	 */
	synchronized void setCertificateResult(X509Certificate hostCertificate[], CertificateException exception, EnumSet errors, boolean ignored) {
		if (certState == CertificateState.TRUSTED)
			return;
		if (exception == null) {
			certState = CertificateState.TRUSTED;
			setErrorInfo(hostCertificate, null, null, true);
			useIgnoring |= ignored;
		} else {
			certState = CertificateState.INVALID;
			SSLHandshakeException she = new SSLHandshakeException(exception.getMessage());
			she.initCause(exception);
			setErrorInfo(hostCertificate, she, errors, true);
		}
	}

	void setVerifyHostnameResult(X509Certificate hostCertificate[], String hostname, boolean sameHost) {
		if (sameHost)
			setErrorInfo(hostCertificate, null, null, false);
		else
			setErrorInfo(hostCertificate, new SSLPeerUnverifiedException((new StringBuilder()).append(
					"Cannot verify hostname: ").append(hostname).toString()), EnumSet
					.of(CertificateErrorType.ID_MISMATCH), false);
	}
}
