/*
 * Relays task events from the background task to the UI thread. onEvent wraps each event in an
 * EventRunnable and hands it to the queue's activity through runOnUiThread, so listener callbacks
 * and changes to the queuing flag run on the UI thread.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.queue.listener.TaskEventListener;
import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailRequest3;

/*---------------------------------------------------------------------
 * RequestTaskクラスのイベントをイベント受信処理クラスやUIスレッドに通します。
 *--------------------------------------------------------------------*/
public class SearchMailEventDispatcher implements TaskEventListener<MailRequest3, MailListResponse>{

	final SearchMailTaskQueue queue;

	/**
	 * Set only through setOrgRequest.
	 */
	MailRequest3 orgRequest;

	public SearchMailEventDispatcher(SearchMailTaskQueue queue){
		this.queue=queue;
	}

	/**
	 * イベントを通知します.<br>
	 * UIスレッド上（activity.runOnUiThread）でイベントを処理します。
	 *
	 * @param event タスクのイベント
	 * @param request リクエスト
	 * @param response レスポンス
	 * @param objects [0] : 発生した例外
	 */
	public void onEvent(TaskStatus event, final MailRequest3 request,final MailListResponse response, final Object... objects) {
		long t0= PerformanceTimer.start();
		// runOnUiThread runs the runnable at once when called on the UI thread and otherwise posts
		// it, so the event may be handled after onEvent returns.
		queue.activity.runOnUiThread(new EventRunnable(this,event, request, response, objects));
		PerformanceTimer.end(t0);
	}

	public void setOrgRequest(MailRequest3 request){
		orgRequest = request;
	}
}
