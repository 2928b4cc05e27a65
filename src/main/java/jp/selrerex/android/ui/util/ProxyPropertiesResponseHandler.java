/*
 * Turns the reply to a proxy properties request into properties text: a 200 body is decoded as
 * UTF-8, and any other status is logged with the URL and replaced by fixed legacy-mode text.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class ProxyPropertiesResponseHandler implements ResponseHandler<String> {
	private final String url;
	
	ProxyPropertiesResponseHandler(String url) {
		this.url = url;
	}
	public String handleResponse(HttpResponse response) throws IOException {
		int sc = response.getStatusLine().getStatusCode();
		
		if (sc == HttpStatus.SC_OK) {
			HttpEntity responseEntity = response.getEntity();
			return EntityUtils.toString(responseEntity, "UTF-8");
		} else {
			Log.w(ProxyUtil.LOGTAG, "Status=" + sc + " url=" + url);
			// Same text as ProxyUtil's legacy fallback, so callers parse it like a failed request.
			return "status=Failed get proxy properties. old mode.\nversion=0.0.x\nattach_control=response";
		}
	}

	
}
