package jp.selrerex.android.ui.queue;

public interface Operation<I, O> {
	/**
	 * Runs one step on initData. Failures surface as QueueException or QueueFailure.
	 */
	O execute(I initData)  throws QueueException ,QueueFailure;
}
