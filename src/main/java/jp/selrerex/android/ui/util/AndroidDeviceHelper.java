package jp.selrerex.android.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableRow;

/**
 * Provides receptor methods to the Android device.
 */
public final class AndroidDeviceHelper {

	/**
	 * Specifies that the view size to a value that matches the parent window
	 * element.
	 */
	public static int WM_MATCH_PARENT;

	/**
	 * Specifies that the view size to a value that matches the parent ViewGroup
	 * element.
	 */
	public static int VG_MATCH_PARENT;

	/**
	 * Specifies that the view size to a value that matches the parent TableRow
	 * element.
	 */
	public static int TR_MATCH_PARENT;

	static {
		// FILL_PARENT and MATCH_PARENT both equal -1, and FROYO (API 8) only renamed it, so both
		// branches give the same value.
		if (Integer.valueOf(Build.VERSION.SDK_INT) >= Build.VERSION_CODES.FROYO) {
			WM_MATCH_PARENT = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			WM_MATCH_PARENT = ViewGroup.LayoutParams.FILL_PARENT;
		}

		if (Integer.valueOf(Build.VERSION.SDK_INT) >= Build.VERSION_CODES.FROYO) {
			VG_MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			VG_MATCH_PARENT = ViewGroup.LayoutParams.FILL_PARENT;
		}

		if (Integer.valueOf(Build.VERSION.SDK_INT) >= Build.VERSION_CODES.FROYO) {
			TR_MATCH_PARENT = TableRow.LayoutParams.MATCH_PARENT;
		} else {
			TR_MATCH_PARENT = TableRow.LayoutParams.FILL_PARENT;
		}
	}

	/**
	 * Gets the current device's diaplay size.
	 *
	 * @param src
	 *            Instance of {@link Display}
	 * @return Instance of {@link Dimension}
	 */
	@SuppressLint("NewApi")
	public static Dimension getDisplaySize(final Display src) {
		final Dimension dim = new Dimension();
		// Display.getSize does not exist below HONEYCOMB_MR2 (API 13), so the older width and
		// height getters are used there.
		if (Integer.valueOf(Build.VERSION.SDK_INT) < Build.VERSION_CODES.HONEYCOMB_MR2) {
			dim.set(src.getWidth(), src.getHeight());
		} else {
			// getSize fills dim in place, which requires Dimension to be a Point.
			src.getSize(dim);
		}
		return dim;
	}

	/**
	 * Converts DIP to pixels.
	 *
	 * @param src
	 *            Instance of {@link DisplayMetrics}
	 * @param dpi
	 *            The dip.
	 * @return pixels unit.
	 */
	public static int getDpiXPixel(final DisplayMetrics src, final float dpi) {
		// The result is truncated toward zero. Density 1.5 and 10 dip give 15; density 1.5 and 5.5
		// dip give 8 (from 8.25).
		return (int) (src.density * dpi);
	}

	/**
	 * @return true if the current device supports Google Play Service(Google
	 *         API Client).
	 */
	public static boolean isSuppoertedGooglePlayServices() {
		// This is only an API level check for FROYO or later. It does not look for Play Services
		// on the device.
		return Integer.valueOf(Build.VERSION.SDK_INT) >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * @param context
	 *            Application context
	 * @return true if is tablet type.
	 */
	public static boolean isTabletDevice(Context context) {
		// Only XLARGE screens can count as tablets; LARGE and smaller return false.
		boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		if (isTablet) {
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();

			// An XLARGE screen counts only at one of the listed densities. Any other density, such
			// as DENSITY_XXHIGH, returns false.
			boolean trueLcdDensity = (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
					|| metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
					|| metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
					|| metrics.densityDpi == DisplayMetrics.DENSITY_TV || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH);

			isTablet = (trueLcdDensity);
		}

		return isTablet;
	}

	/**
	 * A display size: a Point whose x is the width and y the height.
	 */
	public static class Dimension extends Point {
		public int getWidth() {
			return x;
		}

		public int getHeight() {
			return y;
		}
	}
}
