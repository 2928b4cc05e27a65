/*
 * Runs the user-id-and-password login jobs end to end under Robolectric, each test against a fresh
 * server from the rule. The server's openSessions count shows whether the app logged in or out.
 * Screens helpers type into fields, click, wait for the next activity and read the alert text,
 * which here is the server's own message. The tests cover the time-out re-login, logout, login
 * through a VPN client app, acceptance of the terms and the automatic logout timer.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import jp.selrerex.android.ui.login.LoginUxActivity;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job "log in with user id and password": login, wrong password, re-login after the time-out, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void seededUserLogsInAndSeesTheTopMenu() {
        String shown = shown(login(server, "user1", "pass1"));
        // After login the top menu must show the メール and ファイル entries.
        assertTrue(shown, shown.contains("メール") && shown.contains("ファイル"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        // firstLogin reaches the password screen with auth key demo. A wrong password gets the
        // server's error shown verbatim, and no next screen starts.
        FirstPasswordInputActivity input = firstLogin(server, "user1", "demo");
        type(input, ViewIds.PasswordInput_Password, "wrong");
        click(input, ViewIds.Navigation_DoneBtn);
        assertEquals("ユーザID、パスワードまたは認証キーが正しくありません。", awaitAlert());
        assertNull(shadowOf(input).peekNextStartedActivity());
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        TopActivity top = login(server, "user1", "pass1");
        // The re-login screen reached through the メール entry. A wrong password leaves it open with
        // the server's error.
        ReLoginActivity relogin = relogin(server, top, "メール", ReLoginActivity.class);
        type(relogin, ViewIds.Login_Password, "wrong");
        click(relogin, ViewIds.ReLogin_LoginImageBtn);
        assertEquals("ユーザID、パスワードまたは認証キーが正しくありません。", awaitAlert());
        clickDialog(ViewIds.Alert_ConfirmBtn);
        type(relogin, ViewIds.Login_Password, "pass1");
        click(relogin, ViewIds.ReLogin_LoginImageBtn);
        // Once the right password is taken the screen finishes. returnResult hands its result to
        // top, after which メール opens a list showing 受信箱.
        await(relogin::isFinishing);
        returnResult(relogin, top);
        clickText(top, "メール");
        await(() -> shown(top).contains("受信箱"));
    }

    @Test
    public void logoutFromTheActionSheetEndsTheSession() {
        TopActivity top = login(server, "user1", "pass1");
        // Login leaves one open session; logout from the action sheet must close it and finish the
        // top screen.
        assertEquals(1, server.openSessions());
        top.showActionSheet();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.ActionSheet_LogoutBtn).performClick();
        await(top::isFinishing);
        assertEquals(0, server.openSessions());
    }

    @Test
    public void vpnLoginKeepsThePasswordAndAuthKeyEncryptedAndLogsInOnceTheVpnIsUp() {
        TopActivity top = login(server, "user1", "pass1");
        top.showActionSheet();
        idle();
        // Logging out first leads to the login screen, where the VPN flag can be set before
        // logging in.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.ActionSheet_LogoutBtn).performClick();
        await(() -> server.openSessions() == 0);
        LoginUxActivity login = awaitNext(top, LoginUxActivity.class);
        // With this flag at 1, the login goes through the VPN client first.
        login.mAppPrefs.edit().putInt(login.getString(StringRes.AppSharedPref_AnyConnect_ClientLoginFlag), 1).commit();
        // the VPN client
        ComponentName vpn = new ComponentName("vpn.client", "vpn.client.Connect");
        // A fake client activity that views URIs of the client's scheme, so the app's intent to it
        // resolves.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("anyconnect");
        shadowOf(login.getPackageManager()).addActivityIfNotPresent(vpn);
        shadowOf(login.getPackageManager()).addIntentFilterForActivity(vpn, filter);
        type(login, ViewIds.Login_Id, "user1");
        type(login, ViewIds.Login_Password, "pass1");
        type(login, ViewIds.Login_AuthKey, "demo");
        click(login, ViewIds.Login_LoginImageBtn);
        // Login starts the VPN client instead of logging in. Meanwhile the preferences must hold
        // neither the plain password nor the plain auth key.
        assertEquals("anyconnect", shadowOf(login).getNextStartedActivity().getData().getScheme());
        String stored = login.mAppPrefs.getAll().toString();
        assertFalse(stored, stored.contains("pass1"));
        assertNotEquals("demo", login.mAppPrefs.getString(login.getString(StringRes.AppSharedPref_AnyConnect_TempAuthKey), null));

        start(new Intent(Intent.ACTION_VIEW, Uri.parse("selrerex://vpn-notify?state=success"), login, VpnNotifyActivity.class));
        // the VPN's notice brings the app's task back to the front, where the login screen resumes
        assertEquals(TopActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming the login screen through its Instrumentation field lets the resume
        // continue the pending login, ending in the top screen and one session.
        Instrumentation instrumentation = ReflectionHelpers.getField(login, "mInstrumentation");
        instrumentation.callActivityOnPause(login);
        instrumentation.callActivityOnResume(login);
        awaitNext(login, TopActivity.class);
        await(() -> server.openSessions() == 1);
    }

    @Test
    public void termsOfUseShowWhenTheServerAsksAndMustBeAccepted() {
        FirstPasswordInputActivity input = firstLogin(server, "user3", "demo");
        type(input, ViewIds.PasswordInput_Password, "pass3");
        click(input, ViewIds.Navigation_DoneBtn);
        LicenseViewActivity license = awaitNext(input, LicenseViewActivity.class);
        click(license, ViewIds.License_DisagreeBtn);
        returnResult(license, input);
        // Disagreeing with the terms returns to the password screen with nothing started; only
        // agreeing leads on to the top menu.
        assertNull(shadowOf(input).peekNextStartedActivity());

        click(input, ViewIds.Navigation_DoneBtn);
        license = awaitNext(input, LicenseViewActivity.class);
        click(license, ViewIds.License_AgreeBtn);
        returnResult(license, input);
        awaitNext(input, TopActivity.class);
    }

    @Test
    public void automaticLogoutTimerEndsTheSessionOfAnAutoEndUser() {
        TopActivity top = login(server, "user2", "pass2");
        SelrerexApplication app = (SelrerexApplication) top.getApplication();
        jp.selrerex.android.ui.util.ActivationTimer timer =
                org.robolectric.util.ReflectionHelpers.getField(app, "mLogoutTask");
        // 29 minutes is 1,740,000 ms; this user's logout timer must be armed further ahead than
        // that.
        assertTrue(timer.isValid() && timer.getActivationTime() > System.currentTimeMillis() + 29 * 60 * 1000);
        // An activation time of 1 ms after the epoch is long past, so the timer fires; the session
        // must close and the login id clear.
        timer.setActivationTime(1);
        await(() -> server.openSessions() == 0 && app.getLoginId() == null);
    }
}
