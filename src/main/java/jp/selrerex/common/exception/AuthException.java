package jp.selrerex.common.exception;

/**
 * 認証エラーの場合に送出される例外.
 */
public class AuthException extends ClientException {
    /**
     * Extends ClientException, so authentication failures are caught by ClientException or
     * ApplicationException handlers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public AuthException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public AuthException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public AuthException(Throwable throwable) {
        super(throwable);
    }

}
