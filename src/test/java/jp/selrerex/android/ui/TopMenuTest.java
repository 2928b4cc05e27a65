/*
 * Exercises the icon top that the desktop option of the app settings turns on, its service list,
 * and the service settings reached from the plain top menu. Each icon-top test starts through
 * iconTop and finds grid cells by their first shown text with cell. It drives the grid with raw
 * touch events and timed looper idles, because the grid times taps, long presses and edge
 * scrolling on the main looper. Icon checks go through icon, which tells a server icon from the
 * built-in placeholder.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.StringBuilderPrinter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.ui.mail.MailEditUxActivity;
import jp.selrerex.android.ui.mail.MailListUxActivity;
import jp.selrerex.android.ui.servicelist.IconTopServiceListActivity;
import jp.selrerex.android.ui.setting.AppSetting2Activity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.android.ui.top.icontop.IconTopSortableGridView;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job "top menu": the icon top, its service list and the account settings show the user's services and open them. */
@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Logs in, switches the desktop option on in the app settings, and takes the icon top that
     * Done starts.
     */
    private IconTopActivity iconTop() {
        AppSetting2Activity setting = appSetting(login(server, "user1", "pass1"));
        click(setting, ViewIds.AppSetting_UseDesktopUI);
        click(setting, ViewIds.Navigation_DoneBtn);
        return next(setting, IconTopActivity.class);
    }

    /** The shown cell of a grid or list that shows text. */
    static View cell(Activity activity, int id, String text) {
        AdapterView<?> list = activity.findViewById(id);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching on the first line of the cell's texts means a cell whose label only appears
            // further down is not taken.
            if (texts(list.getChildAt(i)).startsWith(text + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** The drawable an icon was made from: 0 for the server's icon, else the built-in placeholder. */
    private static int icon(View cell, int id) {
        ImageView image = cell.findViewById(id);
        assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
        // A drawable not made from a resource reports a negative id, which Math.max turns into 0.
        // The recycled check makes sure the bitmap is still drawable.
        return Math.max(0, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void iconTopShowsTheServicesWithTheirIconsAndOpensAFolderOfAService() {
        IconTopActivity top = iconTop();
        toolbarDialog(top);
        // Hiding the toolbar must drop the mToolbar field, and showing it again must bring the
        // dialog back.
        top.handleToolbar(false);
        assertNull(ReflectionHelpers.getField(top, "mToolbar"));
        top.handleToolbar(true);
        toolbarDialog(top);
        // The grid holds 16 services. The anAddedIcon test expects 17 after one icon is added.
        assertEquals(16, ((AdapterView<?>) top.findViewById(ViewIds.IconTopSortableGridViewContents)).getCount());
        assertEquals(0, icon(cell(top, ViewIds.IconTopSortableGridViewContents, "メール"), ViewIds.IconTopNodeContentsImage));
        assertEquals(DrawableIds.desktop_maintenance, icon(cell(top, ViewIds.IconTopSortableGridViewContents, "設定"), ViewIds.IconTopNodeContentsImage));
        View mail = cell(top, ViewIds.IconTopSortableGridViewContents, "メール");
        // A drag whose start and end are the same point is a tap on the mail cell, which opens its
        // folder tree.
        drag(top.findViewById(ViewIds.IconTopSortableGridView), mail.getLeft() + 10, mail.getTop() + 10, mail.getLeft() + 10, mail.getTop() + 10);
        tap(top, "受信箱");
        MailListUxActivity list = awaitNext(top, MailListUxActivity.class);
        view(list, "会議資料");
    }

    @Test
    public void aTapOnTheIconTopOfAKeyPhoneOpensTheServiceOnce() {
        IconTopActivity top = iconTop();
        IconTopSortableGridView grid = top.findViewById(ViewIds.IconTopSortableGridView);
        grid.setOnClickListener();
        View create = cell(top, ViewIds.IconTopSortableGridViewContents, "新規作成");
        drag(grid, create.getLeft() + 10, create.getTop() + 10, create.getLeft() + 10, create.getTop() + 10);
        // Waiting out the long-press timeout checks that a tap with the listener set does not also
        // fire a long press. The second null read below proves the editor was started only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        assertEquals(MailEditUxActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(top).getNextStartedActivity());
    }

    /** Presses a cell of the icon top until it is picked up to be dragged. */
    private static void pickUp(View grid, View cell) {
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell.getLeft() + 10, cell.getTop() + 10, 0));
        // Idling past the long-press timeout plus the tap timeout lets the grid's timed callbacks
        // run, so the pressed cell is picked up for dragging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout()));
    }

    @Test
    public void anAddedIconDroppedOnTheTrashLeavesTheIconTop() {
        IconTopActivity top = iconTop();
        View grid = top.findViewById(ViewIds.IconTopSortableGridView);
        View mail = cell(top, ViewIds.IconTopSortableGridViewContents, "メール");
        drag(grid, mail.getLeft() + 10, mail.getTop() + 10, mail.getLeft() + 10, mail.getTop() + 10);
        await(() -> find(top.getWindow().getDecorView(), TextView.class, "受信箱") != null);
        View row = (View) view(top, "受信箱").getParent();
        // A long click on the folder row's image, then a click on its selection mark, adds that
        // folder to the icon top as a new cell.
        row.findViewById(ViewIds.TreeViewItem_ItemImage).performLongClick();
        row.findViewById(ViewIds.TreeViewItem_Selected).performClick();
        idle();
        AdapterView<?> icons = top.findViewById(ViewIds.IconTopSortableGridViewContents);
        assertEquals(17, icons.getCount());
        // Scrolling to the new last cell, index 16, lays it out, so cell can find it among the
        // grid's children.
        icons.setSelection(16);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pickUp(grid, cell(top, ViewIds.IconTopSortableGridViewContents, "受信箱"));
        Rect trash = new Rect();
        int[] origin = new int[2];
        top.findViewById(ViewIds.trash_icon).getGlobalVisibleRect(trash);
        grid.getLocationInWindow(origin);
        // The trash rectangle is in window coordinates. Subtracting the grid's window origin gives
        // coordinates in the grid's own space, which is where the grid reads its touch events.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, trash.centerX() - origin[0], trash.centerY() - origin[1], 0));
        idle();
        assertEquals(16, icons.getCount());
    }

    @Test
    public void holdingAnIconAtTheTopEdgeScrollsOneStepAtATime() {
        IconTopActivity top = iconTop();
        View grid = top.findViewById(ViewIds.IconTopSortableGridView);
        View mail = cell(top, ViewIds.IconTopSortableGridViewContents, "メール");
        pickUp(grid, mail);
        // The icon moves above the top edge, leaves it at 200, then returns. This tests that
        // moving in and out again does not pile up scroll callbacks.
        for (int y : new int[] {-5, -6, -7, 200, -5, -6}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_MOVE, mail.getLeft() + 10, y, 0));
        }
        for (int step = 0; step < 2; step++) {
            StringBuilder queue = new StringBuilder();
            Looper.getMainLooper().dump(new StringBuilderPrinter(queue), "");
            // Splitting with limit -1 keeps trailing pieces, so pieces minus one counts every
            // PrevScrollRunnable in the queue dump. Exactly one must be queued at each of two
            // steps 200 ms apart, showing the scroll posts one step at a time.
            assertEquals(queue.toString(), 1, queue.toString().split("PrevScrollRunnable", -1).length - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Releasing above the grid drops the held icon, so the drag does not stay open into
        // settle.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, mail.getLeft() + 10, -9, 0));
        idle();
    }

    @Test
    public void serviceListOfTheToolbarShowsTheTopsServicesAndHandsTheChoiceBack() {
        IconTopActivity top = iconTop();
        View create = cell(top, ViewIds.IconTopSortableGridViewContents, "新規作成");
        drag(top.findViewById(ViewIds.IconTopSortableGridView), create.getLeft() + 10, create.getTop() + 10, create.getLeft() + 10, create.getTop() + 10);
        MailEditUxActivity edit = awaitNext(top, MailEditUxActivity.class);
        tool(edit, "ServiceList");
        IconTopServiceListActivity list = next(edit, IconTopServiceListActivity.class);
        // The toolbar's service list must hold the same 16 services as the icon top and show the
        // same icon kinds.
        assertEquals(16, ((AdapterView<?>) list.findViewById(ViewIds.DesktopServiceListView)).getCount());
        assertEquals(0, icon(cell(list, ViewIds.DesktopServiceListView, "メール"), ViewIds.ServiceListItem_MainImage));
        assertEquals(DrawableIds.desktop_maintenance, icon(cell(list, ViewIds.DesktopServiceListView, "設定"), ViewIds.ServiceListItem_MainImage));
        tapRow(list, ViewIds.DesktopServiceListView, "名刺");
        assertTrue(list.isFinishing());
        // onResume is called directly instead of through the lifecycle controllers. On it, the
        // editor finishes after the choice, and the icon top then starts the screen for the tapped
        // row.
        ReflectionHelpers.callInstanceMethod(edit, "onResume");
        assertTrue(edit.isFinishing());
        ReflectionHelpers.callInstanceMethod(top, "onResume");
        next(top, CardListActivity.class);
    }

    @Test
    public void accountSettingsRenameAServiceOfTheTopMenu() {
        TopActivity top = login(server, "user1", "pass1");
        clickText(top, "設定");
        sheet(top.getString(StringRes.Main_ActionSheet_ServiceList));
        ServiceListActivity list = next(top, ServiceListActivity.class);
        // The service list shows exactly these four services, in this order, one text line each.
        assertEquals("メール\nブックマーク\n電話\nアドレス帳\n", texts(list.findViewById(ViewIds.ServiceList_ListView)));
        tapRow(list, ViewIds.ServiceList_ListView, "メール");
        ServiceSettingActivity setting = next(list, ServiceSettingActivity.class);
        // collect writes the edit button, an ImageButton with an id, as its resource entry name in
        // brackets, between the service name and the mail address.
        assertTrue(shown(setting), shown(setting).contains("メール\n[InputTextView_EditBtn]\nメールアドレス\nuser1@example.com\n"));
        click(setting, ViewIds.InputTextView_EditBtn);
        textBox(setting, "社内メール");
        tool(setting, "Done");
        await(setting::isFinishing);
        returnResult(setting, list);
        assertTrue(list.isFinishing());
        returnResult(list, top);
        // After the results go back up through the list, the top menu's first text must be the new
        // name.
        assertTrue(shown(top), shown(top).startsWith("社内メール\n"));
    }
}
