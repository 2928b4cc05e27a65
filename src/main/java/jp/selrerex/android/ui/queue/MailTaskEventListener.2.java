package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.queue.listener.TaskEventListener;
import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;

/**
 * メール一覧タスクリスナー
 */
public class MailTaskEventListener implements TaskEventListener<MailListRequest, MailListResponse> {

	/**
	 * Null until setOrgResponse is called, and MailEventRunnable dereferences it on every handled
	 * event.
	 */
	MailListResponse orgResponse = null;

	final MailListTaskQueue tTaskQueue;

	protected MailTaskEventListener(MailListTaskQueue tTaskQueue) {
		this.tTaskQueue = tTaskQueue;
	}

	@Override
	public void onEvent(TaskStatus event, MailListRequest request, MailListResponse response, Object... vars) {
		long nanoTime = PerformanceTimer.start();

		// Handled on the UI thread, because the runnable edits the adapter's list and calls
		// notifyDataSetChanged.
		tTaskQueue.activity.runOnUiThread(new MailEventRunnable(this, event, request, response, vars));

		PerformanceTimer.end(nanoTime);
	}

	/**
	 * 元のレスポンスをセットする
	 * @param response
	 */
	public void setOrgResponse(MailListResponse response) {
		this.orgResponse = response;
	}
}
