/*
 * Tracks certificate errors that are waiting for a user decision and applies the answers to a
 * CertificateRuleStore. reserveConfirmDialog files an error under a new request id together with a
 * callback. A dialog later reads that entry through the CertificateCallback from getCallback, and
 * its answer reaches onClick, which removes the entry, records an accept or deny rule and runs the
 * callback. errorCertificates serves as the lock for both pending maps and the id counter.
 */
package jp.selrerex.common.certificate;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ssl.SslCertificateTarget;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.fragment.CertificateCallback;
import jp.selrerex.android.ui.fragment.CertificateResponse;
import jp.selrerex.common.util.callback.ObjectCallback;

public class CertificateErrorManager
{
	public CertificateErrorManager (CertificateRuleStore ruleStore, EnumSet ignorable)
	{
		this.ruleStore = ruleStore;
		this.managerId = ruleStore.getStoreId();
		this.countForDataId = 0;
		this.errorCertificates = new HashMap();
		this.consumers = new HashMap();
		// Without an explicit set, every error type except REVOKED may be accepted by the user.
		if(ignorable == null)
        {
            ignorable = EnumSet.allOf(CertificateErrorType.class);
            ignorable.remove(CertificateErrorType.REVOKED);
        }
        this.ignorable = ignorable;
	}
	
	/**
	 * True only when the store has not marked this host and certificate invalid and every given
	 * type is acceptable; with the default set, {ID_MISMATCH} passes while {ID_MISMATCH, REVOKED}
	 * fails.
	 */
	private boolean isIgnorable(String hostname, CertificateIdentity certificate, EnumSet errorType)
    {
        if(!ruleStore.isIgnorable(hostname, certificate))
            return false;
        else
            return ignorable.containsAll(errorType);
    }

	/**
	 * Asks whether the stored rules, store-wide and host-specific combined, already cover every
	 * given error type; an empty type set always passes.
	 */
	private boolean isIgnoring(String hostname, CertificateIdentity certificate, EnumSet errorType)
    {
        return CertificateRuleStore.cloneIgnoring(ruleStore, hostname, certificate).containsAll(errorType);
    }
	
	public static SslCertificateTarget createErrorInfo(String hostname, SSLException ex)
	{
		SslCertificateTarget errorInfo;
		// Exceptions that already carry error info are passed through; any other SSLException
		// becomes an UNKNOWN error, with the certificate taken from a CertificateException cause
		// when CertificateUtils2 finds one.
		if (ex instanceof SslErrorException) {
			errorInfo = ((SslErrorException) ex).getErrorInfo();
		} else {
			EnumSet errorTypes = EnumSet.of(CertificateErrorType.UNKNOWN);
			Throwable cause = ex.getCause();
			CertificateIdentity certificate;
			X509Certificate x509Certificate;
			if (cause instanceof CertificateException
					&& (x509Certificate = CertificateUtils2
							.getCertificate((CertificateException) cause)) != null) {
				certificate = new CertificateIdentity(x509Certificate);
			} else {
				certificate = null;
			}
			errorInfo = new SslCertificateTarget(hostname, certificate,
					errorTypes);
		}
		return errorInfo;
	}
	
	final SslCertificateTarget getErrorInfo(String requestId)
	{
		SslCertificateTarget errorInfo;
		synchronized (errorCertificates) {
			errorInfo = (SslCertificateTarget) errorCertificates
					.get(requestId);
		}
		return errorInfo;
	}
	
	public static String getManagerId(Serializable userData)
	{
		return (String)userData;
	}
	
	public String reserveConfirmDialog (SslCertificateTarget certInfo, final ObjectCallback callback)
	{
		String requestId = null;
		boolean isNew = true;
		synchronized (errorCertificates) {
			for (Iterator iterator = errorCertificates.values().iterator();iterator.hasNext();) {
				SslCertificateTarget entry = (SslCertificateTarget) iterator.next();
				// A pending entry for the same target whose errors include all the new ones
				// already stands for this request, so nothing is reserved: the method returns null
				// and answers the callback at once with null.
				if (entry.hasSameTarget(certInfo)
						&& entry.errors.containsAll(certInfo.errors)) {
					isNew = false;
					break;
				}
			}
			if(isNew) {
				// The counter is bumped under the lock, so ids are unique within this manager: the
				// first reservation gets d1 and the next gets d2.
				requestId = (new StringBuilder("d")).append(++countForDataId).toString();
    			errorCertificates.put(requestId, certInfo);
    			consumers.put(requestId, callback);
	        }
			else if(callback != null) {
				callback.accept(null);
	    	}
		}
		return requestId;
	}
	
	public CertificateCallback getCallback(final Serializable userData) {
       return new ErrorInfoCallback(this, new WeakReference(this));
   }
	
	final void onClick(String requestId, CertificateResponse result)
	{
		synchronized (errorCertificates) {
			SslCertificateTarget errorInfo = (SslCertificateTarget) errorCertificates
					.remove(requestId);
			// A null entry means the id is unknown or already answered, so a repeated click
			// neither changes rules nor reruns the callback.
			if (errorInfo != null) {
				switch (result) {
				case ACCEPT:
				case ACCEPT_TEMPORARY:
					ruleStore.addIgnoring(errorInfo.host, errorInfo.certificate,
							errorInfo.errors);
					break;

				case DENY:
				case DENY_TEMPORARY:
					// Marking the pair invalid makes isIgnorable return false for it from then on.
					ruleStore.setIsValid(errorInfo.host, errorInfo.certificate,
							false);
					break;

				default:
					break;
				}
				ObjectCallback consumer = (ObjectCallback) consumers
						.remove(requestId);
				// The callback runs while errorCertificates is still locked.
				if (consumer != null)
					consumer.accept(result);
			}
		}
	}
	
	public CertificateDialogFragment createConfirmDialogFragment(String hostname) {
		CertificateDialogFragment fragment = null;
		synchronized (errorCertificates) {
			fragment = CertificateDialogFragment.newInstance(managerId,
					hostname);
		}
		return fragment;
	}
	
	public CertificateRuleStore getIgnoringRuleStore() {
		return ruleStore;
	}
	
	public String getManagerId() {
		return managerId;
	}

	public boolean isIgnorable(SslCertificateTarget certInfo) {
		return isIgnorable(certInfo.host, certInfo.certificate, certInfo.errors);
	}

	public boolean isIgnoring(SslCertificateTarget certInfo) {
		return isIgnoring(certInfo.host, certInfo.certificate, certInfo.errors);
	}
	
	private final String managerId;
    private int countForDataId;
    private final Map errorCertificates;
    private final Map consumers;
    private final CertificateRuleStore ruleStore;
    private final EnumSet ignorable;
}
