package jp.selrerex.android.ui.fragment;

import jp.selrerex.common.net.ssl.SSLErrorType;

/**
 * SSLエラー種別と分岐番号の対応表
 */
class SslErrorTypeSwitchMap {
	/** エラー種別の序数ごとの分岐番号 */
	static final int[] SSL_ERROR_TYPE = new int[SSLErrorType.values().length];

	static {
		// Each lookup is guarded on its own, so a constant missing from SSLErrorType at run time
		// leaves its slot at 0 and the rest still fill.
		try {
			SSL_ERROR_TYPE[SSLErrorType.UNTRUSTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[SSLErrorType.ID_MISMATCH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[SSLErrorType.REVOKED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[SSLErrorType.NOT_YET_VALID.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[SSLErrorType.EXPIRED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[SSLErrorType.DATE_INVALID.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			SSL_ERROR_TYPE[SSLErrorType.UNKNOWN.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
	}
}
