package jp.selrerex.android.ui.notification.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.GcmDialogActivity;

/**
 * Stand-in receiver of push messages: a message shows the push notice dialog with the title,
 * message and toastMode extras it carries.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent dialog = new Intent(context, GcmDialogActivity.class);
		dialog.putExtras(intent);
		dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialog);
	}
}
