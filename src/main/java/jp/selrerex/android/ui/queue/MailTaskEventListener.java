/*
 * Receives task events, possibly off the UI thread, and reposts each one to the UI thread of its
 * queue's activity. The queue it serves is fixed at construction. With a MailListTaskQueue, events
 * become MailEventRunnable. With a MailTaskQueue, they become EventDispatchRunnable. The original
 * request or response of the queue's setup is stored here as well.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.queue.listener.TaskEventListener;
import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailActionRequest;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;

/**
 * メール一覧タスクリスナー
 */
public class MailTaskEventListener implements
		TaskEventListener {

	/**
	 * Exactly one of owner and tTaskQueue is non-null, depending on the constructor used.
	 */
	final MailTaskQueue owner;
	MailActionRequest orgRequest;

	MailListResponse orgResponse = null;

	final MailListTaskQueue tTaskQueue;

	public MailTaskEventListener(MailTaskQueue owner) {
		this.owner = owner;
		this.tTaskQueue = null;
	}

	protected MailTaskEventListener(MailListTaskQueue tTaskQueue) {
		this.owner = null;
		this.tTaskQueue = tTaskQueue;
	}

	@Override
	public void onEvent(TaskStatus event, Object request, Object response, Object[] objects) {
		// The branch follows the constructor that built the listener, and the casts assume request
		// and response match that queue's types.
		if (tTaskQueue != null) {
			onEvent(event, (MailListRequest) request, (MailListResponse) response, objects);
		} else {
			onEvent(event, (MailActionRequest) request, (MailListResponse) response, objects);
		}
	}

	public void onEvent(TaskStatus event, MailActionRequest request, MailListResponse response, Object... objects) {
		long start = PerformanceTimer.start();
		// runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
		// posts it to the UI thread's queue.
		owner.activity.runOnUiThread(new EventDispatchRunnable(this, event, request, response, objects));
		PerformanceTimer.end(start);
	}

	public void onEvent(TaskStatus event, MailListRequest request, MailListResponse response, Object... vars) {
		long nanoTime = PerformanceTimer.start();

		// The vars array is passed on unchanged as the runnable's extra arguments.
		tTaskQueue.activity.runOnUiThread(new MailEventRunnable(this, event, request, response, vars));

		PerformanceTimer.end(nanoTime);
	}

	public void setOrgRequest(MailActionRequest orgRequest) {
		this.orgRequest = orgRequest;
	}

	/**
	 * 元のレスポンスをセットする
	 * @param response
	 */
	public void setOrgResponse(MailListResponse response) {
		this.orgResponse = response;
	}
}
