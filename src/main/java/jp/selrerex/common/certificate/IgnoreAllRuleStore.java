/*
 * A store that reports every error type as accepted for any host and certificate; getInsecure
 * returns this kind of store.
 */
package jp.selrerex.common.certificate;

import java.util.EnumSet;

final class IgnoreAllRuleStore extends CertificateRuleStore {

	IgnoreAllRuleStore(String storeId) {
		super(storeId);
	}

	@Override
	public EnumSet cloneIgnoring(String hostname, CertificateIdentity certificate) {
		return EnumSet.allOf(CertificateErrorType.class);
	}
}
