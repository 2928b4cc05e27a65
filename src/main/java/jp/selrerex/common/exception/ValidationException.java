package jp.selrerex.common.exception;

/**
 * ユーザーが入力したデータを解析した際に、エラーが発生した場合に送出される例外.
 */
public class ValidationException extends ClientException {
    /**
     * Extends ClientException, so handlers for ClientException or ApplicationException also
     * receive input validation failures.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public ValidationException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public ValidationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public ValidationException(Throwable throwable) {
        super(throwable);
    }

}
