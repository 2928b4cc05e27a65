/*
 * Checked throwable for failures raised inside the thread queue; the four constructors pass a
 * message and cause straight to Throwable.
 */
package jp.selrerex.android.ui.queue;

/**
 * スレッド・キューで発生した例外です。
 */
public class QueueException extends Throwable {

	private static final long serialVersionUID = -6359805018199527947L;

	public QueueException() {
		super();
	}

	public QueueException(String detailMessage) {
		super(detailMessage);
	}

	public QueueException(Throwable throwable) {
		super(throwable);
	}

	public QueueException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
