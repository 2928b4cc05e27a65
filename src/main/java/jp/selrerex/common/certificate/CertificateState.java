/*
 * Starts at UNCHECKED; CertificateCheckResult never leaves TRUSTED once it is reached.
 */
package jp.selrerex.common.certificate;

enum CertificateState {

	UNCHECKED, INVALID, TRUSTED
}
