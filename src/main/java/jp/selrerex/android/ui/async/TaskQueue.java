/*
 * Holds pending tasks in a FIFO list shared with one background TaskRunner, with every method
 * synchronized on this queue. addTask appends a task and insertTask puts one at the front, and
 * both wake the waiting runner. start creates the runner; stop cancels it and clears the queue.
 * clear also cancels the task the runner is currently handling.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;

import java.util.LinkedList;

/** タスク行列。 */
public class TaskQueue {
  public static final String TAG = "TaskQueue";

  public static final long SLEEP_TIME = 10000;

  private LinkedList queue;

  private TaskRunner runner;

  public TaskQueue() {
    queue = new LinkedList();
  }

  public synchronized int addTask(QueueTask task) {
    queue.addLast(task);
    Log.d(TAG, "addTask");
    notifyAll();
    return queue.size();
  }

  public synchronized void clear() {
    queue.clear();
    if (runner != null && runner.currentTask != null) {
      runner.currentTask.cancel();
    }
    notifyAll();
  }

  public synchronized int insertTask(QueueTask task) {
    queue.addFirst(task);
    Log.d(TAG, "insTask");
    notifyAll();
    return queue.size();
  }

  /**
   * Blocks while the queue is empty and wakes at least every SLEEP_TIME milliseconds to recheck.
   * An interrupt after stop returns null; otherwise it keeps waiting.
   */
  public synchronized QueueTask nextTask() {
    QueueTask task = null;
    while (queue.isEmpty()) {
      try {
        Log.d(TAG, "nextTask.wait");
        wait(SLEEP_TIME);
      } catch (InterruptedException e) {
        if (runner == null) {
          // 停止された
          return task;
        }
      }
    }
    Log.d(TAG, "nextTask:");
    task = (QueueTask) queue.removeFirst();
    return task;
  }

  /**
   * A second start is ignored unless throwIfStarted is true.
   */
  public synchronized void start(boolean throwIfStarted) {
    if (runner != null) {
      if (throwIfStarted) {
        throw new RuntimeException("Task queue duplicate start.");
      }
    }
    else {
      runner = new TaskRunner(this);
      runner.execute();
    }
  }

  public synchronized void stop() {
    if (runner == null) {
      throw new RuntimeException("Task queue not started.");
    }
    runner.cancel(true);
    runner = null;
    clear();
    notifyAll();
  }
  
}
