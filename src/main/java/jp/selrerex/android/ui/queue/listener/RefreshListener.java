/*
 * Callback that is told to refresh with a single object argument.
 */
package jp.selrerex.android.ui.queue.listener;

public interface RefreshListener {
    void onRefresh(Object obj);
}
