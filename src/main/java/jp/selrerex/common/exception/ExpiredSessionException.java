package jp.selrerex.common.exception;

/**
 * セッションの有効期限が切れた場合に送出される例外.
 *
 */
public class ExpiredSessionException extends ResponseException {
    /**
     * Extends ResponseException, not ClientException, so handlers that catch only ClientException
     * do not see an expired session.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public ExpiredSessionException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public ExpiredSessionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public ExpiredSessionException(Throwable throwable) {
        super(throwable);
    }

}
