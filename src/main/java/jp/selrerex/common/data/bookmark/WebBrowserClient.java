/*
 * Sends bookmark and web link action requests to the WebBrowser.do action through one injected
 * HttpRequest2, and turns the XML replies into response objects. Each bookmark operation follows
 * the same order: check the request, set POST, the action file and the action name, clear and then
 * fill the request parameters, execute, throw ClientException on a null body, and parse the body
 * with convertBookmarkList. convertBookmarkList rebuilds the bookmark tree as a flat pre-order
 * list, with one synthetic root folder per shared or personal group. Attachment operations are
 * passed to a MailApiClient built on the same parser and HTTP object and aimed at WebBrowser.do.
 * cancel is forwarded to that shared HTTP object when it supports cancelling.
 */
package jp.selrerex.common.data.bookmark;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.AttachData;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.DownloadResult;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MailAttachInfo;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * WebBrowser.do に対してブックマークおよびWebリンクアクションの要求を行います。
 */
public class WebBrowserClient implements Cancellable, BookmarkApi {
	/**
	 * Pull parser used to read every XML reply; it is also handed to each MailApiClient created
	 * for attachment calls.
	 */
	private XmlPullParser mParser = null;
	/**
	 * The single HTTP object behind every operation; each method sets its method, action file,
	 * action and parameters again before executing, so nothing from an earlier call is relied on.
	 */
	private HttpRequest2 mAccess = null;

	/**
	 * Both collaborators are supplied by Guice injection and are assigned only here.
	 */
	@Inject
	public WebBrowserClient(XmlPullParser parser, HttpRequest2 access) {
		mParser = parser;
		mAccess = access;
	}

    /**
     * サーバレスポンスからブックマーク / フォルダ一覧を作成します。
     * @param xmlData
     * @return ブックマーク/フォルダの一覧
     * @throws ResponseException
     */
    private BookmarkListResponse convertBookmarkList(String xmlData) throws ResponseException {
        XmlElement Xe = XmlDocumentReader.getRoot(mParser, xmlData);
        BookmarkListResponse response = new BookmarkListResponse();
        // Common response fields are filled in first and getCode is checked right after; on a
        // non-success code the response is returned with no bookmark list set.
        ResponseParser.xmlObject2Respose(Xe, response);
        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            Xe = Xe.getElement("response");
            List<BookmarkItem> itemList = new ArrayList<BookmarkItem>();
            // Each browserbookmarklist element is one group; elements are fetched by index until
            // getElement returns null.
            for (int idx = 0; ; idx++) {
                XmlElement strHd = Xe.getElement("browserbookmarklist", idx);
                if (strHd == null) {
                    break;
                }
                // Only SHARED and PERSONAL groups get a root folder; any other group leaves
                // rootItem null, so all of its children are skipped. The root takes the element's
                // text as its display name and is added before its children, so the list reads
                // root first, then that group's items in document order.
                BookmarkGroup group = BookmarkGroup.getGroup(strHd.getAttribute("group"));
                BookmarkItem rootItem = null;
                if (group == BookmarkGroup.SHARED) {
                    rootItem = createSharedRootItem();
                    rootItem.displayString = strHd.getText();
                    itemList.add(rootItem);
                } else if (group == BookmarkGroup.PERSONAL) {
                    rootItem = createPersonalRootItem();
                    rootItem.displayString = strHd.getText();
                    itemList.add(rootItem);
                }
                if (rootItem != null) {
                    for (int idx1 = 0; ; idx1++) {
                        XmlElement strIt = strHd.getElement(idx1);
                        if (strIt == null) {
                            // 検索完了
                            break;
                        }
                        // A false result (an id of -1 or -2 somewhere below) discards everything
                        // parsed so far, including earlier groups, and returns the success
                        // response with an empty list instead of throwing.
                        if (setBookmarkItem(strIt, itemList, 0, rootItem) == false) {
                            itemList.clear();
                            response.setBookmarkList(itemList);
                            return response;
                        }
                    }
                }
            }
            response.setBookmarkList(itemList);
        }
        return (response);
    }

    /**
     * Reads the action type and provider number from response/webLinkActionInfo; on a non-success
     * code the info is never set and stays null.
     */
    private WebLinkActionResponse convertWebLinkAction(String xmlData) throws ResponseException {
    	int		providerNo_def = -1;
        XmlElement Xe = XmlDocumentReader.getRoot(mParser, xmlData);
        WebLinkActionResponse          response = new WebLinkActionResponse();
        ResponseParser.xmlObject2Respose(Xe, response);
        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            Xe = Xe.getElement("response");
            Xe = Xe.getElement("webLinkActionInfo");
            // A missing info or action element raises ResponseException instead of returning a
            // partial result.
            if (Xe == null) {
                throw new ResponseException("cannot find webLinkActionInfo tag.");
            }
            XmlElement strHd = Xe.getElement("webLinkAction");
            if (strHd == null) {
                throw new ResponseException("cannot find webLinkAction tag.");
            }
            String	typeStr = strHd.getText();
            strHd = Xe.getElement("providerNo");
            // With no providerNo element the value is providerNo_def, -1; when the element is
            // present, its text goes through StringUtils.toInt with -1 as the second argument.
            int	providerNo = (strHd != null)? StringUtils.toInt(strHd.getText(), -1) : providerNo_def;
            // An action string that matches no constant becomes UNKNOWN in getType.
            response.setWeblinkactionInfo(new WebLinkActionInfo(WebLinkActionType.getType(typeStr), providerNo));
        }
        return (response);
    }

    /**
     * Synthetic folder heading the personal group; setBookmarkItem copies its group and
     * getEditable value to every item below it. It passes true where the shared root passes false.
     */
    private BookmarkItem		createPersonalRootItem() {
    	BookmarkItem item = new BookmarkItem(0, -1, BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER, BookmarkGroup.PERSONAL, true,
    										 2, -1, "", null);
    	return (item);
    }

    /**
     * Synthetic folder heading the shared group, built like the personal root apart from its group
     * and its boolean and numeric arguments.
     */
    private BookmarkItem		createSharedRootItem() {
    	BookmarkItem item = new BookmarkItem(0, -1, BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER, BookmarkGroup.SHARED, false,
    										 1, -1, "", null);
    	return (item);
    }

	/**
	 * Compares with PERSONAL's toString while ignoring case; a null argument returns false.
	 */
	private boolean isPersonal(String s) {
		if (BookmarkGroup.PERSONAL.toString().equalsIgnoreCase(s))
			return true;
		return false;
	}

	/**
	 * Same check as isPersonal, against SHARED's toString.
	 */
	private boolean isShared(String s) {
		if (BookmarkGroup.SHARED.toString().equalsIgnoreCase(s))
			return true;
		return false;
	}

    /**
     * Turns one XML element into a BookmarkItem and appends it to itemList, then recurses into a
     * folder's children with depth + 1, which gives a pre-order flat list. Returns true when the
     * element was added or ignored, and false when an id of -1 or -2 is met here or in any
     * descendant; that false stops the walk at once. Example: under a root, folder id 5 holding
     * bookmark id 7 adds folder 5 at depth 0 and bookmark 7 at depth 1.
     */
    private boolean setBookmarkItem(XmlElement strItem, List<BookmarkItem> itemList, int depth, BookmarkItem rootItem) {
        boolean rc = false;

        BookmarkItem item = new BookmarkItem();
        // ★itemのtypeを取得
        if (strItem.getName().equals("browserbookmark")) {
            item.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK;
        }
        else if (strItem.getName().equals("browserbookmarkfolder")) {
            item.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER;
        }
        else {
            // Elements other than bookmarks and folders are skipped without failing the walk.
            return (true);
        }

        // id, parentId and displayNo must be integer text; otherwise Integer.parseInt throws
        // NumberFormatException, which is not caught here.
        item.idKey = Integer.parseInt(strItem.getAttribute("id"));
        // IDが -1 / -2 の項目は失敗扱い
        if ( (item.idKey != -1) && (item.idKey != -2)) {
            item.parentIdKey = Integer.parseInt(strItem.getAttribute("parentId"));       // 親ID
            item.displayNo = Integer.parseInt(strItem.getAttribute("displayNo"));
            // The editable flag and group come from the synthetic root, not from the XML.
            item.editable		= rootItem.getEditable();
            item.group			= rootItem.group;

            item.depth = depth;
            if (item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK) {
                // ★URLを取得
                item.urlString = strItem.getElement("url").getText();
                // ★表示文字列を取得
                item.displayString = strItem.getElement("title").getText();
            } else {
                // ★名前を取得
                item.displayString = strItem.getElement("name").getText();
            }

            // The item is added before its children, so a folder always comes before its contents
            // in the list.
            itemList.add(item);

            if (item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
                for (int idx = 0; ; idx++) {
                    XmlElement ie = strItem.getElement(idx);
                    if (ie == null) {
                        break;
                    }
                    if (setBookmarkItem(ie, itemList, depth + 1, rootItem) == false) {
                        return (false);
                    }
                }
            }
            // rc stays false only for the rejected ids -1 and -2.
            rc = true;
        }
        return (rc);
    }

	@Override
	public BookmarkListResponse		addBookmark(BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        // The request is checked before any state on mAccess is changed.
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        // The action file and action are set on every call because mAccess is shared with every
        // other operation.
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("addBookmark");

        //リクエストパラメタセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, sessionId);
        BookmarkItem item = request.bookmarkItem;
        mAccess.setRequestParameter("title", item.displayString);
        // String.valueOf turns a null URL into the text "null" rather than leaving the parameter
        // out.
        mAccess.setRequestParameter("url", String.valueOf(item.urlString));
        mAccess.setRequestParameter("parentId", String.valueOf(item.parentIdKey));
        // A providerNo of -1 means the parameter is left out entirely; the same rule applies in
        // every bookmark operation below.
        if (request.providerNo != -1)
        	mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));

        //実行
        String xmlData = mAccess.doExecute();
        // A null body becomes a ClientException that carries the HTTP status, for example "Http
        // Error : [503]" for status 503.
        if (xmlData == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        // The reply is parsed as a full bookmark list, the same way as in getBookmarkList.
        BookmarkListResponse	response = convertBookmarkList(xmlData);
        return (response);
	}

	@Override
	public BookmarkListResponse		addBookmarkFolder(BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("addBookmarkFolder");

        //リクエストパラメタセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, sessionId);
        BookmarkItem item = request.bookmarkItem;
        // Folders send their display string as name, with no title or url.
        mAccess.setRequestParameter("name", item.displayString);
        mAccess.setRequestParameter("parentId", String.valueOf(item.parentIdKey));
        if (request.providerNo != -1)
        	mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));

        //実行
        String xmlData = mAccess.doExecute();
        if (xmlData == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        BookmarkListResponse	response = convertBookmarkList(xmlData);
        return (response);
	}

	/**
     * 非同期処理をキャンセルします。
     */
    @Override
    public void cancel() {
        // The call is forwarded only when the injected HTTP object implements Cancellable;
        // otherwise cancel does nothing.
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

	@Override
	public BookmarkListResponse		deleteBookmark(BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        // Any item that is not a bookmark, such as a folder, is deleted with deleteBookMarkFolder;
        // only the id identifies the target.
        String	actionStr = (request.bookmarkItem.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK) ?
        					"deleteBookMark" : "deleteBookMarkFolder";
        mAccess.setAction(actionStr);

        //リクエストパラメタセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, sessionId);
        BookmarkItem item = request.bookmarkItem;
        mAccess.setRequestParameter("id", "" + item.idKey);
        if (request.providerNo != -1)
        	mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));

        //実行
        String xmlData = mAccess.doExecute();
        if (xmlData == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        BookmarkListResponse	response = convertBookmarkList(xmlData);
        return (response);
	}

	@Override
	public DownloadResult		downloadAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        // Attachment calls go to a new MailApiClient that shares this parser and HTTP object but
        // is aimed at WebBrowser.do; the other attachment methods below follow the same pattern.
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return (mailClient.downloadAttach(request));
	}

	@Override
	public DownloadResult		downloadZipAttach(ZipAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return (mailClient.downloadZipAttach(request));
	}

	@Override
	public MailPageResponse		getAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return (mailClient.getAttach(request));
	}

	@Override
	public BookmarkListResponse		getBookmarkList(BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("getBookmarkList");

        //リクエストパラメタセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, sessionId);
        // Only the session id and the optional provider number are sent; the whole tree comes back
        // through convertBookmarkList.
        if (request.providerNo != -1)
        	mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));

        //実行
        String xmlData = mAccess.doExecute();
        if (xmlData == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        BookmarkListResponse	response = convertBookmarkList(xmlData);
        return (response);
	}

	@Override
	public MailPageResponse		getZipAttach(ZipAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return (mailClient.getZipAttach(request));
	}

	@Override
	public MailAttachInfo getZipAttachList(AttachRequest request) throws ApplicationException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return (mailClient.getZipAttachList(request));
	}

	@Override
	public BookmarkListResponse		moveBookmark(BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        String	actionStr = "updateBookmarkOrder";
        mAccess.setAction(actionStr);

        //リクエストパラメタセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, sessionId);
        BookmarkItem item = request.bookmarkItem;
        mAccess.setRequestParameter("targetId", String.valueOf(item.idKey));
        // toFirst puts the item at the top and sends no positionId; otherwise the item goes after
        // the one whose id is toIdKey, so toIdKey 12 sends positionType=after and positionId=12.
        if (request.toFirst == true) {
        	mAccess.setRequestParameter("positionType", "first");
        }
        else {
        	mAccess.setRequestParameter("positionType", "after");
        	mAccess.setRequestParameter("positionId", String.valueOf(request.toIdKey));
        }
        if (request.providerNo != -1)
        	mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));

        //実行
        String xmlData = mAccess.doExecute();
        if (xmlData == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        BookmarkListResponse	response = convertBookmarkList(xmlData);
        return (response);
	}

    @Override
    public WebLinkActionResponse	queryWebLinkAction(WebLinkActionRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        // Unlike the bookmark calls, no providerNo is sent, and convertWebLinkAction reads the
        // reply instead of convertBookmarkList.
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        String	actionStr = "queryWebLinkAction";
        mAccess.setAction(actionStr);

        //リクエストパラメタセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("homeUrl", request.getHomeUrl());

        //実行
        String xmlData = mAccess.doExecute();
        if (xmlData == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        WebLinkActionResponse	response = convertWebLinkAction(xmlData);
        return (response);
    }

	@Override
	public BookmarkListResponse		updateBookmark(BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("updateBookmark");

        //リクエストパラメタセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, sessionId);
        BookmarkItem item = request.bookmarkItem;
        // The id picks the bookmark; title, url and parentId are sent together with it in one
        // request.
        mAccess.setRequestParameter("id", "" + item.idKey);
        mAccess.setRequestParameter("title", item.displayString);
        mAccess.setRequestParameter("url", String.valueOf(item.urlString));
        mAccess.setRequestParameter("parentId", String.valueOf(item.parentIdKey));
        if (request.providerNo != -1)
        	mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));

        //実行
        String xmlData = mAccess.doExecute();
        if (xmlData == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        //xmlの解析
        BookmarkListResponse	response = convertBookmarkList(xmlData);
        return (response);
	}

	@Override
	public BookmarkListResponse		updateBookmarkFolder(BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("updateBookmarkFolder");

        //リクエストパラメタセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, sessionId);
        BookmarkItem item = request.bookmarkItem;
        // Folder updates send id, name and parentId, with no url.
        mAccess.setRequestParameter("id", String.valueOf(item.idKey));
        mAccess.setRequestParameter("name", item.displayString);
        mAccess.setRequestParameter("parentId", String.valueOf(item.parentIdKey));
        if (request.providerNo != -1)
        	mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));

        //実行
        String xmlData = mAccess.doExecute();
        if (xmlData == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        //xmlの解析
        BookmarkListResponse	response = convertBookmarkList(xmlData);
        return (response);
	}

	@Override
	public AttachData		viewAttach(MailAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return (mailClient.viewAttach(request));
	}

}
