/*
 * Wraps the platform's default hostname verifier so that a hostname mismatch the rule store
 * already accepts passes. verify takes the leaf of the session's peer chain, asks the store which
 * types are accepted for that host and certificate, and skips the base check when ID_MISMATCH is
 * among them; otherwise the base verifier decides. The form that takes a CertificateCheckResult
 * also records the outcome there. Instances from createDummyHostNameVerifier accept any non-null
 * session.
 */
package jp.selrerex.common.certificate;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class IgnoringHostnameVerifier implements HostnameVerifier {

	public static synchronized IgnoringHostnameVerifier createDummyHostNameVerifier() {
		return new IgnoringHostnameVerifier(getBaseHostnameVerifier(),
				null, true);
	}

	static HostnameVerifier getBaseHostnameVerifier() {
		HostnameVerifier base = HttpsURLConnection.getDefaultHostnameVerifier();
		// If the default verifier is already one of these, its base is used instead, so wrappers
		// do not stack.
		if (base instanceof IgnoringHostnameVerifier)
			base = ((IgnoringHostnameVerifier) base).base;
		return base;
	}

	private static X509Certificate[] getChain(SSLSession sslSession) {
		X509Certificate chain[];
		try {
			Certificate peerCertificate[] = sslSession.getPeerCertificates();

			// Returns null for a missing chain, an unverified peer or any non-X509 entry.
			if ((peerCertificate != null) && (peerCertificate.length > 0)) {
				chain = new X509Certificate[peerCertificate.length];
				int i = 0;
				for (; i < chain.length; i++)
					if ((peerCertificate[i] instanceof X509Certificate))
						chain[i] = (X509Certificate) peerCertificate[i];
					else
						return null;

			} else {
				return null;
			}
		} catch (SSLPeerUnverifiedException ex) {
			chain = null;
			ex.printStackTrace();
		}
		return chain;
	}

	public static synchronized IgnoringHostnameVerifier getInstance(CertificateRuleStore ruleStore) {
		return new IgnoringHostnameVerifier(getBaseHostnameVerifier(), ruleStore, false);
	}

	IgnoringHostnameVerifier(HostnameVerifier base, CertificateRuleStore rules, boolean forceTrust) {
		this.base = base;
		ignoringRuleStore = rules;
		ignoreAll = forceTrust;
	}

	final HostnameVerifier base;
	final CertificateRuleStore ignoringRuleStore;
	private final boolean ignoreAll;

	private boolean verify(String hostname, SSLSession session, CertificateCheckResult result) {
		if (session == null)
			return false;
		if (ignoreAll)
			return true;
		X509Certificate certificates[] = getChain(session);
		X509Certificate peerCertificate;
		boolean certificateValid;
		boolean valid;
		if (certificates != null && certificates.length > 0)
			peerCertificate = certificates[0];
		else
			peerCertificate = null;
		EnumSet ignoring = CertificateRuleStore.cloneIgnoring(ignoringRuleStore, hostname, new CertificateIdentity(
				peerCertificate));
		if (ignoring != null && ignoring.contains(CertificateErrorType.ID_MISMATCH))
			certificateValid = true;
		else
			certificateValid = false;
		// The base verifier runs only when the mismatch is not already accepted.
		if (!certificateValid && !base.verify(hostname, session))
			valid = false;
		else
			valid = true;
		if (result != null) {
			result.setVerifyHostnameResult(certificates, hostname, valid);
			// Marks that the pass relied on a stored rule rather than on the base check.
			result.useIgnoring |= certificateValid;
		}
		return valid;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return verify(hostname, session, null);
	}

	public boolean verify(SSLSession session, CertificateCheckResult result) {
		return verify(result.host, session, result);
	}

}
