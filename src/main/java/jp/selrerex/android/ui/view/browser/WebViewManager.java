/*
 * Keeps a set of browser tabs, each a WebView under a string id and tied to a provider number
 * whose shared state (connect info, home URL, home cookie, HTTPS settings) is built when that
 * provider's first tab is created. createWebView sets up that provider state, builds and
 * configures the view, and registers it in two lookup maps. For a provider's first tab it then
 * loads a launch URL or a plain home URL, or starts fetching proxy properties that lead on to
 * proxy setup. The WebView client callbacks come back here, find their tab through the view map,
 * and go on to the main listener, the UI listener and the tab's own listener. The tab and provider
 * maps are guarded by the sync lock, and tabs waiting for a session refresh are guarded by the
 * pendings list's own lock. Tearing down the last tab, or all of them in cleanup, wipes cookies,
 * web storage and cache.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import jp.co.allatro.android.https.HttpsHandler;
import jp.co.allatro.android.https.HttpsSettings;
import jp.co.allatro.android.localproxyservice.AttachCallback;
import jp.selrerex.android.ssl.TrustPolicy;
import jp.selrerex.android.ssl.SslCertificateTarget;
import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.data.state.SslErrorUtils;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.error.ResourceException;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.ProxySettings;
import jp.selrerex.android.ui.util.ProxyUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.CaptureUri;
import jp.selrerex.android.ui.view.browser.upload.UploadHandler;
import jp.selrerex.android.ui.view.browser.upload.UploadHelper;
import jp.selrerex.android.ui.view.container.PageType;
import jp.selrerex.android.ui.view.container.ServicePage;
import jp.selrerex.android.ui.view.container.ServiceUIListener;
import jp.selrerex.common.api.core.Session;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtils;

public class WebViewManager implements WebViewManager2 {
    private static final String TAG = "WebViewManager";
    /**
     * Assigned from outside; createHomeUrl and createTitle call it directly, so it must be set
     * before any home URL is built or any page title is derived.
     */
    public BookmarkManager bookmarkModule;
    /**
     * Lock for id2InfoMap, view2InfoMap and webServiceInfoMap, and for the id counter and tab
     * index handed out in createWebView.
     */
    private final Object sync = new Object();
    /**
     * Maps a tab id to its WebViewInfo. view2InfoMap is the reverse index keyed by the WebView
     * itself; createWebView, destroyWebView and cleanup update both maps together under sync.
     */
    private Map id2InfoMap = new HashMap();
    private Map view2InfoMap = new HashMap();
    private final android.support.v4.app.FragmentManager fragmentManager;
    private final BrowserLaunchParams mcForGwConf;
    private jp.selrerex.android.ui.view.container.ServiceUIListener uiListener;
    /**
     * Maps a provider number to its ProviderSession. There is one entry per provider, shared by
     * every tab of that provider. It is created by the first createWebView for that number and
     * removed only by cleanup.
     */
    private SparseArray webServiceInfoMap = new SparseArray();
    /**
     * Tabs that hit a session error and wait for onRefreshSession; only the first tab queued into
     * an empty list raises onSessionTimeout.
     */
    private final List pendings = new ArrayList();
    /**
     * Static, so generated ids of the form "id_N" keep counting across manager instances.
     */
    private static int count = 0;
    /**
     * Prefix for the fallback tab title, followed by the tab index, e.g. "Tab-3".
     */
    private static String TAB_TITLE_FOR_MISSING = "Tab-";
    /**
     * Default user agent read from the first WebView this manager creates.
     */
    private String originalUserAgent = null;
    private WebViewEventListener mainListener;
    private final boolean isDebugMode;
    private final boolean isAppliConnect;
    final boolean canLongClick;
    private final TimerBaseActivity timerBaseActivity;
    /**
     * Flipped from the action sheet; while true, clicked links in shouldOverrideUrlLoading open in
     * a new window instead of the current one.
     */
    private boolean forceNewTab;
    /**
     * Starts at 1 and grows by one per tab; each tab keeps the value it got as its index, which
     * shows up in fallback titles.
     */
    private int lastWebViewIndex;
    private final String databasePath;
    private static String UAIMPLETAG = "browser:UAIMPL";
    /**
     * Created lazily by the first createWebView and shared by all providers; it stays null until
     * then, which is why the callbacks check it first.
     */
    AttachFileAccess fileAccess;

    /**
     * TrustPolicy objects looked up by the keys "securebrowserservice" (proxied providers) and
     * "securebrowserdirect" (direct connections).
     */
    private final Map certificatePolicies;
    /**
     * One CertificateErrorHandler per key of the certificate error managers passed to the
     * constructor; it uses the same keys as certificatePolicies.
     */
    private final Map httpsHandlers;
    private final jp.selrerex.common.util.callback.ObjectCallback certEventConsumer;

    /**
     * onPageFinished compares the loaded page's title with these two values to detect a lost or
     * missing server session.
     */
    final String SESSION_ERROR = "selrerex session error";
    final String SESSION_NOTFOUND = "selrerex session not found";
    List serviceList;
    List accountList;
    Context context;
    ActivityContext controller;
    /**
     * Page title that, in appli-connect mode, marks the loaded page as an error page (see
     * applyAdditionalTitleCheck).
     */
    final String NCOM_ERR_TITLE1 = "\u30a4\u30f3\u30d5\u30a9\u30e1\u30fc\u30b7\u30e7\u30f3";
    private final CookieController cookieController;

    /**
     * Private; newInstance gathers most of these arguments from the activity. The same activity
     * serves as both context and controller.
     */
    private WebViewManager(TimerBaseActivity activity, ActivityContext controller, boolean isDebugMode, WebViewEventListener webViewEventListener, boolean canLongClick, String databasePath, List serviceList, List accountList, boolean isAppliConnect, android.support.v4.app.FragmentManager fragmentManager, BrowserLaunchParams mcForGwConf, WebView view, Map certificatePolicies, Map certificateErrorManagers, jp.selrerex.common.util.callback.ObjectCallback certEventConsumer) {
        this.context = activity;
        this.controller = controller;
        this.isDebugMode = isDebugMode;
        this.mainListener = webViewEventListener;
        this.canLongClick = canLongClick;
        this.databasePath = databasePath;
        this.serviceList = serviceList;
        this.accountList = accountList;
        this.isAppliConnect = isAppliConnect;
        this.fragmentManager = fragmentManager;
        this.timerBaseActivity = activity;
        this.mcForGwConf = mcForGwConf;
        this.cookieController = new CookieController(view);

        this.forceNewTab = false;
        this.lastWebViewIndex = 1;
        this.certificatePolicies = certificatePolicies;
        this.httpsHandlers = new HashMap();
        this.certEventConsumer = certEventConsumer;
        // Wraps each certificate error manager in a handler under the same key, so createWebView
        // and onReceivedSslError can pick one by policy key.
        for (Map.Entry entry : (Set<Map.Entry>) certificateErrorManagers.entrySet()) {
            String webServKey = (String) entry.getKey();
            jp.selrerex.common.certificate.CertificateErrorManager certValidator = (jp.selrerex.common.certificate.CertificateErrorManager) entry.getValue();
            this.httpsHandlers.put(webServKey, new CertificateErrorHandler(controller, this.fragmentManager, certValidator, this.certEventConsumer));
        }
        // CookieSyncManager.createInstance must run before getInstance, which otherwise throws.
        // Sync is started here and later paused and resumed by onPause and onResume.
        CookieSyncManager.createInstance(this.context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        // Every existing cookie is dropped, so a new manager begins without earlier session
        // cookies; a failure here is printed and ignored so construction still completes.
        try {
            CookieManager.getInstance().removeExpiredCookie();
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only in appli-connect mode when the title matches NCOM_ERR_TITLE1. It flags the tab and
     * sends the page HTML to the "mococallback" interface, which createNewWebViewTab registers
     * only in that mode. Because isError is set, onPageFinished then blanks the view in the same
     * pass.
     */
    private void applyAdditionalTitleCheck(WebViewInfo webViewInfo) {
        String error;
        if (this.isAppliConnect && (error = webViewInfo.view.getTitle()) != null && error.equals(this.NCOM_ERR_TITLE1)) {
            webViewInfo.isError = true;
            webViewInfo.view.loadUrl("javascript:window.mococallback.sendHtml(document.documentElement.innerHTML)");
        }
    }

    /**
     * Verbose logging of one view. For a null view only the label and "null" are logged; otherwise
     * its title and user agent are logged too.
     */
    private void dumpwebview(String label, WebView webView) {
        Log.v(UAIMPLETAG, "");
        Log.v(UAIMPLETAG,
                label);
        Log.v(UAIMPLETAG, "" + webView);
        if (webView != null) {
            Log.v(UAIMPLETAG, "title:" + webView.getTitle());
            Log.v(UAIMPLETAG, "ua:" + webView.getSettings()
                    .getUserAgentString());
        }
    }

    /**
     * Loads the home URL of the tab with the given id through the interface type, for callers that
     * hold only a WebViewManager2.
     */
    static void OnAfterSetProxy(WebViewManager2 registry, String provider) {
        registry.loadHomeUrl(provider);
    }

    /**
     * Continues from fetched proxy properties. If an SSL error dialog is shown, or the new proxy
     * condition is not valid, nothing else happens and no page loads. Otherwise the proxy is
     * configured and a ProxySetupRunnable for the tab id is passed on as the follow-up.
     */
    public static void OnAftergetProperties(ActivityContext activityContext, Properties properties, AttachCallback attachCallback, HttpsSettings httpsSettings, ConnectInfo connectInfo, WebViewManager webViewManager, String id) {
        if (!ProxyUtil.showSslErrorDialog(activityContext, properties, webViewManager.certEventConsumer)) {
            if (ProxyUtil.isNewProxyConditionValid(activityContext, connectInfo, properties)) {
                setProxy(activityContext, attachCallback, httpsSettings, connectInfo, new ProxySetupRunnable(webViewManager, id));
            }
        }
    }

    /**
     * Uses the host URL, or the new-proxy home URL when the new proxy implementation is on. If the
     * device falls short of the proxy requirements, nothing happens. If the settings are invalid,
     * the user sees a message and nothing loads. Otherwise a progress dialog is shown and proxy
     * properties are fetched asynchronously; the callback carries the attach handler, HTTPS
     * settings, connect info and tab id needed to go on.
     */
    private void applyConnectInfo(AttachCallback attachCallback, HttpsSettings httpsSettings, ConnectInfo connectInfo, String provider) {
        String url = connectInfo.getHostUrl();
        if (connectInfo.useNewProxyImpl()) {
            url = connectInfo.getHomeUrlForNewProxy();
        }
        if (ProxyUtil.isProxyDeviceCapabilitySufficient(this.controller, connectInfo)) {
            if (!connectInfo.isValidSetting()) {
                WebBrowserFragment.showInvalidSettingMessage(this.controller);
                return;
            }
            this.controller.showNetDialog("Get proxy properties");
            TrustPolicy sessTrustPolicy = (TrustPolicy) this.certificatePolicies.get("securebrowserservice");
            // The ignoring rules come from the service trust policy; null is passed when no such
            // policy is registered.
            ProxyUtil.loadProxyProperties(url, sessTrustPolicy != null ? sessTrustPolicy.getIgnoringRuleStore() : null, new ProxyPropertiesCallback(this, attachCallback, httpsSettings, connectInfo, provider));
        }
    }

    /**
     * Returns false when the tab's provider has no connect info, after resetting the proxy and
     * reloading the home URL; any exception from that recovery is swallowed. Callers use the false
     * result to skip session retry handling.
     */
    private boolean checkProxyInconsitancy(WebViewInfo webViewInfo) {
        boolean check = true;
        if (getWebServiceInfo(webViewInfo.providerNo).connectInfo == null) {
            Log.w(TAG, "no connect Info.");
            try {
                ProxySettings.resetProxy(this.controller.getApplication());
                loadHomeUrl(webViewInfo.id);
            } catch (Exception e) {
            }
            check = false;
        }
        return check;
    }

    /**
     * Clears the tab's file chooser upload directory and detaches the handler so a second call
     * finds nothing to clear. An unknown id does nothing.
     */
    private void cleanupUploadTempDir(String id) {
        WebViewInfo webViewInfo = getWebViewInfo(id);
        if (webViewInfo != null) {
            UploadHandler handler = webViewInfo.getFilechooserhandler();
            if (handler != null) {
                handler.clearUploadDir(this.context);
                webViewInfo.setFilechooserhandler(null);
            }
        }
    }

    /**
     * These stores are process-wide, so every open tab loses its cookies, HTTP auth credentials,
     * web storage and uploaded files, not only one tab.
     */
    private void clearCookieAndStorage() {
        CookieManager.getInstance().removeExpiredCookie();
        CookieManager.getInstance().removeAllCookie();
        WebViewDatabase.getInstance(this.context).clearHttpAuthUsernamePassword();
        WebStorage.getInstance().deleteAllData();
        UploadHelper.clearUploadFile(this.context);
    }

    /**
     * Blanks the page by emptying its body through a javascript: URL; clearView makes sure it runs
     * on the main thread. Any exception is ignored.
     */
    static void clearViewInternal(WebView webView) {
        if (webView != null) {
            try {
                StringBuffer buffer = new StringBuffer().append("{");
                buffer.append("    var body = document.getElementsByTagName('body')[0];");
                buffer.append("    body.innerHTML='';");
                buffer.append("}");
                webView.loadUrl("javascript:" + buffer.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears the process-wide cookies and storage, then this view's cache (the WebView cache is
     * per application, so clearCache affects all tabs), its form data and its back history.
     */
    private void clearVolatileData(WebView webView) {
        clearCookieAndStorage();
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
    }

    /**
     * Back button; GoBackAction receives the tab id it acts on.
     */
    private ToolbarItem createBackToolbarItem(Resources resources, String provider) {
        ToolbarItem item = new ToolbarItem("Back", resources.getDrawable(jp.selrerex.android.resources.DrawableIds.toolbar_back));
        item.setActionListener(new GoBackAction(this, provider));
        return item;
    }

    /**
     * Cancel button shown while a page loads; StopLoadingAction is bound to the tab id.
     */
    private ToolbarItem createCancelToolbarItem(Resources resources, String provider) {
        ToolbarItem item = new ToolbarItem("Cancel", resources.getDrawable(jp.selrerex.android.resources.DrawableIds.toolbar_ic_cancel));
        item.setActionListener(new StopLoadingAction(this, provider));
        return item;
    }

    /**
     * Returns connect info only when the service list has a "WebBrowser.do" entry and an account
     * exists for the provider number. Otherwise it returns null, which createWebView treats as a
     * direct connection and maps to the "securebrowserdirect" policy.
     */
    public static ConnectInfo createConnectInfo(int providerNo, List serviceList, List accountList) {
        ConnectInfo connectInfo = new ConnectInfo();
        connectInfo.setmTargetProviderNo(providerNo);
        Log.d(TAG, "providerID=" + connectInfo.getmTargetProviderNo());
        if (ServiceUtil.getServiceItem(serviceList, "WebBrowser.do") != null) {
            ServiceAccount serviceAccount = AccountLookup.find(accountList, connectInfo.getmTargetProviderNo());
            if (serviceAccount != null) {
                ConnectInfoHelper.setData(connectInfo, serviceAccount);
                return connectInfo;
            }
        }
        Log.e(TAG, "not found");
        return null;
    }

    /**
     * Forward button bound to the tab id through GoForwardAction.
     */
    private ToolbarItem createGoToolbarItem(Resources resources, String provider) {
        ToolbarItem item = new ToolbarItem("Go", resources.getDrawable(jp.selrerex.android.resources.DrawableIds.toolbar_go));
        item.setActionListener(new GoForwardAction(this, provider));
        return item;
    }

    private String createHomeUrl(ProviderSession webServiceInfo, String session, String sessionRet, boolean isErrorLoad) throws UnsupportedEncodingException {
        if (webServiceInfo == null) {
            return null;
        }
        int providerNo = webServiceInfo.providerNo;
        String orgUrl = webServiceInfo.weblinkHomeUrl;
        if (this.isAppliConnect) {
            String sessionPath = Session.getInstance()
                    .getSessionPath();
            Log.v(TAG, "sesseionpath:" + sessionPath);
            Log.v(TAG, "host1:" + session);
            // In appli-connect mode the global session path is first placed right after the host;
            // see insertNcomSessionToUrl.
            session = insertNcomSessionToUrl(session, sessionPath);
            Log.v(TAG, "host2:" + session);
        }
        StringBuilder url = new StringBuilder();
        url.append(session);
        url.append("?selrerex=");
        // The bookmark module gets the prefix before the session id is added, so it can later
        // recognise this session URL in createTitle.
        this.bookmarkModule.setUrlForSession(providerNo, url.toString(), isErrorLoad);
        url.append(URLEncoder.encode(this.controller.getSessionId(), "UTF-8"));
        if (!(sessionRet == null || sessionRet.length() <= 0)) {
            url.append("&");
            url.append("path=" + URLEncoder.encode(sessionRet, "UTF-8"));
        }
        url.append("&");
        url.append("providerNo=" + providerNo);
        if (orgUrl != null) {
            url.append("&");
            url.append("homeUrl=" + URLEncoder.encode(orgUrl, "UTF-8"));
        }
        return url.toString();
    }

    /**
     * Builds one tab's view: chrome and page clients route events back to this manager, downloads
     * go to the given listener, and long clicks go to WebViewLongClickListener. The first view
     * created also records the default user agent.
     */
    private WebView createNewWebViewTab(Context ctx, DownloadListener listener) {
        WebView view = new WebViewBrowser2(ctx);
        if (this.isDebugMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            }
        }
        view.setClickable(true);
        view.setWebChromeClient(new ControllerChromeClient(this.controller, this, view));
        view.setWebViewClient(new ManagedWebViewClient(ctx, this));
        view.setDownloadListener(listener);
        view.setOnLongClickListener(new WebViewLongClickListener(this));
        setSettings(view, this.databasePath);
        if (this.isAppliConnect) {
            // Registered only in appli-connect mode; applyAdditionalTitleCheck calls it by this
            // name.
            view.addJavascriptInterface(new ConnectErrorHandler(this, this.timerBaseActivity), "mococallback");
        }

        if (this.originalUserAgent == null) {
            this.originalUserAgent = view.getSettings()
                    .getUserAgentString();
        }
        return view;
    }

    private String createTitle(WebViewInfo webViewInfo, String title, String url) {
        if ("about:blank".equals(title)) {
            return title;
        }
        String ignoredTitle = BrowserUtil.ignoreTitleFromWebView(title, url);
        if (ignoredTitle == null || ignoredTitle.length() == 0) {
            if (!this.bookmarkModule.isUrlForSession(webViewInfo.providerNo, url)) {
                ProviderSession wsi = getWebServiceInfo(webViewInfo.providerNo);
                ignoredTitle = null;
                if (wsi.connectInfo == null ? true : !wsi.connectInfo
                        .useReverseProxy()) {
                    try {
                        ignoredTitle = new URL(url).getHost();
                    } catch (MalformedURLException e) {
                    }
                }
                if (ignoredTitle == null || ignoredTitle.length() == 0) {
                    ignoredTitle = TAB_TITLE_FOR_MISSING + webViewInfo.index;
                }
            }
            return ignoredTitle;
        }
        return ignoredTitle;
    }

    /**
     * -1 stands for "no provider number given", as getProviderNo also returns for an unknown tab.
     */
    private boolean existsProviderNoParam(int providerNo) {
        if (providerNo != -1) {
            return true;
        }
        return false;
    }

    /**
     * Without connect info, returns the weblink home URL as is. With connect info, rebuilds the
     * session URL through updateHomeUrl, which also stores it in the provider state.
     */
    private String getHomeUrl(WebViewInfo info) {
        ProviderSession webServiceInfo = getWebServiceInfo(info.providerNo);
        if (webServiceInfo == null) {
            return null;
        }
        String homeUrl;
        if (webServiceInfo.connectInfo == null) {
            homeUrl = webServiceInfo.weblinkHomeUrl;
        } else {
            homeUrl = updateHomeUrl(webServiceInfo);
        }
        return homeUrl;
    }

    /**
     * Returns the current tab first, then one tab for each other provider that has connect info,
     * so each proxied provider is refreshed once. Example: providers 1, 2 and 3 have connect info
     * and the current tab is on 2; the list holds that tab, then the first tabs found for 1 and 3
     * in map order. Providers with no open tab are left out, and the current tab is included even
     * if its provider has no connect info.
     */
    private List getInfoListForRefreshingAllSessionInfo(String provider) {
        List providerNoList = new ArrayList();
        for (int i = 0; i < this.webServiceInfoMap.size(); i++) {
            if (((ProviderSession) this.webServiceInfoMap.valueAt(i)).connectInfo != null) {
                providerNoList.add(Integer.valueOf(this.webServiceInfoMap.keyAt(i)));
            }
        }
        List<WebViewInfo> infoList = new ArrayList();

        WebViewInfo currentInfo = getWebViewInfo(provider);
        if (currentInfo != null) {
            infoList.add(currentInfo);
            providerNoList.remove(Integer.valueOf(currentInfo.providerNo));
            if (providerNoList.size() == 0) {
                return infoList;
            }
        }

        for (WebViewInfo info : (Collection<WebViewInfo>) this.id2InfoMap.values()) {
            // info.providerNo is boxed to Integer here, so contains compares by value against the
            // boxed provider numbers in the list.
            if (providerNoList.contains(info.providerNo)) {
                infoList.add(info);
                providerNoList.remove(Integer.valueOf(info.providerNo));
                if (providerNoList.size() == 0) {
                    return infoList;
                }
            }
        }
        return infoList;
    }

    /**
     * Returns null and logs an error for an unknown provider number. Several callers dereference
     * the result directly, so they must pass the number of a registered tab.
     */
    private ProviderSession getWebServiceInfo(int providerNo) {
        ProviderSession webServiceInfo;
        synchronized (this.sync) {
            webServiceInfo = (ProviderSession) this.webServiceInfoMap.get(providerNo);
            assert webServiceInfo != null;
            if (webServiceInfo == null) {
                Log.e(TAG, "WebServiceInfo missing");
            }
        }
        return webServiceInfo;
    }

    /**
     * In appli-connect mode the tab is flagged and the activity handles the timeout. Otherwise, if
     * connect info exists, the tab is queued; only the first tab added to an empty queue raises
     * onSessionTimeout, and later ones wait until onRefreshSession reloads the whole queue. The
     * listener is called outside the pendings lock.
     */
    private void handleSessionError(WebViewInfo webViewInfo) {
        if (this.isAppliConnect) {
            webViewInfo.isError = true;
            this.timerBaseActivity.processSelrerexSessionTimeoutForAppliConnect();
        } else if (checkProxyInconsitancy(webViewInfo)) {
            Log.v(TAG, "relogin=" + webViewInfo.id);
            boolean first = true;
            synchronized (this.pendings) {
                if (!this.pendings.contains(webViewInfo)) {
                    if (this.pendings.size() != 0) {
                        first = false;
                    }
                    this.pendings.add(webViewInfo);
                } else {
                    first = false;
                }
            }
            if (first) {
                this.mainListener.onSessionTimeout(this, webViewInfo.id);
                Log.v(TAG, "mocoanvi timeout");
            }
        }
    }

    /**
     * Stores the cookie currently held for the provider's home URL as its home cookie. It then
     * logs in again at a retry URL made from the failing URL's host and the path of the configured
     * host URL, passing the failing URL's path so the server can return there. Appli-connect mode
     * only flags the tab and hands the timeout to the activity.
     */
    private void handleSessionNotFound(WebViewInfo webViewInfo, String url) {
        if (this.isAppliConnect) {
            webViewInfo.isError = true;
            this.timerBaseActivity.processSelrerexSessionTimeoutForAppliConnect();
            return;
        }

        if (checkProxyInconsitancy(webViewInfo)) {
            ProviderSession webServiceInfo = getWebServiceInfo(webViewInfo.providerNo);
            String homeUlr = webServiceInfo.homeUrl;
            assert homeUlr != null;

            if (homeUlr != null) {
                String cookie = CookieManager.getInstance()
                        .getCookie(homeUlr);
                if (cookie != null) {
                    if (cookie != null) {
                        webServiceInfo.homeCookie = cookie;
                    }
                }

                WebBrowserFragment.validateSessionInfo(this, webViewInfo);
                Log.v(TAG, "retry login=" + url + " =" + webServiceInfo.connectInfo
                        .getHostUrl());
                String retryUrl = BrowserUtil.getHost(url) + BrowserUtil.getPath(webServiceInfo.connectInfo
                        .getHostUrl());
                Log.v(TAG, "retry login=" + retryUrl);

                try {
                    loadHomeUrlOnError(webServiceInfo, webViewInfo, retryUrl, BrowserUtil.getPath(url));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "UnsupportedEncodingException:" + e.getMessage());
                }
            }
        }
    }

    private static String insertNcomSessionToUrl(String urlOld, String sessionPath) {
        int hostIdx = urlOld.indexOf("://");
        if (hostIdx != -1) {
            hostIdx += 3;
            int slashind = urlOld.indexOf("/", hostIdx);
            if (slashind == -1) {
                return new StringBuilder(urlOld).append("/")
                        .append(sessionPath)
                        .toString();
            }
            StringBuilder sb = new StringBuilder(urlOld);
            sb.insert(slashind + 1, sessionPath);
            return sb.toString();
        }
        return urlOld;
    }

    /**
     * Does nothing for an unknown tab or a missing home URL. With bclearHistory, a
     * ClearHistoryAction runs on the next page finish so the back stack starts at home. isError is
     * reset first so onPageStarted does not blank the new page.
     */
    final void loadHomeUrl(String provider, boolean bclearHistory) {
        Log.v(TAG, "loadHomeUrl");
        WebViewInfo webViewInfo = getWebViewInfo(provider);
        if (webViewInfo != null) {
            String homeUrl = getHomeUrl(webViewInfo);
            if (homeUrl != null) {
                if (bclearHistory) {
                    setClearHistoryActionOnPageFinished(webViewInfo);
                }
                webViewInfo.isError = false;
                webViewInfo.view.loadUrl(homeUrl);
            }
        }
    }

    /**
     * Builds the error-mode session URL (the bookmark module is told it is an error load) and
     * stores it as the provider's home URL, so getHomeUrl(int) returns it afterwards.
     */
    private void loadHomeUrlOnError(ProviderSession webServiceInfo, WebViewInfo webViewInfo, String session, String errorUrl) throws UnsupportedEncodingException {
        Log.v(TAG, "loadHomeUrlImple");
        String url = createHomeUrl(webServiceInfo, session, errorUrl, true);
        // the built URL carries the session id, so only the base is logged
        Log.i(TAG, "loadHomeUrl=" + session);
        webServiceInfo.homeUrl = url;
        webViewInfo.isError = false;
        webViewInfo.view.loadUrl(url);
    }

    /**
     * canLongClick comes from a string preference parsed with Boolean.parseBoolean: a missing
     * value defaults to "false", and any text other than "true" in any case gives false. Web
     * databases go in the app-private "localstorage" directory, which getDir creates if needed.
     */
    public static WebViewManager newInstance(TimerBaseActivity activity, WebViewEventListener webViewEventListener, boolean isAppliConnect, android.support.v4.app.FragmentManager fragmentManager, BrowserLaunchParams mcForGwConf, WebView view, Map certificatePolicies, Map certificateErrorManagers, jp.selrerex.common.util.callback.ObjectCallback certEventConsumer) {
        SelrerexApplication selrerexApplication = activity.getSelrerexApplication();
        boolean isDebugMode = selrerexApplication.isDebugMode();
        boolean canLongClick = Boolean.parseBoolean(selrerexApplication.getAppPreferences()
                .getString(activity.getResources()
                                .getString(jp.selrerex.android.resources.StringIds2.AppSharedPref_CopyAndPasteDisableFlag),
                        "false"));
        String databasePath = activity.getApplicationContext()
                .getDir("localstorage", 0)
                .getPath();
        List serviceList = activity.getServiceList();
        List accountList = activity.getAccountList();
        return new WebViewManager(activity, activity, isDebugMode, webViewEventListener, canLongClick, databasePath, serviceList, accountList, isAppliConnect, fragmentManager, mcForGwConf, view, certificatePolicies, certificateErrorManagers, certEventConsumer);
    }

    /**
     * The main listener decides how a window closes; without one the tab is destroyed directly.
     */
    private void onCloseWindow(String id) {
        if (this.mainListener != null) {
            this.mainListener.onCloseWindow(this, id);
            return;
        }
        Log.d(TAG, "onCloseWindow: listener missing. webView(" + id + ") destroyed");
        destroyWebView(id);
    }

    /**
     * Accepts only rising progress, or a reset to 0 when a load starts; repeats and drops are
     * ignored (e.g. 40 then 30 keeps 40). The UI listener hears only about 0 and values of 100 or
     * more, where getToolbarItems switches between the Cancel and bookmark slots. File access is
     * told the load finished at 100; at a lower value while isLoading is set, it is told the load
     * was cancelled.
     */
    private void onProgressChanged(WebViewInfo webViewInfo, int progress) {
        if (webViewInfo != null) {
            if (webViewInfo.progress != progress) {
                if (progress == 0 || webViewInfo.progress < progress) {
                    webViewInfo.progress = progress;
                    if (this.mainListener != null) {
                        this.mainListener.onProgressChanged(this, webViewInfo.id, progress);
                    }
                    if (this.uiListener != null && (progress == 0 || progress >= 100)) {
                        this.uiListener.onToolbarChanged(this, webViewInfo.id);
                    }
                    WebViewListener listener = webViewInfo.getListener();
                    if (listener != null) {
                        listener.onProgressChanged(webViewInfo.id, progress);
                    }
                    if (this.fileAccess != null) {
                        if (progress >= 100) {
                            this.fileAccess.finishedLoadResource(webViewInfo.providerNo);
                            webViewInfo.isLoading = false;
                        } else if (webViewInfo.isLoading) {
                            webViewInfo.isLoading = false;
                            this.fileAccess.canceledLoadResource(webViewInfo.providerNo);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null title becomes an empty string. Listeners are told only when the shown title actually
     * changes.
     */
    private void onReceivedTitle(WebViewInfo webViewInfo, String title, String url) {
        String newTitle = createTitle(webViewInfo, title, url);
        String shownTitle = "";
        if (newTitle != null) {
            shownTitle = newTitle;
        }
        if (!shownTitle.equals(webViewInfo.title)) {
            webViewInfo.title = shownTitle;
            if (this.mainListener != null) {
                this.mainListener.onReceivedTitle(this, webViewInfo.id, shownTitle);
            }
            WebViewListener listener = webViewInfo.getListener();
            if (listener != null) {
                listener.onReceivedTitle(webViewInfo.id, shownTitle);
            }
        }
    }

    /**
     * Stops the view and detaches both clients so it sends no more callbacks. The view is removed
     * from its parent, and a WebViewDestroyer runs three seconds later on the calling thread's
     * looper (new Handler needs one). If the parent is not a ViewManager, the delayed destroy is
     * not scheduled.
     */
    private void postWebViewDestroy(WebView webView) {
        webView.stopLoading();
        webView.clearView();
        webView.removeAllViews();
        webView.freeMemory();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        if (removeFromSuperView(webView)) {
            new Handler().postDelayed(new WebViewDestroyer(this, webView), 3000);
        }
    }

    /**
     * Lets launch parameters replace the first page of a provider. The URI path, minus its first
     * five characters, is used; the path must have at least five characters. A shortcut launch
     * uses its url field instead. The URL chosen becomes the weblink home URL, so later home loads
     * return to it. Returns false when there is nothing to load, and the caller then loads the
     * normal home page.
     */
    private boolean processMcforGWIntent(BrowserLaunchParams mcForGwConf, ProviderSession webServiceInfo, WebViewInfo webViewInfo) {
        if (mcForGwConf == null) {
            return false;
        } else {
            String url = null;
            if (mcForGwConf.uri != null) {
                url = mcForGwConf.uri.getPath()
                        .substring(5);
            }
            if (mcForGwConf.shortcut) {
                url = mcForGwConf.url;
            }
            if (url == null) {
                return false;
            }
            webViewInfo.view.loadUrl(url);
            webServiceInfo.weblinkHomeUrl = url;
            return true;
        }
    }

    final void reload(String provider) {
        WebView webView = getWebView(provider);
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Returns true when there is no view, no parent, or the view was removed. It returns false
     * only when the parent cannot remove children.
     */
    public static boolean removeFromSuperView(View aView) {

        if (aView != null) {
            ViewParent parent = aView.getParent();
            if (parent != null) {
                Log.d(TAG, "removeFromSuperView:" + aView);
                if (!(parent instanceof ViewManager)) {
                    Log.e(TAG, "removeFromSuperView failed (parent=" + parent + ")");
                    return false;
                }

                ((ViewManager) parent).removeView(aView);
            }
        }
        return true;
    }

    /**
     * Acts only for the new proxy implementation. Returns true when the application-wide proxy was
     * reset; an exception is printed and counts as false.
     */
    public static boolean resetProxy(Application app, ConnectInfo connectInfo) {
        try {
            if (connectInfo == null || !connectInfo.useNewProxyImpl()) {
                return false;
            }
            ProxySettings.resetProxy(app);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs inline on the main thread; from any other thread it posts to the main looper, so the
     * runnable may run later.
     */
    private void runOnUiThread(Runnable r) {
        Looper looper = Looper.getMainLooper();
        if (looper.equals(Looper.myLooper())) {
            r.run();
        } else {
            new Handler(looper).post(r);
        }
    }

    private static void setClearHistoryActionOnPageFinished(WebViewInfo webViewInfo) {
        webViewInfo.onPageFinishedAction = new ClearHistoryAction();
    }

    /**
     * Fallback for hiding the zoom buttons through the public setter available from API 11.
     */
    @TargetApi(11)
    private void setDisplayZoomControls(WebSettings webSetting, boolean isShow) {
        webSetting.setDisplayZoomControls(isShow);
    }

    /**
     * With no connect info or the old proxy implementation, the runnable runs at once. With the
     * new implementation it is wrapped in a ProxyResultCallback and handed to
     * ProxySettings.setProxy. If setProxy throws, the exception is printed and the runnable is not
     * run here.
     */
    private static void setProxy(ActivityContext activityContext, AttachCallback attachCallback, HttpsSettings httpsSettings, ConnectInfo connectInfo, Runnable runnable) {
        try {
            if (connectInfo == null) {
                Log.v(TAG, "connectInfo is null: run.run()");
                runnable.run();
            } else if (connectInfo.useNewProxyImpl()) {
                ProxySettings.setProxy(activityContext.getApplication(), connectInfo.getProxySettingInfo(), new ProxyResultCallback(runnable, activityContext), attachCallback, httpsSettings, true);
            } else {
                Log.v(TAG, "connectInfo.useNewProxyImpl():false: run.run()");
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables JavaScript, DOM storage and databases stored under databasePath. It allows multiple
     * windows, so pages can trigger onCreateWindow, and it turns off saved passwords and form
     * data. Wide viewport and zoom support are on.
     */
    private void setSettings(WebView webView, String databasePath) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(databasePath);
        webSettings.setUseWideViewPort(true);
        // hide the on-screen zoom buttons while keeping pinch zoom
        try {
            Log.v(TAG, "WebSettings " + webSettings.getClass()
                    .getName());
            // Writes a private field by reflection; if the field is missing on this WebSettings
            // class, the exception path uses the public setter instead.
            Field field = webSettings.getClass()
                    .getDeclaredField("mBuiltInZoomControls");
            field.setAccessible(true);
            field.set(webSettings, Boolean.valueOf(false));
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            setDisplayZoomControls(webSettings, false);
        }
    }

    /**
     * Switches the forced new-tab mode that shouldOverrideUrlLoading checks.
     */
    final void toggleTabMode() {
        this.forceNewTab = !this.forceNewTab;
    }

    /**
     * With the new proxy implementation, the session base is the new-proxy home URL with no return
     * path; otherwise it is the host URL with the configured home path. The result is stored as
     * the provider's home URL even when it is null after an encoding failure. Without connect
     * info, null is returned and nothing is stored.
     */
    private String updateHomeUrl(ProviderSession webServiceInfo) {
        String url = null;
        ConnectInfo connectInfo = webServiceInfo.connectInfo;
        if (connectInfo != null) {
            try {
                if (connectInfo.useNewProxyImpl()) {
                    url = createHomeUrl(webServiceInfo, connectInfo.getHomeUrlForNewProxy(), null, false);
                } else {
                    url = createHomeUrl(webServiceInfo, connectInfo.getHostUrl(), connectInfo.getHomeUtl(), false);
                }
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException:" + e.getMessage(), e);
            }
            webServiceInfo.homeUrl = url;
        }
        return url;
    }

    /**
     * Wipes process-wide storage and destroys every tab. Only the first view clears cache, form
     * data and history, since cookies, storage and cache are shared. Both tab maps and all
     * provider state are emptied.
     */
    public void cleanup() {
        clearCookieAndStorage();
        synchronized (this.sync) {
            WebView firstWebView = null;
            for (Map.Entry entry : (Set<Map.Entry>) this.id2InfoMap.entrySet()) {
                WebViewInfo webViewInfo = (WebViewInfo) entry.getValue();
                if (firstWebView == null) {
                    firstWebView = webViewInfo.view;
                } else {
                    postWebViewDestroy(webViewInfo.view);
                }
            }
            if (firstWebView != null) {
                clearVolatileData(firstWebView);
                postWebViewDestroy(firstWebView);
            }
            this.id2InfoMap.clear();
            this.view2InfoMap.clear();
            // ProxySettings.resetProxy takes only the application, so the loop stops after the
            // first provider whose reset succeeds.
            for (int i = 0; i < this.webServiceInfoMap.size(); i++) {
                ConnectInfo cInfo = ((ProviderSession) this.webServiceInfoMap.valueAt(i)).connectInfo;
                if (resetProxy(this.controller.getApplication(), cInfo)) {
                    break;
                }
            }
            this.webServiceInfoMap.clear();
        }
    }

    /**
     * Runs the blanking script on the main thread; from other threads it is posted to the view.
     */
    @Override
    public void clearView(WebView webView) {
        if (Looper.getMainLooper()
                .equals(Looper.myLooper())) {
            clearViewInternal(webView);
        } else {
            webView.post(new ClearViewRunnable(this, webView));
        }
    }

    @Override
    public String createWebView(int providerNo, String provider, String defHomeUrl) {
        boolean firstWebView = false;
        ProviderSession webServiceInfo;
        String id;
        int idxErrorRetryCount;
        synchronized (this.sync) {
            if (this.webServiceInfoMap.indexOfKey(providerNo) < 0) { //make WebServiceInfo
                ConnectInfo connectInfo = createConnectInfo(providerNo, this.serviceList, this.accountList);
                String policyType = "securebrowserservice";
                if (connectInfo == null) {
                    policyType = "securebrowserdirect";
                }
                TrustPolicy sessionTrustPolicy = (TrustPolicy) this.certificatePolicies.get(policyType);
                boolean firstSession = sessionTrustPolicy == null || sessionTrustPolicy.checkServerTrust();
                CertificateErrorHandler orgErrorHandler = (CertificateErrorHandler) this.httpsHandlers.get(policyType);
                HttpsSettings httpsSettings = new HttpsSettings(firstSession, orgErrorHandler);
                if (defHomeUrl == null || defHomeUrl.length() <= 0) {
                    defHomeUrl = null;
                }
                webServiceInfo = new ProviderSession(providerNo, connectInfo, defHomeUrl, httpsSettings);
                this.webServiceInfoMap.put(providerNo, webServiceInfo);
                updateHomeUrl(webServiceInfo);
                if (this.fileAccess == null) {
                    this.fileAccess = new AttachFileAccess(this.context, this.controller, this.fragmentManager, this.isAppliConnect);
                    this.fileAccess.addNetAccess(this.timerBaseActivity);
                }
                firstWebView = true;
            } else {
                webServiceInfo = (ProviderSession) this.webServiceInfoMap.get(providerNo);
                String oldWebLinkUrl = webServiceInfo.weblinkHomeUrl;
                if (defHomeUrl != null && !defHomeUrl.equals(oldWebLinkUrl)) {
                    Log.d(TAG, "new weblinkhomeUrl is ignored. (old=" + oldWebLinkUrl + ", new=" + defHomeUrl + ")");
                }
            }

            if (provider == null) {
                id = "id_" + count++;
            } else {
                id = provider;
            }

            idxErrorRetryCount = this.lastWebViewIndex;
            this.lastWebViewIndex = idxErrorRetryCount + 1;
        }
        // fileAccess is non-null here because the first call for any provider creates it above.
        WebView view = createNewWebViewTab(this.context, new DownloadStartListener(Objects.requireNonNull(this.fileAccess), providerNo, webServiceInfo.connectInfo));
        WebViewInfo webViewInfo = new WebViewInfo(id, view, providerNo, idxErrorRetryCount);
        WebBrowserFragment.validateSessionInfo(this, webViewInfo);
        synchronized (this.sync) {
            // The very first tab of this manager starts with cleared cookies, storage and cache.
            if (this.id2InfoMap.size() == 0) {
                clearVolatileData(webViewInfo.view);
            }
            this.id2InfoMap.put(webViewInfo.id, webViewInfo);
            this.view2InfoMap.put(webViewInfo.view, webViewInfo);
        }

        // Only a provider's first tab loads a page here; later tabs are left for the caller to
        // load. Without connect info, a real provider number means its settings are missing, so a
        // message is shown; with provider -1, the weblink home URL loads if one exists. With
        // connect info, the proxy flow starts.
        if (firstWebView && !processMcforGWIntent(this.mcForGwConf, webServiceInfo, webViewInfo)) {
            ConnectInfo connectInfo = webServiceInfo.connectInfo;
            String homeUrl = webServiceInfo.weblinkHomeUrl;
            if (webServiceInfo.connectInfo == null) {
                if (existsProviderNoParam(providerNo)) {
                    WebBrowserFragment.showInvalidSettingMessage(this.controller);
                } else if (homeUrl != null) {
                    view.loadUrl(homeUrl);
                }
            } else {
                applyConnectInfo(this.fileAccess.createAttachHandler(providerNo, connectInfo), webServiceInfo.httpsSettings, connectInfo, id);
            }
        }
        return id;
    }

    /**
     * The upload directory is cleared even for an unknown id. When the last tab goes, process-wide
     * data is wiped through its view before destruction.
     */
    @Override
    public void destroyWebView(String id) {
        synchronized (this.sync) {
            cleanupUploadTempDir(id);
            WebViewInfo webViewInfo = (WebViewInfo) this.id2InfoMap.remove(id);
            if (webViewInfo != null) {
                WebView view = webViewInfo.view;
                this.view2InfoMap.remove(view);

                if (this.id2InfoMap.size() == 0) {
                    clearVolatileData(view);
                }
                postWebViewDestroy(view);
            }
        }
    }

    /**
     * Debug dump of every tab under UAIMPLETAG.
     */
    public void dumpwebView() {
        Log.w(UAIMPLETAG, "dumpwebView");

        Log.v(UAIMPLETAG, "id2InfoMap.size():" + this.id2InfoMap.size());
        synchronized (this.sync) {
            for (Map.Entry entry : (Set<Map.Entry>) this.id2InfoMap.entrySet()) {
                WebViewInfo webViewInfo = (WebViewInfo) entry.getValue();
                if (webViewInfo != null) {
                    String id = webViewInfo.id;
                    WebView webView = webViewInfo.view;
                    dumpwebview("WebView(" + id + ")", webView);
                }
            }
        }
    }

    /**
     * Home, Reload, any bookmark entries, then a toggle whose label names the mode it will switch
     * to.
     */
    @Override
    public List getActionSheetItems(Resources resources, String provider) {
        ActionItem actionItem;
        List actionSheetItems = new ArrayList(2);
        actionItem = new ActionItem(resources.getString(jp.selrerex.android.resources.StringIds2.WebBrowser_home));
        actionItem.setActinListener(new LoadHomeAction(this, provider));
        actionSheetItems.add(actionItem);
        actionItem = new ActionItem(resources.getString(jp.selrerex.android.resources.StringIds2.WebBrowser_reload));
        actionItem.setActinListener(new ReloadAction(this, provider));
        actionSheetItems.add(actionItem);
        if (this.bookmarkModule != null) {
            this.bookmarkModule.addMenuActionSheet(actionSheetItems);
        }
        if (this.forceNewTab) {
            actionItem = new ActionItem(resources.getString(jp.selrerex.android.resources.StringIds2.WebBrowser_change_tab_mode_normal));
        } else {
            actionItem = new ActionItem(resources.getString(jp.selrerex.android.resources.StringIds2.WebBrowser_change_tab_mode_force));
        }

        actionItem.setActinListener(new ToggleTabModeListener(this));
        actionSheetItems.add(actionItem);
        return actionSheetItems;
    }

    @Override
    public ConnectInfo getConnectInfo(int providerNo) {
        ProviderSession webServiceInfo = getWebServiceInfo(providerNo);
        return webServiceInfo == null ? null : webServiceInfo.connectInfo;
    }

    /**
     * Provider-level values shared by all tabs of that provider; null for an unknown provider.
     */
    @Override
    public String getHomeCookie(int providerNo) {
        ProviderSession webServiceInfo = getWebServiceInfo(providerNo);
        return webServiceInfo == null ? null : webServiceInfo.homeCookie;
    }

    /**
     * Returns the stored session URL; unlike the private getHomeUrl(WebViewInfo), it does not
     * rebuild it.
     */
    @Override
    public String getHomeUrl(int providerNo) {
        ProviderSession webServiceInfo = getWebServiceInfo(providerNo);
        return webServiceInfo == null ? null : webServiceInfo.homeUrl;
    }

    @Override
    public String getOriginalUserAgent() {
        return this.originalUserAgent;
    }

    /**
     * -1 when the id is not a known tab.
     */
    @Override
    public int getProviderNo(String provider) {
        WebViewInfo webViewInfo = getWebViewInfo(provider);
        return webViewInfo != null ? webViewInfo.providerNo : -1;
    }

    @Override
    public PageType getSupportPageType() {
        return PageType.Web;
    }

    @Override
    public String getTitle(Resources resources, String provider) {
        WebViewInfo webViewInfo = getWebViewInfo(provider);
        return webViewInfo != null ? webViewInfo.title : null;
    }

    /**
     * Always three items. The third is Cancel while a load is in progress (0 < progress < 100);
     * otherwise it is the bookmark item or a null placeholder, so the list length stays fixed.
     */
    @Override
    public List getToolbarItems(Resources resources, String provider) {
        List toolbarItems = new ArrayList(3);
        toolbarItems.add(createBackToolbarItem(resources, provider));
        toolbarItems.add(createGoToolbarItem(resources, provider));
        WebViewInfo webViewInfo = getWebViewInfo(provider);
        if (webViewInfo == null || webViewInfo.progress == 0 || webViewInfo.progress >= 100) {
            if (this.bookmarkModule != null) {
                toolbarItems.add(this.bookmarkModule.ifNeedBookmarkToolbarItem());
            } else {
                toolbarItems.add(null);
            }
        } else {
            toolbarItems.add(createCancelToolbarItem(resources, provider));
        }
        return toolbarItems;
    }

    @Override
    public WebView getWebView(String id) {
        WebViewInfo webViewInfo = getWebViewInfo(id);
        return webViewInfo != null ? webViewInfo.view : null;
    }

    @Override
    public String getWebViewId(WebView webView) {
        WebViewInfo webViewInfo = getWebViewInfo(webView);
        return webViewInfo != null ? webViewInfo.id : null;
    }

    public WebViewInfo getWebViewInfo(WebView webView) {
        WebViewInfo webViewInfo;
        synchronized (this.sync) {
            webViewInfo = (WebViewInfo) this.view2InfoMap.get(webView);
        }
        return webViewInfo;
    }

    @Override
    public WebViewInfo getWebViewInfo(String id) {
        WebViewInfo webViewInfo;
        synchronized (this.sync) {
            webViewInfo = (WebViewInfo) this.id2InfoMap.get(id);
        }
        return webViewInfo;
    }

    @Override
    public void loadHomeUrl(String provider) {
        loadHomeUrl(provider, false);
    }

    @Override
    public void onCloseWindow(WebView view) {
        onCloseWindow(getWebViewId(view));
    }

    /**
     * Null when there is no listener or the view is not a tab. The last argument is false here;
     * shouldOverrideUrlLoading passes true when it forces a new tab.
     */
    @Override
    public WebView onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture) {
        WebViewInfo webViewInfo = getWebViewInfo(webView);
        if (this.mainListener == null || webViewInfo == null) {
            return null;
        }
        return this.mainListener.onCreateWindow(this, webViewInfo.id, isDialog, isUserGesture, false);
    }

    /**
     * Back is always consumed, even with no history to go back to. Keys 1 and 3 zoom out and in;
     * every other key is left to the caller.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, String provider) {
        boolean result = true;
        WebView webView;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                webView = getWebView(provider);
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case KeyEvent.KEYCODE_1:
                webView = getWebView(provider);
                if (webView != null) {
                    webView.zoomOut();
                }
                break;
            case KeyEvent.KEYCODE_3:
                webView = getWebView(provider);
                if (webView != null) {
                    webView.zoomIn();
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Called for every resource of a page. The provider's home cookie, if known, is set for the
     * resource URL, and file access may track attachment downloads.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        WebViewInfo webViewInfo = getWebViewInfo(view);
        if (webViewInfo != null) {
            String homeCookie = getWebServiceInfo(webViewInfo.providerNo).homeCookie;
            if (homeCookie != null) {
                this.cookieController.setcookie(url, homeCookie);
            }
            if (this.fileAccess != null) {
                this.fileAccess.onLoadResource(webViewInfo.providerNo, view, url);
            }
        }
    }

    /**
     * Order matters: progress goes to 100 first, then session titles are checked, then the home
     * cookie is validated, then the extra title check may set isError. The one-shot action runs
     * and is cleared, and finally an error page is blanked instead of having its title shown.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        String title;
        Log.v(TAG, "activity:onPageFinished:" + url + " title=" + view.getTitle());
        WebViewInfo webViewInfo = getWebViewInfo(view);
        if (webViewInfo != null) {
            onProgressChanged(webViewInfo, 100);

            title = view.getTitle();
            if (title != null) {
                if (title.equals(SESSION_ERROR)) {
                    handleSessionError(webViewInfo);
                }
            }
            title = view.getTitle();
            if (title != null && title.equals(SESSION_NOTFOUND)) {
                handleSessionNotFound(webViewInfo, url);
            } else {
                Log.v(TAG, "onPageFinished");
                CookieController.validatehomecookie(this, webViewInfo);
            }

            applyAdditionalTitleCheck(webViewInfo);

            if (webViewInfo.onPageFinishedAction != null) {
                webViewInfo.onPageFinishedAction.invoke(webViewInfo);
                webViewInfo.onPageFinishedAction = null;
            }

            if (webViewInfo.isError) {
                Log.e(TAG, "XXXXXXXXXXxx:onPageFinished:clearView");
                clearView(view);
                webViewInfo.isError = false;
            } else {
                onReceivedTitle(webViewInfo, view.getTitle(), view.getUrl());
            }
        }
    }

    /**
     * Clearing isInitialzing lets forced new-tab mode apply from now on. The title is derived from
     * the URL alone, and progress resets to 0. A view flagged by an earlier error is blanked as
     * the new load starts.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Log.v(TAG, "onPageStarted:" + url);
        WebViewInfo webViewInfo = getWebViewInfo(webView);
        if (webViewInfo != null) {
            webViewInfo.isInitialzing = false;
            onReceivedTitle(webViewInfo, null, url);
            onProgressChanged(webViewInfo, 0);
            if (webViewInfo.isError) {
                Log.e(TAG, "XXXXXXXXXXxx:onPageStarted:clearView");
                clearView(webView);
                webViewInfo.isError = false;
            }
        }
    }

    /**
     * Pauses cookie syncing; onResume starts it again.
     */
    public void onPause() {
        Log.v(TAG, "onPause");
        CookieSyncManager.getInstance()
                .stopSync();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        onProgressChanged(getWebViewInfo(view), newProgress);
    }

    /**
     * Flags the tab and shows an alert built from the description and error code. The flag makes
     * the next page start or finish blank the view.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewInfo webViewInfo = getWebViewInfo(view);
        if (webViewInfo != null) {
            webViewInfo.isError = true;
            String message = String.format(this.controller.getString(jp.selrerex.android.resources.StringIds2.Alert_GetWebPage), description, errorCode);
            this.controller.showAlert("", message, null);
            WebView errorview = webViewInfo.getView();
            errorview.clearView();
            errorview.removeAllViews();
        }
    }

    /**
     * A closed tab or a released provider cancels. Direct connections and reverse-proxy
     * connections ask the handler for their policy key, and cancel if there is no handler or it
     * does not ignore the error. The new proxy implementation without reverse proxy always
     * proceeds. Any other setup cancels.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        WebViewInfo webViewInfo = getWebViewInfo(webView);
        if (webViewInfo == null) {
            Log.d(TAG, "onReceivedSslError:target is already closed");
            sslErrorHandler.cancel();
            return;
        }
        ProviderSession serviceInfo = getWebServiceInfo(webViewInfo.providerNo);
        if (serviceInfo == null || serviceInfo.httpsSettings == null) {
            Log.d(TAG, "onReceivedSslError:service is already released");
            sslErrorHandler.cancel();
            return;
        }
        ConnectInfo connectInfo = serviceInfo.connectInfo;
        if (connectInfo == null || connectInfo.useReverseProxy()) {
            String errorHandlerKey;
            if (connectInfo != null) {
                errorHandlerKey = "securebrowserservice";
            } else {
                errorHandlerKey = "securebrowserdirect";
            }
            HttpsHandler orgHttpsHandler = (HttpsHandler) this.httpsHandlers.get(errorHandlerKey);
            SslCertificateTarget sslErrorInfo = SslErrorUtils.createSSLErrorInfo(sslError);
            if (orgHttpsHandler == null || !orgHttpsHandler.ignoreError(sslErrorInfo)) {
                sslErrorHandler.cancel();
            } else {
                sslErrorHandler.proceed();
            }
        } else if (connectInfo.useNewProxyImpl()) {
            sslErrorHandler.proceed();
        } else {
            Log.e(TAG, "unsupported connectInfo");
            sslErrorHandler.cancel();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebViewInfo webViewInfo = getWebViewInfo(view);
        if (webViewInfo != null) {
            onReceivedTitle(webViewInfo, title, view.getUrl());
        }
    }

    /**
     * When no tab is queued, for example a refresh not caused by a session error, one tab per
     * proxied provider is queued. A HomeUrlRunnable is scheduled on the main thread for each
     * queued id, and the queue is emptied under its lock.
     */
    public void onRefreshSession(String provider) {
        Log.v(TAG, "onRefreshSession");
        synchronized (this.pendings) {
            if (this.pendings.size() == 0) {
                this.pendings.addAll(getInfoListForRefreshingAllSessionInfo(provider));
                Log.d(TAG, "refresh all web services");
            }
            Log.v(TAG, "onRefreshSession loadHomeUrl");
            Iterator it = this.pendings.iterator();
            while (it.hasNext()) {
                String id = ((WebViewInfo) it.next()).id;
                runOnUiThread(new HomeUrlRunnable(this, id));
            }
            this.pendings.clear();
        }
    }

    public void onResume() {
        Log.v(TAG, "onResume");
        CookieSyncManager.getInstance()
                .startSync();
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (getWebViewInfo(view) == null) {
        }
    }

    /**
     * Affects only tabs that exist now; tabs created later keep the default agent.
     */
    @Override
    public void setAllwebViewUserAgent(String userAgent) {
        Log.w(UAIMPLETAG, "setAllwebViewUserAgent");
        synchronized (this.sync) {
            for (Map.Entry entry : (Set<Map.Entry>) this.id2InfoMap.entrySet()) {
                WebViewInfo webViewInfo = (WebViewInfo) entry.getValue();
                if (webViewInfo != null) {
                    WebSettings set = webViewInfo.view.getSettings();
                    set.setUserAgentString(userAgent);
                }
            }
        }
    }

    @Override
    public void setHomeCookie(int providerNo, String cookie) {
        ProviderSession webServiceInfo = getWebServiceInfo(providerNo);
        if (webServiceInfo != null) {
            webServiceInfo.homeCookie = cookie;
        }
    }

    @Override
    public void setServiceUIListener(ServiceUIListener listener) {
        this.uiListener = listener;
    }

    /**
     * Returns false when the id is not a known tab.
     */
    @Override
    public boolean setWeakListener(String browserId, WebViewListener listener) {
        synchronized (this.sync) {
            WebViewInfo webViewInfo = (WebViewInfo) this.id2InfoMap.get(browserId);
            if (webViewInfo != null) {
                return webViewInfo.setWeakListener(listener);
            }
            return false;
        }
    }

    /**
     * Returning true stops the WebView from loading the URL itself. Links from an unknown tab or
     * provider are always blocked. Camera, phone and mail links are handled here, and attachment
     * links go to file access. A proxy check may block the load, or forced tab mode may open the
     * URL in a new window; the home cookie is applied before any load continues.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewInfo webViewInfo = getWebViewInfo(view);
        if (webViewInfo != null) {
            ProviderSession serviceInfo = getWebServiceInfo(webViewInfo.providerNo);
            if (serviceInfo != null) {
                boolean bIsforceNewTab;
                Intent intent;
                SelrerexApplication application = this.timerBaseActivity.getSelrerexApplication();
                if (url != null) {
                    if (url.startsWith(Capture.Scheme + ":")) {
                        // The tab's fragment starts the camera; a link it can't read is dropped.
                        try {
                            return ((WebBrowserFragment) webViewInfo.getListener()).doCapture(view, CaptureUri.parse(url));
                        } catch (ResourceException e) {
                            PerformanceTimer.err(e);
                            return true;
                        }
                    } else if (url.startsWith("tel:")) {
                        if (this.mcForGwConf == null || !this.mcForGwConf.isTellink || StringUtils.isEmpty(this.mcForGwConf.txt050uri)) {
                            LinkyfyLinkActionHelper.showTelNoActionSheet(this.timerBaseActivity, url);
                        } else {
                            // Removes the "tel:" prefix, so "tel:123" gives "123", which is
                            // URL-encoded into the configured URI.
                            String telNo = new StringBuilder(url).substring(4);
                            Uri uri = Uri.parse(this.mcForGwConf.txt050uri + "tel=" + application.getUrlEncodeStr(telNo));
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            // If no app handles the intent, the action sheet appears only in app
                            // boot mode; otherwise the tap does nothing visible.
                            if (TimerBaseActivity.checkImplicitIntent(this.timerBaseActivity.getApplicationContext(), intent)) {
                                this.timerBaseActivity.startActivity(intent);
                            } else if (this.mcForGwConf.appBootMode) {
                                LinkyfyLinkActionHelper.showTelNoActionSheet(this.timerBaseActivity, url);
                            }
                        }
                        return true;
                    } else if (url.startsWith("mailto:")) {
                        // Keeps only the address before any query and decodes it, e.g.
                        // "mailto:a%40b?subject=x" gives "a@b". The mail editor opens only when
                        // new mail is enabled, but the link is consumed either way.
                        if (url.length() > "mailto:".length()) {
                            String addrsStrSingle = url.substring("mailto:".length());
                            int queryStart = addrsStrSingle.indexOf('?');
                            if (queryStart >= 0) {
                                addrsStrSingle = addrsStrSingle.substring(0, queryStart);
                            }
                            addrsStrSingle = Uri.decode(addrsStrSingle);
                            if (ServiceUtil.enableNewMail(this.accountList, this.serviceList)) {
                                intent = new Intent(this.timerBaseActivity, application.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
                                intent.putExtra("ReplyFwdMode", 1000);
                                intent.putExtra("ToAddrSingle", addrsStrSingle);
                                this.timerBaseActivity.startActivity(intent);
                            }
                        }
                        return true;
                    }

                    if (this.fileAccess != null && AttachFileAccess.isAttachUrl(url)) {
                        return this.fileAccess.shouldOverrideUrlLoadingAttach(webViewInfo.providerNo, serviceInfo.connectInfo, url);
                    }
                    ConnectInfo connectInfo = serviceInfo.connectInfo;
                    if (connectInfo != null && connectInfo.useNewProxyImpl() && ProxyUtil.useSessionImplLocalProxy(connectInfo.getProxySettingInfo())) {
                        long startTime = System.currentTimeMillis();
                        Log.v(TAG, "ProxySetting.check-1");
                        // Any result other than 1 shows a proxy error and blocks the load.
                        int checkresult = ProxySettings.check(connectInfo);
                        Log.v(TAG, "ProxySetting.check-2:" + (System.currentTimeMillis() - startTime));
                        if (checkresult != 1) {
                            ProxyUtil.showProxyErrorMessage(this.timerBaseActivity, checkresult);
                            return true;
                        }
                    }

                    WebView newWindow = null;
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    // Hit-test type 0 is the unknown type, so a positive type means the user
                    // tapped an element rather than the page redirecting.
                    boolean isClick = (hitTestResult != null && hitTestResult.getType() > 0) ? true : false;
                    if (this.forceNewTab && !webViewInfo.isInitialzing && this.mainListener != null && isClick) {
                        bIsforceNewTab = true;
                    } else {
                        bIsforceNewTab = false;
                    }
                    if (bIsforceNewTab) {
                        Log.d(TAG, "shouldOverrideUrlLoading: create new window");
                        newWindow = this.mainListener.onCreateWindow(this, webViewInfo.id, false, true, true);
                        // A null window means no more windows can be opened, so the user is told
                        // and the link is dropped.
                        if (newWindow == null) {
                            String title = this.controller.getString(jp.selrerex.android.resources.StringIds2.WebBrowser_too_many_windows_dialog_title);
                            String message = this.controller.getString(jp.selrerex.android.resources.StringIds2.WebBrowser_too_many_windows_dialog_message);
                            this.controller.showAlert(title, message, null);
                            return true;
                        }
                        // From here the cookie handling targets the new tab, and the URL loads
                        // there instead of in the current view.
                        webViewInfo = getWebViewInfo(newWindow);
                    }
                    String cookieValue = serviceInfo.homeCookie;
                    if (cookieValue == null) {
                        Log.v(TAG, "shouldOverrideUrlLoading");
                        CookieController.validatehomecookie(this, webViewInfo);
                    } else {
                        this.cookieController.setcookie(url, cookieValue);
                    }
                    if (newWindow != null) {
                        newWindow.loadUrl(url);
                        return true;
                    }
                }
                Log.v(TAG, "shouldOverrideUrlLoading:" + url);
                return false;
            }
        }
        return true;
    }

}
