/*
 * Aborted communication, thrown as a kind of RequestTimeoutException that wraps its cause.
 */
package jp.selrerex.common.exception;

/**
 * 通信中断による例外.
 */
public class AbortedException extends RequestTimeoutException {
    private static final long serialVersionUID = 1L;

    public AbortedException(Throwable throwable) {
        super(throwable);
    }
}
