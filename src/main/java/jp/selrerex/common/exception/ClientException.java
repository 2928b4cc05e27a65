package jp.selrerex.common.exception;

/**
 * クライアント側の問題に起因する例外.
 *
 */
public class ClientException extends ApplicationException {
    /**
     * Parent of connection, timeout, parse, SSL, auth, network and validation failures. It does
     * not cover ResponseException or ServiceUnavailableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public ClientException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public ClientException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public ClientException(Throwable throwable) {
        super(throwable);
    }

}
