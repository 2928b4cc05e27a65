/*
 * Decides whether the app may route web traffic through the proxy service and in which mode, and
 * fetches and caches the proxy's properties. getProxyProperties(String, CertificateRuleStore)
 * requests "/properties", falls back to fixed legacy text on most failures, and stores SSL
 * failures under private keys that showSslErrorDialog reads back. loadProxyProperties clears the
 * cached copy under a lock and setProxyProperties fills it. The validity checks run in a fixed
 * order, each failing one showing its own dialog or prompt before returning false. The use methods
 * choose local-proxy or user-agent mode from ProxySettings OS flags and a ProxySettingInfo.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLException;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.selrerex.android.R;
import jp.selrerex.android.data.CertificateSocketFactory;
import jp.selrerex.android.data.ClosableSocketFactory;
import jp.selrerex.android.data.HttpActionClient;
import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.Action;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.common.certificate.CertificateRuleStore;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.callback.ObjectCallback;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProxyUtil {

	/** ログタグ. */
	static final String LOGTAG = ProxyUtil.class.getSimpleName();

	/**
	 * Parsed into the keys status, version and attach_control; ProxyPropertiesResponseHandler
	 * returns the same text for a non-200 reply.
	 */
	private static final String OLD_PROXY_PROPERTIES = "status=Failed get proxy properties. old mode.\nversion=0.0.x\nattach_control=response";

	
	/**
	 * Keys written only on an SSL failure in getProxyProperties and read by showSslErrorDialog;
	 * the exception key holds the SSLException object itself, not text.
	 */
	private static final String SSL_HOST_KEY = "sslHost";
	private static final String SSL_EXCEPTION_KEY = "sslException";
	private static final String SSL_STORE_KEY = "sslStoreId";
	private static Properties singleton = null;
	/**
	 * Guards singleton; the read, the write and the clear in loadProxyProperties all lock on it.
	 */
	private static Object lock = new Object();
	

	private ProxyUtil() {

	}

	/**
	 * スキームがhttpsかどうかでClosableSocketFactoryの生成を行う
	 * @param proxy
	 * @param store
	 * @return
	 */
	public static ClosableSocketFactory createSocketFactory(URI proxy, CertificateRuleStore store) {
		// Only the exact scheme "https" gets a CertificateSocketFactory built over the rule store;
		// every other scheme gets a plain ClosableSocketFactory.
		boolean isSslRequired = "https".equals(proxy.getScheme());
		if (isSslRequired) {
			return new CertificateSocketFactory(store);
		} else {
			return new ClosableSocketFactory();
		}
		
	}
	/**
	 * use Browser Tab
	 */
	private static final int WEB_USETAB = 6;


	
	
	
	/**
	 * Returns true only when an account exists for serviceId and its text looked up by id
	 * WEB_USETAB equals ENABLE_TAB ignoring case; a missing account or text gives false.
	 */
	public static boolean enableTabBrowserFromServiceAccount(List<ServiceAccount> serviceAccountList,int serviceId) {
	
		
		// サービスアカウントからサービスIDでリストを取得する。
		ServiceAccount mServiceAccount = AccountLookup.find(serviceAccountList, serviceId);
		
		// サービスアカウントからタブ使用設定を取得する
		if (mServiceAccount != null) {
		    String useTab = AccountLookup.getTextFromId(mServiceAccount.getList(),ProxyUtil.WEB_USETAB);
		    if (useTab != null && ENABLE_TAB.equalsIgnoreCase(useTab)){
		        return true;
		    } else {
		        return false;
		    }  
		}
		return false;
	}
	
	/**
	 * タブ使用設定の値
	 */
	private static final String ENABLE_TAB = "1";
	private static final String DISABLE_TAB = "2";
	/**
	 * Null properties give a null URL, which is passed on as is to the update and download
	 * prompts.
	 */
	private static String getHttpProxyServiceDownloadUrl(Properties proxyProperties) {

		if (proxyProperties == null) {
			return null;
		}
		return proxyProperties.getProperty("android.httpProxyServiceAppli.downloadUrl");
		
	}

	/**
	 * キャッシュしたプロパティを取得します。
	 * @return
	 */
	public static Properties getProxyProperties() {
		// Returns null after loadProxyProperties has cleared the cache and before
		// setProxyProperties runs again.
		synchronized (lock) {
			return singleton;
		}
	}

	/**
	 * When it returns, the result is never null: fetched or fallback text becomes parsed entries,
	 * an SSL failure becomes the SSL keys, and any other outcome an empty Properties.
	 */
	public static Properties getProxyProperties(String proxyUrl, CertificateRuleStore store) {
		
		URI proxy = null;
		SSLException sslException = null;
		ClosableSocketFactory socketFactory = null;
		String propValues = null;
		
		try {
			
			// An unparsable URL skips the request and falls back to the legacy text.
			proxy = new URI(proxyUrl);
			socketFactory = createSocketFactory(proxy, store);
			DefaultHttpClient httpClient = HttpActionClient.getDefaultHttpClient(
					socketFactory.createScheme(proxy), 
					null, 
					"UTF-8", 
					null,
					socketFactory instanceof CertificateSocketFactory ? (CertificateSocketFactory) socketFactory : null);
			
			// The path is appended to proxyUrl as given, with no separator handling.
			String details = proxyUrl + "/properties" ;
			Log.i(LOGTAG, "getProxyProperties: url=" + details);
			
			HttpGet get = new HttpGet(details);
			ProxyPropertiesResponseHandler handler = new ProxyPropertiesResponseHandler(details);
			
			// Non-200 replies do not throw; the handler turns them into the legacy text.
			propValues = httpClient.execute(get, handler);
			
		} catch (URISyntaxException e) {
			propValues = OLD_PROXY_PROPERTIES;
		} catch (SSLException e) {
			// SSLException extends IOException, so this catch must stay above the IOException one
			// to keep SSL failures apart from the legacy fallback.
			sslException = e;
		} catch (IOException e) {
			propValues = OLD_PROXY_PROPERTIES;
		} finally {
			// Closes the factory on every path once it was created, ignoring close errors so they
			// cannot replace the result.
			if (socketFactory != null) {
				try {
					socketFactory.close();
				} catch (Exception e) {
				}
			}
		}
		
		Properties props = new Properties();
		if (propValues != null) {
			try {
				// Each key=value line becomes an entry; for the legacy text, version reads 0.0.x.
				ByteArrayInputStream bais = new ByteArrayInputStream(propValues.getBytes());
				props.load(bais);
			} catch (IOException e) {
				Log.e(LOGTAG, "getProxyProperties: ignore", e);
			}
		} else if (sslException != null){
			// proxy is set here because an SSLException can only arise after the URI parsed.
			props.put(SSL_HOST_KEY, proxy.getHost());
			props.put(SSL_EXCEPTION_KEY, sslException);
			// store may be null; the store ID key is then left out.
			String storeId = (store == null) ? null : store.getStoreId();
			if (storeId != null) {
				props.put(SSL_STORE_KEY, storeId);
			}
		} else {
			// Reached only if the request produced neither text nor an SSL failure; the empty
			// Properties is still returned.
			Log.e(LOGTAG, "unexpected");
		}
		
		return props;
	}

	/**
	 * True only when proxySettingInfo is non-null, valid for local proxy on a supported OS, and
	 * ProxySettingInfo.isProxySamePort holds for its HTTP and HTTPS server proxies.
	 */
	public static boolean isLocalProxySamePort(ProxySettingInfo proxySettingInfo) {
		boolean isLocalProxySamePort = false;

		if (proxySettingInfo != null) {
			if (proxySettingInfo.isValidSettinfForLocalProxy() && isSessionImplLocalProxySupported()) {
				isLocalProxySamePort = ProxySettingInfo.isProxySamePort(proxySettingInfo.getServerproxyHttp(), proxySettingInfo.getServerproxyHttps());
			}
		}

		return isLocalProxySamePort;
	}

	/**
	 * 新しいProxyの条件を満たしているか確認します。
	 * 1. PROXYServiceがinstallされているか 2. PROXYServiceの署名が正当か
	 * 3. PROXYServiceのバージョンが必要な機能に対応しているか
	 * @param controller
	 * @return trueなら条件を満たしている
	 */
	public static boolean isNewProxyConditionValid(ActivityContext controller, ConnectInfo connectInfo, Properties proxyProperties) {
		
		// A null connectInfo passes, as does a connection not using the new proxy implementation.
		if (connectInfo == null) {
			return true;
		}
		
		if (connectInfo.useNewProxyImpl()) {
			// Nested so later checks run only after earlier ones pass; each failing check shows
			// its own prompt or dialog, so at most one appears per call.
			if (isProxyServiceInstalled(controller, connectInfo, proxyProperties)) {
				if (isProxyServiceSignatureValid(controller, connectInfo, proxyProperties)) {
					if (isProxyServiceCapabilitySufficient(controller, connectInfo, proxyProperties)) {
						return true;
					}
				}
			}
			return false;
		} else {
			return true;
		}
		
	}

	public static boolean isProxyDeviceCapabilitySufficient(ActivityContext controller, ConnectInfo connectInfo) {
		boolean ret = false;

		// connectInfo must be non-null here, unlike in isNewProxyConditionValid.
		if (connectInfo.useNewProxyImpl()) {
			if (ProxySettings.isLessThanFroyo) {
				// On pre-Froyo the alert's action finishes the controller and false is returned.
				Action action = new UnsupportedOsDialogAction(controller);
				controller.showAlert(controller.getString(R.string.WebBrowserView_NotSupportedOnThisOSversion_Title), 
						controller.getString(R.string.WebBrowserView_NotSupportedOnThisOSversion_Message), 
						action);
			} else {
				ret = true;
			}
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * PROXYServiceとアプリのversionチェック
	 * @param controller
	 * @param connectInfo
	 * @param proxyProperties
	 * @return
	 */
	private static boolean isProxyServiceCapabilitySufficient(ActivityContext controller, ConnectInfo connectInfo, Properties proxyProperties) {
		boolean ret = false;

		// Without extra-info support only the update prompt is shown and false is returned.
		boolean isValid = ProxyServiceHelper.isProxyServiceExtraInfoSupportVersion(controller.getApplication());
		if (isValid) {
			if (isLocalProxySamePort(connectInfo.getProxySettingInfo())) {
				// HTTPとHTTPSのプロキシのportが同じ場合はHOSTヘッダーの追加に対応している必要がある
				if (!controller.getSelrerexApplication().isProxyExtraHostHeaderSupportServer()) {
					// サーバが未対応の場合はエラーメッセージを表示する
					Action action = new FinishControllerAction(controller);
					controller.showAlert(controller.getString(R.string.WebBrowserView_NotSupportedOnThisServer_Title),
							controller.getString(R.string.WebBrowserView_NotSupportedOnThisServer_Message),
							action);
					return ret;
				}

				// Even when the server supports it, an installed service too old for the extra
				// Host header triggers the update prompt.
				isValid = ProxyServiceHelper.isProxyServiceExtraHostHeaderSupportVersion(controller.getApplication());
				if (!isValid) {
					ProxyServiceHelper.confirmHttpProxyServiceApplicationUpdate(controller, getHttpProxyServiceDownloadUrl(proxyProperties));
					return ret;
				}
			}

			if (useSslforHttp(connectInfo.getProxySettingInfo())) {
				// HTTPSサポートの場合追加でHTTPS通信の対応
				isValid = ProxyServiceHelper.isProxyServiceSslForHttpSupportVersion(controller.getApplication());
				if (!isValid) {
					ProxyServiceHelper.confirmHttpProxyServiceApplicationUpdate(controller, getHttpProxyServiceDownloadUrl(proxyProperties));
					return ret;
				}
			}

			// Reached only when every applicable requirement passed; a different-port setup
			// without SSL needs just the base version check.
			ret = true;
		} else {
			ProxyServiceHelper.confirmHttpProxyServiceApplicationUpdate(controller, getHttpProxyServiceDownloadUrl(proxyProperties));
		}

		return ret;
	}

	/**
	 * ProxyServiceがインストールされているか確認する
	 * @param controller
	 * @param connectInfo
	 * @param proxyProperties
	 * @return
	 */
	private static boolean isProxyServiceInstalled(ActivityContext controller, ConnectInfo connectInfo, Properties proxyProperties) {
		boolean ret = false;

		// A missing service triggers the download prompt, not the update prompt, with the URL from
		// the properties.
		if (ProxyServiceHelper.isProxyServiceInstalled(controller.getApplication())) {
			ret = true;
		} else {
			ProxyServiceHelper.confirmHttpProxyServiceApplicationDownload(controller, getHttpProxyServiceDownloadUrl(proxyProperties));
		}

		return ret;
	}

	/**
	 * ProxyServiceの署名が正当か確認する
	 * @param controller
	 * @param connectInfo
	 * @param proxyProperties
	 * @return
	 */
	private static boolean isProxyServiceSignatureValid(ActivityContext controller, ConnectInfo connectInfo, Properties proxyProperties) {
		boolean ret = true;

		boolean isValid;
		// Debug mode skips the fingerprint check entirely.
		if (controller.getSelrerexApplication().isDebugMode()) {
			isValid = true;
		} else {
			// Compares the installed service's fingerprint with the PROXYSERVICE_FINGERPRINT
			// string resource.
			isValid = ProxyServiceHelper.isMatchProxyServiceFingerPrint(
					controller.getPackageManager(), 
					controller.getResources().getString(R.string.PROXYSERVICE_FINGERPRINT));
		}

		if (isValid) {
			Log.v(LOGTAG, "isMatchProxyServiceFingerPrint:true");
		} else {
			Log.v(LOGTAG, "isMatchProxyServiceFingerPrint:false");
			ret = false;
			// Shows the generic proxy error with code -100, whose dismissal finishes the
			// controller.
			showProxyErrorMessage(controller, -100);
		}

		return ret;
	}


	public static boolean isSessionImplCookieSupported() {
	
		boolean isSessionImplCookieSupported = false;

		if (!ProxySettings.isLessThanFroyo) {
			if (ProxySettings.isGINGERBREADorHONEYCOMB) {
				isSessionImplCookieSupported = false;
			} else if (ProxySettings.isICSorJB) {
				isSessionImplCookieSupported = false;
			} else {
				isSessionImplCookieSupported = false;
			}
		}

		return isSessionImplCookieSupported;
	}

	/**
	 * False only when ProxySettings.isLessThanFroyo is set; every later OS group yields true.
	 */
	public static boolean isSessionImplLocalProxySupported() {

		boolean isSessionImplLocalProxySupported = false;

		if (ProxySettings.isLessThanFroyo) {
			isSessionImplLocalProxySupported = false;
		} else if (ProxySettings.isGINGERBREADorHONEYCOMB) {
			isSessionImplLocalProxySupported = true;
		} else if (ProxySettings.isICSorJB) {
			isSessionImplLocalProxySupported = true;
		} else {
			isSessionImplLocalProxySupported = true;
		}

		return isSessionImplLocalProxySupported;
	}

	public static boolean isSessionImplUserAgentSupported() {

		boolean ret = false;

		if (ProxySettings.isLessThanFroyo) {
			ret = true;
		} else if (ProxySettings.isGINGERBREADorHONEYCOMB) {
			ret = true;
		} else if (ProxySettings.isICSorJB) {
			ret = true;
		} else {
			ret = true;
		}

		return ret;
	}

	public static void loadProxyProperties(String proxyUrl, CertificateRuleStore store, ObjectCallback callback) {

		synchronized (lock) {
			singleton = null;
			
			// The request runs in a ProxyPropertiesTask given the callback and store; only its
			// start happens under the lock.
			ProxyPropertiesTask task = new ProxyPropertiesTask(callback, store);
			task.execute(proxyUrl);
			
		}
	}

	/**
	 * Prints to LOG which session implementations are supported.
	 */
    public static void printSupportedSessionImpl() {
        // Each supported mode logs its own line, so several lines can appear per call.
        if (isSessionImplUserAgentSupported()) {
            Log.i(LOGTAG, "SessionImplUserAgent");
        }
        if (isSessionImplCookieSupported()) {
            Log.i(LOGTAG, "SessionImplCookie");
        }
        if (isSessionImplLocalProxySupported()) {
            Log.i(LOGTAG, "SessionImplLocalProxy");
        }
    }

	public static void setProxyProperties(Properties properties) {
		synchronized (lock) {
			singleton = properties;
		}
	}

	/**
	 * The message shows the code in brackets, so -100 appends "[-100]"; dismissing calls finish
	 * through ProxyErrorDialogAction.
	 */
	public static void showProxyErrorMessage(ActivityContext controller, final int errorCode) {

		// 想定していない
		controller.showAlert(
				controller.getString(R.string.WebBrowserView_Proxy_Error_Title), 
				controller.getString(R.string.WebBrowserView_Proxy_UnknowError_Message) + "[" + errorCode + "]",
				new ProxyErrorDialogAction(controller));
		
		return;
	}

	public static boolean showSslErrorDialog(ActivityContext controller, Properties proxyProperties, ObjectCallback callback) {
		// Reads the keys set by getProxyProperties on SSL failure; properties from a successful or
		// fallback fetch lack the exception and give false.
		SSLException sslException = (SSLException) proxyProperties.get(SSL_EXCEPTION_KEY);
		if (sslException == null) {
			return false;
		}
		// The store ID may be null when no store or store ID was given.
		controller.showCertificateDialog(
				(String) proxyProperties.get(SSL_HOST_KEY),
				sslException,
				(String) proxyProperties.get(SSL_STORE_KEY),
				callback);
		return true;
	}

	public static boolean useLocalProxy(ConnectInfo connectInfo) {
		// Requires the new proxy implementation as well as local-proxy mode; a null connectInfo
		// gives false.
		return (connectInfo != null && connectInfo.useNewProxyImpl() && ProxyUtil.useSessionImplLocalProxy(connectInfo.getProxySettingInfo()));
	}

	/**
	 * True only for a non-null setting valid for local proxy on an OS that supports it.
	 */
	public static boolean useSessionImplLocalProxy(ProxySettingInfo proxySettingInfo) {
	
		boolean ret = false;

		if (proxySettingInfo != null) {
			if (proxySettingInfo.isValidSettinfForLocalProxy() && isSessionImplLocalProxySupported()) {
				ret = true;
			} else if (proxySettingInfo.isValidSettinfForChainedProxy() && isSessionImplUserAgentSupported()) {
			}
		}

		return ret;
	}

	public static boolean useSessionImplUserAgent(ProxySettingInfo proxySettingInfo) {

		boolean ret = false;

		if (proxySettingInfo != null) {
			// Chained-proxy mode applies only when local-proxy mode does not, so this and
			// useSessionImplLocalProxy are never both true for the same setting.
			if (!(proxySettingInfo.isValidSettinfForLocalProxy() && isSessionImplLocalProxySupported()) && proxySettingInfo.isValidSettinfForChainedProxy() && isSessionImplUserAgentSupported()) {
				ret = true;
			}
		}

		return ret;
	}

	public static boolean useSslforHttp(ProxySettingInfo proxySettingInfo) {

		boolean useSslforHttp = false;

		if (proxySettingInfo != null) {
			if (proxySettingInfo.isValidSettinfForLocalProxy() && isSessionImplLocalProxySupported()) {
				String serverproxyHttp = proxySettingInfo.getServerproxyHttp();

				if (serverproxyHttp != null && serverproxyHttp.startsWith("https://")) {
					useSslforHttp = true;
				}
			}
		}

		return useSslforHttp;
	}

	public static boolean useTabBrowser(List clientServiceList, List<ServiceAccount> serviceAccountList,int serviceId) {	
		boolean useTabBrowser = false; 
		
		// A serviceId of -1 always enables tabs without looking at services or accounts.
		if (serviceId == -1) {
			useTabBrowser = true;
		} else {
			// Other IDs need the "WebBrowser.do" client service to be active before the account
			// setting is read.
			if (ServiceUtil.isServiceActive(clientServiceList, "WebBrowser.do")) {
				useTabBrowser = enableTabBrowserFromServiceAccount(serviceAccountList,serviceId);
			}
		}
		
		return useTabBrowser;
	}

}
