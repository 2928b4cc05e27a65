package jp.selrerex.common.exception;

/**
 * 扱うデータに関連する例外.
 *
 */
public class DataException extends ApplicationException {
    /**
     * Extends ApplicationException directly and is neither a ClientException nor a
     * ResponseException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public DataException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public DataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public DataException(Throwable throwable) {
        super(throwable);
    }

}
