/*
 * Sends the address-book requests as POSTs through one shared HttpRequest2 and turns the XML
 * replies into CardPage or CardGroupListResponse objects. Every public call follows the same
 * order: check the request, set the method, action file and action, clear old parameters, add its
 * own, run doExecute, turn a null reply into ClientException, then parse. Parsing copies the
 * common status first and reads the cards or groups element only when the code is CODE_SUCCESS.
 * getCardList, saveCard and deleteCard keep fetching while the page reports a positive next page,
 * and they merge the cards into one CardPage.
 */
package jp.selrerex.common.data.card;

import com.google.inject.Inject;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.data.xml.XmlDocumentReader;

import org.xmlpull.v1.XmlPullParser;

public class CardServiceImpl implements Cancellable, CardService {

	/**
	 * Every call reuses this object, and parameters stay on it, so each method clears them before
	 * adding its own.
	 */
	private HttpRequest2 mAccess;
	/**
	 * One parser serves all calls; it is handed to XmlReader or XmlDocumentReader for each reply.
	 */
	private XmlPullParser mParser;

	/**
	 * Guice supplies the parser and the HTTP access that every call shares.
	 */
	@Inject
	public CardServiceImpl(XmlPullParser parser, HttpRequest2 access,
			String sysserviceurl) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * XML文字列を {@link CardGroupListResponse} オブジェクトに変換します。
	 * 
	 * @param responseText
	 * @return CardGroupListResponse
	 * @throws ResponseException
	 */
	private CardGroupListResponse convert2CardGroupListResponse(String responseText)
			throws ResponseException {
		// Passing false makes a missing groups element an error instead of a null result.
		XmlReader reader = new XmlReader(mParser, responseText);
		return convert2CardGroupListResponse(reader, false);
	}

	/**
	 * XML読込用インスタンス {@link XmlReader} を {@link CardGroupListResponse} オブジェクトに 変換します。
	 * 
	 * @param reader
	 * @param checkResult true に指定すると groups タグが無い場合に例外ではなく null を返します。
	 * @return CardGroupListResponse
	 * @throws ResponseException
	 */
	public static CardGroupListResponse convert2CardGroupListResponse(XmlReader reader,
			boolean checkResult) throws ResponseException {
		XmlElement xmlobj = reader.getXmlObject();

		CardGroupListResponse gListResponse = new CardGroupListResponse();
		// The server status is copied in first so the code test below sees the reply's result. On
		// a non-success code the response is returned with that status and no group list.
		ResponseParser.xmlObject2Respose(xmlobj, gListResponse);

		// 正常時に詳細解析
		if (gListResponse.getCode() == ServerResponse.CODE_SUCCESS) {
			// The groups element sits under response. When it is missing, checkResult chooses the
			// outcome: false throws, and true makes the method return null.
			XmlElement rootstr = xmlobj.getElement("response").getElement("groups");
			if (rootstr == null) {
				if (checkResult == false) {
					throw new ResponseException("cannot find groups tag.");
				} else {
					gListResponse = null;
				}
			} else {
				// CardConverter builds the group list from the children of the groups element.
				gListResponse.setGroupList(CardConverter.convert2GroupList(rootstr));
			}
		}

		return gListResponse;
	}

	/**
	 * XML文字列を {@link CardPage} オブジェクトに変換します。
	 * 
	 * @param responseText
	 * @return CardPage
	 * @throws ResponseException
	 */
	private CardPage convert2CardListResponse(String responseText) throws ResponseException {
		XmlReader reader = new XmlReader(mParser, responseText);
		// Passing false makes a missing cards element an error instead of a null result.
		return convert2CardListResponse(reader, false);
	}

	/**
	 * XML読込用インスタンス {@link XmlReader} を {@link CardPage} オブジェクトに 変換します。
	 * 
	 * @param reader
	 * @param checkResult true に指定すると cards タグが無い場合に例外ではなく null を返します。
	 * @return CardPage
	 * @throws ResponseException
	 */
	public static CardPage convert2CardListResponse(XmlReader reader, boolean checkResult)
			throws ResponseException {
		XmlElement xmlobj = reader.getXmlObject();

		CardPage c = new CardPage();
		// Only a CODE_SUCCESS status leads on to reading cards and page data; any other status is
		// returned with no card list.
		ResponseParser.xmlObject2Respose(xmlobj, c);

		// 正常時に詳細解析
		if (c.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement rootstr = xmlobj.getElement("response").getElement("cards");
			if (rootstr == null) {
				if (checkResult == false) {
					throw new ResponseException("cannot find cards tag.");
				} else {
					// With checkResult true, a success reply that lacks cards gives null, so
					// callers of this static form must test the result.
					c = null;
				}
			} else {
				// ページ情報
				c.setNext(StringUtils.toInt(rootstr.getAttribute("next"), CardPage.UNDEFINED_PAGE));// 次ページ
				c.setPrevious(StringUtils.toInt(rootstr.getAttribute("prev"), CardPage.UNDEFINED_PAGE));// 前ページ
				c.setPaging(StringUtils.toInt(rootstr.getAttribute("paging"), -1));// ページ数
				c.setTotal(StringUtils.toInt(rootstr.getAttribute("total"), -1));// 全件数

				// Cards are converted in CARD_MODE, the same mode getCard uses for a single card.
				c.setCardList(CardConverter.convert2CardItemList(rootstr, CardConverter.CARD_MODE));
			}
		}

		return c;
	}

	/**
	 * リクエストにある pageNo で指定したページを取得します。 <br>
	 * nextフラグによるページング情報は使用しません。
	 * 
	 * @param req
	 * @return CardPage
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	private CardPage getCardListInternal(ContactRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// パラメータチェック
		RequestChecker.checkRequest(req);

		// リクエストからパラメータ取得
		String sessionID = req.getSessionId();
		int pageNo = req.getPageNo();
		// A page number of -1 is rejected before any network access takes place.
		if (pageNo == -1) {
			throw new ResponseException("Illegal pageNo");
		}
		String strPageNo = Integer.toString(pageNo);

		// リクエスト設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getCardList");
		// The page number is the only parameter besides the session ID, so each call fetches
		// exactly one page.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sessionID);
		mAccess.setRequestParameter("pageNo", strPageNo);

		// 通信開始
		String responseText = mAccess.doExecute();
		// A null reply means the HTTP exchange failed. The status goes into the message, for
		// example "Http Error : [500]".
		if (responseText == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// 戻り値生成
		return convert2CardListResponse(responseText);
	}

	/**
	 * リクエストにある pageNo に該当するページを取得して事前にページングした CardPage page に結合します。 <br>
	 * nextフラグによるページング情報を参照します。
	 * 
	 * @param req
	 * @param page
	 * @return CardPage
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	private CardPage getCardListInternal(ContactRequest req, CardPage page)
			throws ClientException, ServiceUnavailableException, ResponseException {
		// This writes the next page number into the caller's request, so after a paging loop
		// req.getPageNo() holds the last page fetched.
		req.setPageNo(page.getNext());
		CardPage nextpage = getCardListInternal(req);
		// The fetched cards are appended to the list of the page already held. That list grows in
		// place, and the same page object is returned.
		if (nextpage.getCardList().size() > 0) {
			page.getCardList().addAll(nextpage.getCardList());
		}
		// The first event seen is kept: a later page's event is used only when none was set yet.
		if (page.getEvent() == null && nextpage.getEvent() != null) {
			page.setEvent(nextpage.getEvent());
		}
		// next and total come from the newest page, and a next that is not positive ends the
		// caller's loop. previous and paging keep the first page's values.
		page.setNext(nextpage.getNext());
		page.setTotal(nextpage.getTotal());
		return page;
	}

	/**
	 * 通信を中断させます。（Cancellable実装）
	 * 
	 */
	public void cancel() {
		// Cancelling reaches the HTTP object only when it implements Cancellable; otherwise this
		// does nothing.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	/**
	 * 戻り値XML文字列を {@link CardPage} オブジェクトに変換します。
	 * 
	 * @param responseText
	 * @return CardPage
	 * @throws ResponseException
	 */
	public CardPage convert2CardResponse(String responseText) throws ResponseException {
		// Unlike the list converters, this reads the root through XmlDocumentReader and has no
		// null-returning mode, so a success reply missing cards or card always throws.
		XmlElement xmlobj = XmlDocumentReader.getRoot(mParser, responseText);

		CardPage c = new CardPage();
		ResponseParser.xmlObject2Respose(xmlobj, c);

		// 正常時に詳細解析
		if (c.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement rootstr = xmlobj.getElement("response").getElement("cards");
			if (rootstr == null) {
				throw new ResponseException("cannot find cards tag.");
			}

			// Only the card element that getElement("card") finds is converted. It is wrapped in a
			// one-element Vector so callers read it like any list page.
			rootstr = rootstr.getElement("card");
			if (rootstr == null) {
				throw new ResponseException("cannot find card tag.");
			}

			CardItem card = CardConverter.convert2CardItem(rootstr, CardConverter.CARD_MODE);
			List cardList = new Vector(1);
			cardList.add(card);
			c.setCardList(cardList);
		}

		return c;
	}

	/**
	 * 選択したカードを削除します。 <br>
	 * 削除後はカード一覧を全ページ結合して返します。
	 * 
	 * @param req
	 * @return CardPage
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	public CardPage deleteCard(ContactRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// パラメータチェック
		RequestChecker.checkRequest(req);

		// リクエストからパラメータ取得
		String sessionID = req.getSessionId();

		// These checks run before anything is sent. A missing item or the undefined card number
		// raises IllegalArgumentException, not a service exception.
		CardItem item = req.getCardItem();
		if (item == null) {
			throw new IllegalArgumentException("CardItem is null.");
		}

		int cn = item.getCardNo();
		if (cn == CardItem.UNDEFINED_CARD_NO) {
			throw new IllegalArgumentException("Illegal card number.");
		}

		String strCn = Integer.toString(cn);

		// リクエスト設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("deleteCard");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sessionID);
		if (strCn != null) {
			mAccess.setRequestParameter("cardNo", strCn);
		}

		// 通信開始
		String responseText = mAccess.doExecute();
		if (responseText == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// 戻り値生成
		CardPage c = convert2CardListResponse(responseText);
		while (c.getNext() > 0) {
			c = getCardListInternal(req, c);
		}

		return c;
	}

	/**
	 * カード1件を取得します。
	 * 
	 * @param req
	 * @return CardPage
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	public CardPage getCard(ContactRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// パラメータチェック
		RequestChecker.checkRequest(req);

		// リクエストからパラメータ取得
		String sessionID = req.getSessionId();
		// The card number is taken from the request itself, not from a CardItem as in saveCard and
		// deleteCard.
		String strCn = Integer.toString(req.getCardNo());

		// リクエスト設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getCard");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sessionID);
		mAccess.setRequestParameter("cardNo", strCn);

		// 通信開始
		String responseText = mAccess.doExecute();
		if (responseText == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// 戻り値生成
		return convert2CardResponse(responseText);
	}

	/**
	 * カードグループの一覧を取得します。
	 * 
	 * @param req
	 * @return CardGroupListResponse
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	public CardGroupListResponse getCardGroupList(CardGroupRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// パラメータチェック
		RequestChecker.checkRequest(req);

		// リクエストからパラメータ取得
		String sessionID = req.getSessionId();

		// リクエスト設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getCardGroupList");
		mAccess.clearRequestParameter();
		// Only the session ID is sent; any group number or name in the request is not used for
		// listing.
		mAccess.setRequestParameter(CardGroupRequest.SESSIONID_KEY, sessionID);

		// 通信開始
		String responseText = mAccess.doExecute();
		if (responseText == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// 戻り値生成
		return convert2CardGroupListResponse(responseText);
	}

	/**
	 * カードを全件取得します。 <br>
	 * nextフラグによる複数のdataが存在する場合、全ページを結合して返します。
	 * 
	 * @param req
	 * @return CardPage
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	public CardPage getCardList(ContactRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// Example: the first reply has next=2 and total=45, the second has next=3, and the third
		// has next=0. That makes three requests and one CardPage holding all three pages' cards,
		// with total taken from the last reply.
		CardPage c = getCardListInternal(req);
		while (c.getNext() > 0) {
			c = getCardListInternal(req, c);
		}

		return c;
	}

	/**
	 * カードの新規・更新情報を保存します。
	 * 
	 * @param req
	 * @return CardPage
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	public CardPage saveCard(ContactRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// パラメータチェック
		RequestChecker.checkRequest(req);

		// リクエストからパラメータ取得
		String sessionID = req.getSessionId();
		// Like deleteCard, a null item is rejected, but here the undefined card number is allowed.
		CardItem item = req.getCardItem();
		if (item == null) {
			throw new IllegalArgumentException("CardItem is null.");
		}

		String cn = null;
		int itemCardNo = item.getCardNo();
		// cardNo is sent only when the item has a defined number; for CardItem.UNDEFINED_CARD_NO
		// the parameter is left out.
		if (itemCardNo != CardItem.UNDEFINED_CARD_NO) {
			cn = Integer.toString(itemCardNo);
		}

		// Each text field turns from null into an empty string, so every parameter below is always
		// sent, with blank values for unset fields.
		String lastname = item.getLastName();
		if (lastname == null) {
			lastname = "";
		}
		String lastnameKana = item.getLastNameKana();
		if (lastnameKana == null) {
			lastnameKana = "";
		}
		String firstname = item.getFirstName();
		if (firstname == null) {
			firstname = "";
		}
		String firstnameKana = item.getFirstNameKana();
		if (firstnameKana == null) {
			firstnameKana = "";
		}
		// The group number is always sent as decimal text, whatever its value.
		String groupNo = Integer.toString(item.getGroupNo());
		String phone1 = item.getPhone1();
		if (phone1 == null) {
			phone1 = "";
		}
		String phone2 = item.getPhone2();
		if (phone2 == null) {
			phone2 = "";
		}
		String phone3 = item.getPhone3();
		if (phone3 == null) {
			phone3 = "";
		}
		String email1 = item.getEmail1();
		if (email1 == null) {
			email1 = "";
		}
		String email2 = item.getEmail2();
		if (email2 == null) {
			email2 = "";
		}
		String email3 = item.getEmail3();
		if (email3 == null) {
			email3 = "";
		}
		String displayName = item.getDisplayName();
		if (displayName == null) {
			displayName = "";
		}
		String company = item.getCompanyName();
		if (company == null) {
			company = "";
		}
		String companyKana = item.getCompanyNameKana();
		if (companyKana == null) {
			companyKana = "";
		}
		String department = item.getDepartment();
		if (department == null) {
			department = "";
		}
		String position = item.getPosition();
		if (position == null) {
			position = "";
		}
		String fax = item.getFax();
		if (fax == null) {
			fax = "";
		}
		String postalcode = item.getPostalCode();
		if (postalcode == null) {
			postalcode = "";
		}
		String state = item.getState();
		if (state == null) {
			state = "";
		}
		String city = item.getCity();
		if (city == null) {
			city = "";
		}
		String street = item.getStreet();
		if (street == null) {
			street = "";
		}
		String url = item.getUrl();
		if (url == null) {
			url = "";
		}
		String about = item.getAbout();
		if (about == null) {
			about = "";
		}
		String imID = item.getImId();
		if (imID == null) {
			imID = "";
		}

		// リクエスト設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("saveCard");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sessionID);
		if (cn != null) {
			mAccess.setRequestParameter("cardNo", cn);
		}
		mAccess.setRequestParameter("groupNo", groupNo);
		mAccess.setRequestParameter("lastname", lastname);
		mAccess.setRequestParameter("lastnameKana", lastnameKana);
		mAccess.setRequestParameter("firstname", firstname);
		mAccess.setRequestParameter("firstnameKana", firstnameKana);
		mAccess.setRequestParameter("phone1", phone1);
		mAccess.setRequestParameter("phone2", phone2);
		mAccess.setRequestParameter("phone3", phone3);
		mAccess.setRequestParameter("email1", email1);
		mAccess.setRequestParameter("email2", email2);
		mAccess.setRequestParameter("email3", email3);
		mAccess.setRequestParameter("displayName", displayName);
		mAccess.setRequestParameter("company", company);
		mAccess.setRequestParameter("companyKana", companyKana);
		mAccess.setRequestParameter("department", department);
		mAccess.setRequestParameter("position", position);
		mAccess.setRequestParameter("fax", fax);
		mAccess.setRequestParameter("postalcode", postalcode);
		mAccess.setRequestParameter("state", state);
		mAccess.setRequestParameter("city", city);
		mAccess.setRequestParameter("street", street);
		mAccess.setRequestParameter("url", url);
		mAccess.setRequestParameter("about", about);
		mAccess.setRequestParameter("imID", imID);

		// 通信開始
		String responseText = mAccess.doExecute();
		// Nothing is parsed after a null reply; the HTTP status goes into the ClientException as
		// in the other calls.
		if (responseText == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// 戻り値生成
		CardPage c = convert2CardListResponse(responseText);
		while (c.getNext() > 0) {
			c = getCardListInternal(req, c);
		}
		return c;
	}

	/**
	 * カードグループを保存します。
	 * 
	 * @param req
	 * @return CardGroupListResponse
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	public CardGroupListResponse saveCardGroup(CardGroupRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// パラメータチェック
		RequestChecker.checkRequest(req);

		// リクエストからパラメータ取得
		String sessionID = req.getSessionId();

		// A request built with only a session ID sends groupNo "-1" (CardGroup.UNDEFINED_GROUP_NO)
		// and an empty groupName, because getGroupName never returns null.
		String strGroupNo = Integer.toString(req.getGroupNo());
		String strGroupName = req.getGroupName();

		// リクエスト設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("saveCardGroup");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(CardGroupRequest.SESSIONID_KEY, sessionID);
		mAccess.setRequestParameter(CardGroupRequest.GROUP_NO_KEY, strGroupNo);
		mAccess.setRequestParameter(CardGroupRequest.GROUP_NAME_KEY, strGroupName);

		// 通信開始
		String responseText = mAccess.doExecute();
		if (responseText == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// 戻り値生成
		XmlElement xmlobj = XmlDocumentReader.getRoot(mParser, responseText);

		CardGroupListResponse gListResponse = new CardGroupListResponse();
		ResponseParser.xmlObject2Respose(xmlobj, gListResponse);

		// 正常時に詳細解析
		if (gListResponse.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement rootstr = xmlobj.getElement("response").getElement("groups");
			if (rootstr == null) {
				throw new ResponseException("cannot find groups tag.");
			}
			gListResponse.setGroupList(CardConverter.convert2GroupList(rootstr));
		}

		return gListResponse;
	}

	/**
	 * キーワードを指定して該当のカード番号を取得します。
	 * 
	 * @param req
	 * @return CardPage
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	public CardPage searchCard(ContactRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// パラメータチェック
		RequestChecker.checkRequest(req);

		// リクエストからパラメータ取得
		String sessionID = req.getSessionId();
		// keyword and target are passed as read from the request, without the null-to-empty step
		// that saveCard applies.
		String keyword = req.getKeyword();
		String target = req.getTarget();

		// リクエスト設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("searchCard");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactRequest.SESSIONID_KEY, sessionID);
		mAccess.setRequestParameter("keyword", keyword);
		mAccess.setRequestParameter("target", target);

		// 通信開始
		String responseText = mAccess.doExecute();
		if (responseText == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// 戻り値取得・生成
		XmlElement xmlobj = XmlDocumentReader.getRoot(mParser, responseText);

		CardPage c = new CardPage();
		ResponseParser.xmlObject2Respose(xmlobj, c);

		// 正常時に詳細解析
		if (c.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement rootstr = xmlobj.getElement("response").getElement("cards");
			if (rootstr == null) {
				throw new ResponseException("cannot find cards tag.");
			}

			List carditems = new Vector();
			CardItem item;

			// カードリスト取得
			int index = 0;
			// Card elements are walked by index until getElement returns null. index++ moves to
			// the next position after each lookup, so indices 0, 1, 2 and onward are tried in
			// order.
			for (;;) {
				XmlElement cardElement = rootstr.getElement("card", index++);
				if (cardElement == null) {
					break;
				}

				item = new CardItem();
				// Only the card number is read from each element, and the other CardItem fields
				// keep their defaults. A missing or unparsable cardNo becomes UNDEFINED_CARD_NO.
				item.setCardNo(StringUtils.toInt(cardElement.getAttribute("cardNo"), CardItem.UNDEFINED_CARD_NO));
				carditems.add(item);
			}
			// An empty cards element gives an empty list, not null.
			c.setCardList(carditems);
		}

		return c;
	}
}
