/*
 * Action that reports a cancelled certificate check by passing CertificateResponse.CANCEL to the
 * consumer held by the given CertificateErrorHandler.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.Action;
import jp.selrerex.android.ui.fragment.CertificateResponse;

class CancelAction implements Action {

	final CertificateErrorHandler errorHandler;

	CancelAction(CertificateErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	/**
	 * 証明書の確認がキャンセルされたことを通知します。
	 */
	@Override
	public void perform() {
		errorHandler.consumer.accept(CertificateResponse.CANCEL);
	}
}
