/*
 * Fetches address-book data from the server and turns the XML replies into object trees. Each
 * public call first validates the request. It then loads the shared HttpRequest2 with POST, the
 * action file, an action name and fresh parameters, executes it, and passes the reply text to
 * XmlDocumentReader with the injected parser. convertAddressResponse builds an AddressList of
 * ContactAddress objects, each holding AddressItem children sorted by display number.
 * convertFolderResponse builds a MenuTree of nested FolderItem objects, and each built object gets
 * a link to the object above it.
 */
package jp.selrerex.common.data.folder;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.data.state.AddressConverter;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ExpiredSessionException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class AddressService
        implements Cancellable, AddressApi {
    /**
     * One HTTP object serves every call, so each request method resets the method, action and
     * parameters before executing. Two calls running at once on one instance would share these
     * settings.
     */
    private HttpRequest2 mAccess;
    private XmlPullParser mParser;

    @Inject
    public AddressService(XmlPullParser xmlPullParser, HttpRequest2 access) {
        this.mParser = xmlPullParser;
        this.mAccess = access;
    }

    /**
     * Walks the address elements by index until getElement returns null, building one
     * ContactAddress per element in document order. Items are converted and sorted first, because
     * kanaValue and formattedValue are both looked up in that item list. Those two lookups must
     * therefore stay after the items are built.
     */
    private List convertAddress(AddressList parent, XmlElement responseList) {
        ArrayList<ContactAddress> address = new ArrayList<>();
        XmlElement item = null;
        int i = 0;
        while ((item = responseList.getElement("address", i++)) != null) {
            ContactAddress addressObj = new ContactAddress();
            addressObj.setParent(parent);
            addressObj.setContactId(item.getAttribute("id"));
            // A missing or unreadable canDelete or readonly attribute counts as false.
            addressObj.setCanDelete(StringUtils.toBoolean(item.getAttribute("canDelete"), false));
            addressObj.setReadOnly(Boolean.valueOf(StringUtils.toBoolean(item.getAttribute("readonly"), false)));
            addressObj.setFormat(item.getAttribute("format"));
            addressObj.setKana(item.getAttribute("kana"));
            List items = this.convertAddressItem(addressObj, item);
            addressObj.setItems(items);
            addressObj.setKanaValue(AddressConverter.findValue(item.getAttribute("kana"), items));
            addressObj.setFormattedValue(AddressConverter.formattedValue(item.getAttribute("format"), items));
            address.add(addressObj);
        }
        return address;
    }

    /**
     * Builds one AddressItem per item element, then sorts the list by display number.
     * Collections.sort is stable, so items with equal dispNo keep their XML order.
     */
    private List convertAddressItem(ContactAddress address, XmlElement addressElement) {
        List addressItems = new ArrayList();
        XmlElement item = null;
        int i = 0;
        while ((item = addressElement.getElement("item", i++)) != null) {
            AddressItem itemObj = new AddressItem();
            itemObj.setParent(address);
            itemObj.setId(item.getAttribute("id"));
            String type = item.getAttribute("type");
            // The type is narrowed to two values. Empty, missing or TEXT gives TEXT; any other
            // value, for example SELECT, gives IMG.
            if (StringUtils.isEmpty(type) || type.equals("TEXT")) {
                type = "TEXT";
            } else {
                type = "IMG";
            }
            itemObj.setType(type);
            itemObj.setTextValue(item.getAttribute("value"));
            // A missing dispNo becomes 0, which sorts ahead of items numbered 1 and up.
            itemObj.setDisplayNo(StringUtils.toInt(item.getAttribute("dispNo"), 0));
            itemObj.setDispName(item.getAttribute("dispName"));
            itemObj.setEditable(StringUtils.toBoolean(item.getAttribute("editable"), false));
            itemObj.setAction(item.getAttribute("action"));
            addressItems.add(itemObj);
        }
        Collections.sort(addressItems, new DisplayNoComparator(this));
        return addressItems;
    }

    /**
     * The status code and text are filled first. The address body is parsed only when the code
     * equals CODE_SUCCESS, so an error reply comes back with its status and no addresses set by
     * this method.
     */
    private AddressResponse convertAddressResponse(XmlElement rootElement)
            throws ExpiredSessionException {
        AddressResponse response = new AddressResponse();
        ResponseParser.xmlObject2Respose(rootElement, response);
        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement responseElement = rootElement.getElement("response");
            response.setAddresses(this.convertAddresses(response, responseElement));
        }
        return response;
    }

    /**
     * Expects an addresses element under response and reads its attributes directly. The flags
     * fall back to false and count falls back to -1, so -1 means the count attribute was missing
     * or unreadable, which is distinct from a real 0.
     */
    private AddressList convertAddresses(ServerResponse parent, XmlElement responseElement) {
        AddressList addresses = new AddressList();
        XmlElement list = responseElement.getElement("addresses");
        addresses.setParent(parent);
        addresses.setOver(StringUtils.toBoolean(list.getAttribute("over"), false));
        addresses.setReadOnly(StringUtils.toBoolean(list.getAttribute("readonly"), false));
        addresses.setOverOffest(StringUtils.toBoolean(list.getAttribute("overOffest"), false));
        addresses.setAsyncSupport(StringUtils.toBoolean(list.getAttribute("asyncSupport"), false));
        addresses.setCount(StringUtils.toInt(list.getAttribute("count"), -1));
        addresses.setAddress(this.convertAddress(addresses, list));
        return addresses;
    }

    /**
     * Recursive. Each folder element is read, then this same method runs on that element to
     * collect nested folder elements as its children, so the result mirrors the XML nesting to any
     * depth.
     */
    private List convertFolder(XmlElement responseList) {
        ArrayList<FolderItem> folderItem = new ArrayList<>();
        XmlElement item = null;
        int i = 0;
        while ((item = responseList.getElement("folder", i++)) != null) {
            String folderID = item.getAttribute("folderID");
            String menuID = item.getAttribute("menuID");
            String name = item.getAttribute("name");
            boolean enableSetReadUnread = StringUtils.toBoolean(item.getAttribute("readUnreadEnabled"), false);
            // A missing or unreadable unreadcnt also yields UNDEFINED_UNREAD_COUNT.
            int unread = StringUtils.toInt(item.getAttribute("unreadcnt"), FolderItem.UNDEFINED_UNREAD_COUNT);
            // unread count only applies when read/unread is enabled
            if (!enableSetReadUnread) {
                // For example, unreadcnt 5 with readUnreadEnabled missing yields
                // UNDEFINED_UNREAD_COUNT, not 5.
                unread = FolderItem.UNDEFINED_UNREAD_COUNT;
            }
            boolean defaultFlag = StringUtils.toBoolean(item.getAttribute("defaultFlag"), false);
            FolderItem folder = new FolderItem(folderID, menuID, name, unread, defaultFlag);
            folder.enableSetReadUnread = enableSetReadUnread;
            // hasChild is set only when the attribute exists. Boolean.valueOf returns true only
            // for the text true in any letter case, so values like 1 or yes read as false.
            String hasChild = item.getAttribute("hasChild");
            if (hasChild != null) {
                folder.setHasChild(Boolean.valueOf(hasChild));
            }
            List<FolderItem> children = this.convertFolder(item);
            for (FolderItem folderItem2 : children) {
                folder.addChild(folderItem2);
            }
            folderItem.add(folder);
        }
        return folderItem;
    }

    /**
     * Follows the same status-first pattern as convertAddressResponse: on CODE_SUCCESS only, the
     * menus element under response is parsed into the top-level folders.
     */
    private MenuTree convertFolderResponse(XmlElement rootElement)
            throws ExpiredSessionException {
        MenuTree folder = new MenuTree();
        ResponseParser.xmlObject2Respose(rootElement, folder);
        if (folder.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement responseElement = rootElement.getElement("response");
            XmlElement menusElement = responseElement.getElement("menus");
            folder.setMenus(this.convertFolder(menusElement));
        }
        return folder;
    }

    @Override
    public void cancel() {
        // Forwards cancellation only when the HTTP object implements Cancellable; otherwise the
        // call does nothing.
        if (this.mAccess instanceof Cancellable) {
            ((Cancellable) this.mAccess).cancel();
        }
    }

    /**
     * Requests one contact by its contact id. Parameters are cleared before the session id,
     * provider number and addressID are added, so no parameter from an earlier call is sent.
     */
    @Override
    public AddressResponse getAddress(AddressDetailRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        // The provider number is sent as decimal text, so 12 becomes "12".
        String providerNo = Integer.toString(request.getProviderNo());
        String addressID = request.getContactId();
        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile(ACTION_FILE);
        this.mAccess.setAction("getAddress");
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(AddressDetailRequest.SESSIONID_KEY, sessionId);
        this.mAccess.setRequestParameter("providerNo", providerNo);
        this.mAccess.setRequestParameter("addressID", addressID);
        String response = this.mAccess.doExecute();
        // A null body is treated as an HTTP failure and reported with the status code, for example
        // "Http Error : [500]". No XML parsing is attempted.
        if (response == null) {
            int status = this.mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", status));
        }
        XmlElement rootElement = XmlDocumentReader.getRoot(this.mParser, response);
        return this.convertAddressResponse(rootElement);
    }

    /**
     * Lists the contacts in one folder. It follows the same flow as getAddress, with folderID in
     * place of addressID, and parses the reply with the same converter.
     */
    @Override
    public AddressResponse getAddressList(FolderDetailRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String folderID = request.getFolderID();
        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile(ACTION_FILE);
        this.mAccess.setAction("getAddressList");
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(FolderDetailRequest.SESSIONID_KEY, sessionId);
        this.mAccess.setRequestParameter("providerNo", providerNo);
        this.mAccess.setRequestParameter("folderID", folderID);
        String response = this.mAccess.doExecute();
        if (response == null) {
            int status = this.mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", status));
        }
        XmlElement rootElement = XmlDocumentReader.getRoot(this.mParser, response);
        return this.convertAddressResponse(rootElement);
    }

    /**
     * Loads the folder tree starting at the request's search root, which is sent under the
     * folderID parameter name. The reply is parsed into a MenuTree.
     */
    @Override
    public MenuTree getMenuTree(MenuTreeRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId   = request.getSessionId();
        String providerNo  = Integer.toString(request.getProviderNo());
        String searchRoot  = request.getSearchRoot();

        mAccess.setMethod        ("POST");
        mAccess.setActionFile    (ACTION_FILE);
        mAccess.setAction        ("getMenuTree");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FolderDetailRequest.SESSIONID_KEY  , sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("folderID"  , searchRoot);

        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new ClientException( String.format("Http Error : [%d]", status) );
        }

        XmlElement rootElement = XmlDocumentReader.getRoot(mParser, response);
        return convertFolderResponse( rootElement );
    }


    /**
     * Searches the contacts in a folder by target and keyword. All five parameters are set after
     * clearing, and the reply is parsed like a folder listing.
     */
    @Override
    public AddressResponse searchAddress(AddressSearchRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String folderID = request.getFolderID();
        String target = request.getTarget();
        String keyword = request.getKeyword();
        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile(ACTION_FILE);
        this.mAccess.setAction("searchAddress");
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(AddressSearchRequest.SESSIONID_KEY, sessionId);
        this.mAccess.setRequestParameter("providerNo", providerNo);
        this.mAccess.setRequestParameter("folderID", folderID);
        this.mAccess.setRequestParameter("target", target);
        this.mAccess.setRequestParameter("keyword", keyword);
        String response = this.mAccess.doExecute();
        if (response == null) {
            int status = this.mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", status));
        }
        XmlElement rootElement = XmlDocumentReader.getRoot(this.mParser, response);
        return this.convertAddressResponse(rootElement);
    }
}
