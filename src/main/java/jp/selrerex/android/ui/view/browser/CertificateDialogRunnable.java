/*
 * Runnable that shows the certificate confirmation dialog for one data id. The dialog is built by
 * the error handler's validator and shown through its fragment manager under the tag
 * "fragmentId_Certificate". When the controller is finishing, it skips the dialog and only logs.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;

class CertificateDialogRunnable implements Runnable {

	final CertificateErrorHandler errorHandler;
	final String dataId;

	CertificateDialogRunnable(
			CertificateErrorHandler errorHandler, final String dataId) {
		this.errorHandler = errorHandler;
		this.dataId = dataId;
	}

	@Override
	public void run() {
		if (!errorHandler.controller.isFinishing()) {
			errorHandler.certificateValidator.
					createConfirmDialogFragment(this.dataId)
					.show(errorHandler.fragmentManager, 
					"fragmentId_Certificate");
		} else {				
			Log.d(errorHandler.TAG, "failed to create CertificateDialogFragment");
		}
	}
}
