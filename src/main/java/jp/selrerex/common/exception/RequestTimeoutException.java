package jp.selrerex.common.exception;

/**
 * リクエストのタイムアウトが発生した場合に送出される例外.
 */
public class RequestTimeoutException extends ClientException {
    /**
     * Extends ClientException, so a timeout is caught by ClientException or ApplicationException
     * handlers unless it is caught separately first.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public RequestTimeoutException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public RequestTimeoutException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public RequestTimeoutException(Throwable throwable) {
        super(throwable);
    }

}
