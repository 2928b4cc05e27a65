package jp.selrerex.common.exception;

/**
 * サービス停止状態が発生した場合に送出される例外.
 */
public class ServiceUnavailableException extends ApplicationException {
    /**
     * Extends ApplicationException directly and sits outside both ClientException and
     * ResponseException. Only ApplicationException handlers catch it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public ServiceUnavailableException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public ServiceUnavailableException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public ServiceUnavailableException(Throwable throwable) {
        super(throwable);
    }

}
