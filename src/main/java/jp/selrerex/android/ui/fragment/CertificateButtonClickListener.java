/*
 * Handles a button in the certificate dialog. Each button gets its own instance fixed to one
 * response kind. On click it reports that kind, together with the dialog's manager id and data id,
 * to the fragment's callback and then closes the dialog.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * ダイアログボタン押下時の処理
 * 
 */
class CertificateButtonClickListener implements View.OnClickListener {
	/** 応答種別 */
	private final CertificateResponse event;

	/** 親Fragment */
	private final CertificateDialogFragment fragment;

	CertificateButtonClickListener(final CertificateDialogFragment fragment,
			final CertificateResponse response) {
		this.fragment = fragment;
		this.event = response;
	}

	@Override
	public void onClick(final View view) {
		// ボタン押下結果をコールバックに通知
		final CertificateCallback outer = fragment.getCallback();
		// With no callback set, the choice is dropped but the dialog still closes.
		if (outer != null) {
			outer.onClick(fragment.managerId, fragment.dataId, event);
		}
		// Allowing state loss lets the dismiss go through even after the host has saved its state.
		fragment.dismissAllowingStateLoss();
	}
}
