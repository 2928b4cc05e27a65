package jp.selrerex.android.ui.mail;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import jp.selrerex.android.ui.AttachListActivity;
import jp.selrerex.android.ui.MailDeleteActivity;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.SvgtActivity;
import jp.selrerex.android.ui.TextBoxModalActivity;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.android.ui.view.ToolbarItem;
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

/** Jobs of the mail area, from the top menu against the stand-in (user1's mail store: mail.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MailTest {
    StubServer server;
    TopActivity top;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        top = login(server, "user1", "pass1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Opens a folder of a mail service from the top menu (POP has none). */
    MailListActivity open(String service, String folder) {
        clickText(top, service);
        if (folder != null) {
            await(() -> shown(top).contains(folder));
            clickText(top, folder);
        }
        MailListActivity list = awaitNext(top, MailListActivity.class);
        await(() -> rows(list).getCount() > 1);
        return list;
    }

    static ListView rows(Activity a) {
        return ((PullToRefreshListView) a.findViewById(ViewIds.MailList_ListView)).getRefreshableView();
    }

    /** Taps the i-th mail of a list (row 0 is the pull-to-refresh header). */
    static <T extends Activity> T tapMail(Activity list, int i, Class<T> next) {
        shadowOf(rows(list)).performItemClick(i + 1);
        return awaitNext(list, next);
    }

    /** Drags a list down from its top: down, move, up. */
    static void pull(Activity list) {
        View view = list.findViewById(ViewIds.MailList_ListView);
        for (int action = 0; action < 3; action++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, new int[] {0, 2, 1}[action], 1, action == 0 ? 1 : view.getHeight(), 0));
        }
        idle();
    }

    static void tool(Activity a, String label) {
        for (ToolbarItem item : (ToolbarItem[]) ReflectionHelpers.getField(a, "mToolbarItems")) {
            if (item != null && label.equals(item.getLabel())) {
                item.fireAction();
                idle();
                return;
            }
        }
        fail("no toolbar item " + label);
    }

    /** Taps the entry of the action sheet that shows this text. */
    static void sheet(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            if (!found.isEmpty()) {
                found.get(0).performClick();
                idle();
                return;
            }
        }
        fail("no sheet entry " + text);
    }

    static boolean bold(Activity list, int i) {
        View row = rows(list).getAdapter().getView(i + 1, null, rows(list));
        return ((TextView) row.findViewById(ViewIds.MailItem_Subject)).getShadowRadius() > 0;
    }

    static String body(Activity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(ViewIds.MailDetail_Body)).getLastLoadDataWithBaseURL().data;
    }

    /** Types an address into the To field through the text box screen it opens. */
    static void to(MailEditActivity edit, String addr) {
        edit.findViewById(ViewIds.MailEdit_ToAddr).findViewById(ViewIds.MaileditAddr_InputBtn).performClick();
        TextBoxModalActivity box = next(edit, TextBoxModalActivity.class);
        type(box, ViewIds.TextBoxModal_Edit, addr);
        click(box, ViewIds.Navigation_DoneBtn);
        returnResult(box, edit);
    }

    static void send(Activity edit) {
        tool(edit, "Send");
        awaitAlert();
        clickDialog(ViewIds.YesNo_YesBtn);
    }

    @Test
    public void listPagesAndReadsAMailWithItsAttachments() {
        MailListActivity list = open("メール", "受信箱");
        String page1 = shown(list);
        assertTrue(page1, page1.contains("会議資料") && page1.contains("お知らせ 3") && !page1.contains("お知らせ 2"));
        assertTrue(bold(list, 0));
        clickText(list, list.getString(StringRes.MailList_Next));
        await(() -> shown(list).contains("お知らせ 1"));
        assertTrue(shown(list).contains("会議資料"));

        Activity detail = tapMail(list, 0, MailDetailUxActivity.class);
        await(() -> shown(detail).contains("会議資料"));
        assertTrue(shown(detail).contains("User Two"));
        assertTrue(body(detail), body(detail).contains("<a href=\"http://127.0.0.1/\">"));
        click(detail, ViewIds.MailDetail_AttachListBtn);
        AttachListActivity attach = awaitNext(detail, AttachListActivity.class);
        await(() -> shown(attach).contains("b.txt"));
        assertTrue(shown(attach).contains("memo.txt\ndocs.zip\na.txt\n"));
        shadowOf((ListView) attach.findViewById(ViewIds.AttachList_ListView)).performItemClick(0);
        sheet("View as image");
        awaitNext(attach, SvgtActivity.class);
        tool(detail, "Back");
        returnResult(detail, list);
        assertFalse(bold(list, 0));
    }

    @Test
    public void eachBackendListsAndOpensTheMails() {
        for (String service : new String[] {"Exchange", "Notes", "POP"}) {
            MailListActivity list = open(service, service.equals("POP") ? null : "受信箱");
            Activity detail = tapMail(list, 0, MailDetailUxActivity.class);
            await(() -> shown(detail).contains("会議資料"));
            assertTrue(service, body(detail).contains("資料を添付します。"));
            tool(detail, "Back");
            tool(list, "Back");
        }
    }

    @Test
    public void aNewMailWithoutRecipientIsRefusedThenLandsInInboxAndSent() {
        MailListActivity inbox = open("メール", "受信箱");
        tool(inbox, "New");
        MailEditActivity edit = next(inbox, MailEditActivity.class);
        type(edit, ViewIds.MailEdit_SubjectInput, "A & B <c>");
        type(edit, ViewIds.MailEdit_BodyInput, "本文です");
        send(edit);
        assertEquals(edit.getString(StringRes.MailEdit_NoAddressSetting), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        to(edit, "user1@example.com");
        send(edit);
        await(edit::isFinishing);
        assertFalse(shown(inbox).contains("A & B <c>"));
        pull(inbox);
        await(() -> shown(inbox).contains("A & B <c>"));
        assertTrue(bold(inbox, 0));
        tool(inbox, "Back");
        MailListActivity sent = open("メール", "送信済み");
        assertTrue(shown(sent).contains("A & B <c>"));
    }
}
