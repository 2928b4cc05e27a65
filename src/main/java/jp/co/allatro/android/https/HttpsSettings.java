package jp.co.allatro.android.https;

/**
 * HTTPS settings handed to the proxy service: whether it checks the server's certificate, and the
 * handler it asks about a certificate error (null for none).
 */
public class HttpsSettings {
	public final boolean checkServerTrust;
	public final HttpsHandler httpsHandler;

	public HttpsSettings(boolean checkServerTrust, HttpsHandler httpsHandler) {
		this.checkServerTrust = checkServerTrust;
		this.httpsHandler = httpsHandler;
	}
}
