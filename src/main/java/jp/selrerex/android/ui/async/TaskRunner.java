/*
 * A background loop that takes tasks from the queue one at a time and moves each through statuses
 * shared with the UI thread. Each task goes from INIT to PREPARE; the UI thread then runs prepare
 * and sets DO_RUN, which the worker waits for before it switches to RUNNING and calls run. A
 * thrown error leads to FAIL and a normal finish to DONE. Both are published so that the UI thread
 * calls fail or done and sets FINISH.
 */
package jp.selrerex.android.ui.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.Serializable;

class TaskRunner extends AsyncTask<Void, Object, Void> 
      implements Serializable {

  private static final long serialVersionUID = 1L;

  private TaskQueue taskQueue;
  QueueTask currentTask;

  public TaskRunner(final TaskQueue queue) {
    taskQueue = queue;
  }

  /** バックグランドで実行される本処理。 */
  protected Void doInBackground(Void... v) {
    Log.i(TaskQueue.TAG, "thread start");

    QueueTask task;
    Object result;
    TASK_RUN_LOOP:
    while (!isCancelled()) {
      // 実行予定の処理を取得
      task = currentTask = taskQueue.nextTask();
      // After stop, nextTask may return null. The loop is already cancelled then, so this check
      // exits before the task is used.
      if (isCancelled()) {
        break TASK_RUN_LOOP;
      }
      Log.i(TaskQueue.TAG, "process task " + task);
      // ステータス変更
      // カレント設定。UIスレッドにステータス変更を通知
      result = null;
      task.chStatus(QueueTask.INIT, QueueTask.PREPARE);
      publishProgress(QueueTask.PREPARE, task);
      try {
        task.waitStatus(QueueTask.DO_RUN);
        // If another thread changed the status first, this task is skipped and the next one is
        // taken.
        if (!task.chStatus(QueueTask.DO_RUN, QueueTask.RUNNING)) {
          // 別スレッドによって、停止された
          continue TASK_RUN_LOOP;
        }
        // 実行
        result = task.run();
        if (isCancelled()) {
          break TASK_RUN_LOOP;
        }

      } catch (Throwable th) {
        Log.w(TaskQueue.TAG, th.toString());
        // 例外発生を通知
        if (task.chStatus(QueueTask.RUNNING, QueueTask.FAIL)) {
          publishProgress(QueueTask.FAIL, task, th);
        }
      }
      // 完了を通知
      if (task.chStatus(QueueTask.RUNNING, QueueTask.DONE)) {
        publishProgress(QueueTask.DONE, task, result);
      }
    }

    Log.i(TaskQueue.TAG, "thread stop");

    return null;
  }

  /**
   * 実行状態の変化をUIスレッドに通知。
   * UIスレッドでのみ呼び出される。
   */
  protected void onProgressUpdate(Object... status) {
    try {
      // パラメータ値取得
      Integer stat = (Integer) status[0];
      QueueTask task = (QueueTask) status[1];
      // ステータスによって処理を分岐
      if (stat == QueueTask.PREPARE) {
        // Prepare 開始を依頼
        task.prepare();
        // Ready ステータスに変更
        task.chStatus(QueueTask.PREPARE, QueueTask.DO_RUN);
      }
      else if (stat == QueueTask.DONE) {
        // Done 完了の処理
        task.done(status[2]);
        // 完了ステータスに変更
        task.setStatus(QueueTask.FINISH);
      }
      else if (stat == QueueTask.FAIL) {
        // Fail 例外発生の処理
        task.fail((Throwable) status[2]);
        // 完了ステータスに変更
        task.setStatus(QueueTask.FINISH);
      }
      else {
        throw new RuntimeException("Unknown task status " + stat);
      }
    } catch (Throwable e) {
      Log.e(TaskQueue.TAG, e.toString(), e);
    }
  }

}
