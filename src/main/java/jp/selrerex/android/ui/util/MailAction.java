package jp.selrerex.android.ui.util;

/**
 * What a mail screen is doing with the mail: fetching it, or answering it.
 */
public enum MailAction {
	NONE, GET_MAIL, GET_MAIL_WITH_OPEN, REPLY, REPLY_ALL, FORWARD
}
