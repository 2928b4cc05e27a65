package jp.selrerex.android.ui.queue;

public interface Operation {
	/**
	 * Runs one step on initData. Failures surface as QueueException or QueueFailure.
	 */
	Object execute(Object initData)  throws QueueException ,QueueFailure;
}
