/*
 * CodedException subtype for errors raised while retrieving information; constructors only forward
 * code, text and optional cause.
 */
package jp.selrerex.android.data.access;

/**
 * 情報取得時エラー集約例外
 * 
 */
public class ResponseException extends CodedException {
	private static final long serialVersionUID = 1L;

	public ResponseException(int code, String text) {
		super(code, text);
	}

	public ResponseException(int code, String text, Exception e) {
		super(code, text, e);
	}
}
