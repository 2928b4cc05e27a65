/*
 * Looks through the elements of the entity's Content-Encoding header. At the first one named gzip,
 * it wraps the entity in a GzipResponseEntity. A response without an entity or encoding header
 * passes unchanged.
 */
package jp.selrerex.android.data;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks a gzip-encoded response body through GzipResponseEntity.
 */
final class GzipResponseInterceptor implements HttpResponseInterceptor {

	/**
	 * The client argument is not kept.
	 */
	GzipResponseInterceptor(HttpActionClient client) {
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				// The match ignores case, so "GZIP" is unwrapped too.
				if ("gzip".equalsIgnoreCase(element.getName())) {
					response.setEntity(new GzipResponseEntity(entity));
					return;
				}
			}
		}
	}
}
