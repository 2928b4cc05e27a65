/*
 * Builds regular expressions and string slices from URLs for the browser views, and interrupts
 * stalled platform HTTP connection threads. Both pattern builders quote the entry URL and then
 * parse it again for its host. This lets later URLs or titles on that host match with any scheme,
 * user info or port.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserUtil {
	private static String LOGTAG = "browser";

	/**
	 * Thread.enumerate fills at most 30 slots and leaves the rest null. Only TIMED_WAITING threads
	 * whose class is android.net.http.ConnectionThread are interrupted, and any exception is
	 * printed and swallowed.
	 */
	private static void awakeConnectionThread(){
		try{
		Thread[] threadArray = new Thread[30];

		int cnt = Thread.enumerate(threadArray);
		Log.v(LOGTAG, "cnt:" + cnt);

		for(Thread thread:threadArray){
			if(thread != null){
				if(thread.getState() == Thread.State.TIMED_WAITING){
					if(thread.getClass().getName().equals("android.net.http.ConnectionThread")){
	    	    		Log.v(LOGTAG, "Thread:Id:" + thread.getId() + ":Name:" + thread.getName() + ":Class:" + thread.getClass().getName() + " interrupt.");
						thread.interrupt();
					}else{
	    	    			Log.v(LOGTAG, "Thread:Id:" + thread.getId() + ":Name:" + thread.getName() + ":Class:" + thread.getClass().getName());
					}
		        }
			}
    	}
	}catch(Exception e){
		e.printStackTrace();
	}
	}

	public static void cancelConnection(){
	  	   awakeConnectionThread();
	}

	/**
	 * entryUrl--->^\Qhttp://host/path\E.+$|^([^:]+://)?([^@]+@)?host(:[0-9]+)?/sessioncheck/?$
	 * 
	 * @param entryUrl 基準となるURL
	 * @return 後続セッションURLチェック用Pattern
	 */
	public static Pattern createUrlForSessionPattern(String entryUrl) {
		final StringBuilder pbuf = new StringBuilder();
		
		// 1個目
		pbuf.append("^\\Q");
		// A \E inside the URL would end the quote early, so it is rewritten as end-quote, literal
		// backslash-E, reopen-quote. The first alternative then matches the entry URL followed by
		// at least one more character.
		pbuf.append(entryUrl.replace("\\E", "\\E\\\\E\\Q"));
		pbuf.append("\\E.+$");
		
		// 2個目
		final Matcher m = Pattern.compile("^[^:]+://([^@]+@)?([^@:/]+)(:[0-9]+)?(/.*$)?").matcher(entryUrl);
		if (m.matches() && m.groupCount() >= 2) {
			pbuf.append("|^([^:]+://)?([^@]+@)?");
			pbuf.append(Pattern.quote(m.group(2)));
			pbuf.append("(:[0-9]+)?");
			pbuf.append("/sessioncheck/?$");
		}
		
		return Pattern.compile(pbuf.toString());
	}

	/**
	 * WebViewが自動生成する画面タイトルのPattern
	 * 
	 * @param entryUrl 基準となるURL
	 * @return WebViewが自動生成したタイトルのPattern
	 */
	public static Pattern createWebViewDefaultTitlePattern(String entryUrl) {
		final StringBuilder pbuf = new StringBuilder();
		
		pbuf.append("^about:blank$");
		if (entryUrl != null) {
			final Matcher m = Pattern.compile("^[^:]+://([^@]+@)?([^@:/]+)(:[0-9]+)?(/.*$)?").matcher(entryUrl);
			if (m.matches() && m.groupCount() >= 2) {
				pbuf.append("|^([^:]+://)?([^@]+@)?");
				pbuf.append(Pattern.quote(m.group(2)));
				pbuf.append("(:[0-9]+)?");
				if (m.groupCount() >= 4) {
					final String path = m.group(4);
					if (path != null) {
						pbuf.append("\\Q");
						pbuf.append(path.replace("\\E", "\\E\\\\E\\Q"));
						pbuf.append("\\E");
					}
				}
				pbuf.append('$');
			}
		}
		
		return Pattern.compile(pbuf.toString());
	}

	/**
	 * @param url 対象のURL
	 * @return 引数URLからスキームとhost部分を抜き出したもの
	 */
	public static String getHost(String url) {
		final Matcher m = Pattern.compile("(^.+://[^/]+/).*$").matcher(url);
		if (m.matches() && m.groupCount() > 0) {
			return m.group(1);
		}
		
		return "";
	}

	/**
	 * @param url 対象のURL
	 * @return URLからホスト以降のパスを抜き出したもの
	 */
	public static String getPath(String url) {
		final Matcher m = Pattern.compile("^.+://[^/]+/(.+$)").matcher(url);
		if (m.matches() && m.groupCount() > 0) {
			return m.group(1);
		}
		
		return "";
	}

	/**
	 * WebViewが自動生成したタイトルの場合はnullを返す
	 */
	public static String ignoreTitleFromWebView(String argTitle, String argUrl) {
		if (argUrl == null || argUrl.length() == 0) {
			return argTitle;
		} else if (argTitle == null) {
			return null;
		} else if (BrowserUtil.createWebViewDefaultTitlePattern(argUrl).matcher(argTitle).matches()) {
			return null;
		}
		
		return argTitle;
	}

}
