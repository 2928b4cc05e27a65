/*
 * Callback for task events that passes a status, source, destination and extra arguments.
 */
package jp.selrerex.android.ui.queue.listener;

public interface TaskEventListener<S, D> {
    void onEvent(TaskStatus status, S src, D dest, Object... args);
}
