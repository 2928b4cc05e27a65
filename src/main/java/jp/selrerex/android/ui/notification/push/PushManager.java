package jp.selrerex.android.ui.notification.push;

import android.content.Context;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.queue.RequestTask;

/**
 * Stand-in: push messaging is an outside service that this build does not reach. The device is
 * never registered, so there is no setup task and the registration id is empty.
 */
public final class PushManager {

	private PushManager() {
	}

	public static RequestTask generateTask() {
		return null;
	}

	public static void setup(Context context, SelrerexApplication application, RequestTask task)
			throws SetupException, SetupDialogException {
	}

	public static String getRegistrationId(Context context, SelrerexApplication application) {
		return "";
	}
}
