/*
 * Enumerates the lifecycle and outcome states reported with task events.
 */
package jp.selrerex.android.ui.queue.listener;

public enum TaskStatus {
    Begin,
    Start,
    Sucessfull,
    Fatal,
    Cancel,
    Finish,
    Error,
    Unknown;
}
