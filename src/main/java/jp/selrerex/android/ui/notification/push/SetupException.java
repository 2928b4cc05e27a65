package jp.selrerex.android.ui.notification.push;

/**
 * Push setup failed; the caller only logs it.
 */
public class SetupException extends Exception {

	private static final long serialVersionUID = 1L;

	public SetupException(String message) {
		super(message);
	}
}
