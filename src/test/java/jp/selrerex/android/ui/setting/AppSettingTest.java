/*
 * Opens the application settings from the logged-in top menu, changes options and starts the
 * screen again to see the saved values come back. The helper checked reads a toggle or radio
 * button; textSizes applies a scale and measures text on three other screens, returning to the top
 * menu so it can be called again. Other tests check the result code handed back on Done, the
 * question asked before leaving with unsaved changes, and that a pick survives recreation through
 * saved instance state.
 */
package jp.selrerex.android.ui.setting;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import jp.selrerex.android.ui.CalendarDayActivity;
import jp.selrerex.android.ui.CalendarMonthActivity;
import jp.selrerex.android.ui.ServiceListActivity;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Job "application settings": scale, time zone, UI type and tile, kept for the next start of the screen. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void changesAreKeptAndShownWhenTheScreenStartsAgain() {
        TopActivity top = login(server, "user1", "pass1");
        AppSetting2Activity setting = appSetting(top);
        // Defaults: medium scale, time zone on, and the UI image group and browser type hidden.
        assertTrue(checked(setting, ViewIds.AppSetting_ScaleMedium));
        assertEquals(View.GONE, setting.findViewById(ViewIds.AppliSetting_UIImageGroup).getVisibility());
        assertEquals(View.GONE, setting.findViewById(ViewIds.AppSetting_BrowserType).getVisibility());
        assertTrue(checked(setting, ViewIds.CBOnOff_timeZone));
        click(setting, ViewIds.AppSetting_ScaleLarge);
        click(setting, ViewIds.AppSetting_MailTimeZone);
        // Off and on again keeps the time zone that the radio group shows.
        click(setting, ViewIds.CBOnOff_timeZone);
        click(setting, ViewIds.CBOnOff_timeZone);
        // With the desktop UI chosen, Done is expected to lead to IconTopActivity, and the next
        // start shows the image group.
        click(setting, ViewIds.AppSetting_UseDesktopUI);
        click(setting, ViewIds.AppSetting_Tile3);
        click(setting, ViewIds.Navigation_DoneBtn);
        // Done saves and finishes the screen at once, with no question asked.
        assertTrue(setting.isFinishing());
        next(setting, IconTopActivity.class);

        // A fresh instance reads the saved values back.
        AppSetting2Activity again = start(new Intent(setting, AppSetting2Activity.class));
        assertTrue(checked(again, ViewIds.AppSetting_ScaleLarge));
        assertTrue(checked(again, ViewIds.AppSetting_MailTimeZone));
        assertTrue(checked(again, ViewIds.AppSetting_UseDesktopUI));
        assertEquals(View.VISIBLE, again.findViewById(ViewIds.AppliSetting_UIImageGroup).getVisibility());
        // The tile's background is compared as a full ARGB value, alpha included.
        assertEquals(0xffff0000, ((ColorDrawable) again.findViewById(ViewIds.AppSetting_Tile3).getBackground()).getColor());
    }

    @Test
    public void textSizeShowsOnTheTreeAndListRows() {
        TopActivity top = login(server, "user1", "pass1");
        float[] small = textSizes(top, ViewIds.AppSetting_ScaleSmall), large = textSizes(top, ViewIds.AppSetting_ScaleLarge);
        // Index 0 is the tree row, 1 the service list row and 2 the schedule row; each must grow
        // from small to large.
        assertTrue(small[0] < large[0]);
        assertTrue(small[1] < large[1]);
        assertTrue(small[2] < large[2]);
    }

    /**
     * Sets the text size, then reads the size of the text of the top menu's tree row of a service, of a row of the
     * service list that the top menu's settings open and of a schedule row of today's day screen, and goes back to the
     * top menu.
     */
    private static float[] textSizes(TopActivity top, int scale) {
        AppSetting2Activity setting = appSetting(top);
        // The scale is saved and the result handed to top before anything is measured.
        click(setting, scale);
        click(setting, ViewIds.Navigation_DoneBtn);
        returnResult(setting, top);
        float tree = ((TextView) view(top, "メール")).getTextSize();
        clickText(top, "設定");
        sheet(top.getString(StringRes.Main_ActionSheet_ServiceList));
        ServiceListActivity list = next(top, ServiceListActivity.class);
        float row = ((TextView) row(list, ViewIds.ServiceList_ListView, "メール").findViewById(ViewIds.ServiceListRow_Text)).getTextSize();
        // Each screen is closed and its result returned in turn, so the call ends on the top menu
        // and a second call starts from the same place.
        list.onBackPressed();
        returnResult(list, top);
        clickText(top, "スケジュール");
        tap(top, "予定表");
        CalendarMonthActivity month = awaitNext(top, CalendarMonthActivity.class);
        await(() -> shown(month).contains("定例会議"));
        toolbar(month, "Day");
        CalendarDayActivity day = awaitNext(month, CalendarDayActivity.class);
        float schedule = ((TextView) row(day, ViewIds.CalendarDay_ListView, "定例会議").findViewById(ViewIds.Schedule_Subject)).getTextSize();
        toolbar(day, "Back");
        returnResult(day, month);
        month.onBackPressed();
        returnResult(month, top);
        return new float[] {tree, row, schedule};
    }

    @Test
    public void otherChangesReturnModifiedAndAnUnsavedChangeAsksBeforeLeaving() {
        AppSetting2Activity setting = appSetting(login(server, "user1", "pass1"));
        click(setting, ViewIds.Navigation_DoneBtn);
        // Done without a change returns the NotModif result.
        assertEquals(AppSetting2Activity.AppSetting2ActivityNotModifResult, shadowOf(setting).getResultCode());

        setting = start(new Intent(setting, AppSetting2Activity.class));
        click(setting, ViewIds.CBOnOff_timeZone);
        click(setting, ViewIds.Navigation_BackBtn);
        // A change followed by Back asks before discarding it; No keeps the screen open with the
        // change.
        assertEquals(setting.getString(StringRes.YesNo_CancelBeforeSave), awaitAlert());
        clickDialog(ViewIds.YesNo_NoBtn);
        click(setting, ViewIds.Navigation_DoneBtn);
        // Done now returns Modified, and the time zone stays off when the screen starts again.
        assertEquals(AppSetting2Activity.AppSetting2ActivityModifiedResult, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());
        assertFalse(checked(start(new Intent(setting, AppSetting2Activity.class)), ViewIds.CBOnOff_timeZone));
    }

    @Test
    public void aPickIsKeptWhenTheScreenIsRecreatedBeforeSaving() {
        AppSetting2Activity setting = appSetting(login(server, "user1", "pass1"));
        String pick = setting.getString(StringRes.Omission1);
        click(setting, ViewIds.PickListView_EditBtn);
        choose(setting, pick);
        Bundle state = new Bundle();
        // onSaveInstanceState is protected, so reflection calls it to fill the bundle the rebuilt
        // screen gets.
        ReflectionHelpers.callInstanceMethod(setting, "onSaveInstanceState", ClassParameter.from(Bundle.class, state));
        // A new instance built from the same intent and the saved bundle is the screen recreated
        // before any save.
        AppSetting2Activity again = Robolectric.buildActivity(AppSetting2Activity.class, setting.getIntent()).setup(state).get();
        assertEquals(pick, text(again, ViewIds.PickListView_Content));
        click(again, ViewIds.Navigation_DoneBtn);
        // Done on the rebuilt screen saves the pick, so a later start shows it too.
        assertEquals(pick, text(start(new Intent(again, AppSetting2Activity.class)), ViewIds.PickListView_Content));
    }
}
