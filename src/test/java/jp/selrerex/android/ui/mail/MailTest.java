/*
 * Logs user1 in before each test and drives the mail screens from the top menu: listing, paging,
 * reading, attachments, sending with the outside-recipient check, reply, forward, drafts, trash
 * and search. The static helpers share the list convention that the pull-to-refresh list has a
 * header in row 0, so tapMail and bold add one to the mail index. open waits for a mail row, page
 * waits for a subject in the detail pager, and most tests go back with Back so the next open
 * starts from the top menu.
 */
package jp.selrerex.android.ui.mail;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.ui.AttachListActivity;
import jp.selrerex.android.ui.CardListActivity;
import jp.selrerex.android.ui.FilesTest;
import jp.selrerex.android.ui.MailDeleteActivity;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.MailNudgeScreenActivity;
import jp.selrerex.android.ui.MailSearchActivity;
import jp.selrerex.android.ui.MailSignatureSettingActivity;
import jp.selrerex.android.ui.SvgtActivity;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs of the mail area, from the top menu against the stand-in (user1's mail store: mail.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MailTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Top menu of the logged-in user, set anew before each test.
     */
    TopActivity top;

    @Before
    public void openTop() {
        top = login(server, "user1", "pass1");
    }

    /** Opens a folder of a mail service from the top menu (POP has none). */
    MailListActivity open(String service, String folder) {
        clickText(top, service);
        // POP services open their mail list directly, so callers pass null and no folder is
        // tapped.
        if (folder != null) {
            tap(top, folder);
        }
        MailListActivity list = awaitNext(top, MailListActivity.class);
        // More than one row means at least one mail has loaded besides the header row.
        await(() -> rows(list).getCount() > 1);
        return list;
    }

    static ListView rows(Activity a) {
        // Unwraps the inner ListView, whose adapter positions include the header at 0.
        return ((PullToRefreshListView) a.findViewById(ViewIds.MailList_ListView)).getRefreshableView();
    }

    /** Taps the i-th mail of a list (row 0 is the pull-to-refresh header). */
    static <T extends Activity> T tapMail(Activity list, int i, Class<T> next) {
        // Shifts past the header: tapMail(list, 0, ...) clicks position 1, the newest mail.
        shadowOf(rows(list)).performItemClick(i + 1);
        return awaitNext(list, next);
    }

    /** Drags a list down from its top. */
    static void pull(Activity list) {
        View view = list.findViewById(ViewIds.MailList_ListView);
        drag(view, 1, 1, 1, view.getHeight());
    }

    static boolean bold(Activity list, int i) {
        // The row view is built fresh from the adapter, so it reflects the data now behind
        // position i + 1.
        View row = rows(list).getAdapter().getView(i + 1, null, rows(list));
        // A positive shadow radius on the subject is what counts as bold here; reading the mail
        // clears it, as the first test checks.
        return ((TextView) row.findViewById(ViewIds.MailItem_Subject)).getShadowRadius() > 0;
    }

    /** The page of a detail screen that shows this subject. */
    static View page(Activity detail, String subject) {
        ViewGroup pager = detail.findViewById(ViewIds.MailDetail_ViewpagerFragmentUx);
        // The pager can hold neighbouring mails' pages, so once the subject shows up the page is
        // found by its leading text, not by index.
        await(() -> shown(detail).contains(subject));
        for (int i = 0; ; i++) {
            if (texts(pager.getChildAt(i)).startsWith(subject)) {
                return pager.getChildAt(i);
            }
        }
    }

    static String body(View page) {
        // Takes the HTML last passed to the body WebView's loadDataWithBaseURL, as recorded by the
        // Robolectric shadow.
        return shadowOf((android.webkit.WebView) page.findViewById(ViewIds.MailDetail_Body)).getLastLoadDataWithBaseURL().data;
    }

    /** Opens the attachments of the newest mail: memo.txt, and a.txt and b.txt in docs.zip. */
    static AttachListActivity attachments(MailListActivity list) {
        Activity detail = tapMail(list, 0, MailDetailUxActivity.class);
        // The newest mail, 会議資料, is the one that carries the attachments.
        page(detail, "会議資料").findViewById(ViewIds.MailDetail_AttachListBtn).performClick();
        AttachListActivity attach = awaitNext(detail, AttachListActivity.class);
        // b.txt is listed after docs.zip, so waiting for it ensures the zip's contents are in the
        // list.
        await(() -> shown(attach).contains("b.txt"));
        return attach;
    }

    static void tapAttach(AttachListActivity attach, int i, String action) {
        // Position i counts every entry, zip contents included, with no header row; the action is
        // then picked from the sheet that opens.
        shadowOf((ListView) attach.findViewById(ViewIds.AttachList_ListView)).performItemClick(i);
        sheet(action);
    }

    static void to(Activity edit, String addr) {
        // Opens the To field's input and enters one address through textBox; the tests call this
        // once per recipient.
        edit.findViewById(ViewIds.MailEdit_ToAddr).findViewById(ViewIds.MaileditAddr_InputBtn).performClick();
        textBox(edit, addr);
    }

    static void send(Activity edit) {
        // Send asks for confirmation first; Yes is clicked so callers see the next step, an alert
        // or the nudge screen.
        tool(edit, "Send");
        awaitAlert();
        clickDialog(ViewIds.YesNo_YesBtn);
    }

    @Test
    public void listPagesAndReadsAMailWithItsAttachments() {
        shadowOf((TelephonyManager) top.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        MailListActivity list = open("メール", "受信箱");
        // The first page shows お知らせ 3 but not お知らせ 2; Next then pages to older mails until お知らせ 1
        // appears.
        assertTrue(shown(list).contains("お知らせ 3") && !shown(list).contains("お知らせ 2"));
        assertTrue(bold(list, 0));
        clickText(list, list.getString(StringRes.MailList_Next));
        await(() -> shown(list).contains("お知らせ 1"));

        Activity detail = tapMail(list, 0, MailDetailUxActivity.class);
        View page = page(detail, "会議資料");
        assertTrue(texts(page).contains("User Two"));
        // The HTML is the failure message; both anchors must be in the body handed to the WebView,
        // the second with the URL as its own link text.
        assertTrue(body(page), body(page).contains("<a href=\"http://127.0.0.1/\">"));
        assertTrue(body(page), body(page).contains("<a href=\"http://127.0.0.1/mtg/2026121209\">http://127.0.0.1/mtg/2026121209</a>"));
        page.findViewById(ViewIds.MailDetail_AttachListBtn).performClick();
        AttachListActivity attach = awaitNext(detail, AttachListActivity.class);
        await(() -> shown(attach).contains("b.txt"));
        // Entries are listed in order, with the zip followed by the files inside it.
        assertTrue(shown(attach).contains("memo.txt\ndocs.zip\na.txt\n"));
        shadowOf((ListView) attach.findViewById(ViewIds.AttachList_ListView)).performItemClick(0);
        sheet("View as image");
        awaitNext(attach, SvgtActivity.class);
        tool(detail, "Back");
        // Returning the detail's result refreshes the list, after which the opened mail is no
        // longer bold.
        returnResult(detail, list);
        assertFalse(bold(list, 0));
    }

    @Test
    public void aFileInAZipAttachmentOpens() {
        AttachListActivity attach = attachments(open("メール", "受信箱"));
        // With memo.txt at 0, docs.zip at 1, a.txt at 2 and b.txt at 3, index 4 below is 旅程メモ.txt.
        assertTrue(shown(attach), shown(attach).contains("a.txt\nb.txt\n旅程メモ.txt\n"));
        tapAttach(attach, 4, "View as image");
        // The SVG handed to the viewer carries the file name with its page count, 1/1.
        String svg = FilesTest.svgHandedOver(attach);
        assertTrue(svg, svg.contains(">旅程メモ.txt 1/1<"));
        awaitNext(attach, SvgtActivity.class);
    }

    @Test
    public void anAttachmentOpensAsPdf() {
        // The PDF renderer is installed before the viewer is opened.
        FilesTest.installRenderer();
        AttachListActivity attach = attachments(open("メール", "受信箱"));
        tapAttach(attach, 0, "View as PDF");
        PdfViewerActivity pdf = awaitNext(attach, PdfViewerActivity.class);
        FilesTest.shownPage(pdf);
        // ISO-8859-1 maps each byte to one char, so the PDF's raw content can be searched as text.
        assertTrue(new String((byte[]) pdf.getGlobalObject("PdfData"), StandardCharsets.ISO_8859_1).contains(" Agenda: budget)"));
    }

    @Test
    public void eachBackendListsAndOpensTheMails() {
        for (String service : new String[] {"Exchange", "Notes", "POP"}) {
            // Index 1 is the second mail, 打ち合わせ, in each backend's inbox; Back twice returns to
            // the top menu for the next service.
            MailListActivity list = open(service, service.equals("POP") ? null : "受信箱");
            Activity detail = tapMail(list, 1, MailDetailUxActivity.class);
            assertTrue(service, body(page(detail, "打ち合わせ")).contains("明日10時から打ち合わせです。"));
            tool(detail, "Back");
            tool(list, "Back");
        }
    }

    @Test
    public void sendIsRefusedWithoutRecipientAndNudgedForOutsideOnes() {
        MailListActivity inbox = open("メール", "受信箱");
        tool(inbox, "New");
        MailEditActivity edit = next(inbox, MailEditActivity.class);
        // The subject holds &, < and >, so its later appearance in the lists checks it comes back
        // unchanged.
        type(edit, ViewIds.MailEdit_SubjectInput, "A & B <c>");
        send(edit);
        // With no recipient the send is refused with an alert and the edit screen stays.
        assertEquals(edit.getString(StringRes.MailEdit_NoAddressSetting), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        to(edit, "user1@example.com");
        to(edit, "partner@example.org");
        send(edit);
        MailNudgeScreenActivity nudge = awaitNext(edit, MailNudgeScreenActivity.class);
        assertTrue(shown(nudge).contains("社外の宛先が含まれています。\npartner@example.org"));
        // Send with the check box unticked gives a dialog with this title instead of sending.
        tool(nudge, "Send");
        assertEquals(nudge.getString(StringRes.MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(nudge, ViewIds.MailNudgeScreen_PreventMistransmissionCheck);
        tool(nudge, "Send");
        returnResult(nudge, edit);
        await(edit::isFinishing);
        // The mail also goes to user1, but the inbox shows it only after a pull refresh, as the
        // newest, unread row.
        assertFalse(shown(inbox).contains("A & B <c>"));
        pull(inbox);
        await(() -> shown(inbox).contains("A & B <c>"));
        assertTrue(bold(inbox, 0));
        tool(inbox, "Back");
        assertTrue(shown(open("メール", "送信済み")).contains("A & B <c>"));
    }

    @Test
    public void movingOutsideRecipientsToBccKeepsTheBccOnes() {
        MailListActivity inbox = open("メール", "受信箱");
        tool(inbox, "New");
        MailEditActivity edit = next(inbox, MailEditActivity.class);
        type(edit, ViewIds.MailEdit_SubjectInput, "Bcc kept");
        to(edit, "partner@example.org");
        to(edit, "other@example.org");
        edit.findViewById(ViewIds.MailEdit_BccAddr).findViewById(ViewIds.MaileditAddr_InputBtn).performClick();
        textBox(edit, "user1@example.com");
        send(edit);
        MailNudgeScreenActivity nudge = awaitNext(edit, MailNudgeScreenActivity.class);
        // Ticking the BCC option moves the outside addresses to BCC; the mail still reaching
        // user1's inbox shows the existing BCC recipient was kept.
        click(nudge, ViewIds.MailNudgeScreen_BccCheck);
        click(nudge, ViewIds.MailNudgeScreen_PreventMistransmissionCheck);
        tool(nudge, "Send");
        returnResult(nudge, edit);
        await(edit::isFinishing);
        pull(inbox);
        await(() -> shown(inbox).contains("Bcc kept"));
    }

    @Test
    public void aNudgeScreenWithoutItsMailOpensAndSendsNothing() {
        // Started from a bare intent with no mail and then recreated, the screen must still open
        // and refuse to send.
        MailNudgeScreenActivity nudge = recreate(start(new Intent(top, MailNudgeScreenActivity.class)));
        tool(nudge, "Send");
        assertEquals(nudge.getString(StringRes.MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void replyAllAndForwardToACardAddress() {
        MailListActivity inbox = open("メール", "受信箱");
        Activity detail = tapMail(inbox, 1, MailDetailUxActivity.class);
        page(detail, "打ち合わせ").findViewById(ViewIds.MailDetail_ReplyAllBtn).performClick();
        // Reply all asks for confirmation first.
        awaitAlert();
        clickDialog(ViewIds.YesNo_YesBtn);
        MailEditActivity reply = awaitNext(detail, MailEditActivity.class);
        assertEquals("Re: 打ち合わせ", text(reply, ViewIds.MailEdit_SubjectInput));
        assertTrue(shown(reply).contains("user2@example.com"));
        send(reply);
        await(reply::isFinishing);

        // Waits for the detail page again after the reply screen closes, before going back.
        page(detail, "打ち合わせ");
        tool(detail, "Back");
        detail = tapMail(inbox, 0, MailDetailUxActivity.class);
        page(detail, "会議資料").findViewById(ViewIds.MailDetail_ForwardBtn).performClick();
        MailEditActivity forward = awaitNext(detail, MailEditActivity.class);
        forward.findViewById(ViewIds.MailEdit_ToAddr).findViewById(ViewIds.MailEditAddr_SelectBtn).performClick();
        sheet("Cards");
        CardListActivity cards = awaitNext(forward, CardListActivity.class);
        search(cards, "山田");
        ExpandableListView list = cards.findViewById(ViewIds.CardList_ExpandableList);
        // The search result fills in later; the first child of group 0 is clicked once it exists.
        await(() -> list.getExpandableListAdapter().getChildrenCount(0) > 0);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        idle();
        // The card's address is chosen from the sheet, then the result goes back to the forward
        // screen.
        sheet("yamada@example.com");
        returnResult(cards, forward);
        assertTrue(shown(forward).contains("yamada@example.com") && shown(forward).contains("Fw: 会議資料"));
        send(forward);
        await(forward::isFinishing);
        tool(detail, "Back");
        tool(inbox, "Back");
        MailListActivity sent = open("メール", "送信済み");
        assertTrue(shown(sent), shown(sent).contains("Fw: 会議資料") && shown(sent).contains("Re: 打ち合わせ"));
        // The newest sent mail, index 0, is the forward; its quoted header must carry From: only
        // once.
        String quote = body(page(tapMail(sent, 0, MailDetailUxActivity.class), "Fw: 会議資料"));
        assertTrue(quote, quote.contains("From: User Two") && !quote.contains("From: From:"));
    }

    @Test
    public void aNewSignatureEndsANewMailAndItsSavedDraftReopens() {
        Activity setting = appSetting(top);
        click(setting, ViewIds.AppSetting_MailSignatureBtn);
        Activity signature = next(setting, MailSignatureSettingActivity.class);
        signature.findViewById(ViewIds.InputTextView_EditBtn).performClick();
        textBox(signature, "-- 鈴木");
        click(signature, ViewIds.Navigation_DoneBtn);
        await(signature::isFinishing);
        clickText(top, "新規作成");
        MailEditActivity edit = next(top, MailEditActivity.class);
        // A new mail's body starts with three empty lines followed by the signature just saved.
        assertEquals("\n\n\n-- 鈴木", text(edit, ViewIds.MailEdit_BodyInput));
        type(edit, ViewIds.MailEdit_SubjectInput, "下書きの件");
        to(edit, "user2@example.com");
        tool(edit, "Back");
        // Back offers a sheet; choosing to save the draft closes the edit screen.
        sheet(edit.getString(StringRes.MailEdit_SaveDraftAction));
        await(edit::isFinishing);
        clickText(top, "下書き");
        MailListActivity drafts = awaitNext(top, MailListActivity.class);
        await(() -> shown(drafts).contains("下書きの件"));
        // Tapping a draft opens the edit screen, not a detail screen, with subject and recipient
        // restored.
        MailEditActivity again = tapMail(drafts, 0, MailEditActivity.class);
        assertEquals("下書きの件", text(again, ViewIds.MailEdit_SubjectInput));
        assertTrue(shown(again).contains("user2@example.com\n"));
    }

    @Test
    public void deleteToTrashThenClearTheTrash() {
        MailListActivity inbox = open("メール", "受信箱");
        tool(inbox, "Delete");
        MailDeleteActivity delete = next(inbox, MailDeleteActivity.class);
        // Position 0 of the delete list is the newest mail, 会議資料.
        shadowOf((ListView) delete.findViewById(ViewIds.MailDelete_ListView)).performItemClick(0);
        tool(delete, "Delete");
        assertEquals(delete.getString(StringRes.MailActionList_DeleteConfirm), awaitAlert());
        clickDialog(ViewIds.YesNo_YesBtn);
        await(delete::isFinishing);
        returnResult(delete, inbox);
        assertFalse(shown(inbox).contains("会議資料"));
        tool(inbox, "Back");
        MailListActivity trash = open("メール", "ごみ箱");
        assertTrue(shown(trash).contains("会議資料"));
        tool(trash, "Back");
        // Long-clicking the trash entry on the top menu empties it after Yes; opening it
        // afterwards gives the no-mail alert.
        view(top, "ごみ箱").performLongClick();
        awaitAlert();
        clickDialog(ViewIds.YesNo_YesBtn);
        assertEquals(top.getString(StringRes.Main_TrashComplete), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        clickText(top, "ごみ箱");
        assertEquals(top.getString(StringRes.Alert_MailListNoMail), awaitAlert());
    }

    @Test
    public void searchBySenderAndBySubject() {
        MailListActivity inbox = open("メール", "受信箱");
        search(inbox, "nobody@example.com");
        // No match gives an alert and leaves the list as it was.
        assertEquals(inbox.getString(StringRes.Alert_SearchNoMail), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        tool(inbox, "Search");
        MailSearchActivity search = next(inbox, MailSearchActivity.class);
        search.findViewById(ViewIds.MailSearch_Subject).findViewById(ViewIds.InputTextView_EditBtn).performClick();
        textBox(search, "お知らせ");
        tool(search, "search");
        returnResult(search, inbox);
        // The subject search finds 10 mails, the count formatted into the result alert; the list
        // then shows only those.
        assertEquals(String.format(inbox.getString(StringRes.Alert_SearchResultMails), 10), awaitAlert());
        await(() -> !shown(inbox).contains("会議資料"));
        assertTrue(shown(inbox).contains("お知らせ 10"));
    }
}
