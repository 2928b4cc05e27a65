/*
 * Adds an Accept-Charset header, holding the charset given at construction, to each request it
 * processes; addHeader appends, so an existing Accept-Charset header is not replaced.
 */
package jp.selrerex.android.data;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Accept-CharsetをセットするHttpRequestInterceptorです。
 *
 */
final class AcceptCharsetInterceptor implements HttpRequestInterceptor {

	final String charset;

	AcceptCharsetInterceptor(String charset) {
		this.charset = charset;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		request.addHeader("Accept-Charset", charset);
	}
}
