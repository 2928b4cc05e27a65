/*
 * Keeps two synchronized lists: requestList collects requests waiting to run, and queueStack holds
 * the RequestTasks already started. Subclasses fill requestList through addRequestTasks or
 * AdapterTaskCreator. executeTask then cancels and drops every tracked task and starts new ones
 * from requestList, either one task per request or one task for all, and clears the list
 * afterwards. Methods that touch both lists lock the manager first and queueStack second, keeping
 * one lock order.
 */
package jp.selrerex.android.ui.queue;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.ui.util.PerformanceTimer;

public abstract class TaskManager<T> {

    /**
     * Started RequestTasks; entries are cast to RequestTask wherever they are read.
     */
    protected final List queueStack;
    /**
     * Requests awaiting the next execute call; execute empties it.
     */
    protected final List requestList;

    public TaskManager() {
        queueStack = Collections.synchronizedList(new ArrayList());
        requestList = Collections.synchronizedList(new ArrayList());
        long boo = PerformanceTimer.start();
        PerformanceTimer.end(boo);
    }

    /**
     * Finished tasks are dropped from queueStack before the new requests are appended; the return
     * value is the number appended.
     */
    public final int addRequestTasks(ArrayList list) {
        synchronized (this) {
            long st = PerformanceTimer.start();
            try {
                clearTask(AsyncTask.Status.FINISHED);
                requestList.addAll(list);
                return list.size();
            } finally {
                PerformanceTimer.end(st);
            }
        }
    }
    
    /**
     * 実行中のタスクのキャンセル処理を行う。
     *
     * @param isStopTask タスクをキャンセル後  実行中（Running）のタスクに対して処理を止めるかを設定する。true:停止する,false:停止しない
     */
    public void cancelAllTask(boolean isStopTask) {
        long performanceSt = PerformanceTimer.start();
        synchronized (queueStack) {
            ArrayList<RequestTask> list = new ArrayList<RequestTask>();
            RequestTask task = null;

            for (Object obJ : queueStack) {
                task = (RequestTask) obJ;
                AsyncTask.Status state = task.getStatus();
                switch (state) {
                    case PENDING:
                    case RUNNING:
                        // cancel(true) may interrupt a running worker thread; a pending task will
                        // never start.
                        task.cancel(isStopTask);
                        break;
                    default:
                        break;
                }
                // Every task, cancelled or already finished, is collected, so queueStack ends
                // empty.
                list.add(task);
            }
            queueStack.removeAll(list);
        }
        PerformanceTimer.end(performanceSt);
    }

    public final void clearTask(AsyncTask.Status... states) {
        long performanceSt = PerformanceTimer.start();
        synchronized (queueStack) {
            RequestTask task = null;

            Iterator iterator = queueStack.iterator();
            while (iterator.hasNext()) {
                task = (RequestTask) iterator.next();
                // No states, or a null array, removes every task; otherwise a task is removed when
                // its status equals any given state, e.g. clearTask(FINISHED) keeps pending and
                // running tasks.
                if (states == null || states.length <= 0) {
                    iterator.remove();
                } else {
                    for (AsyncTask.Status st : states) {
                        if (st == task.getStatus()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        PerformanceTimer.end(performanceSt);
    }

    /**
     * Filters requests against the params of tracked tasks. A non-null request is kept as soon as
     * one task with params lacks it, comparing by identity, equals or equalsRequestObject. If no
     * tracked task has params, nothing is kept.
     */
    protected ArrayList createTargetRequests(Object... requests) {
        long performanceSt = PerformanceTimer.start();
        ArrayList result = new ArrayList();

        if (requests != null) {
            PerformanceTimer.debug("paramsRequests not null");

            RequestTask task = null;
            synchronized (queueStack) {
            for (Object request : requests) {
                PerformanceTimer.debug("for loop request");
                if (request == null) {
                    continue;
                }
                PerformanceTimer.debug("request not null");

                for (Object beanObj : queueStack) {
                    PerformanceTimer.debug("for loop task");

                    task = (RequestTask) beanObj;
                    AsyncTask.Status state = task.getStatus();
                    if (state == AsyncTask.Status.RUNNING
                            && state == AsyncTask.Status.FINISHED) {
                        continue;
                    }

                    PerformanceTimer.debug("for loop task");

                    Object[] param = task.params;
                    if (param != null) {
                        boolean isNewRequest = true;
                        for (Object paramObj : param) {
                            boolean status = paramObj != null;
                            if ((status)) {
                                if (request == paramObj || request.equals(paramObj)
                                        || equalsRequestObject((T) request, (T) paramObj)) {
                                    isNewRequest = false;
                                    break;
                                }
                            }
                        }

                        // パラメータを持つタスクに含まれていなければ対象とする
                        if (isNewRequest) {
                            result.add(request);
                            // The break stops scanning tasks, so each request occurrence is added
                            // at most once.
                            break;
                        }
                    }
                }
            }
            }
        }
        PerformanceTimer.end(performanceSt);
        return result;
    }

    protected abstract RequestTask createTask();

    /**
     * From Honeycomb on, plain execute runs tasks one at a time on a single background thread; the
     * thread pool lets several tasks run in parallel.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected final void doExcecuteTask(RequestTask task, Object... requests) {
        long performanceSt = PerformanceTimer.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PerformanceTimer.debug("task.executeOnExecutor.");
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
        } else {
            PerformanceTimer.debug("task.execute.");
            task.execute(requests);
        }
        PerformanceTimer.end(performanceSt);
    }

    protected abstract boolean equalsRequestObject(T request, T task);

    /**
     * Supplies the typed array for toArray; an array that is too short is replaced by a new one of
     * the same type.
     */
    protected abstract T[] genericsParamsRequestArray();

    /**
     * タスク生成を行い、リストに格納する. <br>
     * TaskQueueが完成次第タスクを実行する.
     * initilizeCreateRequestsでリクエストリストを生成する必要がある.
     * @param queueMode マルチかステップバイか
     * @return 実行したタスク数
     */
    protected final int execute(QueueMode queueMode) {
        int count = 0;
        synchronized (queueStack) {
            RequestTask task = null;

            long performanceSt = PerformanceTimer.start();

            // Snapshot of the pending requests, taken under the queueStack lock.
            Object[] requestArray = requestList.toArray(genericsParamsRequestArray());
            try {
                switch (queueMode) {
                    // Multi starts one task per request, each with a one-element array: three
                    // requests give three tasks and a return of 3.
                    case Multi:
                        PerformanceTimer.debug("Multi");
                        for (Object request : requestArray) {
                            task = createTask();
                            ArrayList list = new ArrayList();
                            list.add(request);
                            Object[] pair = list.toArray(genericsParamsRequestArray());
                            doExcecuteTask(task, pair);
                            queueStack.add(task);
                            count++;
                        }
                        break;
                    // StepBy starts a single task with all requests, which RequestTask runs in
                    // order; it counts 1 even when the list is empty.
                    case StepBy:
                        PerformanceTimer.debug("StepBy");
                        task = createTask();
                        doExcecuteTask(task, requestArray);
                        queueStack.add(task);
                        count++;
                        break;
                }
            } finally {
                // Pending requests are dropped even when task creation or start fails.
                requestList.clear();
                PerformanceTimer.end(performanceSt);
            }
        }
        return count;
    }

    /**
     * 実行中のタスクをキャンセルし、タスクをキューイングする.
     *
     * @param queueMode マルチかステップバイか
     * @return 登録したリクエストタスク数
     */
    public int executeTask(QueueMode queueMode) {
        // Running tasks are cancelled with interruption before the new ones start; the return
        // value is the number of tasks started.
        long performanceSt = PerformanceTimer.start();
        try {
            synchronized (this) {
                cancelAllTask(true);
                return execute(queueMode);
            }
        } finally {
            PerformanceTimer.end(performanceSt);
        }
    }
}
