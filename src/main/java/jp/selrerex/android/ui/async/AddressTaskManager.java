/*
 * Runs one background address load at a time, using a single static TaskQueue whose monitor also
 * guards currentResource. start skips a repeat call made with the same screen objects. Otherwise
 * it clears and restarts the queue, then fills it with page tasks. clear and stop act on the same
 * queue under the same lock.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;
import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardExpandableListAdapter;
import jp.selrerex.common.data.address.MssListResponse;

public class AddressTaskManager {

  public static final String TAG = "AsyncAddress"; //$NON-NLS-1$
  private static TaskQueue taskQueue = new TaskQueue();

  /**
   * Resource of the run most recently started; start compares against it to skip duplicate starts.
   */
  private static AddressResource currentResource;

  public static void clear() {
    synchronized(taskQueue) {
      taskQueue.clear();
      if (currentResource != null) {
        currentResource.invalid();
      }
    }
  }

  public static void start(BaseActivity activity,
                           ListView listView,
                           CardExpandableListAdapter adapter,
                           MssListResponse cardList) {
    if (cardList == null) {
      Log.i(TAG, "Not start cardList is null."); //$NON-NLS-1$
      return;
    }
    if (!cardList.isAsyncSupport()) {
      Log.i(TAG, "Adapter async not supported."); //$NON-NLS-1$
      return;
    }

    int paging =
      AddressAsyncUtils.getAsyncPaging(activity, cardList.getProviderNo());

    synchronized(taskQueue) {

      AddressResource resource =
        new AddressResource(activity, listView, adapter, cardList, paging);
      if (resource.eq(currentResource)) {
        Log.i(TAG, "Resoruce match not start."); //$NON-NLS-1$
        return;
      }
      // Clear task and start.
      taskQueue.clear();
      taskQueue.start(false);
      currentResource = resource;

      // 2: all pages loaded, 1: loading
      if (adapter.getStatus() == CardExpandableListAdapter.ST_FINISH) {
        Log.i(TAG, "Before finished not start."); //$NON-NLS-1$
      } else {
        adapter.setStatus(CardExpandableListAdapter.ST_PROGRESS);
        int offset = cardList.getNextOffset();
        // Offsets below paging are raised to paging, so the tasks never request offset 0; a
        // nextOffset of 0 with paging 5 starts at 5.
        if (offset < paging) {
          offset = paging;
        }

        QueueTask task;
        // Queues one task per page below offset 1000, then one more at offset 10000; with paging 5
        // from offset 5, that gives tasks at 5, 10 up to 995 (199 tasks) plus the last one.
        while (offset < 1000) {
          task = new AddressLoadTask(resource, offset, paging);
          taskQueue.addTask(task);
          offset += paging;
        }
        task = new AddressLoadTask(resource, 10000, paging);
        taskQueue.addTask(task);

        Log.i(TAG, "Restart queue."); //$NON-NLS-1$
      }
    }
  }

  /**
   * Stops the queue without clearing it or changing currentResource.
   */
  public static void stop() {
    synchronized(taskQueue) {
      taskQueue.stop();
    }
  }

}
