/*
 * Pairs an integer error code with its message text. The text goes to the ApplicationException
 * superclass and is also kept here, so getText returns exactly what the constructor received.
 */
package jp.selrerex.android.data.access;

import jp.selrerex.common.exception.ApplicationException;

/**
 * 基底コード付き例外
 * 
 */
public class CodedException extends ApplicationException {
	private static final long serialVersionUID = 1L;
	/** エラーコード */
	private int mCode;
	/** エラー文 */
	private String mText;

	public CodedException(int code, String text) {
		super(text);
		mCode = code;
		mText = text;
	}

	/**
	 * Same as the two-argument form, but also records the underlying exception as the cause.
	 */
	public CodedException(int code, String text, Exception e) {
		super(text, e);
		mCode = code;
		mText = text;
	}

	/**
	 * エラーコードを取得する
	 * 
	 * @return エラーコード
	 */
	public int getCode() {
		return mCode;
	}

	/**
	 * エラー文を取得する
	 * 
	 * @return エラー文
	 */
	public String getText() {
		return mText;
	}
}
