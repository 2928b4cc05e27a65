/*
 * Drives the address book, MSS holder and phone screens end to end under Robolectric in the
 * Japanese locale, against the server that ServerRule sets up for each test. The helper methods
 * chain the navigation. desktopDialer logs in, switches the top screen to the desktop layout and
 * opens the dialer from its grid. organizationList goes on from a dialer to the organization list,
 * and mssTop opens the MSS top from a logged-in top screen. Results that a request brings back are
 * read only after an await on the expected screen content or after the looper has run.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import jp.selrerex.android.ui.address.AddressTreeActivity;
import jp.selrerex.android.ui.setting.AppSetting2Activity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.common.data.address.ContactRequest;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** Jobs of the address books (Address.do), the MSS holders (Mss.do) and the phone (UnifiedCom.do). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP")
public class AddressTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets its own rule
     * instance, and login is done against that instance.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** The dialer, opened from the desktop top menu's phone icon. */
    DialerActivity desktopDialer() {
        // The desktop layout is switched on in the app settings and confirmed with the done
        // button. The next screen is then expected to be the icon top.
        AppSetting2Activity setting = appSetting(login(server, "user1", "pass1"));
        click(setting, ViewIds.AppSetting_UseDesktopUI);
        click(setting, ViewIds.Navigation_DoneBtn);
        IconTopActivity top = next(setting, IconTopActivity.class);
        View grid = top.findViewById(ViewIds.IconTopSortableGridView);
        View phone = TopMenuTest.cell(top, ViewIds.IconTopSortableGridViewContents, "電話");
        // y is the middle of the part of the phone cell that lies inside the grid, because the
        // cell's bottom is clipped to the grid's height. For example, top 400, bottom 600 and grid
        // height 500 give (400 + 500) / 2 = 450.
        int y = (phone.getTop() + Math.min(phone.getBottom(), grid.getHeight())) / 2;
        // The sortable grid gets a drag that starts and ends at the same point, 10 pixels in from
        // the cell's left edge. The dialer is expected to open after it.
        drag(grid, phone.getLeft() + 10, y, phone.getLeft() + 10, y);
        return awaitNext(top, DialerActivity.class);
    }

    /** The organization address book, opened from the dialer's address book sheet. */
    static AddressListActivity organizationList(DialerActivity dialer) {
        // The dialer's toolbar item named adress opens a sheet. Its address book entry leads to
        // the tree of books, and the organization entry in that tree leads to the list.
        tool(dialer, "adress");
        sheet("アドレス帳");
        AddressTreeActivity tree = next(dialer, AddressTreeActivity.class);
        tap(tree, "組織アドレス帳");
        return awaitNext(tree, AddressListActivity.class);
    }

    /**
     * Needs a top screen that is already logged in. It taps the MSS address book entry and waits
     * until the MSS top screen is next.
     */
    static MssTopActivity mssTop(TopActivity top) {
        tap(top, "MSSアドレス帳");
        return awaitNext(top, MssTopActivity.class);
    }

    @Test
    public void addressBookListSearchViewMailAndDial() {
        DialerActivity dialer = desktopDialer();
        AddressListActivity list = organizationList(dialer);
        ExpandableListView groups = list.findViewById(ViewIds.AddressList_ExpandableList);
        // Group 1 is expanded directly on the view. The looper then runs, so the rows of that
        // group exist before shown reads the visible texts.
        groups.expandGroup(1);
        idle();
        assertTrue(shown(list).contains("加藤 花子"));

        // A search with no hit must raise the no-item alert. The alert has to be closed before the
        // next search can run.
        search(list, "ゼロ件");
        assertEquals(list.getString(StringRes.Alert_SearchNoItem), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        search(list, "花子");
        // The result list is looked up only once it exists, because the search screen adds it
        // after results arrive.
        await(() -> list.findViewById(ViewIds.AddressSearch_List) != null);
        ListView hits = list.findViewById(ViewIds.AddressSearch_List);
        // Exactly one hit is expected, so the list's texts form a single line.
        assertEquals("加藤 花子\n", texts(hits));
        hits.performItemClick(null, 0, 0);
        AddressViewActivity view = next(list, AddressViewActivity.class);
        assertNotNull(row(view, ViewIds.AddressView, "0311110002"));
        ListView items = view.findViewById(ViewIds.AddressView);
        // In this detail list, position 7 is the mail row and position 5 is the phone row. The
        // mail row starts the mail editor with the single address. The phone row starts an intent
        // whose data is a tel: URI with the number.
        items.performItemClick(null, 7, 0);
        assertEquals("kato@example.com", shadowOf(view).getNextStartedActivity().getStringExtra("ToAddrSingle"));
        items.performItemClick(null, 5, 0);
        assertEquals("tel:0311110002", shadowOf(view).getNextStartedActivity().getDataString());
        // The history must first show both entries. After the called button only the contact
        // dialed from the detail screen may remain, and the other entry must be gone.
        tool(dialer, "history");
        CallHistoryActivity history = awaitNext(dialer, CallHistoryActivity.class);
        await(() -> shown(history).contains("加藤 花子") && shown(history).contains("青木 一郎"));
        click(history, ViewIds.calledButton);
        await(() -> !shown(history).contains("青木 一郎") && shown(history).contains("加藤 花子"));
    }

    @Test
    public void addressListShowsOneListAfterRotation() {
        // The list screen is recreated, as on a rotation. Its container must then hold exactly one
        // child, so the new instance has not added a second list beside the first.
        AddressListActivity list = recreate(organizationList(desktopDialer()));
        assertEquals(1, ((ViewGroup) list.findViewById(ViewIds.AddressList_Contaner)).getChildCount());
    }

    @Test
    public void mssPersonalViewEditSave() throws Exception {
        TopActivity top = login(server, "user1", "pass1");
        MssTopActivity mss = mssTop(top);
        clickText(mss, "個人アドレス帳");
        PersonalAddressListActivity personal = awaitNext(mss, PersonalAddressListActivity.class);
        tool(personal, "Search");
        MssSearchModalActivity modal = next(personal, MssSearchModalActivity.class);
        // Done with no condition must raise the no-condition alert, and the alert must be closed
        // before any text is typed.
        click(modal, ViewIds.Navigation_DoneBtn);
        assertEquals(modal.getString(StringRes.Alert_NoSearchCondition), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        // The search is a keyword together with the telephone-prefix option. returnResult hands
        // the modal's result back to the personal list.
        type(modal, ViewIds.AddressSearch_Keyword, "090");
        click(modal, ViewIds.AddressSearch_TelPrefix);
        click(modal, ViewIds.Navigation_DoneBtn);
        returnResult(modal, personal);
        ExpandableListView groups = personal.findViewById(ViewIds.CardList_ExpandableList);
        // Expansion waits until group 0 holds exactly one child. Flat position 1 is then that
        // single hit, directly under the group header at position 0.
        await(() -> groups.getExpandableListAdapter().getChildrenCount(0) == 1);
        groups.expandGroup(0);
        idle();
        groups.performItemClick(null, 1, 0);
        MssViewActivity view = next(personal, MssViewActivity.class);
        assertTrue(shown(view).contains("09033330004"));

        click(view, ViewIds.CardView_ViewDetailContainer);
        tool(view, "Edit");
        MssEditActivity edit = next(view, MssEditActivity.class);
        click(edit, ViewIds.CardEdit_PositionContainer);
        textBox(edit, "課長");
        tool(edit, "Save");
        // The stored value is read only after the edit screen finishes, so the save has completed
        // by then.
        await(edit::isFinishing);
        // The contact is fetched again through MssDataAccess with the top screen's session and
        // fixed identifiers. The assertion therefore checks the stored position, not the text the
        // screen shows.
        ContactRequest request = new ContactRequest(top.getSessionId(), 9, "personal", "4");
        assertEquals("課長", ((MssDataAccess) top.getDataAccessInstance(MssDataAccess.class)).getMss(request).getMssItem().getPosition());
    }

    @Test
    public void mssGroupRenameShowsInTheHolderList() {
        MssTopActivity mss = mssTop(login(server, "user1", "pass1"));
        clickText(mss, "個人アドレス帳");
        PersonalAddressListActivity personal = awaitNext(mss, PersonalAddressListActivity.class);
        tool(personal, "Menu");
        sheet(personal.getString(StringRes.AddressList_ModifyGroupName));
        MssHolderListActivity holders = next(personal, MssHolderListActivity.class);
        // Tapping a group row opens a text box for its name. The wait holds until the new name
        // shows and the old name is gone from the holder list.
        tapRow(holders, ViewIds.CardGroupList, "グループ1");
        textBox(holders, "取引先");
        await(() -> shown(holders).contains("取引先") && !shown(holders).contains("グループ1"));
    }

    @Test
    public void mssOrganizationAndCrossSearch() {
        MssTopActivity mss = mssTop(login(server, "user1", "pass1"));
        clickText(mss, "組織アドレス帳");
        // search returns the screen it searched on, so the organization list can be checked
        // directly. A department keyword must keep one person and drop the other.
        OUAddressListActivity ou = search(awaitNext(mss, OUAddressListActivity.class), "開発");
        await(() -> shown(ou).contains("花子 加藤") && !shown(ou).contains("青木"));

        // The cross search over all address books is opened from the MSS top by its string
        // resource. A longer number prefix narrows the results to one contact, and a shorter
        // prefix widens them to two.
        clickText(mss, mss.getString(StringRes.AddressTopActivity_Search_AllAddressBook));
        CrossAddressListActivity cross = search(awaitNext(mss, CrossAddressListActivity.class), "0322");
        await(() -> shown(cross).contains("次郎 佐藤"));

        search(cross, "03");
        await(() -> shown(cross).contains("一郎 青木") && shown(cross).contains("次郎 佐藤"));
        tapRow(cross, ViewIds.ListWithSearch_List, "次郎 佐藤");
        MssViewActivity view = next(cross, MssViewActivity.class);
        await(() -> shown(view).contains("0322220003"));
        // The shared holder forbids group editing: its contact's groups are shown, not editable.
        click(view, ViewIds.CardView_ViewDetailContainer);
        tool(view, "Edit");
        MssEditActivity edit = next(view, MssEditActivity.class);
        // The edit screen shows the contact's group name, and the group edit button is GONE.
        assertEquals("取引先グループ", text(edit, ViewIds.CardEdit_GroupName));
        assertEquals(View.GONE, edit.findViewById(ViewIds.CardEdit_GroupEditBtn).getVisibility());
    }

    @Test
    public void globalAddressSearch() {
        TopActivity top = login(server, "user1", "pass1");
        clickText(top, "Exchange");
        tap(top, "受信箱");
        MailListActivity inbox = awaitNext(top, MailListActivity.class);
        tool(inbox, "New");
        MailEditActivity edit = next(inbox, MailEditActivity.class);
        // The select button belongs to the To address row, so it is looked up inside that row's
        // view.
        edit.findViewById(ViewIds.MailEdit_ToAddr).findViewById(ViewIds.MailEditAddr_SelectBtn).performClick();
        sheet(edit.getString(StringRes.MailEdit_GlobalAddressAction));
        GAddressListActivity gal = next(edit, GAddressListActivity.class);
        // A search with no hits raises the no-result alert. A search with hits also raises an
        // alert, the result-count message formatted with the count 1.
        search(gal, "ゼロ件");
        assertEquals(gal.getString(StringRes.Alert_GAddressNoResult), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        search(gal, "加藤");
        assertEquals(String.format(gal.getString(StringRes.GASearch_Result), 1), awaitAlert());
        assertTrue(shown(gal).contains("加藤 花子"));
    }

    @Test
    public void dialerCallsAndKeepsTheCallInTheHistory() {
        TopActivity top = login(server, "user1", "pass1");
        tap(top, "電話");
        DialerActivity dialer = awaitNext(top, DialerActivity.class);
        // Calling with an empty number must raise the input-error alert.
        click(dialer, ViewIds.btnCall);
        assertEquals(dialer.getString(StringRes.Dialer_InputErrorTelNo), awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);

        // The keys 0, 9, 0 and 1 build the number that the call intent must carry as tel:0901.
        for (int key : new int[] {ViewIds.btn0, ViewIds.btn9, ViewIds.btn0, ViewIds.btn1}) {
            click(dialer, key);
        }
        click(dialer, ViewIds.btnCall);
        assertEquals("tel:0901", shadowOf(dialer).getNextStartedActivity().getDataString());
        // The call's record is saved while the phone app has the screen, before the user comes back.
        settle();
        tool(dialer, "history");
        CallHistoryActivity history = awaitNext(dialer, CallHistoryActivity.class);
        await(() -> shown(history).contains("0901") && shown(history).contains("青木 一郎"));
        // After the receive button, the dialed number must disappear from the history while the
        // other entry stays.
        click(history, ViewIds.reciveButton);
        await(() -> !shown(history).contains("0901") && shown(history).contains("青木 一郎"));
    }

    @Test
    public void holdingADialerKeyStillEntersItsDigit() {
        TopActivity top = login(server, "user1", "pass1");
        tap(top, "電話");
        DialerActivity dialer = awaitNext(top, DialerActivity.class);
        View key = dialer.findViewById(ViewIds.btn7);
        // The main looper is advanced by twice the long-press timeout between DOWN and UP, so the
        // press certainly counts as held. The digit must still be entered exactly once.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(2 * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals("7", text(dialer, ViewIds.editTelno));
    }

    @Test
    public void incomingCallFromAnAnonymousCallerHidesTheNumber() {
        Application app = launch().getApplication();
        // The incoming call arrives as a push receive broadcast carrying the caller number, the
        // anonymous flag and a cucm_callerid value.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("callerid", "0311110001").putExtra("anonymous", "true").putExtra("cucm_callerid", "7001"));
        idle();
        String unknown = app.getString(StringRes.CallerID_Non_Notification_Message);
        // The expected text is the notification message with the unknown-caller string in place of
        // the number and an empty second part.
        String message = String.format(app.getString(StringRes.notification_message), unknown, "");
        // The activity that the broadcast starts must show exactly that message and an OK line.
        // The first notification must carry the same message as its text.
        assertEquals(message + "\nOK\n", shown(start(shadowOf(app).getNextStartedActivity())));
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(message, shadowOf(notices).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // Contacts are written with plain inserts: one holds the unknown-caller string and another
        // the cucm_callerid value. No batch operation has been made at this point.
        ShadowContentResolver contacts = shadowOf(app.getContentResolver());
        String written = contacts.getInsertStatements().stream().map(s -> s.getContentValues().toString()).collect(Collectors.joining(" "));
        assertTrue(written, written.contains("data1=" + unknown) && written.contains("data1=7001"));
        assertTrue(contacts.getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
        // Robolectric's telephony shadow hands the number on only while the phone rings: the end of
        // the call goes to the listener that the app registered, with the number.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "7001");
        // The idle call state must bring a batch delete on the raw contacts URI. Its selection
        // argument must equal the second path segment of the third insert's URI.
        ContentProviderOperation delete = contacts.getContentProviderOperations(ContactsContract.AUTHORITY).get(0);
        assertTrue(delete.isDelete() && delete.getUri().equals(ContactsContract.RawContacts.CONTENT_URI));
        assertEquals(contacts.getInsertStatements().get(2).getUri().getPathSegments().get(1), delete.resolveSelectionArgsBackReferences(null, 0)[0]);
    }
}
