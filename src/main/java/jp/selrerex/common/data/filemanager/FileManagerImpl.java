/*
 * Sends file-manager requests to the server through one shared HttpRequest2 and turns the XML
 * replies into FileResponse, FileListResponse and MenuTree objects. Each public request method
 * follows the same order on mAccess: check the request, set method, action file and action, clear
 * old parameters, set new ones, execute, then read the status code, headers or encoding of that
 * same execution. The private convert2 methods parse the reply with the shared mParser and fill
 * only the success fields. Attachment calls go to a new MailApiClient built from the same parser,
 * the same access object and the "FileManager.do" action file.
 */
package jp.selrerex.common.data.filemanager;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.AttachData;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.DownloadResult;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MailAttachInfo;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class FileManagerImpl implements FileManagerService, Cancellable {
    /**
     * Pull parser reused by every convert2 method and handed to each MailApiClient, so all parsing
     * on an instance goes through this one object.
     */
    private XmlPullParser mParser;
    /**
     * Single HTTP client reused by every call; its method, action and parameters are overwritten
     * per request, and the status code, headers and encoding read afterwards belong to the most
     * recent execution only.
     */
    private HttpRequest2 mAccess;

    @Inject
    public FileManagerImpl(XmlPullParser parser, HttpRequest2 access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Fills code and text via ResponseParser; only when the code is CODE_SUCCESS does it read the
     * status attribute of response/file, so a reply without a file element leaves the status null.
     */
    private FileResponse convert2File(String responseText)
            throws ResponseException {
        XmlElement root = XmlDocumentReader.getRoot(mParser, responseText);
        FileResponse res = new FileResponse();
        ResponseParser.xmlObject2Respose(root, res);
        if (res.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement responseNode = root.getElement("response");
            XmlElement e = responseNode.getElement("file");
            if (e != null) {
                res.setStatus(e.getAttribute("status"));
            }
        }
        return res;
    }

    /**
     * On success a files element is required, or a ResponseException is thrown. Integer.valueOf
     * throws NumberFormatException if total or page is absent or not numeric.
     */
    private FileListResponse convert2FileList(String responseText)
            throws ResponseException {
        XmlElement root = XmlDocumentReader.getRoot(mParser, responseText);
        FileListResponse res = new FileListResponse();
        ResponseParser.xmlObject2Respose(root, res);
        if (res.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement responseNode = root.getElement("response");
            XmlElement files = responseNode.getElement("files");
            if (files == null) {
                throw new ResponseException("cannot find files tag.");
            }
            String total = files.getAttribute("total");
            String page = files.getAttribute("page");
            res.setTotal(Integer.valueOf(total));
            res.setPage(Integer.valueOf(page));
            List<AttachFileInfo> fileItems = new Vector<AttachFileInfo>();
            // Walks the file children by position until getElement returns null; three file
            // elements are read at indices 0, 1 and 2, and the loop stops at 3.
            int index = 0;
            while (true) {
                XmlElement e = files.getElement("file", index);
                if (e == null) {
                    break;
                }
                fileItems.add(createFile(e));
                index += 1;
            }
            res.setFileItems(fileItems);
        }
        return res;
    }

    /**
     * Requires a folders element on success, and builds the nested tree through createFolderList,
     * which recurses via createFolder.
     */
    private MenuTree convert2FolderTree(String responseText)
            throws ResponseException {
        XmlElement root = XmlDocumentReader.getRoot(mParser, responseText);
        MenuTree res = new MenuTree();
        ResponseParser.xmlObject2Respose(root, res);
        if (res.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement responseElement = root.getElement("response");
            XmlElement mfoldersElement = responseElement.getElement("folders");
            if (mfoldersElement == null) {
                throw new ResponseException("cannot find folders tag.");
            }
            // The menu list holds only the top-level folders; deeper ones hang off them as
            // children.
            List<FolderItem> folderItems = new Vector<FolderItem>();
            List<FolderItem> createFolderList = createFolderList(mfoldersElement);
            folderItems.addAll(createFolderList);
            res.setMenus(folderItems);
        }
        return res;
    }

    /**
     * Builds a flat menu list with the root folder first, followed by one group entry per group
     * element under favolites. Both the root and favolites elements must be present on success,
     * even when there are no favorite groups, or a ResponseException is thrown.
     */
    private MenuTree convert2MenuTree(String responseText)
            throws ResponseException {
        XmlElement root = XmlDocumentReader.getRoot(mParser, responseText);
        MenuTree res = new MenuTree();
        ResponseParser.xmlObject2Respose(root, res);
        if (res.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement responseElement = root.getElement("response");
            XmlElement menusElement = responseElement.getElement("menus");
            if (menusElement == null) {
                throw new ResponseException("cannot find menus tag.");
            }
            List<FolderItem> folderItems = new Vector<FolderItem>();
            XmlElement rootfolderElement = menusElement.getElement("root");
            if (rootfolderElement == null) {
                throw new ResponseException("cannot find root tag.");
            }
            folderItems.add(createRootFolder(rootfolderElement));
            XmlElement favoiteFolderListElelemnt = menusElement
                    .getElement("favolites");
            if (favoiteFolderListElelemnt == null) {
                throw new ResponseException("cannot find favolites tag.");
            }
            List<FolderItem> favoiteFolderList = createFavolitesGroupFolderList(favoiteFolderListElelemnt);
            folderItems.addAll(favoiteFolderList);
            res.setMenus(folderItems);
        }
        return res;
    }

    /**
     * A missing or unparsable unreadcnt becomes UNDEFINED_UNREAD_COUNT and a missing folderCount
     * becomes 0; nested elements under a favorite are not read.
     */
    private FolderItem createFavoiteFolder(XmlElement folderElement) {
        String folderId = folderElement.getAttribute("folderID");
        String folderType = FolderType.FILEMANAGER_FOLDER.toString();
        String name = folderElement.getAttribute("name");
        String unreadcnt = folderElement.getAttribute("unreadcnt");
        int unreadCnt = StringUtils.toInt(unreadcnt, FolderItem.UNDEFINED_UNREAD_COUNT);
        String folderCount = folderElement.getAttribute("folderCount");
        int subFolderCount = StringUtils.toInt(folderCount, 0);
        FolderItem folder = new FileManagerFolderItem(folderId, folderType,
                name, unreadCnt, subFolderCount);
        return folder;
    }

    /**
     * Groups are added in document order, each with its favolite entries attached as children.
     */
    private List<FolderItem> createFavolitesGroupFolderList(
            XmlElement mfavoritesFolderListElement) {
        List<FolderItem> folderList = new Vector<FolderItem>();
        int index = 0;
        while (true) {
            XmlElement groupFolder = mfavoritesFolderListElement.getElement(
                    "group", index);
            if (groupFolder == null) {
                break;
            }
            folderList.add(createGroupFolder(groupFolder));
            index += 1;
        }
        return folderList;
    }

    /**
     * Date and size stay as the raw attribute strings; conv and zipExpand are read as booleans and
     * default to false when absent or unparsable.
     */
    private AttachFileInfo createFile(XmlElement fileElement) {
        AttachFileInfo fileItem = new AttachFileInfo();
        String fileId = fileElement.getAttribute("fileid");
        String name = fileElement.getAttribute("name");
        String dateStr = fileElement.getAttribute("date");
        String sizeStr = fileElement.getAttribute("size");
        fileItem.setFileId(fileId);
        fileItem.setFilename(name);
        fileItem.setDateStr(dateStr);
        fileItem.setSizeStr(sizeStr);
        String conv = fileElement.getAttribute("conv");
        fileItem.setConvert(StringUtils.toBoolean(conv, false));
        String attachStatus = fileElement.getAttribute("status");
        fileItem.setAttachStatus(attachStatus);
        String zipExpand = fileElement.getAttribute("zipExpand");
        fileItem.setZipExpand(StringUtils.toBoolean(zipExpand, false));
        return fileItem;
    }

    private FolderItem createFolder(XmlElement folderElement) {
        String folderID = folderElement.getAttribute("folderID");
        String folderType = FolderType.FILEMANAGER_FOLDER.toString();
        String name = folderElement.getAttribute("name");
        String unreadCnt = folderElement.getAttribute("unreadcnt");
        int unreadCount = StringUtils.toInt(unreadCnt, FolderItem.UNDEFINED_UNREAD_COUNT);
        String folderCntStr = folderElement.getAttribute("folderCount");
        // The fallback of -1, unlike the 0 used for root and favorite folders, marks the subfolder
        // count as unknown.
        int subfolderCnt = StringUtils.toInt(folderCntStr, -1);
        FileManagerFolderItem folder = new FileManagerFolderItem(folderID, folderType,
                name, unreadCount, subfolderCnt);
        // Nested folders elements are built through createFolderList, so the recursion depth
        // follows the depth of the XML.
        XmlElement mfoldersElement = folderElement.getElement("folders");
        if (mfoldersElement != null) {
            List<FolderItem> folderList = createFolderList(mfoldersElement);
            for (FolderItem subFolder : folderList) {
                folder.addChild(subFolder);
            }
        }
        // With no folderCount the folder is marked as possibly having subfolders. Otherwise the
        // flag depends only on whether a nested folders element was sent: folderCount="3" without
        // a folders child gives false, and no folderCount gives true.
        if (subfolderCnt == -1) {
            folder.setSubFolderStatus(true);
        } else {
            folder.setSubFolderStatus(mfoldersElement != null);
        }
        return folder;
    }

    /**
     * Returns an empty list without looking at the children when total or page is the literal "0";
     * for example total="0" page="1" gives an empty list. Absent attributes do not short-circuit,
     * so the loop runs.
     */
    private List<FolderItem> createFolderList(XmlElement folderlistElement) {
        String totalStr = folderlistElement.getAttribute("total");
        String pageStr = folderlistElement.getAttribute("page");
        List<FolderItem> mfolderItemList = new Vector<FolderItem>();
        if ("0".equals(totalStr) || "0".equals(pageStr)) {
            return mfolderItemList;
        }
        int index = 0;
        while (true) {
            XmlElement folderElement = folderlistElement.getElement("folder",
                    index);
            if (folderElement == null) {
                break;
            }
            FolderItem folderItem = createFolder(folderElement);
            mfolderItemList.add(folderItem);
            index += 1;
        }
        return mfolderItemList;
    }

    /**
     * A group is a plain FolderItem of type FILEMANAGER_FAVOLITE_GROUP; its children are the
     * favolite elements, each built by createFavoiteFolder.
     */
    private FolderItem createGroupFolder(XmlElement groupFolderElement) {
        String folderID = groupFolderElement.getAttribute("folderID");
        String folderType = FolderType.FILEMANAGER_FAVOLITE_GROUP.toString();
        String name = groupFolderElement.getAttribute("name");
        String unreadcnt = groupFolderElement.getAttribute("unreadcnt");
        int unreadCount = StringUtils.toInt(unreadcnt, FolderItem.UNDEFINED_UNREAD_COUNT);
        FolderItem folder = new FolderItem(folderID, folderType, name,
                unreadCount, false);
        int index = 0;
        while (true) {
            XmlElement folderElement = groupFolderElement.getElement(
                    "favolite", index);
            if (folderElement == null) {
                break;
            }
            FolderItem folderItem = createFavoiteFolder(folderElement);
            folder.addChild(folderItem);
            index += 1;
        }
        return folder;
    }

    /**
     * Reads the same attributes as a favorite folder and attaches no children, even when the root
     * element contains nested elements.
     */
    private FolderItem createRootFolder(XmlElement rootfolderElement) {
        String folderId = rootfolderElement.getAttribute("folderID");
        String folderType = FolderType.FILEMANAGER_FOLDER.toString();
        String name = rootfolderElement.getAttribute("name");
        String unreadcnt = rootfolderElement.getAttribute("unreadcnt");
        int unreadCnt = StringUtils.toInt(unreadcnt, FolderItem.UNDEFINED_UNREAD_COUNT);
        String folderCount = rootfolderElement.getAttribute("folderCount");
        int subFolderCount = StringUtils.toInt(folderCount, 0);
        FileManagerFolderItem folder = new FileManagerFolderItem(folderId,
                folderType, name, unreadCnt, subFolderCount);
        return folder;
    }

    /**
     * Only forwards the cancel when the injected access object implements Cancellable; otherwise
     * the call does nothing.
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

    /**
     * Posts fileManagerConvertFile and parses the XML reply; a null response text is treated as an
     * HTTP failure and reported with the status code.
     */
    @Override
    public FileResponse convertFile(FileConvertRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        RequestChecker.checkRequest(request);
        String num = Integer.toString(request.getProviderNo());
        String sessionId = request.getSessionId();
        String fileId = request.getFileId();
        String page = Integer.toString(request.getPage());
        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerConvertFile");
        // Clearing before setting keeps parameters from an earlier call, such as keyword from
        // getFileList, out of this request.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileGetRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", num);
        mAccess.setRequestParameter("fileID", fileId);
        mAccess.setRequestParameter("page", page);
        // A null result is the only failure signal checked here; the code is read from mAccess
        // only after execution.
        String responseText = mAccess.doExecute();
        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]",
                    Integer.valueOf(statusCode)));
        }
        return convert2File(responseText);
    }

    @Override
    public DownloadResult downloadAttach(AttachRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        // A new client is built per call around the shared parser and access, so it changes the
        // same request state as the methods here.
        MailApiClient mailApiClient = new MailApiClient(mParser, mAccess,
                "FileManager.do");
        return mailApiClient.downloadAttach(request);
    }

    @Override
    public DownloadResult downloadZipAttach(ZipAttachRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        MailApiClient mailApiClient = new MailApiClient(mParser, mAccess,
                "FileManager.do");
        return mailApiClient.downloadZipAttach(request);
    }

    /**
     * Fetches the body as raw bytes, because a successful reply may be the file content rather
     * than XML.
     */
    @Override
    public FileResponse getFile(FileGetRequest request) throws ClientException,
            ServiceUnavailableException, ResponseException {
        RequestChecker.checkRequest(request);
        String num = Integer.toString(request.getProviderNo());
        String sessionId = request.getSessionId();
        String fileId = request.getFileId();
        String page = Integer.toString(request.getPage());
        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerGetFile");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileGetRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", num);
        mAccess.setRequestParameter("fileID", fileId);
        mAccess.setRequestParameter("page", page);
        byte[] responseRow = mAccess.doExecuteRow();
        if (responseRow == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]",
                    Integer.valueOf(statusCode)));
        }
        // A status header other than 200 means the body is a server reply: it is decoded with the
        // reported character encoding and parsed as XML.
        Integer status = mAccess.getStatusFromHeader();
        if (status != null && !status.equals(200)) {
            try {
                String textResponse = new String(responseRow,
                        mAccess.getCharacterEncoding());
                return convert2File(textResponse);
            } catch (UnsupportedEncodingException e) {
                throw new ResponseException(String.format(
                        "Unknown encoding[%s]", mAccess.getCharacterEncoding()));
            }
        }
        // For a 200 or missing status header, the body is decoded and tried as XML. A root with a
        // response element is returned as a server reply. A body that fails to parse, or parses
        // without a response element, falls through and is kept as file data.
        try {
            String textResponse = new String(responseRow,
                    mAccess.getCharacterEncoding());
            XmlElement rootElement = XmlDocumentReader.getRoot(mParser,
                    textResponse);
            if (rootElement.getElement("response") != null) {
                return convert2File(textResponse);
            }
        } catch (UnsupportedEncodingException e) {
            throw new ResponseException(String.format("Unknown encoding[%s]",
                    mAccess.getCharacterEncoding()));
        } catch (ResponseException ignored) {
            // not an XML response: the body is the file data itself
        }
        // Builds the success reply locally, since no XML code or text came with the binary body.
        FileResponse res = new FileResponse();
        // Uses the first x-page_max header value; a missing, empty or unparsable header gives
        // UNDEFINED_PAGE_MAX.
        List<String> x_page_maxs = mAccess
                .getResponseHeaders("x-page_max");
        if (x_page_maxs == null || x_page_maxs.size() == 0) {
            res.setPageMax(AttachData.UNDEFINED_PAGE_MAX);
        } else {
            res.setPageMax(StringUtils.toInt(x_page_maxs.get(0), AttachData.UNDEFINED_PAGE_MAX));
        }
        // The file and session ids are copied from the request, because the binary body carries
        // neither.
        res.setFileId(fileId);
        res.setSessionId(sessionId);
        res.setCode(ServerResponse.CODE_SUCCESS);
        res.setText("success");
        res.setData(responseRow);
        return res;
    }

    /**
     * Sends folder, keyword, sort type and page as request parameters, then parses the reply into
     * total, page and the file entries.
     */
    @Override
    public FileListResponse getFileList(FileListRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        RequestChecker.checkRequest(request);
        String num = Integer.toString(request.getProviderNo());
        String sessionId = request.getSessionId();
        String folderId = request.getFolderId();
        String keyword = request.getKeyword();
        String sorttype = request.getSortType();
        String page = Integer.toString(request.getPage());
        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerGetFileList");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileListRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", num);
        mAccess.setRequestParameter("folderID", folderId);
        mAccess.setRequestParameter("keyword", keyword);
        mAccess.setRequestParameter("sorttype", sorttype);
        mAccess.setRequestParameter("page", page);
        String responseText = mAccess.doExecute();
        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]",
                    Integer.valueOf(statusCode)));
        }
        return convert2FileList(responseText);
    }

    /**
     * The folderCount parameter comes from the request; the reply is read from its folders
     * element, not from menus.
     */
    @Override
    public MenuTree getFolderTree(FolderTreeRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        RequestChecker.checkRequest(request);
        String providerNo = Integer.toString(request.getProviderNo());
        String sessionId = request.getSessionId();
        String folderId = request.getFolderId();
        int folderCount = request.getFolderCount();
        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerGetFolderTree");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FolderTreeRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("folderID", folderId);
        mAccess.setRequestParameter("folderCount",
                Integer.toString(folderCount));
        String responseText = mAccess.doExecute();
        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]",
                    Integer.valueOf(statusCode)));
        }
        return convert2FolderTree(responseText);
    }

    /**
     * Uses the getMenuTree action with only the session and provider parameters; the reply must
     * contain menus, root and favolites.
     */
    @Override
    public MenuTree getMenuTree(MenuTreeRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        RequestChecker.checkRequest(request);
        String providerNo = Integer.toString(request.getProviderNo());
        String sessionId = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("getMenuTree");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(MenuTreeRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        String responseText = mAccess.doExecute();
        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]",
                    Integer.valueOf(statusCode)));
        }
        return convert2MenuTree(responseText);
    }

    @Override
    public MailPageResponse getZipAttach(ZipAttachRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        MailApiClient mailApiClient = new MailApiClient(mParser, mAccess,
                "FileManager.do");
        return mailApiClient.getZipAttach(request);
    }

    /**
     * Declared to throw the broader ApplicationException, unlike the other delegating methods.
     */
    @Override
    public MailAttachInfo getZipAttachList(AttachRequest request)
            throws ApplicationException {
        MailApiClient mailApiClient = new MailApiClient(mParser, mAccess,
                "FileManager.do");
        return mailApiClient.getZipAttachList(request);
    }

    /**
     * Delegates to a MailApiClient bound to the same action file.
     */
    @Override
    public AttachData viewAttach(MailAttachRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        MailApiClient mailApiClient = new MailApiClient(mParser, mAccess,
                "FileManager.do");
        return mailApiClient.viewAttach(request);
    }
}
