package jp.selrerex.common.exception;

/**
 * アプリケーション内の例外の親.
 *
 */
public class ApplicationException extends Exception {
    /**
     * Root of this package's checked exceptions. Declaring it, as getMcopUser does, covers every
     * subclass here except CommunicationException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public ApplicationException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public ApplicationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public ApplicationException(Throwable throwable) {
        super(throwable);
    }

}
