/*
 * Drives each alternative login method from the first login to a re-login after the session
 * time-out, each test against a fresh server from the rule. Table-based methods read the random
 * digit table the app received through its intent extras and answer by picking digits at fixed
 * cell indexes. The answers therefore stay right whatever digits the server draws. A re-login is
 * proven by assertLoggedInAgain comparing session ids, and the PIN tests read wrong-code counts
 * from the PincodeErrorCount global.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import jp.selrerex.android.ui.setting.AppSetting2Activity;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Jobs of the other login methods (users of logins.xml): PassLogic, SecureMatrix, NSAS / IC card, VPN single sign-on, PIN code. */
@RunWith(RobolectricTestRunner.class)
public class LoginsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void passLogicUserSetsANewPatternThenLogsInWithItAndAgainAfterTheTimeOut() {
        FirstLoginActivity first = logIn(launch(server), "pluser", "demo");
        assertEquals("パスワードを設定してください。", awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        // the current pattern, then the new one on three tables: entry, check, confirmation
        PasslogicAuthPasswordInputActivity pl = enter(awaitNext(first, PasslogicAuthPasswordInputActivity.class), "0 17 34 47");
        // enter returns the screen it answered, and each pass opens the next pattern screen from
        // it.
        for (int i = 0; i < 3; i++) {
            pl = enter(next(pl, PasslogicAuthPasswordInputActivity.class), "1 2 3 4");
        }
        // The last pattern screen returns to the first login, and logging in now asks for the new
        // pattern.
        logIn(first = next(pl, FirstLoginActivity.class), "pluser", "demo");
        pl = awaitNext(first, PasslogicAuthPasswordInputActivity.class);
        // A wrong answer goes through submit rather than enter, because enter fails on any alert;
        // the server's error code precedes its message.
        submit(pl, "00000");
        assertEquals("21040112 : パスワードが正しくありません。", awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        enter(pl, "1 2 3 4");
        // The right pattern leads to the terms; after agreeing, the pattern screen finishes and
        // opens the top screen.
        LicenseViewActivity license = next(pl, LicenseViewActivity.class);
        click(license, ViewIds.License_AgreeBtn);
        returnResult(license, pl);
        await(pl::isFinishing);
        TopActivity top = next(pl, TopActivity.class);

        // The session id before the time-out, compared with the one after re-login.
        String session = top.mApplication.getLoginSession();
        ReLoginPassLogicActivity re = relogin(server, top, "ファイル", ReLoginPassLogicActivity.class);
        type(re, ViewIds.Login_Id, "pluser");
        click(re, ViewIds.Login_LoginBtn);
        enter(awaitNext(re, PasslogicAuthPasswordInputActivity.class), "1 2 3 4");
        assertLoggedInAgain(top, session);
    }

    @Test
    public void secureMatrixUserAnswersOnTheRandomTableAndAgainAfterTheTimeOut() {
        SecureMatrixAuthPasswordInputActivity sm = awaitNext(logIn(launch(server), "smuser", "demo"), SecureMatrixAuthPasswordInputActivity.class);
        String table = table(sm);
        // The prefixed 9 makes the answer one digit too long and so wrong. Afterwards the screen
        // must show a new random table.
        submit(sm, "9" + answer(sm, "3 20 37 42"));
        String message = awaitAlert();
        assertTrue(message, message.endsWith("パスワードが正しくありません。"));
        clickDialog(ViewIds.Alert_ConfirmBtn);
        assertNotEquals(table, table(sm));
        // The answer is computed again from the new table.
        submit(sm, answer(sm, "3 20 37 42"));
        TopActivity top = awaitNext(sm, TopActivity.class);

        String session = top.mApplication.getLoginSession();
        ReLoginSecureMatrixActivity re = relogin(server, top, "ファイル", ReLoginSecureMatrixActivity.class);
        // This re-login needs no id; the button goes straight to the matrix screen.
        click(re, ViewIds.Login_LoginBtn);
        sm = awaitNext(re, SecureMatrixAuthPasswordInputActivity.class);
        submit(sm, answer(sm, "3 20 37 42"));
        await(sm::isFinishing);
        assertLoggedInAgain(top, session);
    }

    @Test
    public void nsasUserGivesThePasswordThenTheIcCardPasswordAndAgainAfterTheTimeOut() {
        NsasFirstPasswordInputActivity input = awaitNext(logIn(launch(server), "icuser", "demo"), NsasFirstPasswordInputActivity.class);
        type(input, ViewIds.PasswordInput_Password, "icpass");
        click(input, ViewIds.Navigation_DoneBtn);
        NsasIcCardPasswordInputActivity card = awaitNext(input, NsasIcCardPasswordInputActivity.class);
        // 9999 is refused as the card password and 1234 is accepted.
        type(card, ViewIds.PasswordInput_Password, "9999");
        click(card, ViewIds.Navigation_DoneBtn);
        assertEquals("ICカードのパスワードが正しくありません。", awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        type(card, ViewIds.PasswordInput_Password, "1234");
        click(card, ViewIds.Navigation_DoneBtn);
        TopActivity top = awaitNext(card, TopActivity.class);

        String session = top.mApplication.getLoginSession();
        NsasReLoginActivity re = relogin(server, top, "ファイル", NsasReLoginActivity.class);
        // The re-login repeats both steps, the password and then the card password.
        type(re, ViewIds.Login_Password, "icpass");
        click(re, ViewIds.Login_LoginImageBtn);
        NsasReIcCardPasswordInputActivity reCard = awaitNext(re, NsasReIcCardPasswordInputActivity.class);
        type(reCard, ViewIds.PasswordInput_Password, "1234");
        click(reCard, ViewIds.Navigation_DoneBtn);
        await(reCard::isFinishing);
        assertLoggedInAgain(top, session);
    }

    @Test
    public void vpnUserIsLoggedInByTheGatewayAndAgainAfterTheTimeOut() {
        // This user, with auth key vpn, passes through the single sign-on screen to the top screen
        // with no input; the re-login likewise finishes by itself.
        TopActivity top = awaitNext(awaitNext(logIn(launch(server), "DUMMY_USER_ID", "vpn"), VPNSSOLoginActivity.class), TopActivity.class);

        String session = top.mApplication.getLoginSession();
        VPNSSOReLoginActivity re = relogin(server, top, "ファイル", VPNSSOReLoginActivity.class);
        await(re::isFinishing);
        assertLoggedInAgain(top, session);
    }

    @Test
    public void pinCodeIsSetThenUnlocksTheAppAndThirdWrongCodeLogsOut() {
        TopActivity top = login(server, "pinuser", "pinpass");
        PincodeActivity pin = next(top, PincodeActivity.class);
        // The first 1357 is the entry, after which the subtitle asks for it again; the second
        // matching entry finishes the screen.
        press(pin, "1357");
        assertEquals(top.getString(StringRes.PincodereInputSubTitle), texts(pin.findViewById(ViewIds.editPincodeSubTitle)).trim());
        press(pin, "1357");
        assertTrue(pin.isFinishing());

        PincodeActivity lock = lock(top);
        // Two wrong codes keep the lock open and leave the count at 2; the right code then closes
        // it and resets the count to 0.
        press(lock, "2468");
        press(lock, "2468");
        assertFalse(lock.isFinishing());
        assertEquals("2", top.mApplication.getGlobalObject("PincodeErrorCount"));
        press(lock, "1357");
        assertTrue(lock.isFinishing());
        assertEquals("0", top.mApplication.getGlobalObject("PincodeErrorCount"));

        lock = lock(top);
        // Three wrong codes in a row log the user out.
        press(lock, "2468");
        press(lock, "2468");
        press(lock, "2468");
        await(lock::isFinishing);
        assertFalse(top.mApplication.isLogin());
    }

    @Test
    public void pinUserChangesThePinInTheSettings() {
        TopActivity top = login(server, "pinuser", "pinpass");
        PincodeActivity pin = next(top, PincodeActivity.class);
        press(pin, "1357");
        press(pin, "1357");
        AppSetting2Activity setting = appSetting(top);
        click(setting, ViewIds.AppSetting_ChangePincodeBtn);
        PincodeActivity change = next(setting, PincodeActivity.class);
        press(change, "2468");
        press(change, "2468");
        assertTrue(change.isFinishing());

        PincodeActivity lock = lock(top);
        // After the change, the old PIN no longer unlocks and the new one does.
        press(lock, "1357");
        assertFalse(lock.isFinishing());
        press(lock, "2468");
        assertTrue(lock.isFinishing());
    }

    static void assertLoggedInAgain(TopActivity top, String session) {
        String now = top.mApplication.getLoginSession();
        // A new session must exist and differ from the one before the time-out.
        assertTrue(now, now != null && !now.equals(session));
    }

    /** Enters on a PassLogic screen the digits in the cells of its table and waits for what follows. */
    static PasslogicAuthPasswordInputActivity enter(PasslogicAuthPasswordInputActivity pl, String cells) {
        // The table is the three random strings joined, and the cells index into it; cells 0 17 34
        // 47 pick characters 0, 17, 34 and 47.
        PassLogicResponse table = (PassLogicResponse) pl.getIntent().getExtras().get("passlogic_response_key");
        submit(pl, digits(table.getRand1() + table.getRand2() + table.getRand3(), cells));
        // Waits for any outcome, then fails if it was an alert, so enter suits right answers only.
        await(() -> pl.isFinishing() || alert() != null || shadowOf(pl).peekNextStartedActivity() != null);
        assertNull(alert());
        return pl;
    }

    static String table(SecureMatrixAuthPasswordInputActivity sm) {
        MatrixLoginResponse table = (MatrixLoginResponse) sm.getIntent().getSerializableExtra("securematrix_response");
        // Joined in the order 1, 2, 3, as the pattern table is.
        return table.getMatrixRand1() + table.getMatrixRand2() + table.getMatrixRand3();
    }

    public static String answer(SecureMatrixAuthPasswordInputActivity sm, String cells) {
        return digits(table(sm), cells);
    }

    /** Enters a password on a PassLogic or SecureMatrix screen. */
    public static void submit(Activity screen, String password) {
        type(screen, ViewIds.PasslogicAuthPasswordInput_Password, password);
        click(screen, ViewIds.TitledNavigation_RightBtn);
    }

    static String digits(String table, String cells) {
        StringBuilder digits = new StringBuilder();
        for (String cell : cells.split(" ")) {
            // Each space-separated cell is a zero-based index into table; for table "5821", cells
            // "1 3" give "81". A doubled space or a non-number throws NumberFormatException, and
            // an index past the end throws StringIndexOutOfBoundsException.
            digits.append(table.charAt(Integer.parseInt(cell)));
        }
        return digits.toString();
    }

    /** Turns the screen off and on again over top: the PIN lock screen. */
    static PincodeActivity lock(TopActivity top) {
        // The screen-off broadcast is handled first by idle(). Then top is paused and resumed
        // through its Instrumentation field, after which the PIN screen is expected.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Instrumentation instrumentation = ReflectionHelpers.getField(top, "mInstrumentation");
        instrumentation.callActivityOnPause(top);
        instrumentation.callActivityOnResume(top);
        return next(top, PincodeActivity.class);
    }

    static void press(Activity pin, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each digit character minus '0' indexes numberPushButton, so '7' picks entry 7; a
            // non-digit character would index outside it.
            click(pin, BaseActivity.numberPushButton[digit - '0']);
        }
    }
}
