package jp.selrerex.common.exception;

/**
 * 異常なレスポンスを受信した場合に送出される例外.
 *
 */
public class ResponseException extends ApplicationException {
    /**
     * Parent of ExpiredSessionException. getLicense declares this exception alongside
     * ClientException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public ResponseException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public ResponseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public ResponseException(Throwable throwable) {
        super(throwable);
    }

}
