package jp.selrerex.android.ui.error;

/**
 * An error of the application, with a message, a cause or a number.
 */
public class AppException extends Exception {
    private static final long serialVersionUID = 1L;

    public AppException(int messageResourceID) {
        super(String.valueOf(messageResourceID));
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
