/*
 * Copies the web-connection fields of a ServiceAccount into a ConnectInfo and writes them to the
 * log. setData reads five entries from the account's list by fixed numeric ids and stores each one
 * through a ConnectInfo setter. It then calls log, which prints the same five fields numbered 1 to
 * 5.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.common.data.preference.ServiceAccount;

class AccountLogHelper {
	/**
	 * Ids passed to AccountLookup.getTextFromId, each selecting one entry of the account list; the
	 * log prefixes 1 to 5 reuse the same numbers.
	 */
	private static final int WEB_HOST = 1;
	private static final int WEB_HOMEURL = 2;
	private static final int WEB_USERID = 3;
	private static final int WEB_PASSWD = 4;
	private static final int WEB_CONNECTTYPE = 5;

	public static void log(ConnectInfo info) {
		Log.i(WebBrowserActivity.LOGTAG, "1=" + info.getHostUrl());
		Log.i(WebBrowserActivity.LOGTAG, "2=" + info.getHomeUtl());
		Log.i(WebBrowserActivity.LOGTAG, "3=" + info.getUserId());
		// The password value itself is never printed; only a fixed mask is logged.
		Log.i(WebBrowserActivity.LOGTAG, "4=****");
		Log.i(WebBrowserActivity.LOGTAG, "5=" + info.getConnectType());
	}

	public static void setData(ConnectInfo info, ServiceAccount account) {
		// With a null account, info is left unchanged and only the error line is logged.
		if (account == null) {
			Log.e(WebBrowserActivity.LOGTAG, "create illigalAgument");
			return;
		}

		final List list = account.getList();
		info.setHostUrl(AccountLookup.getTextFromId(list, WEB_HOST));
		info.setHomeUrl(AccountLookup.getTextFromId(list, WEB_HOMEURL));
		info.setUserId(AccountLookup.getTextFromId(list, WEB_USERID));
		info.setPassword(AccountLookup.getTextFromId(list, WEB_PASSWD));
		info.setConnectType(AccountLookup.getTextFromId(list, WEB_CONNECTTYPE));

		log(info);
	}

}
