package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.ServiceAccountRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves the browser account (provider 5) with the server's host URL and the connect type, as its setting screen does. */
    TopActivity login(String connectType) throws Exception {
        TopActivity top = Screens.login(server, "user1", "pass1");
        ServiceAccountRequest request = new ServiceAccountRequest(top.getSessionId(), "ブックマーク", 5, false);
        request.setPropertyData(1, server.getUri() + "WebBrowser.do");
        request.setPropertyData(5, connectType);
        top.setGlobalObject("AccountList", ((PreferenceService) top.getDataAccessInstance(PreferenceService.class)).saveAccount(request).getServiceAccountList());
        return top;
    }

    static void toolbar(android.app.Activity a, String label) {
        jp.selrerex.android.ui.view.ToolbarItem[] items = org.robolectric.util.ReflectionHelpers.getField(a, "mToolbarItems");
        for (jp.selrerex.android.ui.view.ToolbarItem it : items) System.out.print((it == null ? null : it.getLabel()) + ",");
        System.out.println();
        int i = items.length - 1;
        while (items[i] == null || !label.equals(items[i].getLabel())) i--;
        final int n = i;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            System.out.println("DLG " + d + " " + d.isShowing() + " " + (d.getOwnerActivity() == a));
            if (d instanceof jp.selrerex.android.ui.view.ToolbarDialog && d.getOwnerActivity() == a) d.findViewById(jp.selrerex.res.ViewIds.Toolbar_ImgBtn1 + n).performClick();
        }
        idle();
    }

    @Test
    public void browser() throws Exception {
        TopActivity top = login("1");
        clickText(top, "ブックマーク");
        TabWebBrowserActivity tab = awaitNext(top, TabWebBrowserActivity.class);
        await(() -> alert() != null || tab.getCurrentWebView() != null && shadowOf(tab.getCurrentWebView()).getLastLoadedUrl() != null);
        System.out.println("ALERT " + alert());
        WebView web = tab.getCurrentWebView();
        String home = shadowOf(web).getLastLoadedUrl();
        System.out.println("URL " + home);
        shadowOf(web).pushEntryToHistory(home);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        idle();
        System.out.println("TAB\n" + texts(tab.getWindow().getDecorView()));
        String news = server.getUri() + "WebBrowser.do?action=news";
        System.out.println("OVR " + shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, news));
        web.loadUrl(news);
        shadowOf(web).pushEntryToHistory(news);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        idle();
        System.out.println("TAB2\n" + texts(tab.getWindow().getDecorView()));
        toolbar(tab, "Back");
        System.out.println("back " + shadowOf(web).getGoBackInvocations() + " " + web.getUrl());
        toolbar(tab, "Go");
        System.out.println("fwd " + shadowOf(web).getGoForwardInvocations() + " " + web.getUrl());
        tab.showActionSheet();
        sheet("Open Links in New Tab");
        shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, home));
        System.out.println("OVR2 " + shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, home));
        idle();
        WebView web2 = tab.getCurrentWebView();
        System.out.println("TAB3 " + (web2 != web) + " " + shadowOf(web2).getLastLoadedUrl() + "\n" + texts(tab.getWindow().getDecorView()));
        System.out.println("TABS " + tab.mAdapter.getCount());
        shadowOf(web2).getDownloadListener().onDownloadStart(server.getUri() + "WebBrowser.do?action=file&fileid=memo", "", "", "text/plain", 10);
        idle();
        android.app.Activity viewer = awaitNext(tab, android.app.Activity.class);
        System.out.println("VIEWER " + viewer + "\n" + texts(viewer.getWindow().getDecorView()));
    }
    void x(WebView web2) {
        System.out.println("OVR3 " + shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "attach:memo:text/plain:memo.txt"));
        idle();
        System.out.println("ALERT " + alert());
        View s2 = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println("SHEET2\n" + texts(s2));
    }

    static void sheet(String text) {
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        sheet.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    @Test
    public void bookmarks() throws Exception {
        TopActivity top = login("1");
        clickText(top, "ブックマーク");
        TabWebBrowserActivity tab = awaitNext(top, TabWebBrowserActivity.class);
        await(() -> tab.getCurrentWebView() != null && shadowOf(tab.getCurrentWebView()).getLastLoadedUrl() != null);
        WebView web = tab.getCurrentWebView();
        String news = server.getUri() + "WebBrowser.do?action=news";
        web.loadUrl(news);
        shadowOf(web).pushEntryToHistory(news);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        idle();
        tab.showActionSheet();
        sheet("Bookmarks");
        BookmarkListActivity list = awaitNext(tab, BookmarkListActivity.class);
        System.out.println("LIST\n" + texts(list.getWindow().getDecorView()));
        row(list, "個人ブックマーク");
        System.out.println("LIST2\n" + texts(list.getWindow().getDecorView()));
        toolbar(list, "Edit");
        System.out.println("LIST3\n" + texts(list.getWindow().getDecorView()));
        row(list, "トップ");
        BookmarkEditActivity edit = next(list, BookmarkEditActivity.class);
        System.out.println("EDIT\n" + texts(edit.getWindow().getDecorView()));
        click(edit, jp.selrerex.res.ViewIds.BMEdit_NameEditBtn);
        TextBoxModalActivity box = next(edit, TextBoxModalActivity.class);
        type(box, jp.selrerex.res.ViewIds.TextBoxModal_Edit, "");
        click(box, jp.selrerex.res.ViewIds.Navigation_DoneBtn);
        System.out.println("ALERT " + alert());
    }

    /** Taps the row of the bookmark list that shows text. */
    static void row(android.app.Activity a, String text) {
        android.widget.ListView list = a.findViewById(jp.selrerex.res.ViewIds.BookmarkList_ListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text + "\n")) {
                list.performItemClick(list.getChildAt(i), i, 0);
                idle();
                return;
            }
        }
        fail("no row " + text);
    }
}
