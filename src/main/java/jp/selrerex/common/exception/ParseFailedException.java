package jp.selrerex.common.exception;

public class ParseFailedException extends ClientException{
	/**
	 * This is a ClientException, not a ResponseException, so handlers that catch only
	 * ResponseException miss parse failures.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param detailMessage detailMessage
     */
    public ParseFailedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor
     * @param detailMessage detailMessage
     * @param throwable throwable
     */
    public ParseFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor
     * @param throwable throwable
     */
    public ParseFailedException(Throwable throwable) {
        super(throwable);
    }

}
