/*
 * Queues a mail search as a single task. initilizeCreateRequests resolves the service protocol
 * from the action URL given to createTaskQueue. It enqueues the original MailRequest3 unchanged,
 * but only when a protocol is found, and it creates the SearchMailEventDispatcher. createTask
 * attaches that dispatcher and a SearchMailExecutor to each new SearchMailTask. cancelAllTask
 * empties the queue, running the search task's own cancel step before the standard cancel for
 * tasks that are still pending or running.
 */
package jp.selrerex.android.ui.queue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailRequest3;

/**
 * メール検索用タスクキュー
 */
public class SearchMailTaskQueue extends AdapterTaskCreator<MailRequest3, MailRequest3, MailListResponse, MailListAdapter> {

	/** オリジナルリクエスト */
	protected MailRequest3 orgRequest = null;

	/** 実行するサービスプロトコル */
	protected Class protocol = null;

	/** 自動メールリスナー */
	SearchMailListener searchMailListner = null;

	/** キューイング中かどうか */
	boolean queuing = false;

	/** リクエスト作成時のアクションURLを文字列で保持する */
	private String action = null;

	/** リスナー */
	protected SearchMailEventDispatcher eventListner = null;

	/** 呼び出し元の画面アクティビティ */
	protected final Activity activity;

	/** コントローラ */
	protected final DataAccessController controller;

	/**
	 * コンストラクタ
	 */
	protected SearchMailTaskQueue(Activity activity, DataAccessController controller) {
		this.activity = activity;
		this.controller = controller;
	}

	/**
	 * パブリックコンストラクタ
	 */
	public static SearchMailTaskQueue createTaskQueue(Activity activity, DataAccessController controller, String action) {
		// Only this factory sets action. A queue built through the constructor alone keeps a null
		// action for the protocol lookup.
		SearchMailTaskQueue task = new SearchMailTaskQueue(activity, controller);
		task.action = action;
		return task;
	}

	/**
	 * キューに溜まっているリクエストをキャンセルする。
	 */
	@Override
	public void cancelAllTask(boolean mayInterruptIfRunning){
		long nanoTime = PerformanceTimer.start();

		// Synchronizes on queueStack for the whole pass, so other code locking the same list waits
		// until it is emptied.
		synchronized (queueStack) {
			ArrayList<RequestTask> interruptList = new ArrayList<RequestTask>();
			for(RequestTask t : (List<RequestTask>) queueStack){
				switch(t.getStatus()){
				case PENDING:
				case RUNNING:
					// Custom Methodを実行
					((SearchMailTask)t).cancelExictingTask();
					t.cancel(mayInterruptIfRunning);
					break;
				}
				// Every task is collected, whatever its status, and removed after the loop. This
				// leaves the queue empty without changing the list while it is being iterated.
				interruptList.add(t);
			}
			queueStack.removeAll(interruptList);
		}

		PerformanceTimer.end(nanoTime);
	}

	/**
	 * 検索ではモコなびをアクセスするTimeZoneの関係で出す
	 * @return
	 */
	protected boolean checkMailTimeZone() {
		int isMconavi =SelrerexApplication.getTimeZoneType();
		// True only for time zone types 2 and 3.
		if(2 == isMconavi || 3 == isMconavi){
			return true;
		}
		return false;
	}

	/**
	 * 新しいタスクを生成する
	 * @return
	 */
	@Override
	protected RequestTask createTask() {
		long nanoTime = PerformanceTimer.start();

		// リクエストオブジェクトを生成
		RequestTask task = new SearchMailTask();
		((SearchMailTask)task).setActionExecutor(new SearchMailExecutor(this));
		// Attaches whatever eventListner holds now; initilizeCreateRequests replaces it on each
		// call.
		task.setOnGetTaskEventListner(eventListner);

		PerformanceTimer.end(nanoTime);
		return task;
	}

	/**
	 * リクエスト同士の比較
	 * @param beforeObj
	 * @param afterObj
	 * @return
	 */
	@Override
	protected boolean equalsRequestObject(MailRequest3 beforeObj, MailRequest3 afterObj){
		long nanoTime = PerformanceTimer.start();

		// Offset and other request fields are not compared. A null session or folder id on
		// beforeObj throws NullPointerException.
		boolean result = false;
		// providerNo、１ページ毎のメール数 、ページ数、同じセッションID、同じフォルダIDなら同じ
		// TODO 他に何を見て同じとするのか？、もっと厳密に比較してもいいのでは？
		result = (beforeObj.getProviderNo() == afterObj.getProviderNo()
				&& beforeObj.getPageNo()   == afterObj.getPageNo()
				&& beforeObj.getCount()    == afterObj.getCount()
				&& beforeObj.getSessionId().equals(afterObj.getSessionId())
				&& beforeObj.getFolderId().equals(afterObj.getFolderId()));
		PerformanceTimer.debug("result:%s", result ? "true" : "false");

		PerformanceTimer.end(nanoTime);
		return result;
	}

	@Override
	protected MailRequest3[] genericsParamsRequestArray(){
		return new MailRequest3[0];
	}

	/**
	 * このオーバライド先は存在しえない
	 */
	@Override
	protected ArrayList initilizeCreateRequests(MailListResponse orgRequest, MailListAdapter mailListAdapter){
		// This queue takes a MailRequest3 as input, so this entry point always throws.
		throw new RuntimeException();
	}

	@Override
	protected ArrayList initilizeCreateRequests(MailRequest3 orgRequest, MailListAdapter mailListAdapter){
		this.orgRequest = orgRequest;

		ArrayList<MailRequest3> requests = new ArrayList<MailRequest3>();

		// サービスプロトコルを生成(URLから取得)
		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);

		// With no protocol for the action, the list stays empty, but the dispatcher below is still
		// built.
		if (protocol != null) {
			requests.add(orgRequest);
		}

		// リスナー設定
		this.eventListner = new SearchMailEventDispatcher(this);
		eventListner.setOrgRequest(this.orgRequest);

		return requests;
	}

	/**
	 * キューイング中か
	 * @return
	 */
	public boolean isQueuing() {
		return queuing;
	}

	/**
	 * 自動メールリスナーを設定する
	 * @param searchMailListner
	 */
	public void setAutoMailListner(SearchMailListener searchMailListner) {
		this.searchMailListner = searchMailListner;
	}
}
