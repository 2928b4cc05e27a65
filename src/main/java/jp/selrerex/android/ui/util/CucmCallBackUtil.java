/*
 * Sends form-encoded HTTP POST requests to a call-control server whose base URL is fixed at
 * construction, either to start a callback call between two numbers or to cancel one by call id.
 * postCallBack and postCallBackCancel each build a list of name/value pairs, append a fixed path
 * to the base URL and pass both to doPost. doPost gets a fresh client from getNewHttpClient,
 * applies the timeouts, sends the request, logs the status and, for 200, the body, then shuts that
 * client down. SSL failures come back as SslHandshakeException carrying the server host. Every
 * other exception comes back wrapped in ApplicationException.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.SslHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CucmCallBackUtil {

	final String tag = "CucmCallBackUtil";
	/**
	 * The connection timeout is 10 000 ms and the read timeout is 60 000 ms; both are applied to
	 * each client in doPost.
	 */
	final int HTTP_CONNECTION_TIMEOUT = 10 * 1000;// milliseconds
	final int HTTP_DATA_TIMEOUT = 60 * 1000;// milliseconds
	/**
	 * Base URL set once in the constructor; each request URL is this value followed by a fixed
	 * path.
	 */
	private String callCtlServerUrl = null;
	
	public CucmCallBackUtil(String callCtlServerUrl) {
		this.callCtlServerUrl = callCtlServerUrl;
	}
	
	/**
	 * The params list holds BasicNameValuePair entries, which UrlEncodedFormEntity needs.
	 * IOExceptions, including SSLException, propagate to the caller, which sorts them by type.
	 */
	private void doPost(String url, List params) throws IOException {

		DefaultHttpClient httpClient = null;
		try {
			// Create a new HttpClient and PostMethod
			httpClient = getNewHttpClient();
			
			// SetTimeout
			HttpParams httpParams = httpClient.getParams();
			// These timeouts override whatever getNewHttpClient put into the same params object.
			HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, HTTP_DATA_TIMEOUT);

			// Create a new HttpPost
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		    
			// Parameters travel in the UTF-8 form body, not in the query string, even though the
			// URL ends with "?".
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			
		    HttpResponse httpResponse = httpClient.execute(httpPost);

			Log.d(tag, "StatusCode=" + httpResponse.getStatusLine().getStatusCode());
			// Any status other than 200 returns normally without an exception, so callers cannot
			// tell it apart from success. A 200 body is read fully, but it is only logged.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity responseEntity = httpResponse.getEntity();
				String responseString = EntityUtils.toString(responseEntity);
				Log.d(tag, "Response=" + responseString);
			}
		} finally {
			if (httpClient != null) {
				// Each request creates its own client, so shutting down its connection manager
				// here releases only that request's connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Registers plain sockets for "http" on port 80 and the default SSL socket factory for "https"
	 * on port 443, behind a thread-safe connection manager. It uses HTTP/1.1 and UTF-8 content. If
	 * any step throws, it falls back to a DefaultHttpClient with default settings.
	 */
	public DefaultHttpClient getNewHttpClient() {
		DefaultHttpClient client = null;

		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			client = new DefaultHttpClient();
		}
		return client;
	}
	
	public void postCallBack(String extensionNum, String remoteNum) throws SslHandshakeException, ApplicationException {
		
		String url = this.callCtlServerUrl + "/callback/call?";
		
		List params = new ArrayList();
		params.add(new BasicNameValuePair("extensionNum", extensionNum));
		params.add(new BasicNameValuePair("remoteNum", remoteNum));
		
		try {
			doPost(url, params);
		} catch (SSLException sslException) {
			// The host stays null if the URL does not parse or has no host part; the exception is
			// still thrown with a null host.
			String hostname = null;
			try {
			    URI callCtlServerUri = new URI(url);
			    hostname = callCtlServerUri.getHost();
			} catch (URISyntaxException uriException) {
			}
			throw new SslHandshakeException(
					sslException.getMessage(),
					hostname,
					sslException);
		} catch (Exception e) {
			throw new ApplicationException(e);
		}
	}
	
	public void postCallBackCancel(String callId) throws SslHandshakeException, ApplicationException {
		
		// Same request and error mapping as postCallBack, with only the callId parameter sent to
		// the cancel path.
		String url = this.callCtlServerUrl + "/callback/cancel?";
		
		List params = new ArrayList();
		params.add(new BasicNameValuePair("callId", callId));
		
		try {
			doPost(url, params);
		} catch (SSLException sslException) {
			String hostname = null;
			try {
			    URI callCtlServerUri = new URI(url);
			    hostname = callCtlServerUri.getHost();
			} catch (URISyntaxException uriException) {
			}
			throw new SslHandshakeException(
					sslException.getMessage(),
					hostname,
					sslException);
		} catch (Exception e) {
			throw new ApplicationException(e);
		}
	}
}
