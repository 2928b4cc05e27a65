package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import jp.selrerex.android.ui.setting.AppSetting2Activity;
import jp.selrerex.android.ui.util.PollingTimer;
import jp.selrerex.android.ui.view.ToolbarDialog;
import jp.selrerex.android.ui.view.ToolbarItem;

import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Drives the app's screens in Robolectric the way a user does: start, type, click, wait, read. */
public final class Screens {

    private Screens() {
    }

    /** The server stand-in on a free port, started before each test and stopped after it. */
    public static final class ServerRule extends StubServer implements TestRule {
        public ServerRule() {
            super(0);
        }

        @Override
        public Statement apply(Statement base, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    start();
                    try {
                        base.evaluate();
                    } finally {
                        try {
                            settle();
                        } finally {
                            stop();
                        }
                    }
                }
            };
        }
    }

    /**
     * Waits until the requests and background tasks the app has started are done and the main thread
     * has run what they handed it, so that nothing of one test runs in the next (20 s at most).
     */
    public static void settle() {
        ExecutorService requests = ((SelrerexApplication) RuntimeEnvironment.getApplication()).getExecutorService();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        boolean quiet;
        do {
            Future<?> marker = requests.isShutdown() ? CompletableFuture.completedFuture(null) : requests.submit(() -> { });
            quiet = true;
            while (!marker.isDone() || tasks.getActiveCount() > 0 || !main.isIdle()) {
                if (System.currentTimeMillis() > end) {
                    fail("the app's requests didn't finish");
                }
                if (!main.isIdle()) {
                    quiet = false;
                    main.idle();
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        } while (!quiet);
    }

    /** The lifecycle controllers of the screens started since the launch, resumed or paused. */
    private static final Map<Activity, ActivityController<?>> RESUMED = new HashMap<>(), PAUSED = new HashMap<>();

    /** Starts the activity an intent names and brings it to the front. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            T activity = controller.get();
            RESUMED.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that from started last, started in its turn once from has paused, as Android does. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        pause(from);
        T activity = start(intent);
        assertTrue(activity.getClass().getName(), type.isInstance(activity));
        return activity;
    }

    /** Waits until from has started an activity, then starts it. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Hands a finished activity's result back to the one that started it, which then resumes, as Android does. */
    public static void returnResult(Activity child, Activity parent) {
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        pause(child);
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ActivityController<?> below = PAUSED.remove(parent);
        if (below != null) {
            below.resume();
            RESUMED.put(parent, below);
        }
        idle();
    }

    /** Recreates a resumed screen with its saved state, as Android does after a rotation. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        ActivityController<T> controller = (ActivityController<T>) RESUMED.remove(activity);
        controller.recreate();
        RESUMED.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Pauses a started screen that is resumed. */
    private static void pause(Activity activity) {
        ActivityController<?> controller = RESUMED.remove(activity);
        if (controller != null) {
            controller.pause();
            PAUSED.put(activity, controller);
            idle();
        }
    }

    /** A new install's first screen: the launcher started as Android starts it. */
    public static FirstLoginActivity launch() {
        // A new process starts with a new timer executor; the old one stops with the polls that
        // earlier tests' screens left on it, so none of them shows a dialog in this test.
        ((ExecutorService) ReflectionHelpers.getStaticField(PollingTimer.class, "sSchedule")).shutdownNow();
        ReflectionHelpers.setStaticField(PollingTimer.class, "sSchedule", Executors.newSingleThreadScheduledExecutor());
        RESUMED.clear();
        PAUSED.clear();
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

    /** A new install's first-login screen with the URI of the server set. */
    public static FirstLoginActivity launch(StubServer server) {
        FirstLoginActivity first = launch();
        setUri(first, server.getUri());
        return first;
    }

    /** Logs in on the first-login screen with user id and auth key. */
    public static FirstLoginActivity logIn(FirstLoginActivity first, String user, String authKey) {
        type(first, ViewIds.Login_Id, user);
        type(first, ViewIds.Login_AuthKey, authKey);
        click(first, ViewIds.Login_LoginImageBtn);
        return first;
    }

    /** From a new install to the password screen of the first login, with the URI of the server. */
    public static FirstPasswordInputActivity firstLogin(StubServer server, String user, String authKey) {
        return awaitNext(logIn(launch(server), user, authKey), FirstPasswordInputActivity.class);
    }

    /** From a new install to the top menu of a user of the server (auth key demo). */
    public static TopActivity login(StubServer server, String user, String password) {
        FirstPasswordInputActivity input = firstLogin(server, user, "demo");
        type(input, ViewIds.PasswordInput_Password, password);
        click(input, ViewIds.Navigation_DoneBtn);
        return awaitNext(input, TopActivity.class);
    }

    /** Lets the sessions time out, opens a service, agrees to log in again: the re-login screen. */
    public static <T extends Activity> T relogin(StubServer server, TopActivity top, String service, Class<T> type) {
        server.expireSessions();
        clickText(top, service);
        assertEquals(top.getString(StringRes.Alert_SessionTimeout), awaitAlert());
        clickDialog(ViewIds.YesNo_YesBtn);
        return next(top, type);
    }

    /** Opens the application settings through the action sheet of the top menu's settings service. */
    public static AppSetting2Activity appSetting(TopActivity top) {
        clickText(top, "設定");
        sheet(top.getString(StringRes.Main_ActionSheet_AppSetting));
        return next(top, AppSetting2Activity.class);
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
        View view = find(activity.getWindow().getDecorView(), View.class, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    /** The view of a screen that shows this text, once it shows. */
    public static View view(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        await(() -> find(root, View.class, text) != null);
        return find(root, View.class, text);
    }

    /** Taps the view of a screen that shows this text, once it shows. */
    public static void tap(Activity activity, String text) {
        view(activity, text).performClick();
        idle();
    }

    /** The first shown view under root of the type that shows text (any text if null), or null. */
    public static <T> T find(View root, Class<T> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view with this id, or the one that shows text if text isn't null, of a dialog or sheet that shows now. */
    public static View dialogView(int id, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = !dialog.isShowing() ? null : text != null ? find(dialog.getWindow().getDecorView(), View.class, text) : dialog.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    /** Taps the entry of the action sheet that shows this text. */
    public static void sheet(String text) {
        View entry = dialogView(0, text);
        assertNotNull("no sheet entry " + text, entry);
        entry.performClick();
        idle();
    }

    /** The toolbar item of a screen with this label, or null. */
    public static ToolbarItem toolbarItem(Activity activity, String label) {
        for (ToolbarItem item : (ToolbarItem[]) ReflectionHelpers.getField(activity, "mToolbarItems")) {
            if (item != null && label.equals(item.getLabel())) {
                return item;
            }
        }
        return null;
    }

    /** Runs the action of the toolbar item with this label, once the screen has it. */
    public static void tool(Activity activity, String label) {
        await(() -> toolbarItem(activity, label) != null);
        toolbarItem(activity, label).fireAction();
        idle();
    }

    /** Taps the button of the item with this label (the last if several have it) on the toolbar that shows over the screen. */
    public static void toolbar(Activity activity, String label) {
        ToolbarItem[] items = ReflectionHelpers.getField(activity, "mToolbarItems");
        int i = items.length - 1;
        while (items[i] == null || !label.equals(items[i].getLabel())) {
            i--;
        }
        toolbarDialog(activity).findViewById(ViewIds.Toolbar_ImgBtn1 + i).performClick();
        idle();
    }

    /** The toolbar that shows over a screen, once it shows. */
    public static Dialog toolbarDialog(Activity activity) {
        Dialog[] bar = {null};
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ToolbarDialog && d.isShowing()
                && d.getOwnerActivity() == activity && (bar[0] = d) != null));
        return bar[0];
    }

    /** The shown row of a list that shows text, or null. */
    public static View row(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text + "\n")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static void tapRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        View row = row(activity, listId, text);
        list.performItemClick(row, list.indexOfChild(row), 0);
        idle();
    }

    /** Taps the row of an expandable list that shows this text. */
    public static void tapChild(Activity activity, int listId, String text) {
        ExpandableListView list = activity.findViewById(listId);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, list);
                if (find(child, View.class, text) != null) {
                    list.expandGroup(g);
                    list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    idle();
                    return;
                }
            }
        }
        fail("no row " + text);
    }

    /** Types a text in the text box screen that from opened, and hands it back. */
    public static void textBox(Activity from, String text) {
        TextBoxModalActivity box = next(from, TextBoxModalActivity.class);
        type(box, ViewIds.TextBoxModal_Edit, text);
        click(box, ViewIds.Navigation_DoneBtn);
        returnResult(box, from);
    }

    /** Picks a choice on the radio screen that from opened, and hands it back. */
    public static void choose(Activity from, String label) {
        RadioModalActivity radio = next(from, RadioModalActivity.class);
        ((RadioButton) view(radio, label)).performClick();
        click(radio, ViewIds.Navigation_DoneBtn);
        returnResult(radio, from);
    }

    /** Searches a list screen for a keyword with its search field. */
    public static <T extends Activity> T search(T list, String keyword) {
        type(list, ViewIds.Search_Input, keyword);
        click(list, ViewIds.Search_Btn);
        return list;
    }

    /** Drags a finger across a view from (x0, y0) to (x1, y1) of its own: down, move half way, up. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** The text of a text view of a screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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

    /** The texts an activity shows, one a line. */
    public static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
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
