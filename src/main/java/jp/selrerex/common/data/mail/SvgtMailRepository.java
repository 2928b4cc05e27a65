/*
 * Mail service bound to the "Svgt.do" action. It reads the received-mail list itself by sending a
 * POST getMailList request through the shared HttpRequest2 and turning the XML reply into a
 * MailListResponse. Most other operations are forwarded to a fresh MailApiClient, built on each
 * call from the same parser, access object and action file. clearTrash and getMenuTree always
 * throw DataException instead. getRecvMail resets and reconfigures the one mAccess instance, so
 * that object carries per-call state.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class SvgtMailRepository extends MailServiceDelegate implements Cancellable, MailApiSettings {

	@Inject
	public SvgtMailRepository(XmlPullParser parser, HttpRequest2 access) {
		super(parser, access, "Svgt.do");
	}

	/**
	 * Parses the reply into a root element and copies the common result fields through
	 * ResponseParser. Mail-list fields are read only when the code is CODE_SUCCESS, so any other
	 * code returns the response without mail items and without a ResponseException.
	 */
	private MailListResponse convert2MailList(String data) throws ResponseException {
		final XmlElement root = XmlDocumentReader.getRoot(mParser, data);

		MailListResponse res = new MailListResponse();
		// レスポンスの変換
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() == ServerResponse.CODE_SUCCESS) {
			final XmlElement mailsElement = root.getElement("response").getElement(
					"mails");
			// A success reply without a response/mails element is treated as malformed.
			if (mailsElement == null) {
				throw new ResponseException("cannot find mails tag.");
			}
			// Each counter is read with -1 as the StringUtils.toInt fallback, which is the value
			// callers see when the attribute gives no number.
			res.setPrev(StringUtils.toInt(
					mailsElement.getAttribute("prev"), -1));
			res.setNext(StringUtils.toInt(
					mailsElement.getAttribute("next"), -1));
			res.setNewArrival(StringUtils.toInt(
					mailsElement.getAttribute("new"), -1));
			res.setPagingCount(StringUtils.toInt(
					mailsElement.getAttribute("paging"), -1));
			res.setTotalCount(StringUtils.toInt(
					mailsElement.getAttribute("total"), -1));
			res.setUnreadCount(StringUtils.toInt(
					mailsElement.getAttribute("unreadcnt"), -1));
			// メール一覧を取得する
			int i = 0;
			// Walks the mail elements by index until getElement returns null, so mails are added
			// in document order and an empty mails tag yields no items.
			while (true) {
				XmlElement mailElm = mailsElement.getElement("mail", i++);
				if (mailElm == null) {
					break;
				}
				MailMessage message = new MailMessage();
				message.setMessageId(mailElm
						.getAttribute("messageID"));
				message.setFolderId(mailElm.getAttribute("folderID"));
				message.setMailType(mailElm.getAttribute("mailType"));
				// providerNo and read get their own fallbacks, UNDEFINED_PROVIDER_NO and false.
				message.setProviderNo(StringUtils.toInt(mailElm.getAttribute("providerNo"), MailMessage.UNDEFINED_PROVIDER_NO));
				message.setRead(StringUtils.toBoolean(mailElm.getAttribute("read"), false));
				message.setAttach(StringUtils.toInt(mailElm.getAttribute("attach"), -1));
				XmlElement subElm = mailElm.getElement("from");
				if (subElm != null) {
					String addr = subElm.getAttribute("addr");
					message.setFromAddress(addr, subElm.getText());
				}
				subElm = mailElm.getElement("to");
				if (subElm != null) {
					String tmp = subElm.getAttribute("addr");
					// Toは複数指定されるの可能性がある
					String[] addrs = tmp.split(",");
					for (String addr : addrs) {
						message.addToAddress(addr, null);
					}
				}
				subElm = mailElm.getElement("cc");
				if (subElm != null) {
					String tmp = subElm.getAttribute("addr");
					// Ccは複数指定されるの可能性がある
					String[] addrs = tmp.split(",");
					for (String addr : addrs) {
						message.addCcAddress(addr, null);
					}
				}
				subElm = mailElm.getElement("date");
				if (subElm != null) {
					message.setSentDate(subElm.getText());
				}
				subElm = mailElm.getElement("subject");
				if (subElm != null) {
					message.setSubject(subElm.getText());
				}
				// bodyタグは複数出現することがある
				int j = 0;
				// Each body element goes to a setter chosen by its format attribute.
				while (true) {
					XmlElement bodyElm = mailElm.getElement("body", j++);
					if (bodyElm == null) {
						break;
					}
					String format = bodyElm.getAttribute("format");
					// Only an exact, lower-case "html" counts, and it also marks the message as
					// fully fetched through setGotAll; any other or missing format goes to the
					// text body.
					if (format != null && format.equals("html")) {
						message.setHTMLBody(bodyElm.getText());
						message.setGotAll(true);
					} else {
						message.setTextBody(bodyElm.getText());
					}
				}
				res.addMailItem(message);
			}

		}
		return res;
	}

	@Override
	public void cancel() {
		// Cancels only when the access object supports it, and otherwise does nothing. The
		// MailApiClient instances created below receive this same mAccess.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	@Override
	public ClearTrashResult clearTrash(ProviderRequest req) throws DataException {
		// Not offered by this service, so the call always fails with DataException.
		throw new DataException("Svgt:clearTrash unsupport");
	}

	@Override
	public ConvAttachResult convAttach(AttachRequest req)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		// A new client is made per call and shares only the parser and access object with this
		// repository.
		return new MailApiClient(mParser, mAccess, "Svgt.do").convAttach(req);
	}

	@Override
	public MailListResponse deleteMail(MailRequest3 req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		return new MailApiClient(mParser, mAccess, "Svgt.do").deleteMail(req);
	}

	@Override
	public DownloadResult downloadAttach(AttachRequest req)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		return new MailApiClient(mParser, mAccess, "Svgt.do").downloadAttach(req);
	}

	@Override
	public MailPageResponse getAttach(AttachRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		return new MailApiClient(mParser, mAccess, "Svgt.do").getAttach(req);
	}

	@Override
	public MailPageResponse getAttachList(MailRequest2 req)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		return new MailApiClient(mParser, mAccess, "Svgt.do").getAttachList(req);
	}

	@Override
	public MailPageResponse getMail(MailRequest2 req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		return new MailApiClient(mParser, mAccess, "Svgt.do").getMail(req);
	}

	@Override
	public MenuTree getMenuTree(MenuTreeRequest req) throws DataException {
		throw new DataException("Svgt:getMenuTree unsupport");
	}

	@Override
	public MailListResponse getRecvMail(MailRequest3 req)
			throws ClientException, ServiceUnavailableException, ResponseException {
		// parameter
		if (StringUtils.isEmpty("Svgt.do")) {
			throw new IllegalArgumentException("action url is null.");
		}
		// RequestChecker runs before any change to mAccess.
		RequestChecker.checkRequest(req);

		String sessionId = req.getSessionId();
		// An undefined provider number is sent as an empty parameter value, while an undefined
		// page number leaves pageNo out entirely.
		String providerNo = (req.getProviderNo() != MailRequest3.UNDEFINED_PROVIDER_NO ?
				Integer.toString(req.getProviderNo()) : "");
		String menuId = req.getMenuId();
		String folderId = req.getFolderId();
		int paging = req.getPageNo();
		String pageNo = (paging == MailRequest3.UNDEFINED_PAGE_NO ? null : Integer.toString(paging));
		// Method, action file and action are set first. The clear that follows discards parameters
		// a previous call left on the shared mAccess, which would otherwise go out with this
		// request.
		mAccess.setMethod("POST");
		mAccess.setActionFile("Svgt.do");
		mAccess.setAction("getMailList");
		// previous_request
		mAccess.clearRequestParameter();
		// request
		mAccess.setRequestParameter(MailRequest3.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(ProviderRequest.PROVIDER_NO_KEY, providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		// timeZone is optional and is added only when the request carries one.
		if (req.getmTimeZone() != null) {
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (pageNo != null) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}

		// connection
		String resp = mAccess.doExecute();
		// A null body becomes a ClientException carrying the HTTP status from mAccess, for example
		// "Http Error : [503]".
		if (resp == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		return convert2MailList(resp);
	}

	@Override
	public MailListResponse searchMail(MailRequest3 req)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		return new MailApiClient(mParser, mAccess, "Svgt.do").searchMail(req);
	}

	@Override
	public MailListResponse setReadUnreadMail(MailRequest3 req) {
		return null;
	}

	@Override
	public AttachData viewAttach(MailAttachRequest req)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		return new MailApiClient(mParser, mAccess, "Svgt.do").viewAttach(req);
	}

}
