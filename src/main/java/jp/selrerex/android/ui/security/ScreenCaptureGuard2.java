package jp.selrerex.android.ui.security;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

/**
 * Application-wide part of the screen capture guard, run once at start: on Galaxy devices the
 * system capture service is stopped (the activities add FLAG_SECURE through ScreenCaptureGuard).
 */
public final class ScreenCaptureGuard2 {

	private static final String TAG = "ScreenCaptureGuard2";

	private ScreenCaptureGuard2() {
	}

	public static void disableScreenCapture(Context context, String packageName, boolean debug) {
		if (GalaxyExtension.isGalaxy(debug)) {
			Log.v(TAG, "stop capture service for " + packageName);
			GalaxyExtension.killCaptureSevice(
					(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		}
	}
}
