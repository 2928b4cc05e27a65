/*
 * Carries one task event with its request, response and extra values as a single Runnable, so the
 * dispatcher can replay it on the UI thread. run first sets or clears the queue's shared queuing
 * flag for Begin and Finish. Then, for events that have a request, it forwards to the queue's
 * listener when one is set.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.exception.ApplicationException;

class EventRunnable implements Runnable{
	final SearchMailEventDispatcher dispatcher;
	final TaskStatus event;
	final MailRequest3 request;
	final MailListResponse response;
	/**
	 * Extra values from the sender; for Error and Fatal, element 0 must be the
	 * ApplicationException, because onError casts it.
	 */
	final Object[] objects;

	EventRunnable(SearchMailEventDispatcher dispatcher, final TaskStatus event, final MailRequest3 request,final MailListResponse response, final Object... objects){
		this.dispatcher=dispatcher;
		this.event=event;
		this.request=request;
		this.response=response;
		this.objects=objects;
	}

	private void onError(){
		long t0= PerformanceTimer.start();
		if(dispatcher.queue.searchMailListner!=null){
			dispatcher.queue.searchMailListner.onError(request,(ApplicationException) objects[0]);
		}
		PerformanceTimer.end(t0);
	}

	/**
	 * Only times itself; the listener gets no start callback.
	 */
	private void onStart(){
		long t0= PerformanceTimer.start();
		//ここに表示中DLGの表示などを記述。
		PerformanceTimer.end(t0);
	}

	private void onSucessfull(){
		long t0= PerformanceTimer.start();
		if(dispatcher.queue.searchMailListner!=null){
			dispatcher.queue.searchMailListner.onSucessfull(request,  response);
		}
		PerformanceTimer.end(t0);
	}

	@Override
	public void run() {
		long t0= PerformanceTimer.start();
		// Begin and Finish are sent with a null request, so this switch is their only effect and
		// the second switch is skipped for them.
		switch (event) {
		case Begin:
			dispatcher.queue.queuing =true;
			break;
		case Finish:
			dispatcher.queue.queuing =false;
			break;
		default:
			break;
		}
		if(request!=null){
			switch (event) {
			case Start:
				onStart();
				break;
			case Sucessfull:
				onSucessfull();
				break;

			case Fatal:
			case Error:
				onError();
				break;

			case Cancel:
				if(dispatcher.queue.searchMailListner!=null){
					dispatcher.queue.searchMailListner.onCancel(request);
				}
				break;

			case Unknown:
				return;
			default:
				break;
			}
		}

		PerformanceTimer.end(t0);
	}
}
