/*
 * Builds the text shown for an incoming call from the single notification_message resource format
 * and an IncomingCall. The dialog and notification variants differ only in how the caller id is
 * attached as the second format argument.
 */
package jp.selrerex.android.ui.incomingcall;

import android.content.Context;

import jp.selrerex.android.resources.StringIds2;

public class CallMessageFormatter {

	public static String getDialogMessage(Context context, IncomingCall incomingCall) {

		String message = context.getString(StringIds2.notification_message);
		if (incomingCall.hasContactName()) {
			// When a contact name is present, the display name is that name, so the raw caller id
			// is appended on its own line. Otherwise the display name is already the caller id or
			// the anonymous message, so an empty string is passed.
			return String.format(message, incomingCall.getDisplayName(), "\n" + incomingCall.getCallerid());
		} else {
			return String.format(message, incomingCall.getDisplayName(), "");
		}
	}


	public static String getNotifygMessage(Context context, IncomingCall incomingCall) {

		String message = context.getString(StringIds2.notification_message);
		if (incomingCall.hasContactName()) {
			// Same rule as the dialog text, but the caller id is wrapped in parentheses on the
			// same line, e.g. "(0312345678)", to suit a one-line notification.
			return String.format(message, incomingCall.getDisplayName(), "(" + incomingCall.getCallerid() + ")");
		} else {
			return String.format(message, incomingCall.getDisplayName(), "");
		}
	}
}
