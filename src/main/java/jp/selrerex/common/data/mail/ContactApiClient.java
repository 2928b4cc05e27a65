/*
 * Wraps the contact, contact-menu and address-book server actions behind blocking calls that
 * return parsed result objects. Each public method validates its request with RequestChecker, then
 * writes the POST method, the action file given at construction, an action name and its parameters
 * into the shared mAccess, and runs doExecute. A null reply becomes a ClientException carrying the
 * HTTP status. Otherwise the XML is read into an XmlElement tree with the shared mParser, and
 * ResponseParser fills the common status fields. A non-success code returns that result with no
 * payload, while a success reply that lacks its payload element raises ResponseException. cancel
 * can interrupt a running request when mAccess supports it.
 */
package jp.selrerex.common.data.mail;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.CardItem;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class ContactApiClient implements Cancellable {
	/**
	 * Request object that every public method reconfigures and executes, so calls on one instance
	 * share its state.
	 */
	private HttpRequest2 mAccess;
	/**
	 * Parser reused for every reply through XmlDocumentReader.getRoot.
	 */
	private XmlPullParser mParser;
	/**
	 * Server endpoint passed to setActionFile on each request. Only getContactMenu and
	 * searchGlobalAddress reject it when empty.
	 */
	private String mActionFile;

	public ContactApiClient(final XmlPullParser parser, final HttpRequest2 access, final String actionFile) {
		mParser = parser;
		mAccess = access;
		mActionFile = actionFile;
	}

	/**
	 * Turns a contact-list reply into a CardPage. Paging attributes on the contacts element fall
	 * back to defaults when they are absent or cannot be parsed, for example count="25" gives 25
	 * and a missing count gives -1, while over, overOffset and asyncSupport default to false.
	 * contactType is handed to CardConverter so that normal and GAL contacts are decoded in their
	 * own mode.
	 */
	private CardPage convert2CardListResponse(final String srqXml, final int contactType) throws ResponseException {
		final XmlElement top = XmlDocumentReader.getRoot(mParser, srqXml);

		final CardPage result = new CardPage();
		ResponseParser.xmlObject2Respose(top, result);
		if (result.getCode() != ServerResponse.CODE_SUCCESS) {
			return result;
		}

		final XmlElement xec = top.getElement("response").getElement("contacts");
		if (xec == null) {
			throw new ResponseException("cannot find contacts tag.");
		}

		result.setCount(StringUtils.toInt(xec.getAttribute("count"), -1));
		result.setOver(StringUtils.toBoolean(xec.getAttribute("over"), false));
		result.setOverOffset(StringUtils.toBoolean(xec.getAttribute("overOffset"), false));
		result.setAsyncSupport(StringUtils.toBoolean(xec.getAttribute("asyncSupport"), false));

		// contact
		result.setCardList(CardConverter.convert2CardItemList(xec, contactType));
		return result;
	}

	/**
	 * Turns an address-book reply into an AddressListResponse, falling back to UNDEFINED_COUNT
	 * when count is missing.
	 */
	private AddressListResponse convert2GAddress(final String srcXml) throws ResponseException {
		final XmlElement top = XmlDocumentReader.getRoot(mParser, srcXml);

		final AddressListResponse result = new AddressListResponse();
		ResponseParser.xmlObject2Respose(top, result);
		if (result.getCode() != ServerResponse.CODE_SUCCESS) {
			return result;
		}

		final XmlElement xec = top.getElement("response").getElement("gAddress");
		if (xec == null) {
			throw new ResponseException("cannot find gAddress tag.");
		}

		result.setCount(StringUtils.toInt(xec.getAttribute("count"), AddressListResponse.UNDEFINED_COUNT));
		result.setOver(StringUtils.toBoolean(xec.getAttribute("over"), false));

		// Walks the dName children by index until getElement returns null. With two children, n
		// takes the values 0 and 1, which add two addresses, and index 2 ends the loop. Each
		// address takes its mail attribute as the address and its element text as the display
		// name.
		int n = 0;
		while (true) {
			final XmlElement xeUser = xec.getElement("dName", n++);
			if (xeUser == null) {
				break;
			}
			final MailAddress mail = new MailAddress();
			mail.setMail(xeUser.getAttribute("mail"));
			mail.setName(xeUser.getText());
			result.addAddress(mail);
		}
		return result;
	}

	/**
	 * メニューツリーを解析して返す.
	 *
	 * @param srcXml レスポンス文字列
	 * @return メニューツリー
	 * @throws ResponseException レスポンス取得中に例外が発生.
	 */
	private MenuTree convert2MenuTree(final String srcXml) throws ResponseException {
		final XmlElement top = XmlDocumentReader.getRoot(mParser, srcXml);

		final MenuTree result = new MenuTree();
		ResponseParser.xmlObject2Respose(top, result);
		if (result.getCode() != ServerResponse.CODE_SUCCESS) {
			return result;
		}

		final XmlElement xem = top.getElement("response").getElement("menus");
		if (xem == null) {
			throw new ResponseException("cannot find menus tag.");
		}

		// Folders are collected in document order, and a menus element with no folder children
		// yields an empty list rather than null.
		final List<FolderItem> menus = new Vector<FolderItem>();
		int n = 0;
		while (true) {
			final XmlElement xef = xem.getElement("folder", n++);
			if (xef == null) {
				break;
			}
			FolderItem folder = setFolderItem(xef);
			menus.add(folder);
		}
		result.setMenus(menus);
		return result;
	}

	/**
	 * Builds a FolderItem from a folder element's folderID attribute and its text. The type is
	 * always FolderType.UNKNOWN, and the remaining fields get the fixed values -1 and false
	 * because the reply carries nothing for them.
	 */
	private FolderItem setFolderItem(final XmlElement folder) {
		final String id = folder.getAttribute("folderID");
		final String name = folder.getText();
		return new FolderItem(id, FolderType.UNKNOWN.toString(), name, -1, false);
	}

	/**
	 * Forwards cancellation only when mAccess implements Cancellable. Otherwise the call does
	 * nothing and a running request continues.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancellable) {
			((Cancellable)mAccess).cancel();
		}
	}

	/**
	 * Fetches one contact by contactID. Unlike the list methods, it parses the reply inline,
	 * requires both the contacts element and a contact child, and leaves the CardPage count and
	 * over flags unset. The returned page holds a list of exactly one card.
	 */
	public CardPage getContact(final ContactRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		RequestChecker.checkRequest(req);

		final String sid = req.getSessionId();
		final int type = req.getProviderNo();
		final String fid = req.getFolderId();
		final String menuID = req.getMenuId();
		final String cid = req.getContactId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getContact");
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sid);
		mAccess.setRequestParameter("providerNo", Integer.toString(type));
		mAccess.setRequestParameter("folderID", fid);
		mAccess.setRequestParameter("menuID", menuID);
		mAccess.setRequestParameter("contactID", cid);

		final String srqXml = mAccess.doExecute();
		// doExecute gives null when the HTTP exchange failed, so the status code is read back from
		// mAccess to build the message.
		if (srqXml == null) {
			final int stsCd = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", stsCd));
		}

		final XmlElement top = XmlDocumentReader.getRoot(mParser, srqXml);

		final CardPage result = new CardPage();
		ResponseParser.xmlObject2Respose(top, result);
		if (result.getCode() != ServerResponse.CODE_SUCCESS) {
			return result;
		}

		final XmlElement xec = top.getElement("response").getElement("contacts");
		if (xec == null) {
			throw new ResponseException("cannot find contacts tag.");
		}

		// Only one contact element is looked up here, with no index loop as in the list parsers.
		final XmlElement xeu = xec.getElement("contact");

		if (xeu == null) {
			throw new ResponseException("cannot find contact tag.");
		}

		final CardItem card = CardConverter.convert2CardItem(xeu, CardConverter.CONTACT_MODE);

		final List<CardItem> cardList = new Vector<CardItem>(1);
		cardList.add(card);
		result.setCardList(cardList);
		return result;
	}

	/**
	 * Requests one page of contacts in a folder. The request's offset and count are sent as
	 * decimal strings to select the page, and the reply is decoded in CONTACT_MODE.
	 */
	public CardPage getContactList(final ContactRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		RequestChecker.checkRequest(req);

		final String sid = req.getSessionId();
		final int type = req.getProviderNo();
		final String fid = req.getFolderId();
		final String menuID = req.getMenuId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getContactList");
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sid);
		mAccess.setRequestParameter("providerNo", Integer.toString(type));
		mAccess.setRequestParameter("folderID", fid);
		mAccess.setRequestParameter("menuID", menuID);
		mAccess.setRequestParameter("offset", Integer.toString(req.getOffset()));
		mAccess.setRequestParameter("count", Integer.toString(req.getCount()));

		final String srqXml = mAccess.doExecute();
		if (srqXml == null) {
			final int stsCd = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", stsCd));
		}
		return convert2CardListResponse(srqXml, CardConverter.CONTACT_MODE);
	}

	/**
	 * コンタクトメニューツリーを取得
	 *
	 * @param req メニューツリーリクエスト情報
	 * @return メニューツリー情報
	 * @throws ClientException クライアント側の致命的例外
	 * @throws ServiceUnavailableException サービス例外
	 * @throws ResponseException レスポンス例外
	 */
	public MenuTree getContactMenu(final MenuTreeRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		// This check runs before RequestChecker, so an empty action file fails with
		// IllegalArgumentException even for a valid request.
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		final String type = Integer.toString(req.getProviderNo());
		final String sessionId = req.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getContactMenu");
		mAccess.setRequestParameter(MenuTreeRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", type);

		final String srqXml = mAccess.doExecute();
		if (srqXml == null) {
			final int stsCd = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", stsCd));
		}
		// convert2MenuTree maps each folder element to a FolderItem of unknown type.
		return convert2MenuTree(srqXml);
	}

	/**
	 * コンタクト検索
	 * 
	 * @param req 検索条件が含まれたリクエスト情報
	 * @return コンタクト情報のページ情報
	 * @throws ClientException クライアントでの例外
	 * @throws ServiceUnavailableException サービス側のエラー
	 * @throws ResponseException レスポンス解析エラー
	 */
	public CardPage searchContact(final ContactRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		RequestChecker.checkRequest(req);

		final String sid = req.getSessionId();
		final int pvdr = req.getProviderNo();
		final String fid = req.getFolderId();
		final String menuID = req.getMenuId();
		final String key = req.getKeyword();
		final String target = req.getTarget();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		// The server action name is searchContact2. The free-text keyword and the target field are
		// sent as given, without local checks.
		mAccess.setAction("searchContact2");
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sid);
		mAccess.setRequestParameter("providerNo", Integer.toString(pvdr));
		mAccess.setRequestParameter("folderID", fid);
		mAccess.setRequestParameter("menuID", menuID);
		mAccess.setRequestParameter("keyword", key);
		mAccess.setRequestParameter("target", target);

		final String srqXml = mAccess.doExecute();
		if (srqXml == null) {
			final int stsCd = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", stsCd));
		}
		return convert2CardListResponse(srqXml, CardConverter.CONTACT_MODE);
	}

	/**
	 * GALコンタクト検索
	 * 
	 * @param req 検索条件が含まれたリクエスト情報
	 * @return コンタクト情報のページ情報
	 * @throws ClientException クライアントでの例外
	 * @throws ServiceUnavailableException サービス側のエラー
	 * @throws ResponseException レスポンス解析エラー
	 */
	public CardPage searchGALContact(final ContactRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		RequestChecker.checkRequest(req);

		final String sid = req.getSessionId();
		final int pvdr = req.getProviderNo();
		final String fid = req.getFolderId();
		final String menuID = req.getMenuId();

		// GAL searches filter by display name and department instead of a keyword and target.
		final String keyDisplay = req.getSearchDisplayName();
		final String keyDepartment = req.getSearchDepartment();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("searchGalContact");
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sid);
		mAccess.setRequestParameter("providerNo", Integer.toString(pvdr));
		mAccess.setRequestParameter("folderID", fid);
		mAccess.setRequestParameter("menuID", menuID);
		mAccess.setRequestParameter("displayNameKey", keyDisplay);
		mAccess.setRequestParameter("departmentKey", keyDepartment);

		final String srqXml = mAccess.doExecute();
		if (srqXml == null) {
			final int stsCd = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", stsCd));
		}
		// GALCONTACT_MODE makes CardConverter decode the cards as GAL entries, unlike the other
		// list methods.
		return convert2CardListResponse(srqXml, CardConverter.GALCONTACT_MODE);
	}

	/**
	 * メールアドレス帳検索
	 * @param req SearchKeyRequest
	 * @return AddressListResponse
	 * @throws ClientException ClientException
	 * @throws ServiceUnavailableException ServiceUnavailableException
	 * @throws ResponseException ResponseException
	 */
	public AddressListResponse searchGlobalAddress(final SearchKeyRequest req)
				throws ClientException, ServiceUnavailableException, ResponseException {
		// This has the same early action-file check as getContactMenu, ahead of request
		// validation.
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		final String providerNo = Integer.toString(req.getProviderNo());
		final String sessionId = req.getSessionId();
		final String key1 = req.getKey1();
		final String key2 = req.getKey2();
		final String key3 = req.getKey3();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		// The three search keys go to the GAddress action unchanged. The reply is parsed into name
		// and address pairs rather than cards.
		mAccess.setAction("GAddress");
		mAccess.setRequestParameter(SearchKeyRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("key1", key1);
		mAccess.setRequestParameter("key2", key2);
		mAccess.setRequestParameter("key3", key3);

		final String srqXml = mAccess.doExecute();
		if (srqXml == null) {
			final int stsCd = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", stsCd));
		}
		return convert2GAddress(srqXml);
	}
}
