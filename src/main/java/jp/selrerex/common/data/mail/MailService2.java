/*
 * Defines the draft-mail operations, the Draft.do action file that DraftMailService posts to, and
 * the request parameter name used for the time zone.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public interface MailService2 {
	public static final String ACTION_FILE = "Draft.do";
	public static final String TIMEZONE = "timeZone";

	MailListResponse deleteMail(MailRequest3 req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	MailListResponse getRecvMail(MailRequest3 req)
			throws ClientException, ServiceUnavailableException, ResponseException;
}
