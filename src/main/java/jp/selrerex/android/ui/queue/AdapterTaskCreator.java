/*
 * Extends TaskManager so that a subclass turns either a request or a response, together with an
 * adapter, into request objects. Those objects are appended to the inherited requestList for a
 * later execute call. Each entry point holds the instance lock, times itself and returns the
 * number of objects appended.
 */
package jp.selrerex.android.ui.queue;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;

public abstract class AdapterTaskCreator<T, Q extends ServerRequest, R extends ServerResponse, A extends BaseAdapter>
        extends TaskManager<T> {

    /**
     * Set only by the response overload; the request overload leaves it unchanged.
     */
    protected A adapter;

    public AdapterTaskCreator() {

    }

    protected abstract ArrayList initilizeCreateRequests(Q request, A adapter);

    protected abstract ArrayList initilizeCreateRequests(R response, A adapter);

    public final int initilizeCreateTasks(Q result, A adapter) {
        synchronized (this) {
            long st = PerformanceTimer.start();
            try {
                clearTask(AsyncTask.Status.FINISHED);
                ArrayList list = initilizeCreateRequests(result, adapter);
                requestList.addAll(list);
                return list.size();
            } finally {
                PerformanceTimer.end(st);
            }
        }
    }

    /**
     * Unlike the request overload, this forgets every tracked task, not only finished ones;
     * clearTask just drops them from queueStack without cancelling them.
     */
    public final int initilizeCreateTasks(R result, A adapter) {
        synchronized (this) {
            long st = PerformanceTimer.start();
            try {
                this.adapter = adapter;
                clearTask();
                ArrayList list = initilizeCreateRequests(result, adapter);
                requestList.addAll(list);
                return list.size();
            } finally {
                PerformanceTimer.end(st);
            }
        }
    }
}
