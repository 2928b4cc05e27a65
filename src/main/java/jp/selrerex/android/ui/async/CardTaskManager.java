/*
 * Runs one background card load at a time, using a single static TaskQueue whose monitor also
 * guards currentResource. start skips a repeat call made with the same screen objects. Otherwise
 * it clears and restarts the queue, then fills it with page tasks. stop also forgets the current
 * resource, so the next start with the same objects runs again.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;
import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.card.CardPage;

public class CardTaskManager {

  public static final String TAG = "AsyncCard"; //$NON-NLS-1$
  private static TaskQueue taskQueue = new TaskQueue();

  /**
   * Resource of the run most recently started; start compares against it to skip duplicate starts,
   * and stop resets it to null.
   */
  private static CardResource currentResource;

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
                           CardListExpandableAdapter adapter,
                           CardPage cardList) {
    if (cardList == null) {
      Log.i(TAG, "Not start cardList is null."); //$NON-NLS-1$
      return;
    }
    if (!cardList.isAsyncSupport()) {
      Log.i(TAG, "Adapter async not supported."); //$NON-NLS-1$
      return;
    }

    int paging =
      CardAsyncUtils.getAsyncPaging(activity, cardList.getProviderNo());

    synchronized(taskQueue) {

      CardResource resource =
        new CardResource(activity, listView, adapter, cardList, paging);
      if (resource.eq(currentResource)) {
        Log.i(TAG, "Resoruce match not start."); //$NON-NLS-1$
        return;
      }
      // Clear task and start.
      taskQueue.clear();
      taskQueue.start(false);
      currentResource = resource;

      // 2: all pages loaded, 1: loading
      if (adapter.getStatus() == CardListExpandableAdapter.ST_FINISH) {
        Log.i(TAG, "Before finished not start."); //$NON-NLS-1$
      } else {
        adapter.setStatus(CardListExpandableAdapter.ST_PROGRESS);
        int offset = cardList.getNextOffset();
        // Offsets below paging are raised to paging, so the tasks never request offset 0; a
        // nextOffset of 0 with paging 10 starts at 10.
        if (offset < paging) {
          offset = paging;
        }

        QueueTask task;
        // Queues one task per page below offset 1000, then one more at offset 10000; with paging
        // 10 from offset 10, that gives tasks at 10, 20 up to 990 (99 tasks) plus the last one.
        while (offset < 1000) {
          task = new CardLoadTask(resource, offset, paging);
          taskQueue.addTask(task);
          offset += paging;
        }
        task = new CardLoadTask(resource, 10000, paging);
        taskQueue.addTask(task);

        Log.i(TAG, "Restart queue."); //$NON-NLS-1$
      }
    }
  }

  /**
   * Stops the queue and clears currentResource, so a later start is not skipped as a duplicate.
   */
  public static void stop() {
    synchronized(taskQueue) {
      taskQueue.stop();
      currentResource = null;
    }
  }

}
