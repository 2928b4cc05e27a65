/*
 * Checked throwable for a queue failure; its constructors hand an optional message and cause to
 * Throwable.
 */
package jp.selrerex.android.ui.queue;

public class QueueFailure extends Throwable {

	private static final long serialVersionUID = -7675627818139005883L;

	public QueueFailure() {
		super();
	}

	public QueueFailure(String detailMessage) {
		super(detailMessage);
	}

	public QueueFailure(Throwable throwable) {
		super(throwable);
	}

	public QueueFailure(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
