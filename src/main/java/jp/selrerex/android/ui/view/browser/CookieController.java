/*
 * Pushes a cookie string into the shared Android CookieManager for a site's root URL, and reads
 * back the home page cookie to refresh a manager's session state. setcookie acts only when
 * ProxyUtil reports session cookie support, and it writes, syncs and loads each root URL at most
 * once per controller, tracked in urlset. validatehomecookie is static: it copies a non-empty home
 * cookie into the manager before asking WebBrowserFragment to validate the session.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.android.ui.util.ProxyUtil;

public class CookieController {
	private static String COOKIEIMPLETAG = "browser:COOKIEIMPL";

	private final String TAG = "CookieController";
	private final WebView webview;
	/**
	 * Root URLs this controller has already given a cookie; later calls for the same root are
	 * skipped.
	 */
	private Set urlset = new HashSet();

	CookieController(WebView webview){
		this.webview = webview;
	}

	private static String calcurateurl(String baseurl) {
		String url = baseurl;
		try {
			URL url_obj = new URL(baseurl);
			url = url_obj.getProtocol() + "://" + url_obj.getHost() + (url_obj.getPort() != -1 ? ":" + url_obj.getPort() : "") + "/";
		} catch (MalformedURLException e) {
		}
		return url;
	}
	public void setcookie(String baseurl,String cookiestr) {
		if (ProxyUtil.isSessionImplCookieSupported()) {
			Log.v(COOKIEIMPLETAG, "setcookie:" + baseurl);
			CookieManager ma = CookieManager.getInstance();
			if (cookiestr != null) {
				Log.v(COOKIEIMPLETAG, "ma.getCookie(url)");
				Log.v(COOKIEIMPLETAG, "setcookie:update using cookie manager");
				// Keying on the root means two pages of the same site share one entry, so only the
				// first cookie set for that site is applied.
				String url = calcurateurl(baseurl);
				if (urlset.contains(url) == false) {
					ma.setCookie(url, cookiestr);
					CookieSyncManager.getInstance().sync();
					urlset.add(url);
					// The site root is loaded in this controller's WebView only after the cookie
					// has been stored and synced.
					webview.loadUrl(url);
					Log.v(COOKIEIMPLETAG, "updated;" + url);
				} else {
					Log.v(COOKIEIMPLETAG, "skip setcookie;" + url);
				}
			}
		}
	}
	public static void validatehomecookie(WebViewManager2 manager,WebViewInfo2 webInfo)
	{
		final int providerno = webInfo.getProviderNo();
		final ConnectInfo connectInfo = manager.getConnectInfo(providerno);
		final String homeurl = manager.getHomeUrl(providerno);

		assert homeurl != null;
		// Nothing happens unless the provider has connect info that uses the new proxy
		// implementation and the cookie manager holds a non-empty cookie for the home URL.
		if (connectInfo != null) {
			if (connectInfo.useNewProxyImpl()) {
				if (homeurl != null) {
					CookieManager cm = CookieManager.getInstance();
					String currentCookie = cm.getCookie(homeurl);
					if (currentCookie != null) {
						if (currentCookie.length() > 0) {
							manager.setHomeCookie(providerno,currentCookie);
							WebBrowserFragment.validateSessionInfo(manager,webInfo);
						}
					}
				}
			}
		}
	}
}
