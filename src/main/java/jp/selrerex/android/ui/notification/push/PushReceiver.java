package jp.selrerex.android.ui.notification.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import jp.selrerex.android.ui.GcmDialogActivity;
import jp.selrerex.android.ui.incomingcall.CallMessageFormatter;
import jp.selrerex.android.ui.incomingcall.IncomingCall;
import jp.selrerex.android.ui.incomingcall.IncomingCallBuilder;
import jp.selrerex.android.ui.util.ContactUtil;

/**
 * The app's receiver of push messages: a message shows the push notice dialog with the title,
 * message and toastMode extras it carries. An incoming call (a message with callerid) writes the
 * caller as a temporary contact, and the dialog and a notification show the caller.
 */
public class PushReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "incomingcall";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent dialog = new Intent(context, GcmDialogActivity.class);
		dialog.putExtras(intent);
		if (intent.hasExtra("callerid")) {
			IncomingCall call = new IncomingCallBuilder(context).build(intent.getExtras());
			ContactUtil.replaceAddress(context, call);
			dialog.putExtra("message", CallMessageFormatter.getDialogMessage(context, call));
			notify(context, CallMessageFormatter.getNotifygMessage(context, call));
		}
		dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialog);
	}

	private static void notify(Context context, String message) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon).setContentText(message);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
			builder.setChannelId(CHANNEL_ID);
		}
		manager.notify(0, builder.build());
	}
}
