/*
 * AsyncTask that runs each input through an Operation on a worker thread, one after another, and
 * returns a map from each input to its output. A TaskEventListener hears Start, per-input status,
 * Cancel, Fatal and Finish events. A NextActionListener can add a follow-up input after each
 * successful one. The map goes to the RefreshListener on the UI thread, and progress values go to
 * the ProgressListener. The executor must be set, by constructor or by setActionExecutor, before
 * execution starts.
 */
package jp.selrerex.android.ui.queue;

import android.os.AsyncTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.selrerex.android.ui.queue.listener.NextActionListener;
import jp.selrerex.android.ui.queue.listener.ProgressListener;
import jp.selrerex.android.ui.queue.listener.RefreshListener;
import jp.selrerex.android.ui.queue.listener.TaskEventListener;
import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * サーバからデータを非同期で取得するクラス.
 *
 * リクエストを実行する動作現場機能.
 *
 */
public abstract class RequestTask<I, O> extends AsyncTask<I, Object, Map> {

    protected NextActionListener nextActionListner;
    protected RefreshListener refreshListner;
    protected ProgressListener progressUpdateListner;
    protected TaskEventListener<I, O> eventListner;
    protected Operation<I, O> executor;
    /**
     * The raw inputs of the current run, stored at its start; TaskManager reads them to tell
     * whether a request is already being handled.
     */
    protected Object[] params;

    /**
     * コンストラクタ.
     *
     * @param executorInstance リクエストを実行するオペレーション.
     */
    public RequestTask(Operation<I, O> executorInstance) {
        nextActionListner = null;
        eventListner = null;
        refreshListner = null;
        progressUpdateListner = null;
        executor = executorInstance;
    }

    /**
     * リクエストを実行しサーバからの結果を返すクラス.
     */
    public RequestTask() {
        // This constructor leaves executor null; setActionExecutor must be called before
        // execution, or the run throws a RuntimeException.
        nextActionListner = null;
        eventListner = null;
        refreshListner = null;
        progressUpdateListner = null;
    }

    protected final void callupEventListner(TaskStatus status, I input, O output,
                                            Object... errors) {
        if (eventListner != null) {
            eventListner.onEvent(status, input, output, errors);
        }
    }

    /**
     * Maps a finished input and its output to a status. Only Sucessfull lets the next-action
     * listener add work, Fatal and Cancel end the run, and any other status is recorded while the
     * loop continues.
     */
    protected abstract TaskStatus checkResult(I input, O result);

    @Override
    protected Map doInBackground(I... objs) {
        long performanceSt = PerformanceTimer.start();

        Map resultData = new HashMap();

        params = objs;

        if (executor == null) {
            throw new RuntimeException("executor is not instance");
        }

        try {
            O result = null;
            if (objs != null) {
                // A concurrent queue lets the loop add follow-up inputs while iterating without a
                // ConcurrentModificationException.
                Queue<I> executeQueue =
                        new ConcurrentLinkedQueue<I>(Arrays
                                .asList(objs));

                try {
                    // A cancel seen here reports Cancel and empties the queue, so no request runs.
                    if (this.isCancelled()) {
                        callupEventListner(
                                TaskStatus
                                        .Cancel,
                                null, null);
                        executeQueue.clear();
                    }

                    O output = null;
                    // 追加されたリクエストもキューの反復で処理される
                    loop:
                    for (I key : executeQueue) {

                        I input = key;
                        QueueException error = null;
                        // A QueueException affects only this input: it is logged, reported as
                        // Error with a null output, and the loop goes on. A QueueFailure escapes
                        // to the outer catch and aborts the run.
                        try {
                            output = inProcessBackground(key);

                        } catch (QueueException ex) {
                            PerformanceTimer.err(ex);
                            output = null;
                            error = ex;
                        }

                        TaskStatus state = (error != null ? TaskStatus.Error
                                : checkResult(input, output));

                        // A cancel seen after the call overrides whatever status checkResult gave.
                        if (this.isCancelled()) {
                            state = TaskStatus.Cancel;
                        }

                        callupEventListner(state, input, output, error);

                        switch (state) {
                            case Fatal:
                            case Cancel:
                                break loop;
                            default:
                                if (nextActionListner != null
                                        && state.equals(TaskStatus.Sucessfull)) {
                                    // Example: with inputs [a], a succeeds and the listener
                                    // returns b, so b is queued, run after a, and both end up in
                                    // resultData.
                                    I nextFunc = (I) nextActionListner
                                            .onNextAction(output);
                                    if (nextFunc != null) {
                                        executeQueue.add(nextFunc);
                                    }
                                }

                                // Results are keyed by input, so equal inputs leave only the last
                                // output; Error results are stored with a null output.
                                resultData.put(input, output);

                                if (!this.isCancelled()) {
                                    PerformanceTimer.debug("Queue[%s]",
                                            executeQueue.size());
                                    break;
                                }

                                // Reached when a cancel arrived after the status check: the output
                                // is already stored, then Cancel is reported and the loop ends.
                                callupEventListner(TaskStatus.Cancel, null, output);
                                break loop;
                        }
                    }
                    // The last output, which may be null, is passed with the Finish event.
                    result = output;
                } catch (QueueFailure ex) {
                    // A QueueFailure stops the run with a Fatal event and returns the partial map,
                    // without any Finish event.
                    PerformanceTimer.err(ex);
                    callupEventListner(TaskStatus.Fatal, null, result);
                    return resultData;
                }
            }

            // The result map travels in the errors varargs of the Finish event; with null inputs
            // the map is empty and the result null.
            callupEventListner(TaskStatus.Finish, null, result, resultData);

            return resultData;

        } finally {
            PerformanceTimer.end(performanceSt);
        }

    }

    protected O inProcessBackground(I request) throws QueueException, QueueFailure {
        long st = PerformanceTimer.start();

        O total = null;

        PerformanceTimer.debug("ParamsRequest:%s", request.toString());

        // A null input is not executed and produces no Start event; it yields a null output for
        // checkResult.
        if (request != null) {

            PerformanceTimer.debug("Start");
            callupEventListner(TaskStatus.Start, request, null);

            PerformanceTimer.debug("Invoke");
            try {
                total = executor.execute(request);
            } catch (QueueException ex) {
                PerformanceTimer.err(ex);
                throw ex;
            } catch (QueueFailure ex) {
                PerformanceTimer.err(ex);
                throw ex;
            }
        }


        PerformanceTimer.end(st);
        return total;
    }

    /**
     * Runs on the UI thread; AsyncTask calls onCancelled instead when the task was cancelled, so
     * the refresh listener is not told in that case.
     */
    @Override
    protected void onPostExecute(Map result) {
        long perfomanceSt = PerformanceTimer.start();
        super.onPostExecute(result);

        if (refreshListner != null) {
            refreshListner.onRefresh(result);
        }

        PerformanceTimer.end(perfomanceSt);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        long perfomanceSt = PerformanceTimer.start();

        if (progressUpdateListner != null) {
            progressUpdateListner.onProgressUpdate(values);
        }

        PerformanceTimer.end(perfomanceSt);
    }

    /**
     * リスナの登録解除.
     */
    public final void resetGetTaskQueueCallbackListner() {
        eventListner = null;
    }

    public final void setActionExecutor(Operation executorInstance) {
        executor = executorInstance;
    }

    /**
     * サーバ取得完了後（とは限らない）に呼び出されるリスナをセットする.
     *
     * @param listner
     */
    public final void setFinishedRefreshListner(RefreshListener listner) {
        this.refreshListner = listner;

    }

    /**
     * Taskのイベントリスナをセットする.
     *
     * @param listner
     */
    public final void setOnGetTaskEventListner(TaskEventListener listner) {
        this.eventListner = listner;
    }

    /**
     * 連続してサーバからデータを取得の必要があるとき、コールバック時に次の動作を行う場合有効.
     *
     * @param listner
     */
    public final void setOnNextActionListner(NextActionListener listner) {
        this.nextActionListner = listner;
    }

    /**
     * プログレスタスクの進捗更新リスナをセットする.
     *
     * @param listener リスナ
     */
    public final void setProgressUpdateListner(ProgressListener listener) {
        this.progressUpdateListner = listener;
    }
}
