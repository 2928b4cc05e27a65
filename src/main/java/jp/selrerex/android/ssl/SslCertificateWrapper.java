/*
 * Wraps an Android SslCertificate as a CertificateIdentity whose map holds the certificate's
 * fields in read-only form.
 */
package jp.selrerex.android.ssl;

import android.net.http.SslCertificate;

import java.util.Collections;
import java.util.Map;

import jp.selrerex.android.data.state.SslErrorUtils;
import jp.selrerex.common.certificate.CertificateIdentity;

public class SslCertificateWrapper extends CertificateIdentity {
	public SslCertificateWrapper(SslCertificate certificate) {
		// Refuses any certificate from which SslErrorUtils can extract an X509 certificate; the
		// exception message points those to UnsafeX509Certificate.
		if (SslErrorUtils.getX509Certificate(certificate) != null) {
			throw new IllegalArgumentException("use UnsafeX509Certificate");
		}

		map = toMap(certificate);
	}

	protected static Map toMap(SslCertificate certificate) {
		Map map = SslErrorUtils.toMap(certificate);
		// The map from SslErrorUtils goes through the inherited deleteEmptyString before it is
		// wrapped read-only.
		deleteEmptyString(map);

		return Collections.unmodifiableMap(map);
	}
}
