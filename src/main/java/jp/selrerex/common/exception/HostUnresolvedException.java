package jp.selrerex.common.exception;

/**
 * ネットワーク関連の問題による例外.
 */
public class HostUnresolvedException extends ClientException {
    /**
     * Extends ClientException, so network failures are caught by ClientException or
     * ApplicationException handlers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public HostUnresolvedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public HostUnresolvedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public HostUnresolvedException(Throwable throwable) {
        super(throwable);
    }

}
