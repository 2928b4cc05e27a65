/*
 * Performs the mail search step for the task. getDAInstance asks the queue's controller for a
 * service object for the queue's protocol, and execute casts that object to MailService and runs
 * searchMail with the request, logging and rethrowing any ApplicationException.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

class SearchMailExecutor implements DataExecutor<MailRequest3, MailListResponse> {
	final SearchMailTaskQueue queue;

	SearchMailExecutor(SearchMailTaskQueue queue){
		this.queue = queue;
	}
	@Override
	public MailListResponse execute(Object instance, MailRequest3 params)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		long t0= PerformanceTimer.start();
		try{
			// instance must be a MailService, as getDAInstance returns; any other type fails here
			// with ClassCastException.
			return ((MailService)instance).searchMail(params);
		}catch (ApplicationException e) {
			PerformanceTimer.err(e);
			throw e;
		}finally {
			PerformanceTimer.end(t0);
		}
	}
	@Override
	public Object getDAInstance() {
		return (MailService)queue.controller.getInstance(queue.protocol);
	}

}
