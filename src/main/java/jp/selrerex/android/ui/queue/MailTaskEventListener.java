package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.queue.listener.TaskEventListener;
import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailActionRequest;
import jp.selrerex.common.data.mail.MailListResponse;

public class MailTaskEventListener implements
		TaskEventListener {

	final MailTaskQueue owner;
	MailActionRequest orgRequest;

	public MailTaskEventListener(MailTaskQueue owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(TaskStatus event, Object request, Object response, Object[] objects) {
		onEvent(event, (MailActionRequest) request, (MailListResponse) response, objects);
	}

	/**
	 * This may be called from a worker thread. The event is posted to the UI thread so that
	 * listeners can touch views.
	 */
	public void onEvent(TaskStatus event, MailActionRequest request, MailListResponse response, Object... objects) {
		long start = PerformanceTimer.start();
		owner.activity.runOnUiThread(new EventDispatchRunnable(this, event, request, response, objects));
		PerformanceTimer.end(start);
	}

	/**
	 * initilizeCreateRequests sets this each time it runs, so it always refers to the latest
	 * original request.
	 */
	public void setOrgRequest(MailActionRequest orgRequest) {
		this.orgRequest = orgRequest;
	}
}
