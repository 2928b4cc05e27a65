package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.CaptureUri;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Jobs of the business cards: list and groups, view, edit and save, capture preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP")
public class CardTest {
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

    /** The view under root that shows this text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of a screen showing this text, once it shows. */
    static View view(Activity activity, String text) {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the toolbar item with this label. */
    static void tool(Activity activity, String label) {
        for (ToolbarItem item : (ToolbarItem[]) ReflectionHelpers.getField(activity, "mToolbarItems")) {
            if (item != null && label.equals(item.getLabel())) {
                item.fireAction();
                idle();
                return;
            }
        }
        fail("no toolbar item " + label);
    }

    /** Taps the entry with this label of the action sheet that shows. */
    static void sheet(String label) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View entry = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), label) : null;
            if (entry != null) {
                entry.performClick();
                idle();
                return;
            }
        }
        fail("no sheet entry " + label);
    }

    /** Edits a field through the text box screen its row opens. */
    static void edit(Activity form, int row, String text) {
        click(form, row);
        TextBoxModalActivity box = next(form, TextBoxModalActivity.class);
        type(box, ViewIds.TextBoxModal_Edit, text);
        click(box, ViewIds.Navigation_DoneBtn);
        returnResult(box, form);
    }

    CardListActivity openCards() {
        TopActivity top = login(server, "user1", "pass1");
        view(top, "名刺").performClick();
        return awaitNext(top, CardListActivity.class);
    }

    /** Taps the row of an expandable list that shows this text. */
    static void tapChild(Activity activity, int listId, String text) {
        ExpandableListView list = activity.findViewById(listId);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, list);
                if (find(child, text) != null) {
                    list.expandGroup(g);
                    list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    idle();
                    return;
                }
            }
        }
        fail("no row " + text);
    }

    @Test
    public void listByKanaRowAndByGroupThenRenameAGroup() {
        CardListActivity list = openCards();
        assertTrue(shown(list), shown(list).contains("か行\nさ行\nや行"));
        tool(list, "View");
        assertTrue(shown(list), shown(list).contains("取引先\n社内"));

        tool(list, "Menu");
        sheet(list.getString(StringRes.CardList_ModifyGroupName));
        CardGroupListActivity groups = next(list, CardGroupListActivity.class);
        ListView rows = groups.findViewById(ViewIds.CardGroupList);
        rows.performItemClick(null, 1, 1);
        TextBoxModalActivity box = next(groups, TextBoxModalActivity.class);
        type(box, ViewIds.TextBoxModal_Edit, "社外");
        click(box, ViewIds.Navigation_DoneBtn);
        returnResult(box, groups);
        await(groups::isFinishing);
        returnResult(groups, list);
        assertTrue(shown(list), shown(list).contains("取引先\n社外"));
    }

    @Test
    public void viewACardAndItsDetails() {
        CardListActivity list = openCards();
        tapChild(list, ViewIds.CardList_ExpandableList, "例示商事");
        CardViewActivity view = next(list, CardViewActivity.class);
        String name = String.format(view.getString(StringRes.CardList_Name), "太郎", "山田");
        assertTrue(shown(view), shown(view).contains(name + "\n例示商事\nPhone 1\n03-1111-0001"));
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
        edit(form, ViewIds.CardEdit_Phone2Container, "090-0000-0002");
        tool(form, "Save");
        await(form::isFinishing);
        returnResult(form, view);
        assertTrue(view.isFinishing());
        returnResult(view, list);

        tapChild(list, ViewIds.CardList_ExpandableList, "見本工業");
        CardViewActivity again = next(list, CardViewActivity.class);
        assertTrue(shown(again), shown(again).contains("090-0000-0002"));
    }

    @Test
    public void anEmptyNewCardIsNotSent() {
        CardListActivity list = openCards();
        tool(list, "New");
        CardEditActivity form = next(list, CardEditActivity.class);
        tool(form, "Save");
        idle();
        assertFalse(form.isFinishing());
        assertNull(alert());
    }

    @Test
    public void previewOfACapturedPicture() throws Exception {
        Activity browser = openCards();
        Capture capture = Capture.parse(CaptureUri.parse("capture:picture?format=png&send-url=http://127.0.0.1/&contents-param=card"));
        capture.setResizingBitmap("card.png", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        CapturePreviewActivity preview = start(CapturePreviewActivity.createIntent(browser, BrowserAppendixMode.BROWSER_MODE, capture));
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(ViewIds.previewView)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());

        Intent broken = CapturePreviewActivity.createIntent(browser, BrowserAppendixMode.BROWSER_MODE,
                Capture.parse(CaptureUri.parse("capture:picture?format=png&send-url=http://127.0.0.1/&contents-param=card")));
        CapturePreviewActivity failed = start(broken);
        assertTrue(failed.isFinishing());
        assertEquals(-99, shadowOf(failed).getResultCode());
    }
}
