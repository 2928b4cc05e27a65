package jp.selrerex.common.exception;

/**
 * サーバへのHTTP接続に失敗した場合に送出される例外.
 */
public class ConnectionException extends ClientException {
    /**
     * Extends ClientException, so a failed HTTP connection is caught by any ClientException or
     * ApplicationException handler.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public ConnectionException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public ConnectionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public ConnectionException(Throwable throwable) {
        super(throwable);
    }

}
