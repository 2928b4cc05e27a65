package jp.selrerex.android.ui.queue.listener;

/**
 * Receives a task status plus untyped source, destination and extra arguments.
 */
public interface TaskEventListener {
    void onEvent(TaskStatus status, Object src, Object dest, Object... args);
}
