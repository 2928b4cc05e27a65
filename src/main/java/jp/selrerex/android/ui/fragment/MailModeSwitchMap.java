/*
 * Table from each MailAction ordinal to a branch number: 1 to 4 for the four listed actions and 0
 * for every other action. Each entry has its own try, so an action missing at run time leaves only
 * its own slot at 0.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.util.MailAction;

/**
 * メール処理モードと分岐番号の対応表
 */
class MailModeSwitchMap {
	/** モードの序数ごとの分岐番号 */
	static final int[] MAIL_MODE = new int[MailAction.values().length];

	static {
		try {
			MAIL_MODE[MailAction.GET_MAIL_WITH_OPEN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			MAIL_MODE[MailAction.REPLY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			MAIL_MODE[MailAction.REPLY_ALL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			MAIL_MODE[MailAction.FORWARD.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
