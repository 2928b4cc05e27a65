/*
 * Read/unread update request that only passes the session id to MailRequest3.
 */
package jp.selrerex.common.data.mail;

/**
 * 既読/未読更新リクエスト
 */
public class ReadUnreadMailRequest extends MailRequest3 {

	public ReadUnreadMailRequest(String sessionId) {
		super(sessionId);
	}
}
