/*
 * Runs an in-app web browser that keeps one or more WebView tabs, each with an optional
 * sub-window, and routes their page, link and resource events through this activity. onCreate
 * builds the connection info from the intent's provider number and the account and service lists,
 * picks a certificate policy, creates the first tab, and then either loads a direct URL or fetches
 * proxy properties. After that, OnAftergetProperties, setProxy and OnAfterSetProxy run in that
 * order and end by loading the session home URL. The session cookie captured from that home URL is
 * kept in m_homecookie and passed on as per-origin cookies, a user-agent suffix or a proxy cookie
 * header. Attachment links and convertible resources go to FileConvertHandler instances, and every
 * finish variant except finishNoStopProxy resets the proxy.
 */
package jp.selrerex.android.ui;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.allatro.android.https.HttpsSettings;
import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ssl.TrustPolicy;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.error.ResourceException;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.ProxySettingInfo;
import jp.selrerex.android.ui.util.ProxySettings;
import jp.selrerex.android.ui.util.ProxyUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.BrowserChromeClient;
import jp.selrerex.android.ui.view.browser.BrowserUtil;
import jp.selrerex.android.ui.view.browser.BrowserWebViewClient;
import jp.selrerex.android.ui.view.browser.CertificateErrorHandler;
import jp.selrerex.android.ui.view.browser.WebViewBrowser;
import jp.selrerex.android.ui.view.browser.WebViewTab;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.CaptureUri;
import jp.selrerex.android.ui.view.browser.upload.FileChooserHandlerHolder;
import jp.selrerex.android.ui.view.browser.upload.UploadHandler;
import jp.selrerex.android.ui.view.browser.upload.UploadHelper;
import jp.selrerex.common.api.core.Session;
import jp.selrerex.common.certificate.CertificateErrorManager;
import jp.selrerex.common.certificate.CertificateRuleStore;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callback.ObjectCallback;

public class WebBrowserActivity extends TimerBaseActivity implements FileChooserHandlerHolder
{
    /**
     * onActivityResult excludes this request code from the rule that a canceled result finishes
     * the activity, so a canceled preview returns to the browser.
     */
    private static final int REQUEST_PREVIEW = 9;
    /** Request code of the camera; 10 and 11 are the bookmark screens' (UIEventCode). */
    private static final int REQUEST_IMAGE_CAPTURE = 12;

    /**
     * Intent extra read by getProviderNo on every call; when the extra is missing the value is -1,
     * which existsProviderNoParam treats as no provider given.
     */
    public static final String PROVIDER_NO_KEY = "ProviderNo";
	
	/**
	 * Charset name that doAttachUrl passes to URLDecoder for the URL part and the file name part
	 * of an attach link.
	 */
	public static final String UTF8 = "utf8";
	/**
	 * Case-sensitive prefix tested by isAttachUrl; shouldOverrideUrlLoading either drops such
	 * links or hands them to doAttachUrl.
	 */
	public static final String ATTACH_SCHEME = "attach:";
	/**
	 * An attachment with this MIME type, or with a zip file name, goes to the zip list screen
	 * instead of the browse and convert path in doAttachUrl.
	 */
	public static final String APPLICATION_ZIP = "application/zip";
	
	
    /**
     * Follow-up step once the proxy is in place: it loads the home page through loadHomeUrl, which
     * resets the error flag first.
     */
    final void OnAfterSetProxy()
    {
        loadHomeUrl();
    }
    
    /**
     * Receives the properties requested in onCreate and closes the "Get proxy properties" dialog
     * opened there. When ProxyUtil shows an SSL error dialog, or the new proxy conditions don't
     * hold, nothing is loaded here.
     */
    final void OnAftergetProperties(Properties properties)
    {
        dismissNetDialog();
        // SSLエラーダイアログを出した場合は、何もしない
        if (!ProxyUtil.showSslErrorDialog(this, properties, certEventConsumer)
                && ProxyUtil.isNewProxyConditionValid(this, connectInfo, properties))
        {
            // setProxy either configures the local proxy and passes this runnable to its result
            // listener, or runs the runnable at once when no new proxy implementation is used.
            setProxy(connectInfo, new ProxySetupRunnable(this));
        }
    }

    
    /**
     * WebViewBrowser Extra params
     */
    private final int RESULT_FOR_LOGIN = 1;

    /**
     * Shared log tag; COOKIEIMPLETAG and UAIMPLETAG are used for the cookie and user-agent paths.
     */
    static String LOGTAG = "browser";

    /**
     * view components
     */
    LinearLayout mainLayout;
    /**
     * Horizontal row that holds the progress bar. Its visibility serves as the loading flag read
     * by createToolbarItems and setProgressBarValue.
     */
    LinearLayout progressLayout;
    /**
     * Rebuilt by each setContentView call and reset to 0 in onPageStarted; setProgressBarValue
     * moves it as WebView progress arrives.
     */
    ProgressBar bar;
    
    /**
     * Length of the toolbar array built by createToolbarItems; onCreate sets it to 5 for the tree
     * UI or a null application and to 6 otherwise.
     */
    public int BOX_NUM;// ツールバーのアイテム数

    private float orgInitialScale=-11;
    /**
     * Written to the saved-state bundle under "SCALE" in onSaveInstanceState.
     */
    private int initialScale=-1;
    
    /**
     * モコナビのログインユーザ情報
     */
    private ConnectInfo connectInfo;
    
    /**
     * 再ログインダイアログを1度だけ表示するために利用
     */
    private boolean _relogin = false;

    /**
     * WebViewをタブで表示
     */
    private List webviewTabList = new ArrayList();
    /**
     * The WebView that is visible now. setWebViewTab assigns it, and onCreate sets it through
     * initView before the intent handling and the clear call that dereference it.
     */
    WebViewBrowser currentWebview;
    /**
     * Tab that owns currentWebview; firstPageLoaded checks it for an open sub-window.
     */
    private WebViewTab currentWebviewTab;

    /**
     * Replaced by each startDownloadAttach, startConvertToJpegOrSvgt and startConvertToPdf call,
     * so network callbacks always reach the handler of the latest request. doNetAccess and
     * postNetAccess consult it first when it is non-null.
     */
    private FileConvertHandler mFileConvert;
    
    /**
     * Built in onCreate from the certificate policy's server-trust check and this activity's
     * handler, then passed to ProxySettings.setProxy.
     */
    private HttpsSettings httpsSettings;
    /**
     * One handler shared by the BrowserWebViewClient of every main and sub WebView, so all tabs
     * use the same certificate error manager.
     */
    private CertificateErrorHandler httpsHandler;

    private final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int matchParent = AndroidDeviceHelper.VG_MATCH_PARENT;

    /**
     * canCreateNewWindow returns false once the tab list holds this many tabs; with 20, a 21st tab
     * is refused.
     */
    public static int MAX_WINDOWCOUNT = 20;
    /**
     * Last resource URL reported by onLoadResource; canceledLoadResource clears it, and
     * finishedLoadResource consumes it when progress reaches 100.
     */
    private String mUrlForLoadResource = "";

    /**
     * isTellink, txt050uri and appBootMode are filled only by processMcforGWIntent in Mcfgw mode
     * and steer how tel: links are handled.
     */
    private boolean isTellink = false;
    private String txt050uri = null;	//050 の場合
    private boolean appBootMode = false;
    /**
     * Direct start URL from the intent's data path, a shortcut extra or the "URL" extra. It is
     * loaded when there is no connection info, appended as the homeUrl parameter of the session
     * URL, and compared in firstPageLoaded.
     */
    private String weblinkHomeUrl = null;

    /**
     * Set through the FileChooserHandlerHolder interface; onActivityResult hands it the matching
     * result once and then clears it.
     */
    UploadHandler filechooserhandler = null;
    /**
     * Created in onCreate with tabs disabled; it is disposed in onDestroy and also in
     * restartActivity before the new instance starts.
     */
    private BookmarkManager bookmarkModule; //ブックマーク機能

    Application app;
    /**
     * FragmentEventConsumer created in onCreate and shared by ProxyUtil's SSL error dialog and the
     * CertificateErrorHandler.
     */
    private ObjectCallback certEventConsumer;

    /**
     * Builds connection info for the intent's provider number. The result is null unless the
     * service list has a "WebBrowser.do" entry and an account matches the provider. For example, a
     * provider number of -1 with no matching account gives null, which onCreate treats as not
     * connected.
     */
    private ConnectInfo createConnectInfo()
    {
        ConnectInfo connectInfo = new ConnectInfo();

        connectInfo.setmTargetProviderNo(getProviderNo());
        Log.d(LOGTAG, "providerID=" + connectInfo.getmTargetProviderNo());

        if (ServiceUtil.getServiceItem(getServiceList(), "WebBrowser.do") != null)
        {
            ServiceAccount sa = AccountLookup.find(getAccountList(),
                    connectInfo.getmTargetProviderNo());
            if (sa != null)
            {
                AccountLogHelper.setData(connectInfo, sa);
                return connectInfo;
            }
        }

        Log.e(LOGTAG, "not found");
        return null;
    }

    /**
     * 開始ページ以外のページが表示されているかを判定します
     * （複数ウィンドウ・サブウィンドウ・履歴がある場合、またはホーム以外のURLの場合にtrue）
     */
    boolean firstPageLoaded()
    {
        // isFirst starts true, so more than one tab, or an open sub-window, returns true without
        // any URL check.
        boolean isFirst = true;

        if (webviewTabList.size() <= 1
                && (currentWebviewTab == null || currentWebviewTab.getSubWebView() == null))
        {
            // With no WebView there is no page yet, so the result is false.
            if (currentWebview == null)
            {
                isFirst = false;
            }
            else if (!currentWebview.canGoBack() && !currentWebview.canGoForward())
            {
                // Only a tab with no back or forward history reaches this point; a null URL counts
                // as the start page.
                String url = currentWebview.getUrl();

                if (url == null)
                {
                    Log.d(LOGTAG, "loadProxyProperties ssl error");
                    isFirst = false;
                }
                else
                {
                    // For example, a single tab with no history whose URL equals weblinkHomeUrl
                    // gives false, and any other URL not registered for the session gives true.
                    int libProvderID = getProviderNo();
                    boolean isHomeUrl = url.equals(weblinkHomeUrl);

                    // URLがホームか記録しているセッションの一致するか判定
                    if (bookmarkModule.isUrlForSession(libProvderID, url) || isHomeUrl)
                    {
                        isFirst = false;
                    }
                }
            }
        }

        return isFirst;
    }



    /**
     * Hidden WebView created on the first cookie push and added to mainLayout; it loads each
     * origin root that has just received the home cookie.
     */
    WebView cookieWebView=null;
    /**
     * ロード対象のCookieをセットします
     * @param ws 対象のWebView
     * @param url 対象のURL
     */
    private void setcookie(WebView ws,String url)
    {
        // Does nothing unless ProxyUtil reports that the session cookie implementation is
        // supported.
        if (!ProxyUtil.isSessionImplCookieSupported())
        {
            return;
        }

        Log.v(COOKIEIMPLETAG, "setcookie:" + url);
        
        CookieManager ma=CookieManager.getInstance();

        // Acts only after the home cookie is captured by validatehomecookie or
        // handleSessionNotFound.
        if (   (m_homecookie != null))
        {
            Log.v(COOKIEIMPLETAG, "ma.getCookie(url)");
            Log.v(COOKIEIMPLETAG, "setcookie:update using cookie manager");

            String newurl=getCanonicalizedURL(url);
            
            // urlset makes each origin receive the cookie and the hidden load once per activity;
            // later calls for the same origin only log a skip.
            if (!this.urlset.contains(newurl))
            {
                ma.setCookie(newurl, m_homecookie);
                {
                    // Flushes the cookie store before the hidden WebView requests the origin, so
                    // that request carries the new cookie.
                    CookieSyncManager.getInstance().sync();
                    if (cookieWebView == null)
                    {
                        cookieWebView = new WebView(this);
                        cookieWebView.setVisibility(View.INVISIBLE);
                        mainLayout.addView(cookieWebView);
                    }
                    {
                        this.urlset.add(newurl);
                        cookieWebView.loadUrl(newurl);
                        Log.v(COOKIEIMPLETAG, "updated;" + newurl);
                    }
                }
            }
            else
            {
                Log.v(COOKIEIMPLETAG, "skip setcookie;" + newurl);
            }
        }
    }

    /**
     * Origin roots that already received the home cookie; nothing in this class removes entries.
     */
    private Set urlset = new HashSet();//urlのセット
    /**
     * 受け取ったURLから、同じドメインのURLを生成します
     * @param url
     * @return
     */
    private String getCanonicalizedURL(String url)
    {
        // When the URL is malformed the input is returned unchanged.
        String ret=url;
        try
        {
            URL uo=new URL(url);
            String host=uo.getHost();
            String protcol = uo.getProtocol();
            int port = uo.getPort();
            ret = protcol + "://" + host + (port == -1 ? "" : ":" + port) + "/";
        } catch (MalformedURLException e)
        {
        }
        return ret;
    }

    
    /**
     * ホームのURLをロードします
     */
    public void loadHomeUrl()
    {
        Log.v(LOGTAG, "loadHomeUrl");
        
        // Clears any pending error so that the next page events don't blank the new page.
        isError = false;
        try
        {
            // With no connection info the direct URL is loaded as is, with no session parameters.
            if (connectInfo == null)
            {
                currentWebview.loadUrl(weblinkHomeUrl);
            }
            else
            {
                // The new proxy implementation uses its own home URL and no path parameter;
                // otherwise the host URL is used with the configured home path passed as the path
                // parameter.
                if (connectInfo.useNewProxyImpl())
                {
                    loadHomeUrlImple(connectInfo.getHomeUrlForNewProxy(), null);
                }
                else
                {
                    loadHomeUrlImple(connectInfo.getHostUrl(), connectInfo.getHomeUtl());
                }
            }
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e(LOGTAG, "UnsupportedEncodingException:" + e.getMessage(), e);
        }
    }
    
    
    /**
     * True when the intent carried any provider number; onCreate uses it to choose between the
     * invalid-settings alert and a direct load.
     */
    private boolean existsProviderNoParam()
    {
    	return (getProviderNo() != -1);
    }
    
    /**
     * Overload for ordinary loads, which registers the session URL without the relogin flag.
     */
    public void loadHomeUrlImple(String connectInfoHostUrl, String connectInfoHomeUrl)
            throws UnsupportedEncodingException
    {
        loadHomeUrlImple(connectInfoHostUrl, connectInfoHomeUrl, false);
    }

    /**
     * Builds the session home URL and loads it in the current WebView. handleSessionNotFound
     * passes true for rerogin, and that flag goes only to the bookmark manager's session
     * registration.
     */
    protected void loadHomeUrlImple(String connectInfoHostUrl, String connectInfoHomeUrl, boolean rerogin)
            throws UnsupportedEncodingException
    {
        Log.v(LOGTAG, "loadHomeUrlImple");

        isError = false;

        // In app-connect mode the session path is inserted just after the host part of the host
        // URL, before the query is added.
        if (isAppliConnect())
        {
            String sesseionpath = Session.getInstance().getSessionPath();
            Log.v(LOGTAG, "sesseionpath:" + sesseionpath);
            Log.v(LOGTAG, "host1:" + connectInfoHostUrl);
            connectInfoHostUrl = insertNcomSessionToUrl(connectInfoHostUrl, sesseionpath);
            Log.v(LOGTAG, "host2:" + connectInfoHostUrl);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(connectInfoHostUrl);
        // The session is registered while the builder ends in "?selrerex=". The stored value is
        // host URL plus that marker and never holds the session ID that is appended next.
        // firstPageLoaded later asks the bookmark manager about URLs against this registration.
        sb.append("?selrerex=");
        //モコナビセッションとして登録
        bookmarkModule.setUrlForSession(getProviderNo(), sb.toString() ,rerogin);

        // Parameter order is selrerex, then path (only when the home path is non-empty), then
        // providerNo, then homeUrl (only when a web link URL was given). Each value except
        // providerNo is URL-encoded as UTF-8.
        sb.append(URLEncoder.encode(getSessionId(), "UTF-8"));
        if (connectInfoHomeUrl != null && connectInfoHomeUrl.length() > 0) {
            sb.append("&");
            sb.append("path=" + URLEncoder.encode(connectInfoHomeUrl, "UTF-8"));
        }
        sb.append("&");
        sb.append("providerNo=" + getProviderNo());

        if (weblinkHomeUrl != null)
        {
            sb.append("&");
            sb.append("homeUrl=" + URLEncoder.encode(weblinkHomeUrl, "UTF-8"));
        }

        String loadurl = sb.toString();
        // セッションIDを含むためURLはログに出さない
        Log.i(LOGTAG, "loadHomeUrl");
        // Kept so that validatehomecookie and handleSessionNotFound read cookies for exactly this
        // URL.
        homeurl = loadurl;
        currentWebview.loadUrl(homeurl);
    }

    /**
     * URLを挿入します
     * @param connectInfoUrl 対象URL
     * @param sesseionpath 挿入するURL
     * @return 挿入済URL
     */
    private static String insertNcomSessionToUrl(String connectInfoUrl, String sesseionpath) {
        String ret = connectInfoUrl;

        // A URL without "://" is returned unchanged.
        int hostStart = connectInfoUrl.indexOf("://");
        if (hostStart != -1) {
            hostStart = hostStart + 3;//"://の直後"
            int sessionInsert = connectInfoUrl.indexOf("/", hostStart);
            if (sessionInsert == -1) {
                //"/"が存在しないならば後ろに配置
                StringBuilder sb = new StringBuilder(connectInfoUrl);
                sb.append("/");
                sb.append(sesseionpath);
                ret = sb.toString();
            } else {
                //"/"が存在するならば次の位置に挿入
                StringBuilder sb = new StringBuilder(connectInfoUrl);
                sb.insert(sessionInsert + 1, sesseionpath);
                ret = sb.toString();
            }
        }
        return ret;
    }

    /**
     * 正規表現に index 番目に一致したグループ1の文字列を返します
     */
    public static String findMatchIndex(String input, String regex, int flags, int index)
    {
        // index is zero-based and flags are java.util.regex.Pattern flags; the pattern needs a
        // capturing group 1, otherwise group(1) throws.
        return internalfindMatchIndex(Pattern.compile(regex, flags).matcher(input), 0, index);
    }

    /**
     * Each recursion level calls find once, so the depth equals index. For example, input "a1 b2
     * c3" with "([0-9])" and index 1 gives "2", and index 5 gives null because find fails first.
     */
    private static String internalfindMatchIndex(Matcher matcher, int current, int index)
    {
        String found;
        if (matcher.find())
        {
            found = matcher.group(1);
            if (current != index)
            {
                found = internalfindMatchIndex(matcher, current + 1, index);
            }
        }
        else
        {
            found = null;
        }
        return found;
    }

    /**
     * 通知（送信・受信）画面をロードします
     */
    public void loadNotifyUrl()
    {
        // Only resets the error flag and shows the network dialog; no URL is loaded in this
        // method.
        isError=false;
        Log.v(LOGTAG,"loadNotifyUrl");
        showNetDialog(getString(StringIds2.NetDialog_GetWebPage));
    }

    /**
     * Full session URL from the last loadHomeUrlImple call, including the session ID; it is the
     * key for reading the home cookie.
     */
    private String homeurl="";
    /**
     * Set by onReceivedError, the title checks and the session handlers. onPageStarted and
     * onPageFinished consume it by blanking the page once and resetting it.
     */
    private boolean isError=false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Routing order is file chooser, bookmark screens, camera, then result code. A file
        // chooser result returns without calling super.
        if (filechooserhandler != null && filechooserhandler.isTargetRequest(requestCode))
        {
            filechooserhandler.handleResultIntent(this, resultCode, data);
            // Cleared so that a later result with the same code doesn't reach an old handler.
            filechooserhandler = null;
        }
        else
        {
            if (bookmarkModule.isResponsibleUIRequestCode(requestCode))
            {
                bookmarkModule.onActivityResult(requestCode, resultCode, data);
                // The toolbar is rebuilt because the bookmark screens can change the bookmark
                // items it shows.
                createTopToolbar();
            }
            else if (requestCode == REQUEST_IMAGE_CAPTURE)
            {
                onCaptureActivityResult(requestCode, resultCode, data);
            }
            else if (resultCode == RESULT_OK)
            {
                switch (requestCode)
                {
                case RESULT_FOR_LOGIN:
                {
                    if (isDebugMode())
                    {
                        Log.d(getClass().getSimpleName(), "Login!!");
                    }

                    initView(null);
                    break;
                }
                case RESULT_FOR_RELOGIN:
                {
                    restartActivity();
                    break;
                }
                }
            }
            else if (resultCode == RESULT_CANCELED && requestCode != REQUEST_PREVIEW)
            {
                finish();
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * insertedUri is the MediaStore row created by doCapture. When the camera returns a different
     * URI of its own, that pre-created row is deleted and the returned URI is used; when it
     * returns none, the pre-created row is the result. On cancel or failure the row is deleted.
     */
    private void onCaptureActivityResult(int requestCode, int resultCode, Intent data)
    {
        long start = PerformanceTimer.start();
        Uri insertedUri = (captureSchme != null) ? captureSchme.getResultUri() : null;
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK)
        {
            Uri resultUri;
            if (data != null && data.getData() != null)
            {
                PerformanceTimer.debug("result data side");
                resultUri = data.getData();
                if (insertedUri != null && !insertedUri.equals(resultUri))
                {
                    getContentResolver().delete(insertedUri, null, null);
                }
            }
            else
            {
                PerformanceTimer.debug("result uri side");
                resultUri = captureSchme.getResultUri();
            }
            // The chosen URI goes to the parsed capture request, which processes it with a
            // CaptureImageTask bound to this activity.
            captureSchme.doActivityResult(new CaptureImageTask(this), resultUri);
        }
        else if (insertedUri != null)
        {
            getContentResolver().delete(insertedUri, null, null);
        }
        PerformanceTimer.end(start);
    }

    /**
     * onPageFinished compares page titles with these two values: SESSION_ERROR leads to
     * handleSessionError and SESSION_NOTFOUND to handleSessionNotFound.
     */
    final String SESSION_ERROR = "selrerex session error";
    final String SESSION_NOTFOUND = "selrerex session not found";
    /**
     * Compared with the page title only in app-connect mode, by applyAdditionalTitleCheck.
     */
    final String NCOM_ERR_TITLE1 = "\u30a4\u30f3\u30d5\u30a9\u30e1\u30fc\u30b7\u30e7\u30f3";

    /**
     * Reference comparison: page events from tabs that are not visible are ignored by
     * onPageFinished.
     */
    private boolean isActiveWindow(WebView callerWindow)
    {
        return (currentWebview == callerWindow);
    }

    /**
     * Resets the bar and enters the loading state, which also rebuilds the toolbar and cancels the
     * BrowserUtil connection.
     */
    public void onPageStarted(WebView view, String url, Bitmap icon)
    {
        Log.v(LOGTAG,"activity:onPageStarted:"+url);
        try
        {
            if (bar != null)
            {
                bar.setProgress(0);
                refreshLoadingState(true);
            }
        } catch (WindowManager.BadTokenException e)
        {
            Log.e(LOGTAG, "BadTokenException:" + e.getMessage());
            return;
        }
        // An error left from the previous load blanks the new page once and is then cleared.
        if (isError)
        {
            Log.e(LOGTAG, "XXXXXXXXXXxx:onPageStarted:clearView");
            clearView(view);
            isError = false;
        }
    }

    /**
     * In app-connect mode a page whose title equals NCOM_ERR_TITLE1 is marked as an error, and its
     * HTML is sent to the "mococallback" interface that createNewWebViewTab registers only in that
     * mode. onPageFinished then blanks the page because isError is set.
     */
    private void applyAdditionalTitleCheck(WebView view) {
        if (isAppliConnect()) {
            String title = view.getTitle();
            if (title != null) {
                String str = title;
                if (str.equals(NCOM_ERR_TITLE1)) {
                    isError = true;
                    view.loadUrl("javascript:window.mococallback.sendHtml(document.documentElement.innerHTML)");
                }
            }
        }
    }

    /**
     * Runs only for the visible WebView. The else belongs to the SESSION_NOTFOUND test, so any
     * other title, SESSION_ERROR included, goes on to validatehomecookie.
     */
    public void onPageFinished(WebView view, String url)
    {
        Log.v(LOGTAG,"activity:onPageFinished:"+url+" title="+view.getTitle());
        if (isActiveWindow(view)) {
            refreshLoadingState(false);//読込状態復帰
            if (view.getTitle() != null && view.getTitle().equals(SESSION_ERROR)) {
                handleSessionError(view);
            }
            if (view.getTitle() != null && view.getTitle().equals(SESSION_NOTFOUND)) {
                handleSessionNotFound(view, url);
            } else {
                Log.v(LOGTAG, "onPageFinished");
                validatehomecookie(view);
            }
            applyAdditionalTitleCheck(view);
            if (isError) {
                Log.e(LOGTAG, "XXXXXXXXXXxx:onPageFinished:clearView");
                clearView(view);
                isError = false;
            }
        }
    }

    /**
     * In app-connect mode the timeout is handled and the page is marked for blanking. Otherwise,
     * when connection info exists, the home cookie is refreshed and the session home URL is
     * rebuilt from the failing page's host and the configured host URL's path, then loaded with
     * the failing page's path and the relogin flag.
     */
    private void handleSessionNotFound(WebView view, String url) {
        if (isAppliConnect()) {
            isError = true;
            processSelrerexSessionTimeoutForAppliConnect();
        } else {
            if (checkProxyInconsitancy()) {
                String cookie = CookieManager.getInstance().getCookie(homeurl);

                if (cookie != null && cookie != null) {
                    m_homecookie = cookie;
                }

                validateSessionInfo(view);
                Log.v(LOGTAG, "retry login=" + url + " =" + connectInfo.getHostUrl());
                String replaceURL = BrowserUtil.getHost(url) + BrowserUtil.getPath(connectInfo.getHostUrl());
                Log.v(LOGTAG, "retry login=" + replaceURL);
                try {
                    loadHomeUrlImple(replaceURL, BrowserUtil.getPath(url), true);
                } catch (UnsupportedEncodingException e) {
                    Log.e(LOGTAG, "UnsupportedEncodingException:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Outside app-connect mode the re-login dialog appears only for the first session error in
     * this activity; the check-and-set on _relogin is done under the lock on this.
     */
    private void handleSessionError(WebView view) {
        if (isAppliConnect()) {
            isError = true;
            processSelrerexSessionTimeoutForAppliConnect();
        } else {
            if (checkProxyInconsitancy()) {
                Log.v(LOGTAG, "relogin=" + _relogin);
                boolean shouldShowDialog = false;
                synchronized (this) {
                    if (!_relogin) {
                        _relogin = true;
                        shouldShowDialog = true;
                    } else {
                        // 2回目以降はダイアログを出さない
                        shouldShowDialog = false;
                    }
                }
                if (shouldShowDialog) {
                    showReLogin(getString(StringIds2.Alert_SessionAlertTitle),
                            getString(StringIds2.Alert_SessionTimeout));
                    Log.v(LOGTAG, "mocoanvi timeout");
                }
            }
        }
    }

    /**
     * Returns false when there is no connection info, after resetting the proxy and reloading the
     * direct home URL. Any exception from those steps is swallowed.
     */
    private boolean checkProxyInconsitancy() {
        if (connectInfo == null) {
            Log.w(LOGTAG, "no connect Info.");
            try {
                ProxySettings.resetProxy(this.getApplication());
                loadHomeUrl();
            } catch (Exception e) {
            }

            return false;
        }
        return true;
    }

    /**
     * クッキーにセットされたホームURLを保存
     */
    String m_homecookie = null;

    /**
     * ホームURLのクッキーを取得し、取得できた場合はセッション情報を更新します
     */
    private void validatehomecookie(WebView ws)
    {
        // Runs only with the new proxy implementation; with no connection info nothing is
        // captured.
        if (connectInfo == null || !connectInfo.useNewProxyImpl())
        {
            return;
        }

        final String suburl = homeurl;
        final CookieManager cm = CookieManager.getInstance();
        String cookie = cm.getCookie(suburl);

        // An empty or missing cookie leaves the earlier captured value in place.
        if (cookie != null && cookie.length() > 0)
        {
            m_homecookie = cookie;
            validateSessionInfo(ws);
        }
    }



    /**
     * for tab
     * @param browserData empty
     */
    private void initView(Bundle browserData) {
        Log.v(LOGTAG,"initView2");
        try {
            // The first call creates the first tab, which also builds the layout through
            // setWebViewTab, and removes all cookies so the session starts with none. Later calls,
            // such as after login, find currentWebview set and only enable the toolbar.
            enableToolbar();

            if (currentWebview == null) {
                setWebViewTab(createNewWebViewTab());
                try {
                    CookieManager.getInstance().removeAllCookie();
                } catch (Exception e) {e.printStackTrace();}
                currentWebview.requestFocus();
            }
        }
        catch (Exception e) {
            // Any exception while building the tab is only logged, so the activity continues with
            // whatever was set up.
            Log.v(this.toString(), e.getMessage(), e);
        }
    }

    /**
     * Reloads only the visible WebView.
     */
    final void reload()
    {
        currentWebview.reload();
    }

    /**
     * タブの各WebViewで利用する、UAの問題に対応するための、オリジナルのUserAgent
     */
    private String orgUserAgent = null;

    private String UAIMPLETAG = "browser:UAIMPL";
    private String COOKIEIMPLETAG = "browser:COOKIEIMPL";
    /**
     * タブの各WebViewで利用する、UAの問題に対応するための関数
     * @param ws 対象
     * ログイン直後、オリジナルのUA文字列を取得しておく。
     * それ以降は、オリジナルUA文字列＋「@」＋cookie文字列＋「@」に加工して各WebViewで使う
     *
     */
    private void validateUserAgent(WebView ws)
    {
        if (ProxyUtil.useSessionImplUserAgent(getProxySettingInfo()))
        {
            Log.v(UAIMPLETAG, "validateUserAgent");

            if (connectInfo == null || !connectInfo.useNewProxyImpl())
            {
                Log.v(UAIMPLETAG, "no connectInfo");
                return;
            }

            String tmpUA=ws.getSettings().getUserAgentString();
            // UAにはcookieが含まれるため値はログに出さない
            Log.v(UAIMPLETAG, "ws.getUserAgentString()");
            // A user agent that ends in "@" is already decorated. Otherwise the current string is
            // stored as the undecorated value; for example, "Mozilla/5.0 X" with cookie "sid=1"
            // becomes "Mozilla/5.0 X@sid=1@".
            if (!tmpUA.endsWith("@"))
            {
                //初回だけUAを取得する
                orgUserAgent = tmpUA;
                if (m_homecookie == null)
                {
                    Log.v(UAIMPLETAG, "m_homecookie is null");
                    return;
                }
                else
                {
                    String newUAz = orgUserAgent + "@" + m_homecookie + "@";
                    setAllwebViewUserAgent(newUAz);
                    // On the first decoration the cookie is also passed to ProxySettings as the
                    // cookie header.
                    ProxySettings.setCookieHeader(m_homecookie);
                    Log.v(UAIMPLETAG, "updateuseragent");
                }
            }
            else
            {
                // The string is rebuilt from the stored undecorated value, so the cookie part is
                // replaced rather than appended again, and it is applied to every tab's WebViews.
                String newUAz = orgUserAgent + "@" + m_homecookie + "@";
                dumpwebView();
                setAllwebViewUserAgent(newUAz);
            }
        }
    }
    /**
     * Removes all cookies across the app, HTTP auth credentials and web storage, as well as this
     * view's cache, form data and history, plus the upload files. It does nothing for null and is
     * called in onCreate after the first tab exists and in onDestroy.
     */
    void clear(WebView ws) {
        if (ws != null) {
            Log.v(LOGTAG,"clear");
            CookieManager.getInstance().removeExpiredCookie();
            CookieManager.getInstance().removeAllCookie();
            ws.clearCache(true);
            ws.clearFormData();
            ws.clearHistory();
            WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
            WebStorage.getInstance().deleteAllData();

            // ファイルのキャッシュをクリア
            UploadHelper.clearUploadFile(this);
        }
    }

    /**
     * WebView that requested the current capture; it is cleared when parsing the capture link
     * fails.
     */
    private WebView reciveWebview=null;
    /**
     * Parsed capture request kept until onCaptureActivityResult reads its result URI.
     */
    Capture captureSchme = null;
    /**
     * Handles only the Picture target. An empty MediaStore row named "<millis>.jpg" is inserted
     * first to give the camera an output URI. Returns true only when a camera intent was started;
     * other targets return false and the WebView loads the link.
     */
    private boolean doCapture(WebView callerWindow, CaptureUri captureUri) throws ResourceException {
        long start = PerformanceTimer.start();
        boolean ret = false;
        reciveWebview = callerWindow;
        try {
            captureSchme = Capture.parse(captureUri);
            switch (captureSchme.getTarget())
            {
                case Picture:
                {
                    String picturename = System.currentTimeMillis() + ".jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, picturename);
                    values.put(MediaStore.Images.Media.MIME_TYPE, captureSchme.getOutputFileMimeType());
                    ContentResolver content = getContentResolver();

                    Uri capturedImageUri = content.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);

                    captureSchme.setResultUri(capturedImageUri);

                    Intent intent = captureSchme.createIntent();
                    if(intent != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                        ret = true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        catch (ResourceException e)
        {
                reciveWebview = null;
                throw e;
        }
        finally
        {
            PerformanceTimer.end(start);
        }

        return ret;
    }

    /**
     * Returning true stops the WebView from loading the URL. tel:, capture, mailto: and attach
     * links are handled here; other URLs first get the home cookie work and the local-proxy check.
     */
    public boolean shouldOverrideUrlLoading(WebView callerWindow,String url)
    {
        if (url != null)
        {
            if (url.startsWith("tel:"))
            {
                // In Mcfgw mode with tel links enabled and a 050 action URI, "tel:123" is
                // rewritten to that URI plus "tel=" and the encoded number. If no app handles it,
                // the action sheet appears only in app boot mode, and the link is consumed in
                // every case.
                if (mApplication.isMcfgwMode() && isTellink && !StringUtils.isEmpty(txt050uri))
                {
                     StringBuilder buff = new StringBuilder(url);
                     final String keystr = "tel:";
                     String tel_no = buff.substring(keystr.length());
                     tel_no = mApplication.getUrlEncodeStr(tel_no);
                     
                     Uri uri = Uri.parse(txt050uri + "tel=" + tel_no);
                     Intent it = new Intent(Intent.ACTION_VIEW,uri);

                     if (checkImplicitIntent(getApplicationContext(), it)) {
                         startActivity(it);
                         return true;
                     }
                     if (appBootMode) {
                         LinkyfyLinkActionHelper.showTelNoActionSheet(this, url);
                     }
                     return true;
                } 
                LinkyfyLinkActionHelper.showTelNoActionSheet(this, url);
                return true;
            }			
            else if (url.startsWith(Capture.Scheme + ":"))
            {
                // A capture link starts the camera; a link that can't be read is dropped.
                try
                {
                    return doCapture(callerWindow, CaptureUri.parse(url));
                }
                catch (ResourceException e)
                {
                    PerformanceTimer.err(e);
                    return true;
                }
            }
            else if(url.startsWith("mailto:"))
            {
                // A bare "mailto:" with no address is consumed and nothing is done.
                if( url.length() <= "mailto:".length() ) return true;

                // Query parameters are dropped and escapes decoded, so "mailto:a%40b?subject=x"
                // gives "a@b".
                String address = url.substring("mailto:".length());
                int queryStart = address.indexOf('?');
                if (queryStart >= 0)
                {
                    address = address.substring(0, queryStart);
                }
                address = Uri.decode(address);
                
                // When new mail isn't enabled for these accounts and services, the link is
                // swallowed.
                boolean enableNewMail = ServiceUtil.enableNewMail(getAccountList(), getServiceList());
                if( !enableNewMail )
                {
                    return true;
                }
                
                // Opens the mail editor in reply mode 1000 with the single To address.
                Intent intent = new Intent(this, mApplication.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
                //REPLYフラグをオンにする
                intent.putExtra("ReplyFwdMode", 1000);
                //To
                intent.putExtra("ToAddrSingle", address);
                //アクティビティ呼び出し
                startActivity(intent);
                return true;
            }
            else if (isAttachUrl(url))
            {
                // When the local proxy handles the attach scheme, the link is dropped here.
                // Clearing the pending resource keeps finishedLoadResource from also converting
                // it.
                if (useAttachSchemeLocalProxy())
                {
                    canceledLoadResource();
                    return true;
                }
                
                canceledLoadResource();
                // doAttachUrl returns false for fewer than four colon-separated parts or a
                // decoding failure, and then the WebView loads the link itself.
                return doAttachUrl(url);
            }
            else
            {
                // Before the home cookie exists, each navigation tries to capture it; after that,
                // the cookie is pushed to the target's origin.
                if (m_homecookie == null)
                {
                    Log.v(LOGTAG, "shouldOverrideUrlLoading");
                    validatehomecookie(callerWindow);
                }
                else
                {
                    setcookie(callerWindow, url);
                }

                // With the new proxy and the local-proxy session implementation, each navigation
                // checks the proxy; any result other than 1 shows an error and blocks the load.
                if (connectInfo != null && connectInfo.useNewProxyImpl() &&
                        ProxyUtil.useSessionImplLocalProxy(connectInfo.getProxySettingInfo()))
                {
                    long t1 = System.currentTimeMillis();

                    Log.v(LOGTAG, "ProxySetting.check-1");
                    int ret = ProxySettings.check(connectInfo);

                    long t2 = System.currentTimeMillis();
                    long tc = t2 - t1;
                    Log.v(LOGTAG, "ProxySetting.check-2:" + tc);

                    if (ret != 1)
                    {
                        ProxyUtil.showProxyErrorMessage(this, ret);
                        return true;
                    }
                }
            }
        }
        Log.v(LOGTAG,"shouldOverrideUrlLoading:" + url);
        return false;
    }

    /**
     * Scale changes are ignored.
     */
    public void onScaleChanged(WebView w,float old,float newscale)
    {
    }




    /**
     * Order matters here. BOX_NUM must be set before toolbars are built, connectInfo before the
     * certificate policy is chosen, and httpsHandler before the first tab, whose WebView client
     * receives it. initView must run before clear and the intent handling that use currentWebview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ProxyUtil.printSupportedSessionImpl();

        app = getApplication();

        bookmarkModule = new BookmarkManager(this, getProviderNo(), new WebBrowserCallbackImpl(this));
        bookmarkModule.tabEnable = false;
        // Maps each network-access id reported by the bookmark manager to that manager.
        for(Integer netAccess : (Set<Integer>) bookmarkModule.getNetStatusList())
        {
            addNetAccessMap(netAccess, bookmarkModule);
        }

        SelrerexApplication application = (SelrerexApplication)getApplication();
        if( application == null )
        {
            BOX_NUM = 5;
        }
        else
        {
            if( application.getUserInterfaceType() != SelrerexApplication.TYPE_TREE )
                BOX_NUM = 6 ;
            else
                BOX_NUM = 5 ;
        }
        connectInfo = createConnectInfo();
        boolean notConnected = (connectInfo == null);

        certEventConsumer = new FragmentEventConsumer(this);

        TrustPolicy tp;

        // Direct browsing and proxied service browsing use different certificate policies.
        if (notConnected)
        {
            tp = mApplication.getCertificatePolicy("securebrowserdirect");
        }
        else
        {
            tp = mApplication.getCertificatePolicy("securebrowserservice");
        }

        CertificateRuleStore trustedRuleStore = tp.getIgnoringRuleStore();
        EnumSet ignorable = tp.getIgnorable();
        CertificateErrorManager certificateManager = new CertificateErrorManager(trustedRuleStore, ignorable);
        // The certificate manager is registered under its own id in certificateValidators before
        // the handler is built around it.
        certificateValidators.put(certificateManager.getManagerId(), certificateManager);

        // 証明書チェックのハンドラの設定
        httpsHandler = new CertificateErrorHandler(this, getSupportFragmentManager(), certificateManager, certEventConsumer);
        httpsSettings = new HttpsSettings(tp.checkServerTrust(), httpsHandler);

        BrowserUtil.cancelConnection();
        // Cookie sync starts here; onPause stops it and onResume starts it again.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);

        initView(savedInstanceState);

        clear(currentWebview);

        createTopToolbar();
        disableToolbar();

        createToolbar();

        bookmarkModule.startGetBookmark();

        // When an Mcfgw intent already loaded a URL, the normal startup is skipped.
        if(processMcforGWIntent(getIntent()) == false)
        {
            parseMailLinkIntent(getIntent());

            if (notConnected)
            {
                // Not connected but a provider number given means no account matched it, so the
                // invalid-settings alert is shown; with no provider number the direct URL is
                // loaded.
                if(existsProviderNoParam())
                {
                    showInvalidSettingMessage(this);
                }
                else
                {
                    currentWebview.loadUrl(weblinkHomeUrl);
                }
            }
            else
            {
                String hostUrl = connectInfo.getHostUrl();

                if (connectInfo.useNewProxyImpl())
                {
                    hostUrl = connectInfo.getHomeUrlForNewProxy();
                }

                // With the new proxy, properties come from the new-proxy home URL. When the device
                // capability check fails, nothing is loaded here.
                if (ProxyUtil.isProxyDeviceCapabilitySufficient(this, connectInfo))
                {
                    if (!connectInfo.isValidSetting())
                    {
                        showInvalidSettingMessage(this);
                    }
                    else
                    {
                        showNetDialog("Get proxy properties");
                        // Loads asynchronously; the result arrives through PropertiesConsumer, and
                        // the dialog is closed in OnAftergetProperties.
                        ProxyUtil.loadProxyProperties(hostUrl, trustedRuleStore, new PropertiesConsumer(this));
                    }
                }
            }
        }
    }

    private void parseMailLinkIntent(Intent intent)
    {
        Bundle  bundle = intent.getExtras();
        String strUrl = bundle.getString("URL");
        // Only a non-empty http or https "URL" extra becomes the direct home URL; anything else
        // leaves weblinkHomeUrl unchanged.
        boolean enableShowBrowser = (strUrl != null )&& (strUrl.length()>0) && isWebUrl(strUrl);

        if(enableShowBrowser) //This is WEBLINK event
            weblinkHomeUrl = strUrl;
    }

    private static boolean isWebUrl(String url)
    {
        if (url == null)
        {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Both branches end with nextAction, directly or through ProxyResultListener. An exception
     * from proxy setup is printed and swallowed, and then nextAction isn't run here.
     */
    private void setProxy(ConnectInfo connectInfo, Runnable nextAction)
    {
        try
        {
            if (connectInfo != null)
            {
                if (connectInfo.useNewProxyImpl())
                {
                    // The attach callback is registered only when the local proxy supports the
                    // attach scheme.
                    UrlAttachCallback attachListener = useAttachSchemeLocalProxy() ? new UrlAttachCallback(this) : null;
                    ProxyResultListener listener = new ProxyResultListener(this, nextAction);
                    ProxySettings.setProxy(getApplication(), connectInfo.getProxySettingInfo(), listener, attachListener, httpsSettings, true);
                }
                else
                {
                    Log.v(LOGTAG, "connectInfo.useNewProxyImpl():false: run.run()");
                    nextAction.run();
                }
            }
            else
            {
                Log.v(LOGTAG, "connectInfo is null: run.run()");
                nextAction.run();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Acts only in Mcfgw mode. It reads the tel-link settings, then opens a web URL taken from the
     * intent's data path or from the shortcut extras. Returns true only when such a URL was
     * loaded, which makes onCreate skip its normal startup.
     */
    private boolean processMcforGWIntent(Intent intent)
    {
        boolean		ret = false;
        if( mApplication.isMcfgwMode() )
        {
            isTellink = mApplication.isTelLinkActionFlag();
            txt050uri = mApplication.getZero50plusActionUri();
            appBootMode = mApplication.isAppBootMode();
            Uri uri = intent.getData();
            if ( uri != null )
            {
                String url = uri.getPath().substring(5);//パス先頭の5文字をスキップ
                if (isWebUrl(url))
                {
                    currentWebview.loadUrl(url);
                    weblinkHomeUrl = url;
                    ret = true;
                }
            }
            else if( intent.getExtras().getBoolean("shortcut", false))
            {
                String url = intent.getExtras().getString("URL");
                if (isWebUrl(url))
                {
                    currentWebview.loadUrl(url);
                    weblinkHomeUrl = url;
                    ret = true;
                }
            }
        }
        return ret;
    }


    /**
     * Builds a tab but doesn't add it to the list; setWebViewTab does that. The chrome client is
     * registered as the tab's main client, and the WebView client gets the connection info and
     * certificate handler current at this moment.
     */
    public WebViewTab createNewWebViewTab()
    {
        // ブラウザの新規立ち上げ
        BrowserUtil.cancelConnection();

        WebViewBrowser ws = new WebViewBrowser(this);
        if ( this.getSelrerexApplication().isDebugMode() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
        }

        final WebViewTab wt = new WebViewTab(this,ws);

        this.orgInitialScale = ws.getScale();

        ws.setClickable(true);

        BrowserChromeClient 	bcc = new BrowserChromeClient(this, wt);
        ws.setWebChromeClient(bcc);
        wt.setWebChromeClientMain(bcc);
        ws.setWebViewClient(new BrowserWebViewClient(this, this.connectInfo, this.httpsHandler));
        ws.setDownloadListener(new DownloadStartListener(this));
        ws.setOnLongClickListener(new CopyPasteLongClickListener2(this));
        setSettings(ws);

        // The "mococallback" interface receives the page HTML sent by applyAdditionalTitleCheck.
        if (this.isAppliConnect()) {
            ws.addJavascriptInterface(new MobileConnectErrorHandler(this), "mococallback");
        }
        return wt;
    }

    /**
     * Size and last tab are read under the list lock used by every tab-list access in this class.
     */
    public int getWebViewTabCount() {
        synchronized (webviewTabList) {
            return webviewTabList.size();
        }
    }

    /**
     * Returns null for an empty list.
     */
    public WebViewTab getLastWebViewTab() {
        synchronized (webviewTabList) {
            if (webviewTabList.size() == 0) {
                return null;
            }
            return (WebViewTab) webviewTabList.get(webviewTabList.size() - 1);
        }
    }

    /**
     * A tab already in the list isn't added twice. The layout is rebuilt only when the tab's
     * WebView differs from the current one, while the current tab is always updated.
     */
    public void setWebViewTab(WebViewTab wt)
    {
        synchronized (webviewTabList)
        {
            if (!webviewTabList.contains(wt))
            {
                webviewTabList.add(wt);
            }
        }
        WebView ws = wt.getWebView();
        if (ws != currentWebview) {
            currentWebview = (WebViewBrowser)ws;
            setContentView();
        }
        this.currentWebviewTab = wt;
    }

    /**
     * Enables JavaScript, multiple windows and automatic window opening, turns off saving of
     * passwords and form data, and keeps web databases in the app-private "localstorage"
     * directory. validateSessionInfo gives each new view the current decorated user agent or
     * cookie header.
     */
    private void setSettings(WebView co) {
        WebSettings s = co.getSettings();
        s.setJavaScriptEnabled(true);
        s.setGeolocationEnabled(true);
        s.setSupportMultipleWindows(true);
        s.setSavePassword(false);
        s.setSaveFormData(false);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDomStorageEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setDatabaseEnabled(true);
        String dbPath = getApplicationContext().getDir("localstorage", Context.MODE_PRIVATE).getPath();
        s.setDatabasePath(dbPath);

        s.setUseWideViewPort(true);

        validateSessionInfo(co);

        // ズームコントロールを非表示にする
        // WebSettingsのprivateフィールドをリフレクションで書き換え、失敗した場合はAPIで設定する
        {
            // Writes the WebSettings private field by reflection to hide the zoom controls; when
            // the field isn't found or can't be set, the public setDisplayZoomControls call is
            // used.
            try {
                Log.v(LOGTAG, "WebSettings " + s.getClass().getName());
                Field bulidInZoomControls = s.getClass().getDeclaredField("mBuiltInZoomControls");
                bulidInZoomControls.setAccessible(true);
                bulidInZoomControls.set(s, false);
            } catch (Exception e) {
                Log.w(LOGTAG, e.getMessage());
                setDisplayZoomControls(s, false);
            }
        }
    }
    
    /**
     * Lint annotation for the API level that setDisplayZoomControls requires.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setDisplayZoomControls(WebSettings s, boolean value) {
        s.setDisplayZoomControls(value);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // On Galaho devices, key 1 zooms out and key 3 zooms in on key down; the event is still
        // passed to super in every case.
        if( mApplication.isGalaho() )
        {
            if( event.getAction() == KeyEvent.ACTION_DOWN )
            {
                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_1:
                        //縮小処理を行う
                        currentWebview.zoomOut();
                        break;

                    case KeyEvent.KEYCODE_3:
                        //拡大処理を行う
                        currentWebview.zoomIn();
                        break;
                    default:
                        break;
                }
            }
        }
        return super.dispatchKeyEvent(event);

    }
    
    @Override
    protected boolean onBackActionFired()
    {
        // Asks for confirmation before closing; BackActionListener2 acts on the answer, and false
        // is returned for the default back action.
        showYesNoDialog(getString(StringIds2.YesNo_NoticeTitle),
                getString(StringIds2.YesNo_CloseBrowserView), new BackActionListener2(this));
        return false;
    }

    @Override
    public UploadHandler getFilechooserhandler()
    {
        return filechooserhandler;
    }

    @Override
    public void setFilechooserhandler(UploadHandler handler)
    {
        filechooserhandler = handler;
    }

    @Override
    protected void onDestroy()
    {
        Log.v(LOGTAG, "onDestroy");
        // clear runs before currentWebview is nulled, since it needs the view to wipe its cache
        // and history.
        clear(currentWebview);

        currentWebview = null;
        currentWebviewTab = null;

        if (mainLayout != null) {
            mainLayout.removeAllViews();
        }

        // Each tab closes its own WebViews after the layout has been emptied.
        synchronized (webviewTabList) {
            Iterator i = webviewTabList.iterator();
            while ( i.hasNext() )
            {
                WebViewTab	tab =(WebViewTab) i.next();
                tab.closeWebViewTab();
            }
        }

        weblinkHomeUrl = null;

        bookmarkModule.dispose();

        super.onDestroy();
    }


    final void createTopToolbar()
    {
        // Rebuilt on every loading-state change, so the cancel item and the bookmark items swap
        // places.
        replaceToolbarItems(createToolbarItems());
        updateToolbar();
    }

    private ToolbarItem[] createToolbarItems()
    {
        // Fixed items are back and menu, then service list for the icon UI, then browser back and
        // forward. The next slot gets cancel while loading, or the bookmark items otherwise. For
        // the tree UI (BOX_NUM 5) that is four fixed items and one slot.
        ToolbarItem[] toolbarItems = new ToolbarItem[BOX_NUM];
        int i = 0;
        toolbarItems[i++] = TimerBaseActivity.createBackToolbarItem(this);
        toolbarItems[i++] = TimerBaseActivity.createIcMenuToolbarItem(this);
        if( mApplication.getUserInterfaceType() == SelrerexApplication.TYPE_ICON )
        {
            toolbarItems[i++] = createServiceListToolbarItem(this);
        }
        // This unqualified call uses this class's createBackToolbarItem, which goes back in
        // WebView history, while the first slot uses TimerBaseActivity's.
        toolbarItems[i++] = createBackToolbarItem(this);
        toolbarItems[i++] = createGoToolbarItem(this);
        if (progressLayout != null && progressLayout.getVisibility()==View.VISIBLE)
        {
            toolbarItems[i++] = createCancelToolbarItem(this);
        }
        else
        {
            bookmarkModule.addToolbarItem(toolbarItems, 1, i);
        }

        return toolbarItems;
    }

    /**
     * Each factory builds a toolbar item with its icon and a listener bound to the given activity.
     */
    public static ToolbarItem createHomeToolbarItem(WebBrowserActivity activity) {
        ToolbarItem item = new ToolbarItem("Menu", activity.getResources().getDrawable(DrawableIds.toolbar_ic_home));
        item.setActionListener(new HomeNavigationListener(activity));
        return item;
    }

    public static ToolbarItem createReloadToolbarItem(WebBrowserActivity activity) {
        ToolbarItem item = new ToolbarItem("Menu", activity.getResources().getDrawable(DrawableIds.toolbar_reload));
        item.setActionListener(new HomeWebViewListener(activity));
        return item;
    }

    public static ToolbarItem createBackToolbarItem(WebBrowserActivity activity) {
        ToolbarItem item = new ToolbarItem("Collapse", activity.getResources().getDrawable(DrawableIds.toolbar_back));
        item.setActionListener(new GoBackActionListener(activity));
        return item;
    }

    public static ToolbarItem createCancelToolbarItem(WebBrowserActivity activity) {
        ToolbarItem item = new ToolbarItem("Collapse", activity.getResources().getDrawable(DrawableIds.toolbar_ic_cancel));
        item.setActionListener(new StopLoadingActionListener(activity));
        return item;
    }
    public static ToolbarItem createGoToolbarItem(WebBrowserActivity activity) {
        ToolbarItem item = new ToolbarItem("Collapse", activity.getResources().getDrawable(DrawableIds.toolbar_go));
        item.setActionListener(new GoForwardActionListener(activity));
        return item;
    }

    private void showInvalidSettingMessage(BaseActivity activity)
    {
        // The alert's action finishes the activity, which also resets the proxy.
        activity.showAlert(
                activity.getString(StringIds2.WebBrowserView_InvalidServiceSettings_Title),
                activity.getString(StringIds2.WebBrowserView_InvalidServiceSettings_Message),
                new ActivityFinishAction(this, activity));
    }

    /**
     * Shows or hides the progress row and rebuilds the toolbar; starting a load also cancels the
     * pending BrowserUtil connection.
     */
    private void refreshLoadingState(boolean enable) {
        Log.v(LOGTAG,"refreshLoadingState:"+enable);
        if(enable){
            if (progressLayout!=null) progressLayout.setVisibility(View.VISIBLE);
            createTopToolbar();

            BrowserUtil.cancelConnection();
        }
        else{
            if (progressLayout!=null) progressLayout.setVisibility(View.GONE);
            createTopToolbar();
        }
    }

    public LinearLayout getProgressLayout() {
        return this.progressLayout;
    }

    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Marks an error so that the next page start or finish blanks the page. The current
        // WebView, which may not be the failing one, is cleared at once.
        isError=true;
        showAlert("", String.format(getString(StringIds2.Alert_GetWebPage), description,errorCode));
        this.currentWebview.clearView();
        this.currentWebview.removeAllViews();
    }

    public void onLoadResource(WebView view,String url) {
        // Uses the lock on this shared with canceledLoadResource and finishedLoadResource, so the
        // pending URL is never read and written at the same time.
        synchronized (this) {
            Log.v(LOGTAG, "onLoadResource:" + url);

            setcookie(view, url);

            mUrlForLoadResource = url;
        }
    }


    public synchronized void canceledLoadResource()
    {
        Log.v(LOGTAG,"canceledLoadResource");
        this.mUrlForLoadResource ="";
    }

    public synchronized void finishedLoadResource()
    {
    	Log.v(LOGTAG,"finishedLoadResource");
        // A pending resource is converted only when proxy properties are loaded, attach_control
        // isn't "redirect" in any case, and the extension is listed. The pending URL is cleared
        // whether or not it was converted.
        if (!StringUtils.isEmpty(mUrlForLoadResource))
        {
            if(ProxyUtil.getProxyProperties() != null)
            {
            		String attach_control = ProxyUtil.getProxyProperties().getProperty("attach_control");
            		boolean bAttachControl = attach_control != null && attach_control.equalsIgnoreCase("redirect");

            		if (!bAttachControl && isFileConvertTarget(mUrlForLoadResource))
            		{
            			startConvertToJpegOrSvgt(mUrlForLoadResource);
            		}
            }

            mUrlForLoadResource = "";
        }
    }

    /**
     * Searches tabs from the last one and closes the first main or sub WebView that matches, then
     * logs the history of the current WebView.
     */
    public void closeWebView(WebView callerWindow){

        Log.w(LOGTAG, "closeWebView:" + callerWindow);
        if (callerWindow == null)
        {
            return;
        }

        Log.v(LOGTAG, "webviewTabList.size():" + webviewTabList.size());
        synchronized (webviewTabList) {
            for(int i = webviewTabList.size() - 1; i >= 0; i--)
            {
                WebViewTab tab = (WebViewTab) webviewTabList.get(i);
                Log.v(LOGTAG, "t:" + tab + ":i:" + i);
                if ((callerWindow == tab.getMainWebView()) || (callerWindow == tab.getSubWebView()))
                {
                    tab.closeWebView(callerWindow);

                    // 履歴に残っているページをログに出力する
                    WebBackForwardList backForwardList = currentWebview.copyBackForwardList();
                    int backForwardListSize = backForwardList.getSize();

                    Log.v(LOGTAG, "dump history");

                    for (int j = 0; j < backForwardListSize; j++)
                    {
                        WebHistoryItem item = backForwardList.getItemAtIndex(j);
                        Log.w(LOGTAG, "url:" + item.getUrl());
                    }

                    break;
                }
            }
        }

    }

    /**
     * Removes only the given view from the layout; a sub-window is not removed by
     * removeWebViewTab.
     */
    public void removeFromMainView(WebView wv) {
        synchronized (webviewTabList) {
            this.mainLayout.removeView(wv);
        }
    }

    public void removeWebViewTab(WebViewTab wt) {
        removeFromMainView(wt.getMainWebView());
        synchronized (webviewTabList) {
            webviewTabList.remove(wt);
        }
    }

    /**
     * True while fewer than MAX_WINDOWCOUNT tabs exist.
     */
    public boolean canCreateNewWindow() {
        synchronized (webviewTabList) {
            return webviewTabList.size() < MAX_WINDOWCOUNT;
        }
    }

    /**
     * Sets up a sub-window like createNewWebViewTab, but without the long-click listener or the
     * JavaScript interface, and its chrome client is not registered as the tab's main client.
     */
    public void setSubWebView(WebViewTab wView) {
        BrowserUtil.cancelConnection();

        WebViewBrowser ws = new WebViewBrowser(this);
        wView.setSubWebView(ws);
        this.orgInitialScale = ws.getScale();
        ws.setClickable(true);
        ws.setWebChromeClient(new BrowserChromeClient(this, wView));
        ws.setWebViewClient(new BrowserWebViewClient(this, this.connectInfo, this.httpsHandler));
        ws.setDownloadListener(new DownloadStartListener(this));
        setSettings(ws);
    }

    /**
     * 画面のセットアップ
     */
    public void setContentView() {
        Log.d(LOGTAG, "setContentView:" + currentWebview);

        LinearLayout mLayout;
        // The existing layout is reused, so later calls from tab switches or configuration changes
        // rebuild only the progress row.
        if (mainLayout == null) {
            mLayout = new LinearLayout(this);
        }
        else
        {
            mLayout = mainLayout;
        }

        mLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout pLayout = new LinearLayout(this);
        pLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Bar is 10 px high and stretches across the row; the row stays hidden until a load
        // starts.
        bar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(View.VISIBLE);
        pLayout.addView(bar, new LinearLayout.LayoutParams(
                matchParent, 10, 1.0f));
        pLayout.setVisibility(View.GONE);

        // 上部ツールバーとのレイアウト重複のため以下の処理調整
        int statusBarHeight = getStatusBarHeight();

        int displayHeight = AndroidDeviceHelper.getDisplaySize(getWindowManager().getDefaultDisplay()).getHeight();
        int toolbarHeight = getResources().getDimensionPixelSize(DimenIds.ToolBarHeight);
        Log.d(LOGTAG, "statusBarHeight = " + statusBarHeight);
        Log.d(LOGTAG, "displayHeight = " + displayHeight);
        Log.d(LOGTAG, "toolbarHeight = " + toolbarHeight);
        Log.d(LOGTAG, "webViewHeight = " + (displayHeight - statusBarHeight - toolbarHeight));
        LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(matchParent, matchParent);//ws
        lplp.setMargins(0, 0, 0, toolbarHeight);
        // 上部ツールバーとのレイアウト重複のため以上の処理調整

        if (progressLayout != null)
        {
            // The old progress row is removed so the layout never holds two.
            mLayout.removeView(progressLayout);
        }
        mLayout.addView(pLayout, new LinearLayout.LayoutParams(matchParent, wrapContent));

        setWebViewVisibility(this.currentWebview);

        // A WebView is added to the layout only once; on later switches only its visibility
        // changes.
        boolean hasParent = this.currentWebview.getParent() != null;
        if (!hasParent) {
            mLayout.addView(this.currentWebview, lplp);
        }

        // The activity's content view is set only on the first call.
        if (mainLayout == null) {
            this.setContentView(mLayout, new ViewGroup.LayoutParams(matchParent, matchParent));
        }

        mainLayout = mLayout;
        progressLayout = pLayout;

        this.currentWebview.requestFocus();
    }

    /**
     * viewの表示状態を切替
     */
    private void setWebViewVisibility(WebView currentview) {
        // Only the given view stays visible; every other main and sub WebView in all tabs is set
        // to GONE.
        synchronized (webviewTabList) {
            Iterator i = webviewTabList.iterator();
            while (i.hasNext()) {
                WebViewTab wt = (WebViewTab) i.next();
                setVisibility(wt.getMainWebView(), currentview);
                setVisibility(wt.getSubWebView(), currentview);
            }
        }
    }

    /**
     * viewのVisibility設定
     */
    private void setVisibility(WebView wt, WebView currentview) {
        if (wt != null) {
            if (wt == currentview) {
                wt.setVisibility(View.VISIBLE);
            } else {
                wt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Configurationの変更を通知
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v(LOGTAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        // Rebuilds the progress row and margins for the new screen size.
        setContentView();
    }

    /**
     * Activityが一次的に見えなくなった際に呼ばれる
     */
    @Override
    protected void onPause() {
        Log.v(LOGTAG, "onPause");

        // Cookie sync runs only while the activity is in the foreground.
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }

    /**
     * Activityが利用可能な場合に呼ばれる
     */
    @Override
    protected void onResume() {
        Log.v(LOGTAG, "onResume");
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * Activityに復帰時に呼ばれる
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // connectInfo comes back from the application-held store keyed by this class, not from the
        // bundle; "SCALE" is not read here.
        connectInfo = (ConnectInfo)mApplication.restoreInstance(getClass());
        Log.v(LOGTAG, "onSaveInstanceState");
    }

    /**
     * 保存したい情報を保存する
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.v(LOGTAG, "onSaveInstanceState");
        mApplication.saveInstance(getClass(), connectInfo);
        savedInstanceState.putInt("SCALE", this.initialScale);
    }

    /**
     * キーダウン情報
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes through the WebView history and closes the current WebView when there
                // is none. false is returned in both cases, so the event is reported as not
                // handled.
                if (currentWebview.canGoBack()) {
                    currentWebview.goBack();
                } else {
                    closeWebView(this.currentWebview);
                }
                isProcessed=false;
                break;

            default:
                isProcessed = super.onKeyDown(keyCode, event);
                break;
        }
        return isProcessed;
    }

    public void setProgressBarValue(int newProgress) {
        bar.setProgress(newProgress);
        // At 100 the load ends and any pending convertible resource is processed. Below 100 with
        // the row hidden, a new load starts and the pending resource is dropped; for example,
        // progress 10 after a finished page shows the row again.
        if (newProgress == 100) {
            refreshLoadingState(false);
            finishedLoadResource();
        } else {
            if(progressLayout.getVisibility() ==View.GONE ) {
                refreshLoadingState(true);
                canceledLoadResource();
            }
        }
    }

    @Override
    protected boolean postNetAccess(int callBackId, ServerResponse res)
    {
        Log.v(LOGTAG, "postNetAccess");
        boolean isSuccess = super.postNetAccess(callBackId, res);
        // Success needs both the base class and the file conversion handler. Only a successful
        // SAVE_CALLHISTORY result goes on to phoneCall.
        isSuccess = isSuccess && postNetAccessFileConvert(callBackId, res);
        if(isSuccess)
        {
            switch (callBackId)
            {
                case CallHistoryHelper.SAVE_CALLHISTORY: {
                    phoneCall();
                    break;
                }
            }
        }
        return isSuccess;
    }


    private boolean postNetAccessFileConvert(int callBackId, ServerResponse res)
    {
        return mFileConvert == null ? true : mFileConvert.postNetAccess(callBackId, res);
    }

    @Override
    protected ServerResponse doNetAccess(int id, ServerRequest req) throws ApplicationException
    {
        Log.v(LOGTAG, "doNetAccess");
        // The file conversion handler answers first; its non-null response skips the switch. A
        // call-history request of the wrong type leaves the response null.
        ServerResponse res = doNetAccessFileConvert(id,req);
        if (res == null)
        {
            switch (id) {
                case CallHistoryHelper.SAVE_CALLHISTORY:
                {
                    if( req instanceof CallHistoryRequest)
                    {
                        CallHistoryApi ac = (CallHistoryApi)this.getDataAccessInstance(CallHistoryApi.class);
                        if (ac != null)
                            res = ac.saveCallHistory((CallHistoryRequest) req);
                    }
                    break;
                }
                default:
                    res = super.doNetAccess(id,req);
                    break;
            }
        }

        return res;
    }

    private ServerResponse doNetAccessFileConvert(int callBackId, ServerRequest req)
            throws ClientException,	ServiceUnavailableException, ResponseException
    {
        ServerResponse res;
        if( mFileConvert == null )
            res = null;
        else
        {
            res = mFileConvert.doNetAccess(callBackId, req);

            // PDF変換でパスワードが必要な場合はパスワード入力ダイアログを表示
            if ((callBackId == FileConvertHandler.STATUS_CONVERT_TO_PDF)
                    && ((res.getCode() == ServerResponse.CODE_READ_PW)
                    || (res.getCode() == ServerResponse.CODE_READ_WRITE_PW)))
            {
                FragmentManager fm = getSupportFragmentManager();
                PasswordDialogFragment fragment = new PasswordDialogFragment();
                if (res.getCode() == ServerResponse.CODE_READ_PW) {
                    PasswordDialogFragment.PasswordFragment pw = new PasswordDialogFragment.PasswordFragment(fragment,
                            this, new PasswordResultCallback(this, callBackId, req));
                    pw.show(fm, "password_dialog");
                } else if (res.getCode() == ServerResponse.CODE_READ_WRITE_PW) {
                    PasswordDialogFragment.ReadWritePasswordFragment pw = new PasswordDialogFragment.ReadWritePasswordFragment(fragment,
                            this, new ReadWritePasswordCallback2(this, callBackId, req));
                    pw.show(fm, "password_read_write_dialog");
                }
            }
        }
        return res;
    }

    protected void readPasswordCheck(int callBackId, ServerRequest req, String readPassword) {
        ((ConvertRequest)req).setFilePasswordForRead(readPassword);
        showNetDialog(getString(StringIds2.NetDialog_GetAttach));
        startNetAccess(callBackId, req);
    }

    protected void readWritePasswordCheck(int callBackId, ServerRequest req, String readPassword, String writePassword) {
        // Same as readPasswordCheck, with both the read and the write password set.
        ConvertRequest convertRequest = (ConvertRequest)req;
        convertRequest.setFilePasswordForRead(readPassword);
        convertRequest.setFilePasswordForWrite(writePassword);
        showNetDialog(getString(StringIds2.NetDialog_GetAttach));
        startNetAccess(callBackId, req);
    }

    public boolean doAttachUrl(String url) {
        boolean isConsumed = false;
        try {
            // attach:<URL>:<mimetype>:<filename>
            String[] param = url.split(":");
            if (param.length < 4)
            {
                return isConsumed;
            }
            String attachUrl = java.net.URLDecoder.decode(param[1],UTF8);
            String mimeType = param[2];
            String fileName = java.net.URLDecoder.decode(param[3],UTF8);

            // Zip files skip this block and go to the zip list when zip is browseable, otherwise
            // an alert appears.
            if (!APPLICATION_ZIP.equals(mimeType) && !FileBrowseUtil.isZipFileName(fileName))
            {
                String suffix = FileBrowseUtil.extractExtension(fileName);
                boolean isBrowseable = FileBrowseUtil.isBrowseable(suffix, mApplication, true);
                if (!isBrowseable)
                {
                    String title = this.getString(StringIds2.AttachList_NotSupportAttachFileTitle);
                    String message = this.getString(StringIds2.AttachList_NotSupportAttachFileMessage);
                    showAlert(title, message);
                    return true;
                }

                // With multi-browse, direct browsing and the conversion methods for the extension
                // are collected; having neither gives an alert. In app-connect mode the list is
                // narrowed to the single primary method.
                if (FileBrowseUtil.isMultiBrowseAvailable(mApplication))
                {
                    final String extension = FileBrowseUtil.extractExtension(fileName);
                    boolean isDirectBrowse = FileBrowseUtil.isDirectBrowseAvailable(extension, mApplication);
                    List<ConvertMethodInfo> convertList = FileBrowseUtil.getAvailableFileConvertMethods(extension, mApplication);

                    if (!isDirectBrowse && convertList.size()<1)
                    {
                        String title = this.getString(StringIds2.AttachList_NotSupportAttachFileTitle);
                        String message = this.getString(StringIds2.AttachList_NotSupportAttachFileMessage);
                        showAlert(title, message);
                        return true;
                    }

                    boolean isDirectBrowsePrimary;
                    if (isAppliConnect())
                    {
                        isDirectBrowsePrimary = FileBrowseUtil.isDirectBrowsePrimary(extension, isDirectBrowse, convertList);
                        ConvertMethodInfo info = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, isDirectBrowse, convertList);
                        convertList.clear();
                        if (info != null)
                        {
                            convertList.add(info);
                        }
                    }
                    else
                    {
                        isDirectBrowsePrimary = isDirectBrowse;
                    }

                    // Direct browsing with no conversions downloads the file, and a single
                    // conversion without direct browsing runs at once. Any other mix opens the
                    // action sheet; for example, direct browsing plus one PDF method outside
                    // app-connect mode gives two items.
                    if (isDirectBrowsePrimary && convertList.size() < 1)
                    {
                        startDownloadAttach(attachUrl, fileName);
                    }
                    else if (!isDirectBrowsePrimary && convertList.size() == 1)
                    {
                        ConvertMethodInfo info = convertList.get(0);
                        if (info.getMethod() == ConvertMethod.JPEG || info.getMethod() == ConvertMethod.SVGT)
                        {
                            startConvertToJpegOrSvgt(attachUrl);
                        }
                        else if (info.getMethod() == ConvertMethod.PDF)
                        {
                            int quality = info.getQuality();
                            startConvertToPdf(attachUrl, quality);
                        }
                    }
                    else
                    {
                        showFileBrowseActionSheet(isDirectBrowsePrimary, convertList, attachUrl, fileName);
                    }
                }
                else
                {
                    // Without multi-browse, every browseable non-zip attachment is converted to
                    // JPEG or SVGT.
                    startConvertToJpegOrSvgt(attachUrl);
                }
            } else if (FileBrowseUtil.isBrowseable("zip", mApplication, true)) {
                startZipListActivity(attachUrl, fileName);
            } else {
                Resources r = this.getResources();
                String title = r.getString(StringIds2.AttachList_NotSupportAttachFileTitle);
                String message = r.getString(StringIds2.AttachList_NotSupportAttachFileMessage);
                showAlert(title, message);
            }
            // Reached for every handled case, alerts included, so the WebView doesn't load the
            // attach link.
            isConsumed = true;
        } catch (UnsupportedEncodingException e2) {
            Log.e(LOGTAG, e2.getMessage(), e2);
        }
        return isConsumed;
    }


    /**
     * Callers pass a non-null URL; shouldOverrideUrlLoading checks for null first.
     */
    public static boolean isAttachUrl(String url) {
        return url.startsWith(ATTACH_SCHEME);
    }

    /**
     * Takes the text after the last dot of the file name, lower-cased, and looks it up in the
     * configured list; "Report.PDF" is checked as "pdf", and a name with no dot gives false.
     */
    private boolean isFileConvertTarget(String url) {
        boolean isConvertTarget = false;

        String filename = extractFileNameFromUrl(url);
        if (filename != null && filename.contains(".")) {
            String extension = filename.substring(filename.lastIndexOf(".") + 1).toLowerCase();
            if (!StringUtils.isEmpty(extension)) {
                Resources r = this.getResources();
                List<String> extensionList = Arrays.asList(r.getStringArray(AppResources.BrowserFileConvertTargetExtensions));
                isConvertTarget = extensionList.contains(extension);
            }
        }
        return isConvertTarget;
    }

    private String extractFileNameFromUrl(String url)
    {
        String extracted = url;
        URL u = null;
        try
        {
            u = new URL(url);
            extracted = u.toURI().getPath();
        }
        catch (MalformedURLException mue)
        {
        }
        catch (URISyntaxException due)
        {
            extracted = u.getPath();
        }
        if (extracted.contains("/"))
            extracted = extracted.substring(extracted.lastIndexOf("/") + 1);
        return extracted;
    }

    public void dumpwebView()
    {
        // Logs title and user-agent length for every main and sub WebView in every tab.
        Log.w(UAIMPLETAG, "dumpwebView");
        Log.v(UAIMPLETAG, "webviewTabList.size():" + webviewTabList.size());
        synchronized (webviewTabList)
        {
            for(int i = 0; i < webviewTabList.size(); i++)
            {
                WebViewTab tab = (WebViewTab)webviewTabList.get(i);
                dumpwebview("MainWebView", tab.getMainWebView());
                dumpwebview("SubWebView", tab.getSubWebView());
            }

        }
    }
    private void dumpwebview(String name, WebView wv)
    {
        Log.v(UAIMPLETAG, "");
        Log.v(UAIMPLETAG, name);
        Log.v(UAIMPLETAG, "" + wv);
        if (wv != null)
        {
            Log.v(UAIMPLETAG, "title:" + wv.getTitle());
            // UAにはcookieが含まれるため長さのみ出力する
            Log.v(UAIMPLETAG, "ua.length:" + wv.getSettings().getUserAgentString().length());
        }
    }

    /**
     * Applies one user agent to the main and sub WebViews of every tab, skipping views that are
     * null.
     */
    private void setAllwebViewUserAgent(String userAgent)
    {
        Log.w(UAIMPLETAG, "setAllwebViewUserAgent");
        synchronized (webviewTabList)
        {
            for (int i = 0; i < webviewTabList.size(); i++)
            {
                WebViewTab tab = (WebViewTab)webviewTabList.get(i);
                for (WebView wv : new WebView[] { tab.getMainWebView(), tab.getSubWebView() })
                {
                    if (wv != null)
                        wv.getSettings().setUserAgentString(userAgent);
                }
            }
        }
    }

    /**
     * WebViewbrowserでもJavaScriptのalertを表示させたいので、対応。
     * @param msg
     * @param result
     * @return
     */
    public boolean showAlertDirect(String msg, JsResult result)
    {
        // The alert is titled "browser", and its action cancels the JavaScript result; returning
        // true tells the WebView the dialog is handled here.
        showAlertDirect("browser", msg, new CancelJsResultAction(this, result));
        return true;
    }
    protected void showAlertDirect(String title, String message, Action action) {
        // Delegates to showAlertInternal with the same title, message and action.
        showAlertInternal(title, message, action);
    }
    public boolean showYesNoDialogDirect(String msg, JsResult result)
    {
        // The handler confirms or cancels the JavaScript result when a button is pressed.
        showYesNoDialogDirect("browser", msg, new JsResultDialogHandler(this, result));
        return true;
    }
    protected void showYesNoDialogDirect(String title, String message, YesNoHandler handler) {
        // A custom dialog that can't be dismissed by cancel, so it ends only through the Yes or No
        // button.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutIds.yesno_dialog);
        dialog.setTitle(title);
        dialog.setCancelable(false);

        TextView msg = (TextView)dialog.findViewById(IdRes.YesNo_Message);
        msg.setText(message);

        Button okBtn = (Button)dialog.findViewById(IdRes.YesNo_YesBtn);
        okBtn.setOnClickListener(new DialogYesClickListener(this, dialog, handler));

        Button ngBtn = (Button)dialog.findViewById(IdRes.YesNo_NoBtn);
        ngBtn.setOnClickListener(new DialogNoClickListener(this, dialog, handler));
        onShowYesNoDialog();

        dialog.show();
    }


    /**
     * Cancel callback
     */
    @Override
    protected void onNetDialogCancelClicked()
    {
        Log.d(LOGTAG, "onNetDialogCancelClicked");
        // Stops the visible page load and cancels the BrowserUtil connection before the base class
        // handles the cancel.
        if ( this.currentWebview != null )
        {
            this.currentWebview.stopLoading();
        }
        BrowserUtil.cancelConnection();
        super.onNetDialogCancelClicked();
    }

    /**
     * Direct browsing is listed first, then one item per conversion method. A method other than
     * JPEG, SVGT or PDF gets an item with no listener.
     */
    private void showFileBrowseActionSheet(boolean isDirectBrowsable, List<ConvertMethodInfo> convertList, final String attachUrl, final String fileName)
    {
        ActionSheetDialog actionSheet = createActionSheet();
        List<ActionItem> items = new ArrayList<>();

        if (isDirectBrowsable)
        {
            ActionItem item = new ActionItem(this.getString(StringIds2.FileBrowse_DirectBrowse));
            item.setActinListener(new DownloadAttachActionListener(this, attachUrl, fileName));
            items.add(item);
        }

        for (ConvertMethodInfo info : convertList)
        {
            ActionItem item = new ActionItem(info.getName());

            if (info.getMethod() == ConvertMethod.JPEG || info.getMethod() == ConvertMethod.SVGT)
            {
                item.setActinListener(new ConvertToJpegSvgtActionListener(this, attachUrl));
            }
            else if (info.getMethod() == ConvertMethod.PDF)
            {
                int quality = info.getQuality();
                item.setActinListener(new ConvertToPdfActionListener(this, attachUrl, quality));
            }

            items.add(item);
        }

        actionSheet.setActionSheetItems(items);
        actionSheet.setLogoutButtonEnable(false);
        showActionSheet(actionSheet);
    }

    final void startDownloadAttach(String attachUrl, String fileName) {
        // Downloading a PDF needs the PDF rendering service; when it isn't installed, the install
        // prompt replaces the download.
        if (FileBrowseUtil.isPdfFileName(fileName)) {
            if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(this.mApplication)) {
                FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
                return;
            }
        }

        int providerNo = getProviderNo();
        mFileConvert = new FileConvertHandler(this, providerNo, attachUrl);
        mFileConvert.startDownloadAttach(fileName);
    }

    final void startConvertToJpegOrSvgt(String attachUrl)
    {
        Log.v(LOGTAG, "startConvertToJpegOrSvgt");
        int providerNo = getProviderNo();
        mFileConvert = new FileConvertHandler(this, providerNo, attachUrl);
        mFileConvert.startConvertToJepgOrSvgt();
    }

    /**
     * PDF conversion also needs the rendering service; otherwise only the install prompt appears.
     */
    final void startConvertToPdf(String attachUrl, int quality)
    {
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(this.mApplication))
        {
            FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
        }
        else
        {
            int providerNo = getProviderNo();
            mFileConvert = new FileConvertHandler(this, providerNo, attachUrl);
            mFileConvert.startConvertToPdf(quality);
        }
    }

    /**
     * Builds a mail page response with a single zip attachment entry (file number 0, size 0,
     * marked for zip expansion) and opens the zip list screen in conversion mode.
     */
    private void startZipListActivity(String attachUrl, String fileName)
    {
        int providerNo = getProviderNo();
        MailPageResponse mailPage = FileConvertHandler.createMailBodyResponse(providerNo, attachUrl);
        mailPage.getMailItem().setMailType("P");

        AttachInfo item = new AttachInfo();
        item.setFileNo(0);
        item.setSize(0);
        item.setFilename(fileName);
        item.setAttachStatus("I");
        item.setZipExpand(true);
        mailPage.getMailItem().addAttachItem(item);

        Intent intent = new Intent(this, ZipAttachListActivity.class);
        intent.putExtra("MailBody", mailPage);
        intent.putExtra("Mode", AttachListActivity.CONV_MODE);
        startActivity(intent);
    }

    /**
     * True only when the connection uses the local proxy and the installed proxy service supports
     * the attach scheme.
     */
    final boolean useAttachSchemeLocalProxy()
    {
        boolean isAttachSchemeSupport = ProxyServiceHelper.isProxyServiceAttachSchemeSupportVersion(getApplication());

        if (ProxyUtil.useLocalProxy(connectInfo) && isAttachSchemeSupport)
        {
            return true;
        }

        return false;
    }

    @Override
    public void showActionSheet()
    {
        // The menu is rebuilt on every show: Home, Reload, then the bookmark manager's items.
        prepareMenuActionSheet();
        super.showActionSheet();
    }

    private void prepareMenuActionSheet()
    {
        List<ActionItem> actionList = new ArrayList<>(2);

        // HOMEボタン
        String home = this.getResources().getString(StringIds2.WebBrowser_home);
        ActionItem item = new ActionItem(home);
        item.setActinListener(new LoadHomeUrlActionListener(this));
        actionList.add(item);
        // RELOAD ボタン
        String reload = this.getResources().getString(StringIds2.WebBrowser_reload);
        item = new ActionItem(reload);
        item.setActinListener(new ReloadActionListener(this));
        actionList.add(item);

        bookmarkModule.addMenuActionSheet(actionList);
        setMenuActionSheetItem(actionList);
    }

    /**
     * The user-agent session implementation takes precedence; with the local-proxy implementation
     * only the cookie header is set, and with neither nothing is changed.
     */
    public void validateSessionInfo(WebView ws)
    {
        if (ProxyUtil.useSessionImplUserAgent(getProxySettingInfo()))
        {
            validateUserAgent(ws);
        }
        else if(ProxyUtil.useSessionImplLocalProxy(getProxySettingInfo()))
        {
            ProxySettings.setCookieHeader(m_homecookie);
        }
    }

    private ProxySettingInfo getProxySettingInfo()
    {
        // Null when there is no connection info; the ProxyUtil checks above receive that null.
        return (connectInfo == null) ? null : connectInfo.getProxySettingInfo();
    }

    private int getProviderNo()
    {
        // Read from the intent on every call, and -1 when the extra is absent.
        return getIntent().getIntExtra(PROVIDER_NO_KEY, -1);
    }

    private int getStatusBarHeight()
    {
        int statusBarHeight = 0;
        // Looks up the platform's status bar dimension and gives 0 when it isn't defined.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Resets the proxy only for the new proxy implementation; exceptions are printed and swallowed
     * so finishing goes on.
     */
    final void resetProxy()
    {
        try
        {
            if (connectInfo != null)
            {
                if (connectInfo.useNewProxyImpl())
                {
                    ProxySettings.resetProxy(this.getApplication());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void finish(int requestCode, Intent data)
    {
        // Every finish variant resets the proxy before finishing, except finishNoStopProxy.
        resetProxy();
        super.finish(requestCode, data);
    }

    @Override
    protected void finish(int requestCode)
    {
        resetProxy();
        super.finish(requestCode);
    }

    @Override
    public void finish()
    {
        resetProxy();
        super.finish();
    }

    /**
     * Finishes without resetting the proxy; restartActivity uses it.
     */
    public void finishNoStopProxy()
    {
        super.finish();
    }

    final void restartActivity()
    {
        Log.v(LOGTAG, "onResume loadHomeUrl");
        Intent intent = new Intent(this, WebBrowserActivity.class);
        // The new instance gets the same extras, including the provider number. The bookmark
        // manager is disposed first, and the proxy stays configured while the new instance starts.
        intent.putExtras(getIntent().getExtras());

        bookmarkModule.dispose();

        startActivity(intent);

        this.finishNoStopProxy();
    }

    @Override
    public void showAlert(String title, String message, Action action)
    {
        // Delegates unchanged to the base alert.
        super.showAlert(title, message, action);
    }

    @Override
    public void onUserInteraction()
    {
        Log.v(LOGTAG, "onUserInteraction");
        super.onUserInteraction();
    }

    @Override
    public void onStop() {
        Log.v(LOGTAG, "onStop");
        super.onStop();
    }

    public void clearView(final WebView view) {
        // Page events can arrive off the main looper, so in that case the blanking is posted to
        // mHandler.
        if (this.isLooperThread()) {
            this.clearViewInternal(view);
        } else {

            mHandler.post(new ClearWebViewRunnable(this, view));
        }
    }

    /**
     * Empties the page body with JavaScript, leaving the page loaded; exceptions from loadUrl are
     * ignored.
     */
    public void clearViewInternal(WebView view)
    {
        if (view != null)
        {
            try
            {
                //なんにもないhtmlを書き込み
                String html = new StringBuffer()
                        .append("{")
                        .append("    var body = document.getElementsByTagName('body')[0];")
                        .append("    body.innerHTML='';")
                        .append("}").toString();
                view.loadUrl("javascript:" + html);
            }
            catch(Exception e)
            {
            }
        }
    }

}
