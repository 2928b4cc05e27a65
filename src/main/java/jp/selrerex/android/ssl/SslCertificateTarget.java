/*
 * Holds a host, its certificate and the set of certificate errors found for that pair. Targets are
 * compared by host and certificate alone.
 */
package jp.selrerex.android.ssl;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.certificate.CertificateErrorType;
import jp.selrerex.common.certificate.CertificateIdentity;

/**
 * ホストと証明書、その証明書エラーの組を保持します。
 */
public class SslCertificateTarget {
	/**
	 * Null-tolerant equality: two nulls are equal, while a null and a non-null value are not.
	 */
	private static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
	/**
	 * Errors and isSocketFactoryError are left out, so two targets with the same host and
	 * certificate match even when their error sets differ.
	 */
	private static boolean hasSameTarget(SslCertificateTarget t1, SslCertificateTarget t2) {
		if (equals(t1.host, t2.host) && equals(t1.certificate, t2.certificate)) {
			return true;
		}
		return false;
	}

	public final String host;

	public CertificateIdentity certificate;

	public final EnumSet errors;

	public boolean isSocketFactoryError = false;

	public SslCertificateTarget(String host, CertificateIdentity certificate, EnumSet errors) {
		this.host = host;
		this.certificate = certificate;
		// A null errors argument becomes an empty set, and a given set is copied, so later changes
		// to the caller's set don't show here.
		if (errors == null) {
			this.errors = EnumSet.noneOf(CertificateErrorType.class);
		} else {
			this.errors = EnumSet.copyOf(errors);
		}
	}

	public Map getCertificateInfo() {
		Map map;
		// With no certificate the result is an empty read-only map rather than null.
		if (certificate != null) {
			map = certificate.getMap();
		} else {
			map = new HashMap();
		}
		return Collections.unmodifiableMap(map);
	}

	public boolean hasSameTarget(SslCertificateTarget target) {
		return hasSameTarget(this, target);
	}

}
