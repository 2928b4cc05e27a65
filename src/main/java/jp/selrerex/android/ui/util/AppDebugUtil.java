package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Debug build check and the application logo of the login screens.
 */
public final class AppDebugUtil {

	private AppDebugUtil() {
	}

	/**
	 * @return true when the package is built debuggable (android:debuggable)
	 */
	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * @return the logo that the application names (SelrerexApplication.getAppLogoResourceId)
	 */
	public static Drawable getApplicationLogo(Context context, SelrerexApplication application) {
		return context.getResources().getDrawable(application.getAppLogoResourceId());
	}
}
