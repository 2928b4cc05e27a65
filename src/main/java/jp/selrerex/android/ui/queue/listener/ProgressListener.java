/*
 * Callback that receives progress values as a variable-length argument array.
 */
package jp.selrerex.android.ui.queue.listener;

public interface ProgressListener {
    void onProgressUpdate(Object... progress);
}
