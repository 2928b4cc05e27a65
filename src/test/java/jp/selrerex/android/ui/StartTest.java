/*
 * Takes a new install through its first screens. The first test covers the launcher, the URI
 * setting screen with an empty and then a real server URI, and the first login. The second test
 * checks that an empty user id is refused. Every step waits through the Screens helpers, so
 * dialogs and started activities are read only after the main looper has run.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;

import android.app.Application;

import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "start and first setup": launcher, server URI setting, first login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void newUserSetsTheServerUriAndReachesThePasswordScreen() {
        Application app = RuntimeEnvironment.getApplication();
        FirstLoginActivity first = launch();
        click(first, ViewIds.Login_EditUriBtn);
        UriSettingActivity uri = next(first, UriSettingActivity.class);
        // An empty URI must raise the input error alert, and the setting screen must stay open
        // behind it.
        type(uri, ViewIds.UriSetting_Uri, "");
        click(uri, ViewIds.Navigation_DoneBtn);
        assertEquals(app.getString(StringRes.Alert_InputErrorURL), awaitAlert());
        assertFalse(uri.isFinishing());
        clickDialog(ViewIds.Alert_ConfirmBtn);

        type(uri, ViewIds.UriSetting_Uri, server.getUri());
        click(uri, ViewIds.Navigation_DoneBtn);
        assertEquals(app.getString(StringRes.YesNo_ChangeUrlConfirm), awaitAlert());
        clickDialog(ViewIds.YesNo_YesBtn);
        assertTrue(uri.isFinishing());
        // The stored context URI is checked only after returnResult has handed the result back and
        // resumed the first-login screen.
        returnResult(uri, first);
        assertEquals(server.getUri(), ((SelrerexApplication) app).getContextUri());

        awaitNext(logIn(first, "user1", "demo"), FirstPasswordInputActivity.class);
    }

    @Test
    public void emptyUserIdIsRefusedBeforeAnyRequest() {
        FirstLoginActivity first = launch(server);
        type(first, ViewIds.Login_AuthKey, "demo");
        click(first, ViewIds.Login_LoginImageBtn);
        String message = awaitAlert();
        assertTrue(message, message.startsWith(first.getString(StringRes.Login_NullUserId)));
        // Nothing is queued from the first-login screen, so the refusal came before any password
        // screen could open.
        assertNull(org.robolectric.Shadows.shadowOf(first).peekNextStartedActivity());
    }
}
