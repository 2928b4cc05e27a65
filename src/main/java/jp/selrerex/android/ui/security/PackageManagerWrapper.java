/*
 * Calls PackageManager.hasSystemFeature through reflection so callers can ask for a feature on
 * platform levels where that method may not exist. Any lookup or call failure, and any level up to
 * DONUT, gives false.
 */
package jp.selrerex.android.ui.security;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class PackageManagerWrapper {
	private static String TAG = "PackageManagerWrapper";

	public static boolean hasSystemFeature(PackageManager pm, String featureName) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			Class<PackageManager> c=PackageManager.class;
			try {
				Method m = c.getMethod("hasSystemFeature", new Class[] {String.class});
				return ((Boolean) m.invoke(pm, featureName)).booleanValue();
			} catch (Throwable th) {
				Log.e(TAG, String.format("hasSystemFeature Exception", th));
			}
		}
		// False means either the feature is absent or the check could not be made; callers cannot
		// tell which.
		return false;
	}

}
