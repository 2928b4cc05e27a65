package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job "log in with user id and password": login, wrong password, re-login after the time-out, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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

    @Test
    public void seededUserLogsInAndSeesTheTopMenu() {
        String shown = texts(login(server, "user1", "pass1").getWindow().getDecorView());
        assertTrue(shown, shown.contains("メール") && shown.contains("ファイル"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        FirstPasswordInputActivity input = firstLogin(server, "user1", "demo");
        type(input, ViewIds.PasswordInput_Password, "wrong");
        click(input, ViewIds.Navigation_DoneBtn);
        assertEquals("ユーザID、パスワードまたは認証キーが正しくありません。", awaitAlert());
        assertNull(shadowOf(input).peekNextStartedActivity());
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        TopActivity top = login(server, "user1", "pass1");
        server.expireSessions();
        clickText(top, "メール");
        assertEquals(top.getString(StringRes.Alert_SessionTimeout), awaitAlert());
        clickDialog(ViewIds.YesNo_YesBtn);
        ReLoginActivity relogin = next(top, ReLoginActivity.class);
        type(relogin, ViewIds.Login_Password, "wrong");
        click(relogin, ViewIds.ReLogin_LoginImageBtn);
        assertEquals("ユーザID、パスワードまたは認証キーが正しくありません。", awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        type(relogin, ViewIds.Login_Password, "pass1");
        click(relogin, ViewIds.ReLogin_LoginImageBtn);
        await(relogin::isFinishing);
        returnResult(relogin, top);
        clickText(top, "メール");
        await(() -> texts(top.getWindow().getDecorView()).contains("受信箱"));
    }
}
