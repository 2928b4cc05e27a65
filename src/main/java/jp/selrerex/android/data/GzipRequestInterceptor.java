package jp.selrerex.android.data;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for a gzip-compressed response (Accept-Encoding: gzip) unless the request names an
 * encoding already.
 */
final class GzipRequestInterceptor implements HttpRequestInterceptor {

	GzipRequestInterceptor(HttpActionClient client) {
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
	}
}
