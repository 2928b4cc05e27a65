/*
 * Performs the fetch step for a queued mail request. The untyped execute casts the request to
 * MailActionRequest and calls getMails on the service instance. getDAInstance supplies that
 * instance by asking the controller for the queue's current protocol class. Application errors are
 * passed to the timer and rethrown, and the timer is ended in every case.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailActionRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

class MailFetchExecutor implements DataExecutor {
	final MailTaskQueue owner;

	MailFetchExecutor(MailTaskQueue owner) {
		this.owner = owner;
	}

	@Override
	public Object execute(Object instance, Object request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		return execute(instance, (MailActionRequest) request);
	}

	public MailListResponse execute(Object instance, MailActionRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		long start = PerformanceTimer.start();
		try {
			// instance must be a MailService, such as the object returned by getDAInstance.
			return ((MailService) instance).getMails(request);
		} catch (ApplicationException error) {
			PerformanceTimer.err(error);
			throw error;
		} finally {
			PerformanceTimer.end(start);
		}
	}

	@Override
	public Object getDAInstance() {
		// protocol is assigned in initilizeCreateRequests; the lookup uses whatever value it holds
		// when this runs.
		return (MailService)owner.controller.getInstance(owner.protocol);
	}
}
