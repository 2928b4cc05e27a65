package jp.selrerex.android.ui.error;

/**
 * A bitmap could not be made; carries the string id of the message to show, or a plain message.
 */
public class BitmapException extends Exception {
	private static final long serialVersionUID = 1L;

	private int mResId;

	public BitmapException(int resId) {
		mResId = resId;
	}

	public BitmapException(String message) {
		super(message);
	}

	public int getResId() {
		return mResId;
	}
}
