/*
 * Runs on the UI thread, posted by MailTaskEventListener, and carries one task event back to the
 * queue. Begin and Finish set the queue's queuing flag. With a non-null request, the outcome goes
 * to the queue's auto-mail listener if one is set. The queue is reached through owner.owner, so
 * the listener must have been built with a MailTaskQueue.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailActionRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.ApplicationException;

class EventDispatchRunnable implements Runnable {

	final MailTaskEventListener owner;
	final TaskStatus event;
	final MailActionRequest request;
	final MailListResponse response;
	final Object[] objects;
	
	EventDispatchRunnable(MailTaskEventListener owner,
			TaskStatus event,
			MailActionRequest request,
			MailListResponse response,
			Object... objects) {
		this.owner = owner;
		this.event = event;
		this.request = request;
		this.response = response;
		this.objects = objects;
	}

	private void onError() {
		long start = PerformanceTimer.start();
		if (owner.owner.autoMailListner != null) {
			// For Error and Fatal events, objects[0] must hold the ApplicationException, or the
			// index or the cast fails here.
			owner.owner.autoMailListner.onError(request, (ApplicationException)objects[0]);
		}
		PerformanceTimer.end(start);
	}

	private void onStart() {
		long start = PerformanceTimer.start();
		PerformanceTimer.end(start);
	}

	private void onSucessfull() {
		long start = PerformanceTimer.start();
		if (owner.owner.autoMailListner != null) {
			owner.owner.autoMailListner.onSucessfull(request, response);
		}
		PerformanceTimer.end(start);
	}

	@Override
	public void run() {
		long start = PerformanceTimer.start();
		switch (event) {
		case Begin:
			// The flag is set before the request check, so Begin and Finish update it even when
			// the request is null.
			owner.owner.queuing = true;
			break;
		case Finish:
			owner.owner.queuing = false;
			break;
		default:
			break;
		}
		if (request != null) {
			switch (event) {
			case Cancel:
				if (owner.owner.autoMailListner != null) {
					owner.owner.autoMailListner.onCancel(request);
				}
				break;
			case Error:
			case Fatal:
				onError();
				break;
			case Sucessfull:
				onSucessfull();
				break;
			case Start:
				onStart();
				break;
			case Unknown:
				// Unknown returns at once, so the timer end call below is skipped for it.
				return;
			default:
				
			}
		}
		PerformanceTimer.end(start);
	}
}
