/*
 * Extracts a value from a rule, which may be null, under the host read lock.
 */
package jp.selrerex.common.certificate;

interface RuleValueCopier {

	Object copyValue(CertificateRule rule);
}
