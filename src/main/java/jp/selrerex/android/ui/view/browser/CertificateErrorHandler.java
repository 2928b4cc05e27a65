/*
 * Answers HTTPS trust callbacks by deciding whether a certificate problem may be passed over. Each
 * callback builds an SslCertificateTarget from the chain and its error kinds, and ignoreError
 * returns true at once when the CertificateErrorManager already accepts the problem. Otherwise it
 * returns false and notifyError tells the user. An ignorable problem reserves a confirmation
 * dialog with the consumer and posts it on the controller's handler; any other shows an alert
 * naming the most important error, with a CancelAction.
 */
package jp.selrerex.android.ui.view.browser;

import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import jp.co.allatro.android.https.HttpsHandler;
import jp.selrerex.android.data.state.SslErrorUtils;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ssl.SslCertificateTarget;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.certificate.CertificateErrorManager;
import jp.selrerex.common.certificate.CertificateErrorType;
import jp.selrerex.common.certificate.CertificateIdentity;
import jp.selrerex.common.certificate.SslVerifier;
import jp.selrerex.common.util.callback.ObjectCallback;

public class CertificateErrorHandler implements HttpsHandler {
    /**
     * toString() of a Class gives "class " plus the full name, e.g. "class
     * jp.selrerex.android.ui.view.browser.CertificateErrorHandler".
     */
    final String TAG = CertificateErrorHandler.class.toString();

    final ActivityContext controller;
    final FragmentManager fragmentManager;
    private final SslVerifier sslVerifier;
	final CertificateErrorManager certificateValidator;
    final ObjectCallback consumer;

    public CertificateErrorHandler(final ActivityContext controller,
    		final FragmentManager fragmentManager,
            final CertificateErrorManager certificateValidator,
            final ObjectCallback consumer) {
    	this.controller = controller;
    	this.fragmentManager = fragmentManager;
        this.sslVerifier = new SslVerifier();
        this.certificateValidator = certificateValidator;
        this.consumer = consumer;
    }

    private SslCertificateTarget createErrorInfo(final String authType,
            final X509Certificate[] chain, final String hostname) {
        SslCertificateTarget certificate;

        // The first certificate in the chain gives the identity and the verifier supplies the
        // error set; an empty or null chain gives a target with no identity and the single error
        // NOT_EXPECTED.
        if (chain != null && chain.length > 0) {
            final EnumSet<CertificateErrorType> errors = sslVerifier.checkServerTrusted(
                    chain, hostname, authType);
            certificate = new SslCertificateTarget(authType,
                    new CertificateIdentity(chain[0]), errors);
        } else {
            Log.e(TAG, "X509Certificate chain missing");
            certificate = new SslCertificateTarget(authType, null,
                    EnumSet.of(CertificateErrorType.NOT_EXPECTED));
        }
        return certificate;
    }

    private void notifyError(final SslCertificateTarget certificateTarget) {
        // A socket-factory error switches the application to Java secure sockets, and if that
        // target also lacks a certificate, notifying stops there with no dialog. Without an
        // application object, the checks below still run.
        if (certificateTarget != null && certificateTarget.isSocketFactoryError) {
        	final SelrerexApplication application = controller.getSelrerexApplication();
        	if (application != null) {
        		application.setUseJavaSecureSocket(true);
        		// nullの場合処理しない
        		if (certificateTarget.certificate == null) {
        			Log.d(TAG, "ignore null certificate");
        			return;
        		}
        	}
        }
        if (certificateValidator.isIgnorable(certificateTarget)) {
            final String message = certificateValidator.reserveConfirmDialog(certificateTarget, consumer);
            if (message != null) {
            	// A null message means nothing is posted; otherwise the dialog runs later on the
            	// handler's thread rather than inside this call.
            	Handler handler = controller.getHandler();
            	final CertificateDialogRunnable runnable = new CertificateDialogRunnable(this, message);
            	handler.post(runnable);
            }
        } else {
            // Non-ignorable problems show an alert built from the single most important error kind
            // in the set.
            final CertificateErrorType mostImportant = CertificateErrorType
                    .getMostImportant(certificateTarget.errors);
            final String title= controller.getString(StringIds2.Certificate_Alert_Title);
            final String message = SslErrorUtils.createErrorMessage(
            		controller.getResources(), certificateTarget.getCertificateInfo(), mostImportant);
            final CancelAction ca = new CancelAction(this);
            controller.showAlert(title, message, ca);
        }
    }

    @Override
    public boolean ignoreError(final SslCertificateTarget certificateTarget) {
        // Already-accepted problems return true with no prompt; every other case notifies the user
        // and returns false.
        if (certificateValidator.isIgnoring(certificateTarget)) {
            return true;
        } else {
            notifyError(certificateTarget);
            return false;
        }
    }

    @Override
    public boolean ignoreHostnameVerificationError(final String authType,
            final String hostname, final X509Certificate[] chain) {
        final SslCertificateTarget certificateTarget = createErrorInfo(
                hostname, chain, null);
        // The error set is mutable, so ID_MISMATCH is added to whatever the verifier found, or to
        // NOT_EXPECTED when the chain is missing.
        certificateTarget.errors.add(CertificateErrorType.ID_MISMATCH);
        return ignoreError(certificateTarget);
    }

    @Override
    public boolean ignoreServerTrustException(final String authType, final String serverName,
            final X509Certificate[] chain, final String host, final CertificateException e) {
        final SslCertificateTarget certificateTarget = createErrorInfo(
                serverName, chain, host);
        // The thrown exception is folded into the error set before the same accept-or-notify
        // decision.
        SslVerifier.addError(certificateTarget.errors, e);
        return ignoreError(certificateTarget);
    }

}
