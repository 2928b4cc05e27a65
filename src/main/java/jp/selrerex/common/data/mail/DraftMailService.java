/*
 * Implements MailService2 against the fixed Draft.do action, reading draft mail through the
 * injected HttpRequest2 and XmlPullParser. Both deleteMail and getRecvMail validate the request,
 * clear the parameters left over from earlier calls, send the session ID and an optional time
 * zone, and run the request. A null reply becomes a ClientException carrying the HTTP status, and
 * any other reply goes through convert2MailList. That method maps each mail element to a
 * MailMessage and tags a successful result as the draft menu. cancel interrupts a running request
 * only when the HTTP object is Cancellable.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class DraftMailService implements Cancellable, MailService2 {
	// 依存Object
	private HttpRequest2 mAccess;
	/**
	 * Parser reused by convert2MailList for every reply.
	 */
	private XmlPullParser mParser;

	/**
	 * コンストラクタ.
	 * 
	 * @param parser
	 *            { @link XmlPullParser } インスタンス
	 * @param access
	 *            { @link HttpRequest2 } インスタンス
	 */
	@Inject
	public DraftMailService(final XmlPullParser parser, final HttpRequest2 access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * レスポンスをメール一覧へ変換します.
	 * 
	 * @param srcXml
	 *            レスポンス文字列
	 * @return メール一覧
	 * @throws ResponseException
	 *             レスポンス解析に失敗
	 */
	private MailListResponse convert2MailList(final String srcXml) throws ResponseException {
		// Returns the status-only result when the code is not success. Otherwise it requires a
		// mails element and reads its counters.
		final XmlElement top = XmlDocumentReader.getRoot(mParser, srcXml);

		final MailListResponse result = new MailListResponse();
		ResponseParser.xmlObject2Respose(top, result);
		if (result.getCode() != ServerResponse.CODE_SUCCESS) {
			return result;
		}

		final XmlElement xem = top.getElement("response").getElement("mails");
		if (xem == null) {
			throw new ResponseException("cannot find mails tag.");
		}

		// Each counter falls back to UNDEFINED_INT_COUNT when its attribute is missing or not
		// numeric, so callers can tell an absent value from zero.
		result.setNewArrival(StringUtils.toInt(xem.getAttribute("new"), MailListResponse.UNDEFINED_INT_COUNT));
		result.setPagingCount(StringUtils.toInt(xem.getAttribute("paging"), MailListResponse.UNDEFINED_INT_COUNT));
		result.setTotalCount(StringUtils.toInt(xem.getAttribute("total"), MailListResponse.UNDEFINED_INT_COUNT));
		result.setUnreadCount(StringUtils.toInt(xem.getAttribute("unreadcnt"), MailListResponse.UNDEFINED_INT_COUNT));

		int n = 0;
		while (true) {
			final XmlElement xeu = xem.getElement("mail", n++);
			if (xeu == null) {
				break;
			}
			final MailMessage mail = new MailMessage();
			// seqNo falls back to UNDEFINED_SEQ_NO, the same kind of value deleteMail turns into
			// an empty parameter.
			mail.setSeqNo(StringUtils.toInt(xeu.getAttribute("seqNo"), MailMessage.UNDEFINED_SEQ_NO));

			// from
			final XmlElement from = xeu.getElement("from");
			if (from != null) {
				// Only the from element's providerNo is kept. Its address and text are not read.
				mail.setProviderNo(StringUtils.toInt(from.getAttribute("providerNo"), MailMessage.UNDEFINED_PROVIDER_NO));
			}
			// to
			int m = 0;
			// The to, cc and bcc loops step through indexed children until getElement returns
			// null, and each pairs the addr attribute with the element text as the name.
			while (true) {
				final XmlElement to = xeu.getElement("to", m++);
				if (to == null) {
					break;
				}
				mail.addToAddress(to.getAttribute("addr"), to.getText());
			}
			// cc
			int mc = 0;
			while (true) {
				final XmlElement cc = xeu.getElement("cc", mc++);
				if (cc == null) {
					break;
				}
				mail.addCcAddress(cc.getAttribute("addr"), cc.getText());
			}
			// bcc
			int bcc = 0;
			while (true) {
				final XmlElement bc = xeu.getElement("bcc", bcc++);
				if (bc == null) {
					break;
				}
				mail.addBccAddress(bc.getAttribute("addr"), bc.getText());
			}
			// date
			final XmlElement date = xeu.getElement("date");
			if (date != null) {
				mail.setSentDate(date.getText());
			}
			// subject
			final XmlElement subject = xeu.getElement("subject");
			if (subject != null) {
				mail.setSubject(subject.getText());
			}
			// body
			int np = 0;
			// Each body element is routed by its format attribute. format="html" goes to the HTML
			// body, and a missing or any other format goes to the text body.
			while (true) {
				final XmlElement xbody = xeu.getElement("body", np++);
				if (xbody == null) {
					break;
				}

				final String format = xbody.getAttribute("format");
				if (format != null && format.equals("html")) {
					mail.setHTMLBody(xbody.getText());
				} else {
					mail.setTextBody(xbody.getText());
				}
			}
			result.addMailItem(mail);
		}
		// These tags are set only on the success path. Error results returned earlier carry
		// neither the DRAFT menu ID nor the URL.
		result.setMenuId(FolderType.DRAFT);
		result.setUrl(ACTION_FILE);
		return result;
	}

	@Override
	public void cancel() {
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	@Override
	public MailListResponse deleteMail(final MailRequest3 req)
			throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(ACTION_FILE)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		final String sessionId = req.getSessionId();
		final int seqNo = req.getSeqNo();
		// An undefined sequence number is sent as an empty string, while for example 12 is sent as
		// "12".
		final String svSeqNo = (seqNo == MailRequest3.UNDEFINED_SEQ_NO) ? "" : Integer.toString(seqNo);

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("deleteMail");
		// Clearing is needed because mAccess is shared. Without it, parameters set by an earlier
		// call on the same object would be sent again.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest3.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("seqNo", svSeqNo);
		// The time zone parameter is added only when the request has one, so the server is
		// otherwise left to its own default.
		if (req.getmTimeZone() != null) {
			mAccess.setRequestParameter(TIMEZONE, req.getmTimeZone());
		}

		final String srqXml = mAccess.doExecute();
		if (srqXml == null) {
			final int stsCd = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", stsCd));
		}
		// The reply to a deletion is parsed as a mail list, the same as a listing reply.
		return convert2MailList(srqXml);
	}

	@Override
	public MailListResponse getRecvMail(final MailRequest3 req) throws ClientException, ServiceUnavailableException, ResponseException {
		if (StringUtils.isEmpty(ACTION_FILE)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		final String sessionId = req.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		// Listing sends only the session ID and the optional time zone to the getMailList action.
		mAccess.setAction("getMailList");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest3.SESSIONID_KEY, sessionId);
		if(req.getmTimeZone() != null) {
			mAccess.setRequestParameter(TIMEZONE, req.getmTimeZone());
		}

		final String srqXml = mAccess.doExecute();
		if (srqXml == null) {
			final int stsCd = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", stsCd));
		}
		return convert2MailList(srqXml);
	}
}
