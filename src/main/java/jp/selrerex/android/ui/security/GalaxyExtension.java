/*
 * Helpers for one family of devices, recognised by model-name prefix. They detect such a device,
 * stop its built-in screen-capture service, and create the ScreenCaptureFileWatcher that blocks
 * the capture folder.
 */
package jp.selrerex.android.ui.security;

import android.app.ActivityManager;
import android.os.Build;

import java.util.List;

/**
 * Galaxy用エクステンション<br>
 */
public class GalaxyExtension {
	private static String TAG = "GalaxyExtension";

	/**
	 * Galaxy端末かどうかの判定
	 */
	public static boolean isGalaxy(boolean debug) {
		// Passing debug as true forces the device check to succeed on any model. Otherwise a model
		// such as "SC-02C" matches and "F-05D" does not.
		return debug || Build.MODEL.startsWith("SC-");
	}

	private static String sCaptureServiceName = "com.sec.android.app.screencapture";
	
	/**
	 * Galaxy標準のキャプチャーサービスが起動していた場合は kill する。
	 */
	public static void killCaptureSevice(ActivityManager am) {
		// Only the first 100 running services are checked. The loop stops at the first one whose
		// process name equals the capture package.
		List<ActivityManager.RunningServiceInfo> runningAppList = am.getRunningServices(100);

		for(ActivityManager.RunningServiceInfo amRsi : runningAppList) {
			if(sCaptureServiceName.equals(amRsi.process)) {
                am.restartPackage(sCaptureServiceName);
				break;
			}
		}
	}
	
	/**
	 * Screen Capture用に配置されたスクリーンキャプチャファイルをリネーム& １バイトのダミーファイルに置換するオブジェクトを生成し返す。
	 */
	public static ScreenCaptureFileWatcher getCaptureFileWather() {
		// A new watcher is returned on every call, so the caller must keep the same instance for
		// checkAndRename and the later restore.
		return new ScreenCaptureFileWatcher();
	}

}
