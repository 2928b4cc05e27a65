package jp.selrerex.android.ui.fragment;

/**
 * Sslエラー時の応答
 * 
 */
public enum CertificateResponse {
	/** 受理 */
	ACCEPT,
	/** 一時的に受理 */
	ACCEPT_TEMPORARY,
	/** 拒否 */
	DENY,
	/** 一時的に拒否 */
	DENY_TEMPORARY,
	/** キャンセル */
	CANCEL,
}
