/*
 * Drives the browser screens under Robolectric against the ServerRule server. The shadow WebView
 * fetches no pages itself, so the helpers save a browser account for provider 5, open the tab
 * browser and replay link taps and page loads through the WebView's client callbacks. load reads
 * each page from the server only to report its title. showTab lays out the window and steps the
 * clock so that the pager's scroll completes. The tests cover tabs, history buttons and downloads,
 * bookmark and folder editing, mail links, the plain browser with HTTP authentication and camera
 * uploads, the site map, and the local HTTP proxy service.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import jp.co.allatro.android.httpproxyservice.HttpProxyService;
import jp.co.allatro.android.httpproxyservice.HttpProxyServiceClient;
import jp.co.allatro.android.httpproxyservice.IHttpProxyService;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.ui.util.ProxySettingInfo;
import jp.selrerex.android.ui.util.ProxySettings;
import jp.selrerex.android.ui.util.ProxyUtil;
import jp.selrerex.android.ui.view.browser.WebViewManager;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.ServiceAccountRequest;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Jobs of the browser (tabs, history, download), its bookmarks, the site map and the HTTP proxy service. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * JUnit creates this rule anew for each test, and each test works against that rule's server
     * address.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Holds the news page's address on this test's server.
     */
    String news;

    @Before
    public void setNews() {
        // This is set in a @Before method, which JUnit runs inside the rule, rather than in a
        // field initializer, which runs before the rule is applied.
        news = server.getUri() + "WebBrowser.do?action=news";
    }

    /** Logs in and saves the browser account (provider 5) with this server, as its setting screen does (useTab "2": no tabs). */
    static TopActivity login(ServerRule server, String hostUrl, String homeUrl, String connectType, String useTab) throws Exception {
        // Properties 1, 2, 5 and 6 carry the host URL, home URL, connect type and tab use, in the
        // order of this method's parameters. The saved account list replaces the AccountList
        // global object, so the top menu offers the browser entry.
        TopActivity top = Screens.login(server, "user1", "pass1");
        ServiceAccountRequest request = new ServiceAccountRequest(top.getSessionId(), "ブックマーク", 5, false);
        request.setPropertyData(1, hostUrl);
        request.setPropertyData(2, homeUrl);
        request.setPropertyData(5, connectType);
        request.setPropertyData(6, useTab);
        top.setGlobalObject("AccountList", ((PreferenceService) top.getDataAccessInstance(PreferenceService.class)).saveAccount(request).getServiceAccountList());
        return top;
    }

    /** Opens the browser from the top menu: a tab with the home page (a page of the server) through the server's reverse proxy. */
    static TabWebBrowserActivity open(ServerRule server, String page) throws Exception {
        // Connect type 1 with useTab 1 leads to the tab browser. Its first load must go to the
        // server's browser endpoint with the session, the page path and provider 5 as the query.
        TopActivity top = login(server, server.getUri() + "WebBrowser.do", page, "1", "1");
        clickText(top, "ブックマーク");
        TabWebBrowserActivity tab = awaitNext(top, TabWebBrowserActivity.class);
        WebView web = tab.getCurrentWebView();
        String home = server.getUri() + "WebBrowser.do?selrerex=" + top.getSessionId() + "&path=" + page + "&providerNo=5";
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        // The first load is pushed to the history and reported as a success by hand, because
        // nothing else completes it.
        shadowOf(web).pushEntryToHistory(home);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // The bookmark list arrives in the background, so open returns only once the list is
        // stored as a global object.
        await(() -> tab.getGlobalObject("BrowserBookmark_List") != null);
        return tab;
    }

    /** The user taps a link of the page; true if the app took it over, else the WebView loads it. */
    static boolean link(WebView web, String url) throws Exception {
        // The hit test result is set to an anchor with this URL first, so the client sees the tap
        // as a link to it.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        idle();
        // A link that the client does not take is loaded by hand in the same WebView, which is
        // what a real WebView would do.
        if (!taken) {
            load(web, url);
        }
        return taken;
    }

    /** What the WebView does with a page of the server: load it, then report it loaded with its title. */
    static void load(WebView web, String url) throws Exception {
        // The page is fetched from the server only to get its title.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // loadUrl is skipped when the app already loaded this URL, so the same URL is not loaded
        // twice.
        if (!url.equals(shadowOf(web).getLastLoadedUrl())) {
            web.loadUrl(url);
        }
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        idle();
        // The regex keeps the text between the title tags, and (?s) lets the dot match across line
        // breaks. The title reaches the chrome client as it would from a real page, and the tab
        // bar shows it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        idle();
    }

    /** Taps a tab of the tab bar; the pager scrolls to it as the screen, of the window's size, draws. */
    static void showTab(TabWebBrowserActivity tab, int index) {
        // The decor view is measured and laid out at the display size first, so the tab bar and
        // the pager have sizes to scroll with.
        View decor = tab.getWindow().getDecorView();
        DisplayMetrics window = tab.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(window.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, window.widthPixels, window.heightPixels);
        ((ViewGroup) tab.findViewById(ViewIds.track)).getChildAt(index).performClick();
        // Fifty steps of 20 ms advance the clock by one second in total. computeScroll runs after
        // each step, so the pager's scroller moves the page to the chosen tab.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            tab.mPager.computeScroll();
        }
    }

    @Test
    public void browserTabsHistoryAndDownload() throws Exception {
        TabWebBrowserActivity tab = open(server, "top");
        WebView web = tab.getCurrentWebView();
        // A plain link is not taken by the app. It loads in the same tab, and the tab bar gains
        // the new page's title.
        assertFalse(link(web, news));
        assertTrue(texts(tab.mTabBar).contains("お知らせ\n"));

        // Back, Go and Reload are each checked by the WebView's invocation count, which must be
        // exactly one.
        toolbar(tab, "Back");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        toolbar(tab, "Go");
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        tab.showActionSheet();
        sheet("Reload");
        assertEquals(1, shadowOf(web).getReloadInvocations());

        tab.showActionSheet();
        sheet("Open Links in New Tab");
        String top = server.getUri() + "WebBrowser.do?action=top";
        // With links set to open in new tabs, the app takes the link itself and the adapter holds
        // two tabs. The second tab's WebView must be a different instance, and the page load is
        // given to it by hand.
        assertTrue(link(web, top));
        assertEquals(2, tab.mAdapter.getCount());
        showTab(tab, 1);
        WebView second = tab.getCurrentWebView();
        assertNotSame(web, second);
        load(second, top);
        assertTrue(texts(tab.mTabBar).contains("お知らせ\nポータル\n"));
        // Switching back to tab 0 must make the first WebView current again.
        showTab(tab, 0);
        assertSame(web, tab.getCurrentWebView());

        String file = server.getUri() + "WebBrowser.do?action=download&fileid=report";
        // The download link is not overridden. The download listener gets a PDF, and the viewer
        // opens on a file with two pages.
        assertFalse(shadowOf(second).getWebViewClient().shouldOverrideUrlLoading(second, file));
        shadowOf(second).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 0);
        SvgtActivity viewer = awaitNext(tab, SvgtActivity.class);
        assertEquals(2, viewer.getMaxPage());
    }

    @Test
    public void bookmarkAddRefusesAnEmptyNameAndOpensInANewTab() throws Exception {
        TabWebBrowserActivity tab = open(server, "top");
        link(tab.getCurrentWebView(), news);
        tab.showActionSheet();
        sheet("Add Bookmark");
        BookmarkEditActivity add = next(tab, BookmarkEditActivity.class);
        // The add screen starts with the URL of the page currently shown.
        assertEquals(news, text(add, ViewIds.BMEdit_TextUrl));
        click(add, ViewIds.BMEdit_NameEditBtn);
        TextBoxModalActivity box = next(add, TextBoxModalActivity.class);
        // An empty name must raise the required-name alert and leave the text box open for another
        // try.
        type(box, ViewIds.TextBoxModal_Edit, "");
        click(box, ViewIds.Navigation_DoneBtn);
        assertEquals(box.getString(StringRes.BookmarkNameError_Require), awaitAlert());
        assertFalse(box.isFinishing());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        type(box, ViewIds.TextBoxModal_Edit, "社内ニュース");
        click(box, ViewIds.Navigation_DoneBtn);
        returnResult(box, add);
        // The right navigation button saves the bookmark, and the result then returns to the
        // browser.
        click(add, ViewIds.TitledNavigation_RightBtn);
        returnResult(add, tab);

        tab.showActionSheet();
        sheet("Bookmarks");
        BookmarkListActivity list = awaitNext(tab, BookmarkListActivity.class);
        tapRow(list, ViewIds.BookmarkList_ListView, "個人ブックマーク");
        View row = row(list, ViewIds.BookmarkList_ListView, "社内ニュース");
        ListView rows = list.findViewById(ViewIds.BookmarkList_ListView);
        // The long press goes straight to the list's listener, with the row's index among the
        // list's children as its position.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.indexOfChild(row), 0);
        idle();
        // The sheet's open-in-new item must add a second tab that loads the bookmarked URL.
        sheet(list.getString(StringRes.BookmarkSheetItem_OpenNew));
        returnResult(list, tab);
        assertEquals(2, tab.mAdapter.getCount());
        showTab(tab, 1);
        assertEquals(news, shadowOf(tab.getCurrentWebView()).getLastLoadedUrl());
    }

    /** A mail link with a subject opens the mail editor to the link's address alone. */
    @Test
    public void mailLinkOpensTheEditorToItsAddress() throws Exception {
        TabWebBrowserActivity tab = open(server, "top");
        // link returns true, so the app handled the mailto link itself. The subject is not part of
        // the address extra.
        assertTrue(link(tab.getCurrentWebView(), "mailto:user2@example.com?subject=Hello"));
        assertEquals("user2@example.com", shadowOf(tab).getNextStartedActivity().getStringExtra("ToAddrSingle"));
    }

    @Test
    public void bookmarkEditMoveDeleteAndFolders() throws Exception {
        TabWebBrowserActivity tab = open(server, "top");
        tab.showActionSheet();
        sheet("Bookmarks");
        BookmarkListActivity list = awaitNext(tab, BookmarkListActivity.class);
        int rows = ViewIds.BookmarkList_ListView;
        tapRow(list, rows, "個人ブックマーク");
        // Tapping a row in edit mode opens the bookmark's editor.
        toolbar(list, "Edit");

        tapRow(list, rows, "トップ");
        BookmarkEditActivity edit = next(list, BookmarkEditActivity.class);
        click(edit, ViewIds.BMEdit_NameEditBtn);
        textBox(edit, "ホーム");
        // The folder field opens the folder list. Choosing 仕事 moves the bookmark there, so after
        // saving the bookmark is absent from this list under both its old and its new name.
        click(edit, ViewIds.BMEdit_TextParson);
        BookmarkFolderListActivity folders = next(edit, BookmarkFolderListActivity.class);
        tapRow(folders, ViewIds.BMFList_List, "仕事");
        returnResult(folders, edit);
        assertEquals("仕事", text(edit, ViewIds.BMEdit_TextParson));
        click(edit, ViewIds.TitledNavigation_RightBtn);
        returnResult(edit, list);
        await(() -> row(list, rows, "トップ") == null);
        assertNull(row(list, rows, "ホーム"));

        // Add in edit mode opens the folder editor. The new folder must appear in the list, and
        // tapping it reopens the editor for a rename.
        toolbar(list, "Add");
        BookmarkFolderEditActivity folder = next(list, BookmarkFolderEditActivity.class);
        click(folder, ViewIds.BMFEdit_NameEditBtn);
        textBox(folder, "資料");
        click(folder, ViewIds.TitledNavigation_RightBtn);
        returnResult(folder, list);
        await(() -> row(list, rows, "資料") != null);
        tapRow(list, rows, "資料");
        folder = next(list, BookmarkFolderEditActivity.class);
        click(folder, ViewIds.BMFEdit_NameEditBtn);
        textBox(folder, "資料集");
        click(folder, ViewIds.TitledNavigation_RightBtn);
        returnResult(folder, list);
        await(() -> row(list, rows, "資料集") != null);

        // Deleting takes two clicks: the trigger image shows the remove button, and the remove
        // button deletes the folder.
        row(list, rows, "資料集").findViewById(ViewIds.Bookmark_RemoveTriggerImage).performClick();
        row(list, rows, "資料集").findViewById(ViewIds.Bookmark_RemoveButton).performClick();
        await(() -> row(list, rows, "資料集") == null);

        // After edit mode ends, the target folder must hold the moved bookmark under its new name.
        toolbar(list, "Done");
        tapRow(list, rows, "仕事");
        assertNotNull(row(list, rows, "ホーム"));
    }

    /** With the account's tab setting off the plain browser opens; its capture: link's picture reaches the preview and is posted. */
    @Test
    public void plainBrowserCapturesAndPosts() throws Exception {
        TopActivity top = login(server, server.getUri() + "WebBrowser.do", "camera", "1", "2");
        clickText(top, "ブックマーク");
        WebBrowserActivity browser = awaitNext(top, WebBrowserActivity.class);
        // The capture is 40 by 30. The server's camera page must then list a card of that size,
        // which shows that the post reached the server.
        CapturePreviewActivity preview = CardTest.capture(server, browser, browser.currentWebview, 40, 30);
        tool(preview, "Post");
        await(preview::isFinishing);
        returnResult(preview, browser);
        // When the preview's result comes back, the browser must stay open.
        assertFalse(browser.isFinishing());
        String page = CardTest.cameraPage(server);
        assertTrue(page, page.contains("<li>card: 40x30</li>"));
    }

    /**
     * The plain browser: a site that asks for a password gets the one typed in; a page's file input takes a camera picture,
     * which goes up as a png; a picture that can't be copied for the upload stays where the camera put it.
     */
    @Test
    public void plainBrowserAnswersAPasswordAndUploadsACameraPicture() throws Exception {
        TopActivity top = login(server, server.getUri() + "WebBrowser.do", news, "1", "2");
        clickText(top, "ブックマーク");
        WebBrowserActivity browser = awaitNext(top, WebBrowserActivity.class);
        WebView web = browser.currentWebview;
        // A one-slot array lets the anonymous handler record what the app passes to proceed.
        String[] sent = {null};
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
            @Override
            public void proceed(String name, String password) {
                sent[0] = name + ":" + password;
            }
        }, "127.0.0.1", "intranet");
        AlertDialog auth = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) auth.findViewById(ViewIds.Auth_Id)).setText("user1");
        ((EditText) auth.findViewById(ViewIds.Auth_Password)).setText("pass1");
        View ok = auth.getButton(DialogInterface.BUTTON_POSITIVE);
        // Once both fields are filled, the OK button must be visible. The handler must then get
        // the typed name and password joined by a colon.
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        idle();
        assertEquals("user1:pass1", sent[0]);

        // A camera activity for the image capture action is registered, so the app finds a
        // handler. png is mapped to its MIME type, so the picture gets a .png name.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(browser.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(browser.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // The first upload must give a png file that has content.
        File picture = new File(cameraUpload(browser, web)[0].getPath());
        assertTrue(picture.getName(), picture.getName().endsWith(".png") && picture.length() > 0);
        File folder = picture.getParentFile();
        // The picture's folder is then replaced by a plain file of the same name, so no copy can
        // be written there. The second upload must still return a file with content.
        assertTrue(picture.delete() && folder.delete() && folder.createNewFile());
        Uri[] kept = cameraUpload(browser, web);
        assertTrue(kept[0].toString(), new File(kept[0].getPath()).length() > 0);
    }

    /** The page's file input for an image, with the camera: the camera takes a png picture; what the page gets. */
    static Uri[] cameraUpload(WebBrowserActivity browser, WebView web) throws Exception {
        // The chooser callback stores the chosen URIs in a one-slot array. The parameters ask for
        // one image with capture enabled.
        Uri[][] chosen = {null};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The app must start the capture intent for a result. The test writes a 4 by 3 png to the
        // path in EXTRA_OUTPUT, as a camera would, and returns RESULT_OK with no data.
        Intent shot = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        try (FileOutputStream out = new FileOutputStream(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(browser).receiveResult(shot, Activity.RESULT_OK, null);
        idle();
        // Returns what the chooser callback received, or null if the callback was never called.
        return chosen[0];
    }

    @Test
    public void siteMap() {
        TopActivity top = Screens.login(server, "user1", "pass1");
        clickText(top, "CRM");
        SitemapActivity map = awaitNext(top, SitemapActivity.class);
        String shown = shown(map);
        // The site map lists each group and its entries one per line. Tapping an entry opens the
        // entity list, which fills in the background.
        assertTrue(shown, shown.contains("営業\n") && shown.contains("顧客\n取引先企業\n取引先担当者\nカレンダー\n"));
        clickText(map, "取引先担当者");
        CrmEntityListActivity list = awaitNext(map, CrmEntityListActivity.class);
        await(() -> shown(list).contains("山田 太郎\n"));
    }

    /** Connect type 2: the check before the start refuses a proxy app whose signature isn't the expected one; past it the service listens on its port, unless taken, relays a page to the server and stops. */
    @Test
    public void proxyServiceIsRefusedUnsignedAndRelaysAPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = HttpProxyServiceClient.LOCALPROXY_PACKAGENAME;
        // A package with the proxy's package name and version 1.4 is installed. It is signed with
        // the first certificate from the JDK's trust store.
        PackageInfo installed = new PackageInfo();
        installed.packageName = name;
        installed.versionName = "1.4";
        KeyStore certs = KeyStore.getInstance(KeyStore.getDefaultType());
        certs.load(new java.io.FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"), null);
        installed.signatures = new Signature[] {new Signature(certs.getCertificate(certs.aliases().nextElement()).getEncoded())};
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = name;
        installed.applicationInfo.processName = name;
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The service is created in process, and its binder is registered for the bind intent, so
        // a bind reaches this service object.
        HttpProxyService service = Robolectric.setupService(HttpProxyService.class);
        Intent bind = new Intent(IHttpProxyService.class.getName()).setComponent(new ComponentName(name, HttpProxyService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        String host = server.getUri().substring(7, server.getUri().length() - 1);
        TopActivity top = login(server, host + "/" + host, news, "2", "1");
        ConnectInfo info = WebViewManager.createConnectInfo(5, top.getServiceList(), top.getAccountList());
        // The check must fail and show the unknown-error message with code -100, and no service
        // connection may be bound.
        assertFalse(ProxyUtil.isNewProxyConditionValid(top, info, new Properties()));
        assertEquals(top.getString(StringRes.WebBrowserView_Proxy_UnknowError_Message) + "[-100]", awaitAlert());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        ProxySettingInfo proxy = info.getProxySettingInfo();
        // While a socket holds the proxy's port on loopback, the start must answer
        // RET_ERR_PORT_NOTOPEND. After that socket closes, the start must answer RET_OK.
        try (ServerSocket taken = new ServerSocket(proxy.getWebviewproxyPort(), 1, InetAddress.getLoopbackAddress())) {
            assertEquals(HttpProxyServiceClient.RET_ERR_PORT_NOTOPEND, startProxy(app, proxy));
        }
        assertEquals(HttpProxyServiceClient.RET_OK, startProxy(app, proxy));
        assertEquals(1, ProxySettings.check(info));
        Proxy local = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getWebviewproxyHost(), proxy.getWebviewproxyPort()));
        // A request sent through the local proxy must come back with the news page.
        String page = new String(new URL(news).openConnection(local).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<title>お知らせ</title>"));
        // After resetProxy, the service's local port must be null and two service connections must
        // be unbound. A connection to the old port must be refused within two seconds.
        ProxySettings.resetProxy(app);
        assertNull(service.localPort);
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
        try (Socket closed = new Socket()) {
            closed.connect(local.address(), 2000);
            fail("the proxy port is still open");
        } catch (ConnectException expected) {
        }
    }

    /** Starts the local proxy as the browser does and returns the service's answer. */
    static int startProxy(Application app, ProxySettingInfo proxy) {
        // setProxy reports its code through the callback into a one-slot array. The wait ends as
        // soon as that code is nonzero.
        int[] result = {0};
        ProxySettings.setProxy(app, proxy, code -> result[0] = code, null, null, true);
        await(() -> result[0] != 0);
        return result[0];
    }
}
