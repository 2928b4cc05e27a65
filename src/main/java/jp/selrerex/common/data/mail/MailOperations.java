package jp.selrerex.common.data.mail;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * Operations that send, forward or save a MailRequest. Send, forward and meeting response return
 * MailListResult, while the two save calls return MailListResponse.
 */
public interface MailOperations {
	
	/**
	 * Same key string as MailRequest.TIMEZONE, so the two must stay equal.
	 */
	String TIMEZONE = "timeZone";
	/**
	 * 転送を行う。
	 * @param req リクエスト情報
	 * @return メール転送結果
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
    MailListResult forwardMail(MailRequest req) throws ClientException, ServiceUnavailableException, ResponseException;
	
	/** メールを保存します。
	 * @param req リクエスト情報
	 * @return メール保存結果
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException */
	MailListResponse saveMail(MailRequest req) throws ClientException, ServiceUnavailableException, ResponseException;
	 
	/** メールを強制保存します。
	 * @param req リクエスト情報
	 * @return メール保存結果
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException */
	MailListResponse saveMailForce(MailRequest req) throws ClientException, ServiceUnavailableException, ResponseException;
	 
	 /**
	 * メールを送信する。
	 * @param req リクエスト情報
	 * @return メール送信結果
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
    MailListResult sendMail(MailRequest req) throws ClientException, ServiceUnavailableException, ResponseException;
	 
    /** ミーティング承諾有無メールを送信します。 */
    MailListResult sendMeetingResponse(MailRequest req) throws ClientException, ServiceUnavailableException, ResponseException;
	
}
