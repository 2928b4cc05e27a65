package jp.selrerex.android.ui.fragment;

import jp.selrerex.common.certificate.CertificateErrorType;

/**
 * SSLエラー種別と分岐番号の対応表
 */
class SslErrorTypeSwitchMap {
	/** エラー種別の序数ごとの分岐番号 */
	static final int[] SSL_ERROR_TYPE = new int[CertificateErrorType.values().length];

	static {
		// Each lookup is guarded on its own, so a constant missing from CertificateErrorType at run time
		// leaves its slot at 0 and the rest still fill.
		try {
			SSL_ERROR_TYPE[CertificateErrorType.UNTRUSTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[CertificateErrorType.ID_MISMATCH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[CertificateErrorType.REVOKED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[CertificateErrorType.NOT_YET_VALID.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[CertificateErrorType.EXPIRED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[CertificateErrorType.DATE_INVALID.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[CertificateErrorType.UNKNOWN.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
	}
}
