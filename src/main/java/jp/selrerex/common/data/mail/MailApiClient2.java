/*
 * MailApiClient2 builds POST requests for saving, force-saving, sending and forwarding mail and
 * for meeting responses, then turns the XML replies into result objects. Every operation first
 * requires a non-empty action file and a request that passes RequestChecker. It then resets the
 * method, action file, action and parameters on the single shared mAccess before adding its own
 * parameters. That shared state means concurrent calls on one instance would mix their parameters.
 * Save operations return a MailListResponse that may hold a mail list; send and forward return a
 * MailListResult that may also carry mistransmission-prevention check results keyed by check type.
 */
package jp.selrerex.common.data.mail;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ExpiredSessionException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class MailApiClient2 implements Cancellable, MailOperations {

    /**
     * Reused to parse the XML of every response body.
     */
    private XmlPullParser mParser;
    /**
     * Shared HTTP access object; each operation clears and refills its parameters before calling
     * doExecute.
     */
    private HttpRequest2  mAccess;
    /**
     * Action file set on every request; when it is empty, each operation throws
     * IllegalArgumentException before any network work.
     */
    private String        mActionFile;

    /**
     * Stores the collaborators without checking them, so an empty action file only surfaces when
     * an operation runs.
     */
    public MailApiClient2(XmlPullParser parser, HttpRequest2 access, final String actionFile) {
        mParser = parser;
        mAccess = access;
        mActionFile = actionFile;
    }
    
    /**
     * Builds a map from check type to CheckResult out of every "result" child; a later result with
     * the same check type replaces an earlier one. The map is set on the result even when it is
     * empty.
     */
    private void SetPreventMistransmissionResult(XmlElement xmlResult, MailListResult result) {
        Map<String, CheckResult> mistransInfo = new HashMap<String, CheckResult>();
        XmlElement checkElement = null;
        // Index-based iteration: getElement returns null past the last matching child, which ends
        // the loop.
        for(int i = 0; (checkElement = xmlResult.getElement("result", i)) != null; i++) {
            CheckResult checkResult = createResult(checkElement);
            mistransInfo.put(checkResult.getCheckType(), checkResult);
        }
        result.setPreventMistransmissionCheckResultMap(mistransInfo);
    }
    
    /**
     * Parses the raw body into a root element and fills a fresh MailListResponse from it; used
     * only for draft lists.
     */
    private MailListResponse convert2DraftMailList(final String body) throws ResponseException {
        XmlElement root = XmlDocumentReader.getRoot(mParser, body, false);
        MailListResponse ml = new MailListResponse();
        return convert2DraftMailList(root, ml);
    }
    /**
     * Copies the common response fields first, and only on CODE_SUCCESS reads the mails element.
     * On success a "response" element must be present, since its child is fetched without a null
     * check.
     */
    private MailListResponse convert2DraftMailList(final XmlElement root, final MailListResponse ml) throws ExpiredSessionException {
        ResponseParser.xmlObject2Respose(root, ml);
        if (ml.getCode() == ServerResponse.CODE_SUCCESS) {// 正常終了の場合はリストを構成
            XmlElement data = root.getElement("response").getElement("mails");
            if (data != null) {
                String attr;
                // Missing or unparsable paging attributes fall back to -1 for prev and next and 0
                // for paging and total; for example total="12" gives 12, while no total gives 0.
                attr = data.getAttribute("prev");
                ml.setPrev(StringUtils.toInt(attr, -1));
                attr = data.getAttribute("next");
                ml.setNext(StringUtils.toInt(attr, -1));
                attr = data.getAttribute("paging");
                ml.setPagingCount(StringUtils.toInt(attr, 0));
                attr = data.getAttribute("total");
                ml.setTotalCount(StringUtils.toInt(attr, 0));
                XmlElement mailItemElement = null;
                // Each mail element becomes one MailMessage, appended to the list in document
                // order.
                for (int i = 0; (mailItemElement = data.getElement("mail", i)) != null; i++) {
                    MailMessage mi = new MailMessage();
                    attr = mailItemElement.getAttribute("seqNo");
                    mi.setSeqNo(StringUtils.toInt(attr, MailMessage.UNDEFINED_SEQ_NO));
                    attr = mailItemElement.getAttribute("attach");
                    mi.setAttach(StringUtils.toInt(attr, -1));
                    // Each mail is expected to carry a from element; a missing providerNo
                    // attribute gives UNDEFINED_PROVIDER_NO.
                    XmlElement from = mailItemElement.getElement("from");
                    int providerNo = StringUtils.toInt(from.getAttribute("providerNo"), MailMessage.UNDEFINED_PROVIDER_NO);
                    mi.setProviderNo(providerNo);
                    // To
                    XmlElement to;
                    // Each recipient element contributes its addr attribute together with its
                    // text; the same pattern follows for cc and bcc.
                    for (int toIdx = 0; (to = mailItemElement.getElement("to", toIdx)) != null; toIdx++) {
                        mi.addToAddress(to.getAttribute("addr"), to.getText());
                    }
                    // CC
                    XmlElement cc;
                    for (int ccIdx = 0; (cc = mailItemElement.getElement("cc", ccIdx)) != null; ccIdx++) {
                        mi.addCcAddress(cc.getAttribute("addr"), cc.getText());
                    }
                    // BCC
                    XmlElement bcc;
                    for (int bccIdx = 0; (bcc = mailItemElement.getElement("bcc", bccIdx)) != null; bccIdx++) {
                        mi.addBccAddress(bcc.getAttribute("addr"), bcc.getText());
                    }
                    // 送信日時
                    XmlElement date = mailItemElement.getElement("date");
                    if (date != null) {
                        mi.setSentDate(date.getText());
                    }
                    // 件名
                    XmlElement subject = mailItemElement.getElement("subject");
                    if (subject != null) {
                        mi.setSubject(subject.getText());
                    }
                    XmlElement bodyElement;
                    // When several body elements exist, the paging values of the last one win. A
                    // body whose format is exactly "html" fills the HTML body, and any other or
                    // absent format fills the text body, so one mail can hold both.
                    for (int bIdx = 0; (bodyElement = mailItemElement.getElement("body", bIdx)) != null; bIdx++) {
                        mi.setPrev(StringUtils.toInt(bodyElement.getAttribute("prev"), MailMessage.UNDEFINED_PAGING));
                        mi.setNext(StringUtils.toInt(bodyElement.getAttribute("next"), MailMessage.UNDEFINED_PAGING));
                        mi.setTotal(StringUtils.toInt(bodyElement.getAttribute("total"), MailMessage.UNDEFINED_PAGING));
                        String format = bodyElement.getAttribute("format");
                        if (format != null && format.equals("html")) {
                            mi.setHTMLBody(bodyElement.getText());
                        } else {
                            mi.setTextBody(bodyElement.getText());
                        }
                    }
                    // リストに追加
                    ml.addMailItem(mi);
                }
            }
        }
        return ml;
    }
    
    /**
     * Reads checkType and checkResult from attributes and uses the element text as the error
     * message.
     */
    private CheckResult createResult(XmlElement e) {
        String checkType = e.getAttribute("checkType");
        String checkResult = e.getAttribute("checkResult");
        String errorMsg = e.getText();
        // LinkedHashMap keeps checkItem order; items are keyed by their text with itemType as the
        // value. A repeated text keeps its first position but takes the last itemType.
        Map<String, String> checkItemMap = new LinkedHashMap<String, String>();
        // Without any checkItem child the map stays empty.
        if(e.getElement("checkItem") != null) {
            XmlElement checkItemElement = null;
            for(int i = 0; (checkItemElement = e.getElement("checkItem", i)) != null; i++) {
                checkItemMap.put(checkItemElement.getText(), checkItemElement.getAttribute("itemType"));
            }
        }
        return new CheckResult(checkType, checkResult, errorMsg, checkItemMap);
    }
    
    /**
     * Shared by saveMail and saveMailForce, which differ only in the action name. needMailList and
     * isDraftList choose how the reply is parsed.
     */
    private MailListResponse executeSaveMail(MailRequest request, String action) throws ClientException, ServiceUnavailableException,
    ResponseException {

        if (StringUtils.isEmpty(mActionFile)) {
            throw new IllegalArgumentException("action url is null.");
        }
        RequestChecker.checkRequest(request);
        String number = Integer.toString(request.getProviderNo());
        String sessionId = request.getSessionId();
        String body = request.getBody();
        String subject = request.getSubject();
        List toList = request.getToAddrList();
        List ccList = request.getCcAddrList();
        List bccList = request.getBccAddrList();
        boolean ownBcc = request.isOwnBcc();
        int seqno = request.getSeqNo();
        // -1 means "not set" for both seqNo and pageNo, and the parameter is then left out; seqNo
        // 5 is sent as "5".
        String seqNo = (seqno == -1) ? null : Integer.toString(seqno);
        int pageno = request.getPageNo();
        String pageNo = (pageno == -1) ? null : Integer.toString(pageno);
        
        // アクセス系の初期化
        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        mAccess.setAction(action);
        // Clearing is required because mAccess is reused; otherwise parameters from the previous
        // call would be sent again.
        mAccess.clearRequestParameter();
        // アカウントとボディ
        mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", number);
        // 設定があれば、追加する
        if (seqNo != null) {
            mAccess.setRequestParameter("seqNo", seqNo);
        }
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }
        // 件名・本文設定
        mAccess.setRequestParameter("subject", subject);
        mAccess.setRequestParameter("body", body);
        // To
        if (toList != null) {
            // Each address goes under the repeated key "to"; the list must hold only Strings, or
            // the cast throws ClassCastException.
            for (Iterator i = toList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("to", (String)i.next());
            }
        }
        // CC
        if (ccList != null) {
            for (Iterator i = ccList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("cc", (String)i.next());
            }
        }
        // BCC
        if (bccList != null) {
            for (Iterator i = bccList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("bcc", (String)i.next());
            }
        }
        // Sent only when true, so the value is always "true".
        if (ownBcc) {
            mAccess.setRequestParameter("ownBcc", Boolean.toString(ownBcc));
        }
        String messageId = request.getMessageId();
        if (messageId != null) {
            mAccess.setRequestParameter("messageID", messageId);
        }
        String srcMessageId = request.getSrcMessageId();
        if (srcMessageId != null) {
            mAccess.setRequestParameter("srcMessageID", srcMessageId);
        }
        String menuId = request.getMenuId();
        if (menuId != null) {
            mAccess.setRequestParameter("menuID", menuId);
        }
        String folderId = request.getFolderId();
        if (folderId != null) {
            mAccess.setRequestParameter("folderID", folderId);
        }
        if (pageNo != null) {
            mAccess.setRequestParameter("pageNo", pageNo);
        }
        boolean needMailList = request.isNeedMailList();
        // Unlike the optional fields, needMailList is always sent, as "true" or "false".
        mAccess.setRequestParameter("needMailList", Boolean.toString(needMailList));
        final String responseBody = mAccess.doExecute();
        // A null body is treated as an HTTP failure and reported with the status code, for example
        // "Http Error : [500]".
        if (responseBody == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }
        MailListResponse ml = null;
        // There are three parse paths: draft lists use this class's parser, other lists use
        // MailApiClient.convert2MailList, and without a list only the common response fields are
        // read.
        if (needMailList) {
            if (request.isDraftList()) {
                ml = convert2DraftMailList(responseBody);
            } else {
                XmlElement root = XmlDocumentReader.getRoot(mParser, responseBody, false);
                ml = MailApiClient.convert2MailList(root, new MailListResponse());
            }
        } else {
            // needMailList=false
            XmlElement root = XmlDocumentReader.getRoot(mParser, responseBody, false);
            ml = new MailListResponse();
            ResponseParser.xmlObject2Respose(root, ml);
        }
        return ml;
    }

    
    /**
     * Shared by sendMail and sendMeetingResponse. Compared with saving, it also sends body format,
     * meeting fields and the mistransmission sequence, and omits srcMessageID.
     */
    private MailListResult executeSendMail(MailRequest request, String action) throws ClientException,
    ServiceUnavailableException, ResponseException {

        if (StringUtils.isEmpty(mActionFile)) {
            throw new IllegalArgumentException("action url is null.");
        }
        RequestChecker.checkRequest(request);
        // リクエスト生成
        String number = Integer.toString(request.getProviderNo());
        int seqno = request.getSeqNo();
        String seqNo = (seqno == -1) ? null : Integer.toString(seqno);
        int pageno = request.getPageNo();
        String pageNo = (pageno == -1) ? null : Integer.toString(pageno);
        String sessionId = request.getSessionId();
        String body = request.getBody();
        String subject = request.getSubject();
        List toList = request.getToAddrList();
        List ccList = request.getCcAddrList();
        List bccList = request.getBccAddrList();
        boolean ownBcc = request.isOwnBcc();
        String messageRequestId = request.getMeetingRequestId();
        String messageId = request.getMessageId();
        String mt = request.getMeetingResponseType();
        String preventMistransmissionSeq = request.getPreventMistransmissionSeq();
        // アクセス系の初期化
        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        mAccess.setAction(action);
        mAccess.clearRequestParameter();
        // アカウントとボディ
        mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", number);
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }
        // A non-empty body format also sets the X-Accept-MailFormat header to "text,html".
        if(request.getBodyFormat()!=null && request.getBodyFormat().length() > 0) {
            mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
            mAccess.setRequestParameter("format", request.getBodyFormat());
        }
        if (seqNo != null) {
            mAccess.setRequestParameter("seqNo", seqNo);
        }
        // Empty or null subject and body are left out entirely.
        if(!StringUtils.isEmpty(subject)) {
            mAccess.setRequestParameter("subject", subject);
        }
        if(!StringUtils.isEmpty(body)) {
            mAccess.setRequestParameter("body", body);
        }
        // To
        if (toList != null) {
            for (Iterator i = toList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("to", (String)i.next());
            }
        }
        // CC
        if (ccList != null) {
            for (Iterator i = ccList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("cc", (String)i.next());
            }
        }
        // BCC
        if (bccList != null) {
            for (Iterator i = bccList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("bcc", (String)i.next());
            }
        }
        // OwnBCC
        if (ownBcc) {
            mAccess.setRequestParameter("ownBcc", Boolean.toString(ownBcc));
        }
        if (messageId != null) {
            mAccess.setRequestParameter("messageID", messageId);
        }
        boolean needMailList = request.isNeedMailList();
        mAccess.setRequestParameter("needMailList", Boolean.toString(needMailList));

        String menuId = request.getMenuId();
        if (menuId != null) {
            mAccess.setRequestParameter("menuID", menuId);
        }
        String folderId = request.getFolderId();
        if (folderId != null) {
            mAccess.setRequestParameter("folderID", folderId);
        }
        if (pageNo != null) {
            mAccess.setRequestParameter("pageNo", pageNo);
        }
        if (messageRequestId != null) {
            mAccess.setRequestParameter("meetingRequestID", messageRequestId);
        }
        if (mt != null) {
            mAccess.setRequestParameter("meetingResponseType", mt);
        }
        if(preventMistransmissionSeq != null) {
            mAccess.setRequestParameter("preventMistransmissionSeq", preventMistransmissionSeq);
        }
        // アクセス
        final String responseBody = mAccess.doExecute();
        if (responseBody == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }
        // XmlObjectの生成
        XmlElement root = XmlDocumentReader.getRoot(mParser, responseBody, false);
        // ボディ
        MailListResult result = new MailListResult();
        // A "response" element must be present. When it contains "results", only the common fields
        // are read and any mail list is skipped, even if needMailList is true.
        XmlElement results = root.getElement("response").getElement("results");
        if(results != null) {
            ResponseParser.xmlObject2Respose(root, result);
        } else if (needMailList) {
            MailApiClient.convert2MailList(root, result);
        } else {
            // needMailList=false
            ResponseParser.xmlObject2Respose(root, result);
        }
        // The check results are attached after the common fields, so they sit alongside whichever
        // parse path ran above.
        if(results != null) {
            SetPreventMistransmissionResult(results, result);
        }
        return result;
    }

    
    /*(非 Javadoc)
     * @see jp.selrerex.common.data.Cancellable#cancel()
     */
    @Override
    public void cancel() {
        // Cancellation is delegated only when the access object supports it; otherwise the call
        // does nothing.
        if (mAccess instanceof Cancellable) {
            ((Cancellable)mAccess).cancel();
        }
    }

    /**
     * Forwarding adds fromProviderNo and mailType, and always passes folderID, menuID, mailType
     * and messageID even when they are null. It never sends pageNo or needMailList, and it reads
     * only the common fields plus any check results, never a mail list.
     */
    @Override
    public MailListResult forwardMail(MailRequest request) throws ClientException,
            ServiceUnavailableException, ResponseException {
        if (StringUtils.isEmpty(mActionFile)) {
            throw new IllegalArgumentException("action url is null.");
        }
        RequestChecker.checkRequest(request);

        // リクエスト生成
        String number = Integer.toString(request.getProviderNo());
        // The source provider number is sent as fromProviderNo, next to the target providerNo.
        String fromNumber = Integer.toString(request.getFromProviderNo());
        int seqno = request.getSeqNo();
        String seqNo = (seqno == -1) ? null : Integer.toString(seqno);
        String sessionId = request.getSessionId();
        String body = request.getBody();
        String subject = request.getSubject();
        List toList = request.getToAddrList();
        List ccList = request.getCcAddrList();
        List bccList = request.getBccAddrList();
        boolean ownBcc = request.isOwnBcc();
        String folder = request.getFolderId();
        String menu = request.getMenuId();
        String mt = request.getMailType(); 
        String messageId = request.getMessageId(); 
        String preventMistransmissionSeq = request.getPreventMistransmissionSeq();
        
        // アクセス系の初期化
        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        mAccess.setAction("forwardMail");
        mAccess.clearRequestParameter();
        // アカウントとボディ
        mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", number);
        mAccess.setRequestParameter("fromProviderNo", fromNumber);
        
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }
        if(request.getBodyFormat()!=null && request.getBodyFormat().length() > 0) {
            mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
            mAccess.setRequestParameter("format", request.getBodyFormat());
        }
        if (seqNo != null) {
            mAccess.setRequestParameter("seqNo", seqNo);
        }
        mAccess.setRequestParameter("subject", subject);
        mAccess.setRequestParameter("body", body);
        // To
        if (toList != null) {
            for (Iterator i = toList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("to", (String)i.next());
            }
        }
        // CC
        if (ccList != null) {
            for (Iterator i = ccList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("cc", (String)i.next());
            }
        }
        // BCC
        if (bccList != null) {
            for (Iterator i = bccList.iterator(); i.hasNext();) {
                mAccess.setRequestParameter("bcc", (String)i.next());
            }
        }
        if (ownBcc) {
            mAccess.setRequestParameter("ownBcc", Boolean.toString(ownBcc));
        }
        mAccess.setRequestParameter("folderID", folder);
        mAccess.setRequestParameter("menuID", menu);
        mAccess.setRequestParameter("mailType", mt);
        mAccess.setRequestParameter("messageID", messageId);

        if(preventMistransmissionSeq != null) {
            mAccess.setRequestParameter("preventMistransmissionSeq", preventMistransmissionSeq);
        }
        // アクセス
        final String responseBody = mAccess.doExecute();
        if (responseBody == null) {
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }
        // XmlObjectの生成
        XmlElement root = XmlDocumentReader.getRoot(mParser, responseBody, false);
        MailListResult result = new MailListResult();
        // ボディ
        ResponseParser.xmlObject2Respose(root, result);
        // A "response" element must exist, because its child is fetched without a null check.
        XmlElement results = root.getElement("response").getElement("results");
        if(results != null) {
            SetPreventMistransmissionResult(results, result);
        }
        return result;
    }

    /*(非 Javadoc)
     * @see jp.selrerex.common.data.mail.MailOperations#saveMail(jp.selrerex.common.data.mail.MailRequest)
     */
    @Override
    public MailListResponse saveMail(MailRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        // Plain save: delegates with the action "saveMail".
        return executeSaveMail(request, "saveMail");
    }


    /*(非 Javadoc)
     * @see jp.selrerex.common.data.mail.MailOperations#saveMailForce(jp.selrerex.common.data.mail.MailRequest)
     */
    @Override
    public MailListResponse saveMailForce(MailRequest request) throws ClientException, ServiceUnavailableException,
    ResponseException {
        // Same request as saveMail, with only the action name changed to "saveMailForce".
        return executeSaveMail(request, "saveMailForce");
    }


    @Override
    public MailListResult sendMail(MailRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        // Uses the send path with the action "sendMail".
        return executeSendMail(request, "sendMail");
    }


    @Override
    public MailListResult sendMeetingResponse(MailRequest request)throws ClientException, ServiceUnavailableException, ResponseException {
        // Uses the send path, where the meeting request ID and response type are added when
        // present.
        return executeSendMail(request, "sendMeetingResponse");
    }

}
