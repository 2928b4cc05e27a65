/*
 * Tests the business card screens against ServerRule: each test logs in through openCards(), then
 * lists, views, edits or creates cards, checking shown text and the requests the server received.
 * The static helpers cover capture from a web page: cameraPage() fetches the camera page, camera()
 * follows its capture: link and checks that an image capture activity starts, and capture() feeds
 * back a PNG of a chosen size and waits for the preview. capture() must run after a browser page
 * is open, since it reuses camera().
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.CaptureUri;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs of the business cards: list and groups, view, edit and save, capture from a page, its preview and post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP")
public class CardTest {
    @Rule
    public final ServerRule server = new ServerRule();

    CardListActivity openCards() {
        TopActivity top = login(server, "user1", "pass1");
        // 名刺 is the card entry on the top screen after login.
        tap(top, "名刺");
        return awaitNext(top, CardListActivity.class);
    }

    @Test
    public void listByKanaRowAndByGroupThenRenameAGroup() {
        CardListActivity list = openCards();
        // By default cards are grouped under kana row headings.
        assertTrue(shown(list), shown(list).contains("か行\nさ行\nや行"));
        // View switches the list to card groups.
        tool(list, "View");
        assertTrue(shown(list), shown(list).contains("取引先\n社内"));

        tool(list, "Menu");
        sheet(list.getString(StringRes.CardList_ModifyGroupName));
        CardGroupListActivity groups = next(list, CardGroupListActivity.class);
        ListView rows = groups.findViewById(ViewIds.CardGroupList);
        // Position 1 is the second group, 社内; the text entered next renames it.
        rows.performItemClick(null, 1, 1);
        textBox(groups, "社外");
        await(groups::isFinishing);
        returnResult(groups, list);
        assertTrue(shown(list), shown(list).contains("取引先\n社外"));
    }

    @Test
    public void viewACardAndItsDetails() {
        CardListActivity list = openCards();
        tapChild(list, ViewIds.CardList_ExpandableList, "例示商事");
        CardViewActivity view = next(list, CardViewActivity.class);
        // The name format decides the order of given and family name.
        String name = String.format(view.getString(StringRes.CardList_Name), "太郎", "山田");
        assertTrue(shown(view), shown(view).contains(name + "\n例示商事\nPhone 1\n03-1111-0001"));
        // Details stay hidden until the detail container is tapped.
        assertFalse(shown(view), shown(view).contains("営業部"));
        click(view, ViewIds.CardView_ViewDetailContainer);
        await(() -> shown(view).contains("営業部\n"));
        assertTrue(shown(view), shown(view).contains("千代田区"));
    }

    @Test
    public void editAndSaveACard() {
        CardListActivity list = openCards();
        tapChild(list, ViewIds.CardList_ExpandableList, "見本工業");
        CardViewActivity view = next(list, CardViewActivity.class);
        click(view, ViewIds.CardView_ViewDetailContainer);
        await(() -> shown(view).contains("総務部"));
        tool(view, "Edit");
        CardEditActivity form = next(view, CardEditActivity.class);
        // Tapping the container opens a text box for the second phone.
        click(form, ViewIds.CardEdit_Phone2Container);
        textBox(form, "090-0000-0002");
        tool(form, "Save");
        await(form::isFinishing);
        returnResult(form, view);
        // A saved edit also closes the card view, returning to the list.
        assertTrue(view.isFinishing());
        returnResult(view, list);

        tapChild(list, ViewIds.CardList_ExpandableList, "見本工業");
        // Reopening the card reads it again, so the new phone proves the save reached the server.
        CardViewActivity again = next(list, CardViewActivity.class);
        assertTrue(shown(again), shown(again).contains("090-0000-0002"));
    }

    @Test
    public void anEmptyNewCardIsNotSent() {
        CardListActivity list = openCards();
        tool(list, "New");
        CardEditActivity form = next(list, CardEditActivity.class);
        tool(form, "Save");
        // Saving an empty card shows no alert and sends nothing.
        assertNull(alert());
        click(form, ViewIds.CardEdit_Phone2Container);
        textBox(form, "090-0000-0003");
        tool(form, "Save");
        await(form::isFinishing);
        // Exactly one saveCard request, from the second save, shows the empty save sent none.
        assertEquals(1, server.received().stream().filter("Card.do saveCard"::equals).count());
    }

    /** The user taps the camera page's capture: link and the camera returns a picture of this size; it shows in the preview. */
    static CapturePreviewActivity capture(ServerRule server, Activity browser, WebView web, int width, int height) throws Exception {
        Intent shot = camera(server, browser, web);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 << 20 is 512 MiB available and 64 << 20 a 64 MiB threshold.
        memory.availMem = 512L << 20;
        memory.threshold = 64L << 20;
        shadowOf((ActivityManager) browser.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File picture = new File(browser.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank picture of the asked size, written as PNG to the cache directory.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result hands back the file Uri of that picture.
        shadowOf(browser).receiveResult(shot, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return awaitNext(browser, CapturePreviewActivity.class);
    }

    /** Taps the camera page's capture: link; the camera it starts. */
    static Intent camera(ServerRule server, Activity browser, WebView web) throws Exception {
        String page = cameraPage(server);
        // The greedy (?s).* keeps the last capture: href of the page, and &amp; is unescaped
        // before the link is followed.
        assertTrue(BrowserTest.link(web, page.replaceAll("(?s).*href=\"(capture:[^\"]*)\".*", "$1").replace("&amp;", "&")));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(browser).getNextStartedActivity().getAction());
        // The capture intent is taken from the started-for-result queue so its result can be
        // delivered later.
        return shadowOf(browser).getNextStartedActivityForResult().intent;
    }

    /** The camera page, with the pictures the stand-in received. */
    static String cameraPage(ServerRule server) throws Exception {
        return new String(new URL(server.getUri() + "WebBrowser.do?action=camera").openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A capture: link on a page starts the camera; a cancelled camera leaves the browser open. The picture shows in the
     * preview shrunk to the link's max-width, and Post sends it to the page's server.
     */
    @Test
    public void previewOfACapturedPicture() throws Exception {
        TabWebBrowserActivity browser = BrowserTest.open(server, "camera");
        Intent shot = camera(server, browser, browser.getCurrentWebView());
        shadowOf(browser).receiveResult(shot, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(browser.isFinishing());
        // A cancelled camera deletes the output Uri that was handed to it.
        assertTrue(shadowOf(browser.getContentResolver()).getDeletedUris().contains(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

        CapturePreviewActivity preview = capture(server, browser, browser.getCurrentWebView(), 1200, 900);
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(ViewIds.previewView)).getDrawable()).getBitmap();
        // 1200x900 is shrunk to the 320 width, keeping 4:3.
        assertEquals(320, shown.getWidth());
        tool(preview, "Post");
        await(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        returnResult(preview, browser);
        // A cancel arriving for the preview's intent still leaves the browser open.
        shadowOf(browser).receiveResult(preview.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(browser.isFinishing());
        String page = cameraPage(server);
        // The camera page lists the posted picture, 320x240.
        assertTrue(page, page.contains("<li>card: 320x240</li>"));

        Intent broken = CapturePreviewActivity.createIntent(browser, BrowserAppendixMode.BROWSER_MODE,
                Capture.parse(CaptureUri.parse("capture:picture?format=png&send-url=http://127.0.0.1/&contents-param=card")));
        CapturePreviewActivity failed = start(broken);
        assertTrue(failed.isFinishing());
        // A preview started straight with this send-url finishes at once with the result code -99.
        assertEquals(-99, shadowOf(failed).getResultCode());
    }
}
