package jp.selrerex.common.exception;

import javax.net.ssl.SSLException;

/**
 * SSLハンドシェイクによる接続確立に失敗した場合に送出される例外.
 */
public class SslHandshakeException extends ClientException {
	private static final long serialVersionUID = 1L;

	/** 対象のサーバのドメイン. */
	private final String destDomain;

	/**
	 * Constructor
	 *
	 * @param detailMessage detailMessage
	 * @param destDomain 対象サーバのドメイン
	 * @param cause 原因となったSSLException
	 */
	public SslHandshakeException(final String detailMessage, final String destDomain,
			final SSLException cause) {
		super(detailMessage, cause);

		this.destDomain = destDomain;
	}

	/**
	 * @return 発生に関連するサーバのドメイン
	 */
	public String getDestDomain() {
		return destDomain;
	}

	/**
	 * 原因のSSLExceptionを取得.
	 *
	 * @return エラーの原因となったSSLException
	 */
	public SSLException getSSLException() {
		// The only constructor passes an SSLException as the cause, and Throwable does not allow
		// the cause to be replaced later. The cast therefore holds, though the result may be null.
		return (SSLException) getCause();
	}
}
