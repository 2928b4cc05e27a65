/*
 * Contract the certificate dialog uses to report which button was chosen and to fetch the error
 * details. Both calls are keyed by manager id and data id.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ssl.SslCertificateTarget;

public interface CertificateCallback {
	public void onClick(final String managerId, final String dataId,
			final CertificateResponse response);

	/**
	 * エラー情報を取得する
	 *
	 * @param managerId
	 * @param dataId
	 * @return エラー情報
	 */
	public SslCertificateTarget getErrorInfo(final String managerId, final String dataId);
}
