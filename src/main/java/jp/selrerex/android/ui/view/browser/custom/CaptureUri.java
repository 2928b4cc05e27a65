/*
 * Splits a string such as "capture:picture?format=jpg&quality=80" into scheme "capture", target
 * "picture" and a parameter map, using java.net.URI. The constructor passes the raw
 * scheme-specific part to getTarget for the text before '?' and to parseQuery for the key=value
 * pairs. Errors leave as AppException through SneakyThrows. The typed getters return null, false
 * or -1 for a missing key.
 */
package jp.selrerex.android.ui.view.browser.custom;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.error.AppException;
import jp.selrerex.android.ui.util.PerformanceTimer;
import lombok.SneakyThrows;

public class CaptureUri implements Serializable {

	private static final long serialVersionUID = -7778690590103417193L;
	private final String uri;
	private final String scheme;
	private final String target;
	private final Map params;


	@SneakyThrows
	private static String getTarget(String uri)
	{
		final long start = PerformanceTimer.start();
		try
		{
			if(uri == null) {
				AppException ex = new AppException("invalid uri format.");
				PerformanceTimer.err(ex);
				throw ex;
			}
			// Example: "picture?quality=80" gives "picture". Without a '?', the whole
			// string is the target.
			final int queryIndex = uri.indexOf("?");
			return queryIndex < 0 ? uri : uri.substring(0, queryIndex);
		}
		finally
		{
			PerformanceTimer.end(start);
		}
	}


	@SneakyThrows
	private static String getParameterBody(String uri)
	{
		final long start = PerformanceTimer.start();
		try
		{
			if(uri == null) {
				AppException ex = new AppException("invalid uri format.");
				PerformanceTimer.err(ex);
				throw ex;
			}
			// Without a '?', indexOf gives -1, so the whole string is returned. For "picture",
			// parseQuery then cannot split it into key and value, and the map stays empty.
			return uri.substring(uri.indexOf("?") + 1);
		}
		finally
		{
			PerformanceTimer.end(start);
		}
	}


	@SneakyThrows
	public CaptureUri(String uri)
	{
		final long start = PerformanceTimer.start();
		this.uri = uri;
		try
		{
			if(uri == null) {
				AppException ex = new AppException("URI is null");
				PerformanceTimer.err(ex);
				throw ex;
			}
			// The raw part keeps percent escapes, so parameter values are never decoded.
			final URI u = new URI(uri);
			final String schemeSpecStr = u.getRawSchemeSpecificPart();
			this.scheme = u.getScheme();
			this.target = getTarget(schemeSpecStr);
			this.params = this.parseQuery(schemeSpecStr);
		}
		catch(final URISyntaxException e)
		{
			PerformanceTimer.err(e);
			throw new AppException(e);
		}
		PerformanceTimer.end(start);
	}


	public static CaptureUri parse(String uri)
	{
		final long start = PerformanceTimer.start();
		try {
			return new CaptureUri(uri);
		} finally {
			PerformanceTimer.end(start);
		}
	}


	protected static Map parseQuery(String queryString)
	{
		final long start = PerformanceTimer.start();
		try
		{
			final String queryStr = getParameterBody(queryString);
			PerformanceTimer.debug("query:%s", queryStr);
			final Map map = new HashMap();
			if(queryStr == null) {
				return map;
			}

			final String[] strs = queryStr.split("&");
			for(final String param : strs) {
				PerformanceTimer.debug("param:%s", param);
				try
				{
					// "a=b=c" stores a→b. "key=" splits to a single element, and its caught
					// exception skips it. A repeated key keeps its last value.
					final String[] q = param.split("=");
					map.put(q[0], q[1]);
				}
				catch(final Throwable t)
				{
					PerformanceTimer.err(t);
				}
			}
			return map;
		}
		finally
		{
			PerformanceTimer.end(start);
		}
	}

	public boolean getBooleanParamValue(String key) {
		final long start = PerformanceTimer.start();
		final String value = (String) params.get(key);
		try
		{
			if(value == null) {
				PerformanceTimer.warm("boolean params name:[%s] value: is null", key);
				return false;
			}
			// Only the exact lowercase "true" counts; "TRUE" or "1" gives false.
			return "true".equals(value);
		}
		finally
		{
			PerformanceTimer.end(start);
		}
	}

	public int getNumericParamValue(String key) {
		final long start = PerformanceTimer.start();
		final String value = (String) params.get(key);
		PerformanceTimer.debug("%s", value);
		try {
			// A missing key makes parseInt(null) throw NumberFormatException. So -1 means missing
			// or invalid, and a real value of -1 looks the same.
			return Integer.parseInt(value);
		} catch (final Throwable e) {
			PerformanceTimer.err(e);
		} finally {
			PerformanceTimer.end(start);
		}

		return -1;
	}

	public Map getParams() {
		// Returns the live map, not a copy.
		return this.params;
	}

	public String getScheme() {
		return scheme;
	}

	public String getStringParamValue(String key) {
		final long start = PerformanceTimer.start();
		PerformanceTimer.debug("name:%s", key);
		try {
			final String result = (String) params.get(key);
			PerformanceTimer.debug("result:%s", result);
			return result;
		} finally {
			PerformanceTimer.end(start);
		}
	}

	public String getTarget() {
		return target;
	}

	public String getUri() {
		return this.uri;
	}
}
