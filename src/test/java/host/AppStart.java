package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import jp.selrerex.android.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The app's start in its host, Robolectric: runs the server stand-in, launches the launcher activity
 * that the manifest names, as Android does on a new install, and prints what the screen shows.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("port", 0));
        server.start();
        System.out.println("server stand-in: " + server.getUri());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Screens.launch();
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        System.out.println("screen: " + screen.getClass().getName() + "\n" + Screens.texts(screen.getWindow().getDecorView()));
        server.stop();
    }
}
