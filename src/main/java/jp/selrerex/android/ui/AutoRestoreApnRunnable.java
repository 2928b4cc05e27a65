/*
 * When run, logs a warning and asks the given ApnController to restore the APN on whatever thread
 * runs this task.
 */
package jp.selrerex.android.ui;

import android.util.Log;

class AutoRestoreApnRunnable implements Runnable {
	final ApnController apnController;

	AutoRestoreApnRunnable(ApnController apnController) {
		this.apnController = apnController;
	}

	@Override
	public void run() {
		Log.w("APNDebug",
				"AutoRestoreApn >> proccess restore APN");
		apnController.RestoreApn();
	}
}
