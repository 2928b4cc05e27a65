/*
 * XML parse failure, a ResponseException, so handlers of response errors also catch it.
 */
package jp.selrerex.common.exception;

/**
 * XML解析エラーによる例外.
 */
public class XmlParseException extends ResponseException {
    private static final long serialVersionUID = 1L;

    public XmlParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
