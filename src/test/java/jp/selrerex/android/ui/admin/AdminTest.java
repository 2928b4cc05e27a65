/*
 * Drives the login screen into the terminal admin screen through the admin key and checks what
 * that screen does against the server rule. The helper open launches the login screen, fixes the
 * device ID and types the admin key. The helper run picks an action, executes it and waits for the
 * shown usage type to change, so every step reads a settled result. The field first keeps the
 * login screen that open started, so the shared-terminal tests can return to it and log in after
 * registering.
 */
package jp.selrerex.android.ui.admin;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import jp.selrerex.android.ui.FirstLoginActivity;
import jp.selrerex.android.ui.FirstPasswordInputActivity;
import jp.selrerex.android.ui.LoginsTest;
import jp.selrerex.android.ui.SecureMatrixAuthPasswordInputActivity;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "admin": the admin key on the login screen opens the terminal admin screen, which talks to Admin.do. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    /**
     * The rule is handed to launch, so the login screen and the admin screen talk to this server.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Sets the device ID that the shadowed TelephonyManager reports; the admin screen shows it as
     * terminal ID, and changing it addresses a different terminal.
     */
    private static void setTerminalId(Context context, String id) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
    }

    /**
     * Set by open and reused by the login tests, which come back to this same login screen after
     * registration.
     */
    FirstLoginActivity first;

    /** From a new install's login screen, with the admin key typed as auth key. */
    private AdminActivity open() {
        first = launch(server);
        // The ID is set before the admin key is typed, so the admin screen opened next already
        // shows it.
        setTerminalId(first, "356938035643809");
        type(first, ViewIds.Login_AuthKey, first.getString(StringRes.AdminModeKey));
        AdminActivity admin = next(first, AdminActivity.class);
        assertEquals("356938035643809", text(admin, ViewIds.Admin_TerminalIdText));
        return admin;
    }

    /** Picks an action in the action list and runs it; returns the usage type then shown. */
    private static String run(AdminActivity admin, int action) {
        click(admin, ViewIds.Admin_ExecuteActionSelectButton);
        choose(admin, admin.getString(action));
        // The usage type is captured first because the request's result only shows up later;
        // waiting for a change keeps the caller from reading the old value. Example: on a fresh
        // screen the text reads the NotYet value and turns into the Unregistered value after the
        // terminal-info action.
        String before = text(admin, ViewIds.Admin_TerminalUsageTypeText);
        click(admin, ViewIds.Admin_ExecuteButton);
        // Precondition: the chosen action must change the shown usage type, or this wait does not
        // end.
        await(() -> !before.equals(text(admin, ViewIds.Admin_TerminalUsageTypeText)));
        return text(admin, ViewIds.Admin_TerminalUsageTypeText);
    }

    @Test
    public void registersTerminalsOfEachUsageTypeAndChangesOne() {
        // Each pair is a register action and the usage type value it should show; the action's
        // resource ID also builds that case's terminal ID.
        int[][] cases = {
            {StringRes.Admin_RegisterTerminalAsProprietaryAction, StringRes.Admin_TerminalUsageTypeValue_Proprietary},
            {StringRes.Admin_RegisterTerminalAsSharedManualAction, StringRes.Admin_TerminalUsageTypeValue_ManualShared},
            {StringRes.Admin_RegisterTerminalAsSharedAutoAction, StringRes.Admin_TerminalUsageTypeValue_AutoShared}};
        AdminActivity admin = open();
        type(admin, ViewIds.Admin_ContractIdEditText, "demo");
        type(admin, ViewIds.Admin_UserIdEditText, "user1");
        type(admin, ViewIds.Admin_PasswordEditText, "pass1");
        for (int[] c : cases) {
            // "T" plus the action's resource number gives each case its own terminal, so each
            // registration starts from an unregistered one.
            setTerminalId(admin, "T" + c[0]);
            // From the second case on, the text goes from the previous terminal's type, e.g. the
            // Proprietary value, to Unregistered, which is the change run waits for.
            assertEquals(admin.getString(StringRes.Admin_TerminalUnregistered), run(admin, StringRes.Admin_GetTerminalInfoAction));
            assertEquals(admin.getString(c[1]), run(admin, c[0]));
            // Status is read straight after run returns; the test expects the same registration to
            // have set it.
            assertEquals(admin.getString(StringRes.Admin_TerminalStatusValue_Enable), text(admin, ViewIds.Admin_TerminalStatusText));
        }
        // Acts on the last terminal ID set, the auto-shared one, so the type does change to
        // Proprietary and run's wait ends.
        assertEquals(admin.getString(StringRes.Admin_TerminalUsageTypeValue_Proprietary),
                run(admin, StringRes.Admin_UpdateTerminalUsageTypeToProprietaryAction));
    }

    /** Registers this terminal as shared, then goes back to the login screen. */
    private void registerAsShared() {
        AdminActivity admin = open();
        type(admin, ViewIds.Admin_ContractIdEditText, "demo");
        type(admin, ViewIds.Admin_UserIdEditText, "user1");
        type(admin, ViewIds.Admin_PasswordEditText, "pass1");
        run(admin, StringRes.Admin_GetTerminalInfoAction);
        run(admin, StringRes.Admin_RegisterTerminalAsSharedManualAction);
        // Back leaves the admin screen, so callers continue on the login screen kept in first.
        click(admin, ViewIds.Navigation_BackBtn);
    }

    @Test
    public void aTerminalRegisteredAsSharedLogsInAsShared() {
        registerAsShared();
        FirstPasswordInputActivity input = awaitNext(logIn(first, "user1", "demo"), FirstPasswordInputActivity.class);
        type(input, ViewIds.PasswordInput_Password, "pass1");
        click(input, ViewIds.Navigation_DoneBtn);
        TopActivity top = awaitNext(input, TopActivity.class);
        // The shared flag is read from the application object of the top screen reached after
        // login.
        assertTrue(top.getSelrerexApplication().isSharedTerminal());
    }

    @Test
    public void aSecureMatrixUserOnATerminalRegisteredAsSharedLogsInAsSharedWithTheSavedLoginDataCutBack() {
        registerAsShared();
        // Left by an earlier use of the terminal: "Save ID" on and a first-open service (ファイル).
        SharedPreferences prefs = first.getSelrerexApplication().getAppPreferences();
        // commit writes synchronously, so these values are stored before the login starts.
        prefs.edit().putBoolean(first.getString(StringRes.AppSharedPref_SaveIdKey), true).putString(first.getString(StringRes.FirstOpen), "6").commit();
        SecureMatrixAuthPasswordInputActivity sm = awaitNext(logIn(first, "smuser", "demo"), SecureMatrixAuthPasswordInputActivity.class);
        LoginsTest.submit(sm, LoginsTest.answer(sm, "3 20 37 42"));
        assertTrue(awaitNext(sm, TopActivity.class).getSelrerexApplication().isSharedTerminal());
        // A null default makes this assertion prove the key was written as an empty string, not
        // merely absent.
        assertEquals("", prefs.getString(first.getString(StringRes.AppSharedPref_StoreUserId), null));
        // The default is true, so only a stored false passes.
        assertFalse(prefs.getBoolean(first.getString(StringRes.AppSharedPref_SaveIdKey), true));
        // The value "6" written above must have been replaced by "-1" during the shared login.
        assertEquals("-1", prefs.getString(first.getString(StringRes.FirstOpen), null));
    }

    @Test
    public void emptyContractIdUserIdOrPasswordIsRefused() {
        AdminActivity admin = open();
        // fields and alerts are parallel arrays: index i names the field whose emptiness produces
        // alert i.
        int[] fields = {ViewIds.Admin_ContractIdEditText, ViewIds.Admin_UserIdEditText, ViewIds.Admin_PasswordEditText};
        int[] alerts = {StringRes.Admin_Alert_ContractIdIsEmpty, StringRes.Admin_Alert_UserIdIsEmpty, StringRes.Admin_Alert_PasswordIsEmpty};
        // Each pass clicks execute while field i and later ones are empty, expects the alert for
        // field i, then fills only that field, so the next click is refused for the next field;
        // this fixes the order contract ID, user ID, password.
        for (int i = 0; i < 3; i++) {
            click(admin, ViewIds.Admin_ExecuteButton);
            assertEquals(admin.getString(alerts[i]), awaitAlert());
            clickDialog(ViewIds.Alert_ConfirmBtn);
            type(admin, fields[i], " x ");
        }
        // The last field is filled but execute is not pressed again; the NotYet value shows no
        // refused click changed the terminal's shown state.
        assertEquals(admin.getString(StringRes.Admin_TerminalUsageTypeValue_NotYet), text(admin, ViewIds.Admin_TerminalUsageTypeText));
    }
}
