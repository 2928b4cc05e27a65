/*
 * Adds an Accept-Language header, holding the language given at construction, to each request it
 * processes; addHeader appends, so an existing Accept-Language header is not replaced.
 */
package jp.selrerex.android.data;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Accept-LanguageをセットするHttpRequestInterceptorです。
 *
 */
final class AcceptLanguageInterceptor implements HttpRequestInterceptor {

	final String language;

	AcceptLanguageInterceptor(String language) {
		this.language = language;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		request.addHeader("Accept-Language", language);
	}
}
