package jp.selrerex.android.ui.util;

import android.app.ActivityManager;

import jp.selrerex.android.ui.error.BitmapException;

/**
 * Checks that the system has room for a bitmap before one is made.
 */
class MemoryChecker {

	/**
	 * Throws BitmapException with the message id when taking required bytes would leave less free
	 * memory than the system's low-memory threshold.
	 */
	static void checkFreeMemorySpace(ActivityManager activityManager, long required, int messageResId) throws BitmapException {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		if (info.availMem - required < info.threshold) {
			throw new BitmapException(messageResId);
		}
	}
}
