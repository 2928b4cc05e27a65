/*
 * Callback that receives an argument and returns a result for the next action.
 */
package jp.selrerex.android.ui.queue.listener;

public interface NextActionListener {
    Object onNextAction(Object args);
}
