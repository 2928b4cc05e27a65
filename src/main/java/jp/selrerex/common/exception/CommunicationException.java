package jp.selrerex.common.exception;

/**
 * サーバとの通信を含む処理でエラーが発生した場合に送出される例外.
 */
public class CommunicationException extends Exception {
    /**
     * Extends Exception directly, not ApplicationException. Handlers for ApplicationException and
     * its subclasses never catch it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public CommunicationException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public CommunicationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public CommunicationException(Throwable throwable) {
        super(throwable);
    }

}
