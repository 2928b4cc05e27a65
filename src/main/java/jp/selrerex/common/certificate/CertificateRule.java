/*
 * Holds one host's decision about one certificate: whether it is still acceptable, and which error
 * types have been accepted, starting from an empty set.
 */
package jp.selrerex.common.certificate;

import java.util.EnumSet;

public class CertificateRule {

	CertificateRule(String hostname, CertificateIdentity certificate, boolean valid) {
		this.hostname = hostname;
		this.certificate = certificate;
		this.valid = valid;
		ignoring = EnumSet.noneOf(CertificateErrorType.class);
	}

	CertificateIdentity certificate;
	final String hostname;
	final EnumSet ignoring;
	boolean valid;
}
