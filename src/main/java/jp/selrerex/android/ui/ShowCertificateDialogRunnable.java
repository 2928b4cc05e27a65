/*
 * Shows the certificate confirmation dialog that CertificateErrorManager builds for a data id. If
 * the activity is finishing, it only logs a debug message instead.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.common.certificate.CertificateErrorManager;

class ShowCertificateDialogRunnable implements Runnable {

	final BaseActivity activity;
	final CertificateErrorManager certificateValidator;
	final String dataId;

    ShowCertificateDialogRunnable(BaseActivity activity, CertificateErrorManager certificateValidator, String dataId) {
    	this.activity = activity;
        this.certificateValidator = certificateValidator;
        this.dataId = dataId;
    }

	@Override
	public void run() {
        // A dialog is never shown while the activity is finishing. The tag fragmentId_Certificate
        // names the shown fragment in the support fragment manager.
        if (!this.activity.isFinishing()) {
            // ダイアログの表示
            this.certificateValidator.createConfirmDialogFragment(dataId)
                    .show(this.activity.getSupportFragmentManager(), "fragmentId_Certificate");
        } else {
            Log.d(this.activity.TAG, "failed to create CertificateDialogFragment");
        }
    }
}
