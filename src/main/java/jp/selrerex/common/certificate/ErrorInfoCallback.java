/*
 * Adapts the dialog's CertificateCallback to a CertificateErrorManager, forwarding lookups and
 * clicks by request id to the manager reached through managerRef.
 */
package jp.selrerex.common.certificate;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ssl.SslCertificateTarget;
import jp.selrerex.android.ui.fragment.CertificateCallback;
import jp.selrerex.android.ui.fragment.CertificateResponse;

class ErrorInfoCallback implements CertificateCallback {

	ErrorInfoCallback(CertificateErrorManager errorManager,
            final WeakReference managerRef) {
		this.errorManager = errorManager;
		this.managerRef = managerRef;
	}

	final CertificateErrorManager errorManager;
	final WeakReference managerRef;
	private CertificateErrorManager getManager() {
        return (CertificateErrorManager) managerRef.get();
    }
	
	    @Override
	    public SslCertificateTarget getErrorInfo(String managerId,
                String requestId) {
            // When getManager returns null, getErrorInfo returns null and onClick does nothing.
            CertificateErrorManager manager = getManager();
            if (manager == null) {
                return null;
            } else {
                // Returns null once the request has been answered, since onClick removes the
                // entry.
                return manager.getErrorInfo(requestId);
            }
        }

        @Override
        public void onClick(String managerId,
        		String requestId,
                CertificateResponse result) {
            CertificateErrorManager manager = getManager();
            if (manager != null)
                manager.onClick(requestId, result);
        }
    
}
