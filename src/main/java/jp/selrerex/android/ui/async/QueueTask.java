/*
 * Base class for queue jobs that keeps a status field shared between threads. run produces a
 * result, and done and fail receive the outcome. Every status change goes through setStatus, which
 * wakes threads blocked in waitStatus, and chStatus moves the status only from an expected value.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;

import jp.selrerex.common.exception.ApplicationException;

public abstract class QueueTask {
  public static final String TAG = "TaskQueue"; //$NON-NLS-1$
  public static final int FINISH = 99;
  public static final int CANCEL = 98;
  public static final int INIT = 0;
  public static final int PREPARE = 1;
  public static final int DO_RUN = 2;
  public static final int RUNNING = 3;
  public static final int DONE = 4;
  public static final int FAIL = 5;
  protected int status = INIT;
   
  /**
   * Cancelling is only a status change to CANCEL; a thread in waitStatus sees it after its current
   * wait slice ends or is notified.
   */
  public void cancel() {
    setStatus(CANCEL);
  }
  /**
   * ステータスを変更する。
   */
  public synchronized boolean chStatus(int oldStatus, int newStatus) {
    if (status != oldStatus) {
      return false;
    }
    setStatus(newStatus);
    return true;
  }
  
  public abstract void done(Object obj);
  public abstract void fail(Throwable th);

  /**
   * 準備完了する。
   */
  public void prepare() {
  }
  public abstract Object run() throws ApplicationException;
  /**
   * ステータスを設定する。
   */
  public synchronized void setStatus(int status) {
    this.status = status;
    Log.d(TAG, "setStatus " + this.status); //$NON-NLS-1$
    notifyAll();
  }
  /**
   * 指定の状態になるか、キャンセルされるまで待つ。
   * 一定秒以上待った場合はInterruptedExceptionをスローする。
   */
  public synchronized void waitStatus(int waitStatus)
      throws InterruptedException {
    long timeout = 3000L;
    long limitTime = System.currentTimeMillis() + timeout;
    while (status != waitStatus) {
      Log.d(TAG, "waitStatus " + status + "!=" + waitStatus); //$NON-NLS-1$ //$NON-NLS-2$
      wait(500L);
      if (status == CANCEL) {
        throw new InterruptedException("canceled."); //$NON-NLS-1$
      }
      if (System.currentTimeMillis() > limitTime) {
        throw new InterruptedException("timeout."); //$NON-NLS-1$
      }
    }
  }
}
