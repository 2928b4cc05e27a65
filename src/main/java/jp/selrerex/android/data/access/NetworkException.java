/*
 * CodedException subtype that groups connection-time errors; both constructors forward code, text
 * and optional cause unchanged.
 */
package jp.selrerex.android.data.access;

/**
 * 接続時エラー集約例外
 * 
 */
public class NetworkException extends CodedException {
	private static final long serialVersionUID = -8575421320316086886L;

	public NetworkException(int code, String text) {
		super(code, text);
	}

	public NetworkException(int code, String text, Exception e) {
		super(code, text, e);
	}
}
