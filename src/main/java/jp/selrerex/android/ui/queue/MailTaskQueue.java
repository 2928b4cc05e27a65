/*
 * Queues mail requests as asynchronous tasks tied to an activity and its adapter.
 * initilizeCreateRequests accepts a request only if ServiceRegistry maps its action to a protocol
 * class, and it also creates a new event listener. createTask then attaches that listener to each
 * SearchMailTask, along with a MailFetchExecutor that reads the same protocol. Requests must
 * therefore be initialized before tasks are created, and protocol and eventListner are shared by
 * all tasks until the next initialization. Events return through the listener to the UI thread,
 * where they update the queuing flag and the optional auto-mail listener.
 */
package jp.selrerex.android.ui.queue;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.MailActionRequest;
import jp.selrerex.common.data.mail.MailListResponse;

public class MailTaskQueue extends AdapterTaskCreator {

	
	protected final Activity activity;
	protected final DataAccessController controller;
	protected MailActionRequest orgRequest = null;
	protected Class protocol = null;
	/**
	 * Package-visible so EventDispatchRunnable can call it; while null, request outcomes are
	 * dropped.
	 */
	AutoMailListener autoMailListner = null;
	/**
	 * Set by EventDispatchRunnable on the UI thread: true after a Begin event, false after Finish.
	 */
	boolean queuing = false;
	protected MailTaskEventListener eventListner = null;

	protected MailTaskQueue(Activity activity, DataAccessController dao) {
		super();
		this.activity = activity;
		controller = dao;
	}

	public static MailTaskQueue createTaskQueue(Activity activity,
			DataAccessController dao) {
		return new MailTaskQueue(activity, dao);
	}

	@Override
	public void cancelAllTask(boolean allowInterrupt) {
		long start = PerformanceTimer.start();
		// The queueStack lock is held for the whole walk and removal, so both happen as one step
		// for other code locking the same list.
		synchronized (queueStack) {
			List removeExecutor = new ArrayList();
			List lists = queueStack;
			for (Object task : lists) {
				AsyncTask.Status status = ((AsyncTask) task).getStatus();
				switch (status) {
				case PENDING:
				case RUNNING:
					((SearchMailTask) task).cancelExictingTask();
					((RequestTask) task).cancel(allowInterrupt);
					break;
				default:
					break;
				}
				// Every task is removed whatever its status, so finished tasks are cleared along
				// with the cancelled ones.
				removeExecutor.add(task);
			}
			queueStack.removeAll(removeExecutor);
		}
		PerformanceTimer.end(start);
	}

	protected boolean checkMailTimeZone() {
		int mailType = SelrerexApplication.getTimeZoneType();
		// Returns true only for time zone type values 2 and 3; any other value leaves requests
		// without a time zone.
		return 2 == mailType
				|| 3 == mailType;
	}

	@Override
	protected RequestTask createTask() {
		long start = PerformanceTimer.start();
		SearchMailTask work = new SearchMailTask();
		work.setActionExecutor(new MailFetchExecutor(this));
		// This is the listener from the latest initilizeCreateRequests call, or null if none has
		// run yet.
		work.setOnGetTaskEventListner(eventListner);
		PerformanceTimer.end(start);
		return work;
	}

	@Override
	protected boolean equalsRequestObject(Object request1, Object request2) {
		return equalsRequestObject((MailActionRequest) request1,
				(MailActionRequest) request2);
	}

	protected boolean equalsRequestObject(MailActionRequest request1,
			MailActionRequest request2) {
		long start = PerformanceTimer.start();
		boolean result = false;
		// All seven fields must match; the four string-like fields use equals, so a null session,
		// folder, message ID or direction on request1 throws NullPointerException.
		result = request1.getProviderNo() == request2.getProviderNo()
				&& request1.getPageNo() == request2.getPageNo()
				&& request1.getCount() == request2.getCount()
				&& request1.getSessionId().equals(request2.getSessionId())
				&& request1.getFolderId().equals(request2.getFolderId())
				&& request1.getMessageId().equals(request2.getMessageId())
				&& request1.getDirection().equals(request2.getDirection());
		PerformanceTimer.debug("result:%s", result ? "true" : "false");
		PerformanceTimer.end(start);
		return result;
	}

	@Override
	protected MailActionRequest[] genericsParamsRequestArray() {
		return new MailActionRequest[] {};
	}

	@Override
	protected ArrayList initilizeCreateRequests(ServerRequest orgRequest,
			BaseAdapter adapter) {
		return initilizeCreateRequests((MailActionRequest) orgRequest,
				(MailListAdapter) adapter);
	}

	@Override
	protected ArrayList initilizeCreateRequests(ServerResponse orgResponse,
			BaseAdapter adapter) {
		return initilizeCreateRequests((MailListResponse) orgResponse,
				(MailListAdapter) adapter);
	}

	protected ArrayList initilizeCreateRequests(MailListResponse orgResponse,
			MailListAdapter adapter) {
		// Response-based setup always throws here; MailPagingQueue overrides it with its paging
		// logic.
		throw new RuntimeException();
	}

	protected ArrayList initilizeCreateRequests(MailActionRequest orgRequest,
			MailListAdapter adapter) {
		this.orgRequest = orgRequest;
		ArrayList result = new ArrayList();
		// The lookup uses the request's action; an unsupported action gives an empty list, so
		// nothing is queued.
		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(orgRequest.getAction());
		if (protocol != null) {
			result.add(orgRequest);
		}
		// Each call replaces the listener; tasks created earlier keep the one they were given.
		eventListner = new MailTaskEventListener(this);
		eventListner.setOrgRequest(this.orgRequest);
		return result;
	}

	public boolean isQueuing() {
		return queuing;
	}

	public void setAutoMailListner(AutoMailListener autoMailListner) {
		this.autoMailListner = autoMailListner;
	}

}
