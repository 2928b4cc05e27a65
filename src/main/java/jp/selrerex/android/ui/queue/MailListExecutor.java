/*
 * Runs one MailListRequest: it looks up the MailService for the queue's protocol through the
 * queue's DataAccessController and calls getMailMulti, turning an ApplicationException into a
 * QueueException.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.android.ui.util.PerformanceTimer;

class MailListExecutor implements Operation<MailListRequest, MailListResponse> {

	final MailListTaskQueue queue;

	MailListExecutor(MailListTaskQueue queue){
		this.queue = queue;
	}

	@Override
	public MailListResponse execute(MailListRequest request) throws QueueException {
		long nanoTime = PerformanceTimer.start();
		// Reads queue.protocol when the task runs, so it uses whatever initilizeCreateRequests
		// last stored.
		MailService service = (MailService)queue.controller.getInstance(queue.protocol);
		try{
		return service.getMailMulti(request);
		} catch( ApplicationException e) {
			PerformanceTimer.err(e);
			throw new QueueException(e);
		}finally{
			PerformanceTimer.end(nanoTime);
		}
	}
}
