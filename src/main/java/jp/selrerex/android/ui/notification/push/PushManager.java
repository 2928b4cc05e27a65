package jp.selrerex.android.ui.notification.push;

import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.queue.RequestTask;
import jp.selrerex.android.ui.services.GCMPeriodicHeartbeatService;

/**
 * Stand-in for the registration with the push service, an outside service that this build does
 * not reach: the device is never registered, so there is no setup task and the registration id
 * is empty. Setup starts the app's heartbeat service.
 */
public final class PushManager {

	private PushManager() {
	}

	public static RequestTask generateTask() {
		return null;
	}

	public static void setup(Context context, SelrerexApplication application, RequestTask task)
			throws SetupException, SetupDialogException {
		context.startService(new Intent(context, GCMPeriodicHeartbeatService.class));
	}

	public static String getRegistrationId(Context context, SelrerexApplication application) {
		return "";
	}
}
