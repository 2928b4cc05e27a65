package jp.selrerex.android.ui.setting;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Job "application settings": scale, time zone, UI type and tile, kept for the next start of the screen. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {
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

    /** From the top menu's settings service through its action sheet to the application settings. */
    private AppSetting2Activity open(TopActivity top) {
        clickText(top, "設定");
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, top.getString(StringRes.Main_ActionSheet_AppSetting), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return next(top, AppSetting2Activity.class);
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void changesAreKeptAndShownWhenTheScreenStartsAgain() {
        TopActivity top = login(server, "user1", "pass1");
        AppSetting2Activity setting = open(top);
        assertTrue(checked(setting, ViewIds.AppSetting_ScaleMedium));
        assertEquals(View.GONE, setting.findViewById(ViewIds.AppliSetting_UIImageGroup).getVisibility());
        assertEquals(View.GONE, setting.findViewById(ViewIds.AppSetting_BrowserType).getVisibility());
        assertTrue(checked(setting, ViewIds.CBOnOff_timeZone));
        click(setting, ViewIds.AppSetting_ScaleLarge);
        click(setting, ViewIds.AppSetting_MailTimeZone);
        click(setting, ViewIds.AppSetting_UseDesktopUI);
        click(setting, ViewIds.AppSetting_Tile3);
        click(setting, ViewIds.Navigation_DoneBtn);
        assertTrue(setting.isFinishing());
        next(setting, IconTopActivity.class);

        AppSetting2Activity again = start(new Intent(setting, AppSetting2Activity.class));
        assertTrue(checked(again, ViewIds.AppSetting_ScaleLarge));
        assertTrue(checked(again, ViewIds.AppSetting_MailTimeZone));
        assertTrue(checked(again, ViewIds.AppSetting_UseDesktopUI));
        assertEquals(View.VISIBLE, again.findViewById(ViewIds.AppliSetting_UIImageGroup).getVisibility());
        assertEquals(0xffff0000, ((ColorDrawable) again.findViewById(ViewIds.AppSetting_Tile3).getBackground()).getColor());
    }

    @Test
    public void otherChangesReturnModifiedAndAnUnsavedChangeAsksBeforeLeaving() {
        AppSetting2Activity setting = open(login(server, "user1", "pass1"));
        click(setting, ViewIds.Navigation_DoneBtn);
        assertEquals(AppSetting2Activity.AppSetting2ActivityNotModifResult, shadowOf(setting).getResultCode());

        setting = start(new Intent(setting, AppSetting2Activity.class));
        click(setting, ViewIds.CBOnOff_timeZone);
        click(setting, ViewIds.Navigation_BackBtn);
        assertEquals(setting.getString(StringRes.YesNo_CancelBeforeSave), awaitAlert());
        clickDialog(ViewIds.YesNo_NoBtn);
        click(setting, ViewIds.Navigation_DoneBtn);
        assertEquals(AppSetting2Activity.AppSetting2ActivityModifiedResult, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());
        assertFalse(checked(start(new Intent(setting, AppSetting2Activity.class)), ViewIds.CBOnOff_timeZone));
    }
}
