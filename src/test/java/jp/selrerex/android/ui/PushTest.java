/*
 * Checks what a push broadcast does once a user has logged in. The push helper sends the broadcast
 * with title, message and toastMode extras, runs the main looper, and starts whatever activity the
 * app launched in reply. The first test reads the notice dialog, then the toast mode, then opens a
 * view link built from the app's global settings. The second test sends alert and callerid extras
 * instead, and reads both the dialog text and the posted notification.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.services.GCMPeriodicHeartbeatService;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job "push notice": a push message shows the notice dialog, or the caller of an incoming call; the new-mail link it points to opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * In both modes an activity must have been started, so a push that launches nothing fails
     * here, with a clear message, rather than inside start.
     */
    private static GcmDialogActivity push(SelrerexApplication app, boolean toast) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "新着メール").putExtra("message", "1件の新着メールがあります。").putExtra("toastMode", toast));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no notice", started);
        return start(started);
    }

    @Test
    public void pushShowsTheNoticeAndItsNewMailLinkOpensTheTopMenu() {
        TopActivity top = login(server, "user1", "pass1");
        SelrerexApplication app = (SelrerexApplication) top.getApplication();
        // Login starts the heartbeat service. getNextStartedService consumes that entry, so it is
        // checked before any push.
        assertEquals(GCMPeriodicHeartbeatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        GcmDialogActivity notice = push(app, false);
        assertTrue(shown(notice).startsWith("新着メール\n1件の新着メールがあります。\n"));
        click(notice, ViewIds.button);
        assertTrue(notice.isFinishing());

        // In toast mode the dialog activity finishes on its own as soon as it starts, and the
        // message appears as a toast instead.
        assertTrue(push(app, true).isFinishing());
        assertEquals("1件の新着メールがあります。", ShadowToast.getTextOfLatestToast());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getGlobalSetting("maildetail_newmail_scheme") + "://"
                + app.getGlobalSetting("maildetail_newmail_host") + app.getGlobalSetting("maildetail_newmail_pathprefix")));
        // The link names no component, so it is resolved through the manifest's intent filters,
        // because start needs a component class name.
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).activityInfo.getComponentName());
        next(start(link), TopActivity.class);
    }

    @Test
    public void incomingCallShowsTheCallerInTheDialogAndTheNotification() {
        SelrerexApplication app = (SelrerexApplication) login(server, "user1", "pass1").getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "渡辺 健").putExtra("callerid", "0455550123"));
        idle();
        assertEquals("Incoming call: 渡辺 健\n0455550123\nOK\n", shown(start(shadowOf(app).getNextStartedActivity())));
        // get(0) takes the first notification the manager holds; this test posts nothing else
        // before it.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Incoming call: 渡辺 健(0455550123)", notice.extras.getString(Notification.EXTRA_TEXT));
    }
}
