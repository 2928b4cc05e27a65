package jp.selrerex.android.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import jp.selrerex.android.ui.util.PollingTimer;

import jp.selrerex.res.ViewIds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Drives the app's screens in Robolectric the way a user does: start, type, click, wait, read. */
public final class Screens {

    private Screens() {
    }

    /** Starts the activity an intent names and brings it to the front. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that from started last, started in its turn. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        T activity = start(intent);
        assertTrue(activity.getClass().getName(), type.isInstance(activity));
        return activity;
    }

    /** Waits until from has started an activity, then starts it. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Hands a finished activity's result back to the one that started it. */
    public static void returnResult(Activity child, Activity parent) {
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A new install's first screen: the launcher started as Android starts it. */
    public static FirstLoginActivity launch() {
        // Robolectric ends each test with Application.onTerminate, which shuts the timers' shared
        // executor down; a new process starts with a new one.
        ReflectionHelpers.setStaticField(PollingTimer.class, "sSchedule", Executors.newSingleThreadScheduledExecutor());
        Application app = RuntimeEnvironment.getApplication();
        Activity entry = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next(entry, FirstLoginActivity.class);
    }

    /** Sets the server URI on the first-login screen through the URI setting screen. */
    public static void setUri(FirstLoginActivity first, String uri) {
        click(first, ViewIds.Login_EditUriBtn);
        UriSettingActivity setting = next(first, UriSettingActivity.class);
        type(setting, ViewIds.UriSetting_Uri, uri);
        click(setting, ViewIds.Navigation_DoneBtn);
        awaitAlert();
        clickDialog(ViewIds.YesNo_YesBtn);
        returnResult(setting, first);
    }

    /** From a new install to the password screen of the first login, with the URI of the server. */
    public static FirstPasswordInputActivity firstLogin(StubServer server, String user, String authKey) {
        FirstLoginActivity first = launch();
        setUri(first, server.getUri());
        type(first, ViewIds.Login_Id, user);
        type(first, ViewIds.Login_AuthKey, authKey);
        click(first, ViewIds.Login_LoginImageBtn);
        return awaitNext(first, FirstPasswordInputActivity.class);
    }

    /** From a new install to the top menu of a user of the server (auth key demo). */
    public static TopActivity login(StubServer server, String user, String password) {
        FirstPasswordInputActivity input = firstLogin(server, user, "demo");
        type(input, ViewIds.PasswordInput_Password, password);
        click(input, ViewIds.Navigation_DoneBtn);
        return awaitNext(input, TopActivity.class);
    }

    /** Runs what the main thread has queued. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main thread until done holds, while background work finishes (20 s at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** Clicks the shown view whose text is text. */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the app's alert or yes/no dialog and returns its message. */
    public static String awaitAlert() {
        await(() -> alert() != null);
        return alert();
    }

    /** The message of the app's alert or yes/no dialog that shows now, or null. */
    public static String alert() {
        Dialog dialog = dialog();
        if (dialog == null) {
            return null;
        }
        TextView message = dialog.findViewById(ViewIds.Alert_Message);
        message = message != null ? message : dialog.findViewById(ViewIds.YesNo_Message);
        return message.getText().toString();
    }

    /** The newest of the app's alert and yes/no dialogs that shows now, or null. */
    private static Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && (dialog.findViewById(ViewIds.Alert_Message) != null
                    || dialog.findViewById(ViewIds.YesNo_Message) != null)) {
                return dialog;
            }
        }
        return null;
    }

    /** Clicks a button of the dialog that shows now. */
    public static void clickDialog(int id) {
        Dialog dialog = dialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The texts a screen shows, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            sb.append('(').append(((TextView) view).getHint()).append(")\n");
        } else if (view instanceof android.widget.ImageButton && view.getId() != View.NO_ID) {
            sb.append('[').append(view.getResources().getResourceEntryName(view.getId())).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
