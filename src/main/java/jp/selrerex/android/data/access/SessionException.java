/*
 * CodedException subtype that signals session errors; it adds no state and forwards code, text and
 * optional cause.
 */
package jp.selrerex.android.data.access;

/**
 * セッションエラー
 * 
 */
public class SessionException extends CodedException {
	private static final long serialVersionUID = 1L;

	// コンストラクタ
	public SessionException(int code, String text) {
		super(code, text);
	}

	public SessionException(int code, String text, Exception e) {
		super(code, text, e);
	}
}
