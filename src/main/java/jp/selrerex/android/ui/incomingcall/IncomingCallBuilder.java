/*
 * Turns the key/value Bundle of an incoming-call push message into an IncomingCall. build copies
 * the raw keys, then derives the display name and the contact-name flag from "alert", "anonymous"
 * and "callerid". The Context is needed only to load the anonymous-caller message resource.
 */
package jp.selrerex.android.ui.incomingcall;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.util.StringUtils;

public class IncomingCallBuilder {
	private static final String GCM_KEY_CUCM_ALERT = "alert";
	private static final String GCM_KEY_CUCM_DEFAULT = "default";
	private static final String GCM_KEY_CUCM_CALLERID = "callerid";
	private static final String GCM_KEY_CUCM_ANONYMOUS = "anonymous";
	private static final String GCM_KEY_CUCM_TIME = "time";
	private static final String GCM_KEY_CUCM_CUCM_CALLERID = "cucm_callerid";

	private Context context;

	public IncomingCallBuilder(Context context) {
		this.context = context;
	}

	public IncomingCall build(Bundle bundle) {
		IncomingCall ic = new IncomingCall();

		ic.setCallerid(bundle.getString(GCM_KEY_CUCM_CALLERID));
		ic.setPbxCallerid(bundle.getString(GCM_KEY_CUCM_CUCM_CALLERID));
		// A missing or unparsable "anonymous" value falls back to false, so the call is treated as
		// a normal one.
		ic.setAnonymous(StringUtils.toBoolean(bundle.getString(GCM_KEY_CUCM_ANONYMOUS), false));
		ic.setTime(bundle.getString(GCM_KEY_CUCM_TIME));

		ic.setDisplayName(getDisplayName(bundle));
		// Based only on whether "alert" is non-empty, not on the name picked in getDisplayName.
		ic.setHasContactName(!StringUtils.isEmpty(bundle.getString(GCM_KEY_CUCM_ALERT)));

		Log.d("incallming", " build " + ic);
		return ic;
	}

	// 非通知なら非通知メッセージ、alertが空ならcalleridを表示名とする
	public String getDisplayName(Bundle bundle) {
		String displayName = bundle.getString(GCM_KEY_CUCM_ALERT);

		// Anonymous wins over everything else. Example: anonymous "true" with alert "Sato" gives
		// the resource message, while anonymous absent, alert "" and callerid "0312" gives "0312".
		if (StringUtils.toBoolean(bundle.getString(GCM_KEY_CUCM_ANONYMOUS), false)) {
			displayName = context.getString(StringIds2.CallerID_Non_Notification_Message);
		} else if (StringUtils.isEmpty(displayName)) {
			displayName = bundle.getString(GCM_KEY_CUCM_CALLERID);
		}
		Log.d("incommingcall", "displayName=" + displayName);
		return displayName;
	}


}
