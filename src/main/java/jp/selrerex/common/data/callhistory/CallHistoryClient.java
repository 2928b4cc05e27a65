/*
 * Talks to the call-history endpoint on the server. Search, save and delete each check the
 * request, then write the HTTP method, action file, action name and parameters into the shared
 * HttpRequest2. They run the request and read the XML reply with the injected pull parser. A null
 * body from doExecute becomes a ClientException carrying the HTTP status, and a reply without the
 * required tags becomes a ResponseException. Only search goes through convertTo, which also builds
 * the list of CallHistory entries on success; save and delete copy only the status. Every call
 * uses the same HttpRequest2 and parser instances, and cancel forwards to the HTTP object when it
 * supports cancellation.
 */
package jp.selrerex.common.data.callhistory;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.helper.DateUtils;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * 通話履歴情報サポートAPI
 */
public class CallHistoryClient implements Cancellable, CallHistoryApi {
    /** xmlパーサ */
    private XmlPullParser mParser;
    /** HTTPのリクエスト・レスポンスアクセスインターフェース */
    private HttpRequest2 mAccess;

    /**
     * 通話履歴情報サポートAPIコンストラクタ(コンストラクタインジェクション)
     * @param parser xmlパーサ
     * @param access HTTPのリクエスト・レスポンスアクセスインターフェース
     */
    @Inject
    public CallHistoryClient(XmlPullParser parser, HttpRequest2 access) {
        // Both collaborators are stored without null checks and are reused by every call on this
        // instance.
        mParser = parser;
        mAccess = access;
    }

    /**
     * 通話履歴情報APIレスポンスを内部用レスポンスへ変換
     * @param content レスポンス文字列
     * @return 通話履歴情報
     * @throws ResponseException レスポンスが想定外の場合
     */
    private CallHistoryResult convertTo(String content) throws ResponseException {
        // Wraps the raw reply body in an XmlReader over the shared parser and hands it to the
        // overload that does the conversion.
        XmlReader reader = new XmlReader(mParser, content);
        return convertTo(reader);
    }

    /**
     * 通話履歴情報APIレスポンスを内部用レスポンスへ変換
     * @param reader xmlデータ
     * @return 通話履歴情報
     * @throws ResponseException レスポンスが想定外の場合
     */
    private CallHistoryResult convertTo(final XmlReader reader) throws ResponseException {
        // The root is read first; the response and status tags are then looked up beneath it and
        // are required whatever the status code is.
        XmlElement doc = reader.getXmlObject();
        CallHistoryResult result = new CallHistoryResult();

        // response要素チェック
        XmlElement responseElm = doc.getElement("response");
        if (responseElm == null) {
            throw new ResponseException("cannot find response tag.");
        }

        // status要素チェック
        XmlElement statusElm = responseElm.getElement("status");
        if (statusElm == null) {
            throw new ResponseException("cannot find status tag.");
        }
        // statusElm.code取得
        String statusElmCode = statusElm.getAttribute("code");
        // A missing or non-numeric code becomes -1 rather than throwing. It is then compared with
        // the success code like any other value, so such a reply takes the status-only branch.
        int statusCode = StringUtils.toInt(statusElmCode, -1);
        if (statusCode != ServerResponse.CODE_SUCCESS) {
            // 200以外はステータス情報のみ格納
            result.setSessionId(statusElm.getAttribute("sessionID"));
            result.setCode(statusCode);
            result.setText(statusElm.getText());
        } else {
            result.setSessionId(statusElm.getAttribute("sessionID"));
            // Parses the same attribute a second time, so the stored code equals statusCode.
            result.setCode(StringUtils.toInt(statusElm.getAttribute("code"), -1));
            result.setText(statusElm.getText());
            
            // callhistorys要素確認
            XmlElement callhistorysElm = responseElm.getElement("callhistorys");
            // The callhistorys and action tags are required only when the status is success. A
            // failed reply without them still converts without error.
            if (callhistorysElm == null) {
                throw new ResponseException("cannot find callhistorys tag.");
            }
            
            // action要素確認
            XmlElement actionElm = responseElm.getElement("action");
            if (actionElm == null) {
                throw new ResponseException("cannot find action tag.");
            }
            // Read once from the action tag and copied into every entry below, so all entries on a
            // page share one provider number.
            String providerNo = actionElm.getAttribute("providerNo");
            
            // callhistorys要素のattribute
            String callhistorysPaging = callhistorysElm.getAttribute("paging");    // ページ
            String callhistorysNext = callhistorysElm.getAttribute("next");        // 次ページ存在フラグ
            String callhistorysPrev = callhistorysElm.getAttribute("prev");        // 前ページ存在フラグ
            String calhistorysTotal = callhistorysElm.getAttribute("total");       // 全件数
            // callhistorys配下のcallhistory要素数
            int callHistoryCount = callhistorysElm.getElementCount("callhistory");
            
            // Missing or non-numeric paging attributes fall back to 0 rather than throwing.
            result.setPaging(StringUtils.toInt(callhistorysPaging, 0));
            result.setNext(StringUtils.toInt(callhistorysNext, 0));
            result.setPrev(StringUtils.toInt(callhistorysPrev, 0));
            result.setTotal(StringUtils.toInt(calhistorysTotal, 0));
            // Counts the callhistory children actually present on this page, not the total. For
            // example, total="45" with 20 child elements gives total 45 and pageDataCnt 20.
            result.setPageDataCnt(callHistoryCount);
            
            // 通話履歴一覧格納用リスト
            List<CallHistory> resultCallHistoryList = new ArrayList<CallHistory>();
            // Fetches the i-th callhistory child by index, relying on getElementCount and the
            // indexed getElement counting the same children.
            for (int i = 0; i < callHistoryCount; i++) {
                // 個別格納用
                CallHistory ch = new CallHistory();
                
                // callhistory要素で1通話履歴情報取得
                XmlElement itemElm = callhistorysElm.getElement("callhistory", i);
                
                // _id   (取得できない場合:NULL)
                String idStr = itemElm.getAttribute("_id");
                // type  (取得できない場合:NULL)
                String typeStr = itemElm.getAttribute("type");
                // kind
                String kindStr = itemElm.getAttribute("kind");
                // otherPhoneNum  
                String otherPhoneNumStr = itemElm.getAttribute("otherPhoneNum");
                // otherDisplayName
                String otherDisplayNameStr = itemElm.getAttribute("otherDisplayName");
                // startDate (YYYY/MM/DD HH:MM:SS)
                String startDateStr = itemElm.getAttribute("startDate");
                // alertTimeSecond
                String alertTimeSecondStr = itemElm.getAttribute("alertTimeSecond");
                // connTimeSecond
                String connTimeSecondStr = itemElm.getAttribute("connTimeSecond");
                // contactId  (なしの場合”0” ,あり場合連絡先のID)
                String contactIdStr = itemElm.getAttribute("contactId");
                // anonymous
                String anonymousStr = itemElm.getAttribute("anonymous");
                // contactProviderId
                String contactProviderIdStr = itemElm.getAttribute("contactProviderId");
                
                // 個別格納
                ch.setCallhistoryId(idStr);                    // IDセット
                ch.setType(typeStr);                           // typeセット
                // Kind, alertTimeSecond, connTimeSecond and contactProviderId all go through toInt
                // with 0 as the fallback. Only startDate is converted by DateUtils.
                ch.setKind(StringUtils.toInt(kindStr, 0));     // kindをIntに変換してセット
                ch.setPhoneNumber(otherPhoneNumStr);           // otherPhoneNumをセット
                ch.setName(otherDisplayNameStr);               // otherDisplayNameをセット
                ch.setStartDate(DateUtils.strToDate(startDateStr));  // startDateをDate型に変換してセット
                ch.setAlertTimeSecond(StringUtils.toInt(alertTimeSecondStr, 0));
                ch.setConnTimeSecond(StringUtils.toInt(connTimeSecondStr, 0));
                // An absent, empty or literal "null" contact id is stored as "0". For example,
                // contactId="null" becomes "0", the same value the save path sends for an empty
                // contact id.
                if (StringUtils.isEmpty(contactIdStr) || contactIdStr.equals("null")) {
                    contactIdStr = "0";
                }
                ch.setContactId(contactIdStr);
                // Parsed with false as the fallback value.
                ch.setAnonymous(StringUtils.toBoolean(anonymousStr, false));
                ch.setProvideNo(StringUtils.toInt(providerNo, 0));
                ch.setContactProviderId(StringUtils.toInt(contactProviderIdStr, 0));   // 連絡先プロバイダID
                
                
                resultCallHistoryList.add(ch);   // 通話履歴記録リストにつめこむ
            }
            // The list is set even when there are no entries, so a successful page with zero items
            // gives an empty list, not null.
            result.setCallHistoryList(resultCallHistoryList);   // 通話履歴記録リスト格納
        }
        return result;
    }

    @Override
    public void cancel() {
        // キャンセル可能な場合は処理を行う
        if (mAccess instanceof Cancellable) {
            Cancellable cancel = (Cancellable) mAccess;
            cancel.cancel();
        }
    }

    @Override
    public CallHistoryResult deleteCallHistory(CallHistoryRequest request) throws ClientException, ResponseException {
        // The same action name is sent twice: as the action of the request and as the actioncal
        // parameter.
        final String deleteCallHistoryActionCal = 
                "callHistoryDelete";    // 通話履歴削除Action
        CallHistoryResult result = new CallHistoryResult();

        // リクエストパラメータ確認
        if (request == null) {
            // The request and session checks run before anything is written to mAccess, so a
            // rejected request leaves the HTTP object untouched.
            throw new NullPointerException("Request parameter is null.");
        }
        
        final String sessionId = request.getSessionId();
        if (StringUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("SessionId is null.");
        }
        
        // 接続先No
        final String providerNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
        
        // ID
        final String callHistoryId = request.getParameter(CallHistoryRequest.UC_ID);
        
        // The provider number and id are sent without validation; a missing value reaches
        // setRequestParameter as null.
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction(deleteCallHistoryActionCal);
        mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter(CallHistoryRequest.UC_ACTION_CAL, deleteCallHistoryActionCal);
        mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO, providerNo);
        mAccess.setRequestParameter(CallHistoryRequest.UC_ID, callHistoryId);
        
        // A null body is treated as a transport failure, and the status code is read afterwards so
        // it can go into the exception text.
        String contents = mAccess.doExecute();
        if (contents == null) {
            int status = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", status));
        }
        
        // Unlike search, this uses XmlDocumentReader.getRoot and never looks at the result code. A
        // server-side failure still returns normally, so the caller must check getCode.
        final XmlElement doc = XmlDocumentReader.getRoot(mParser, contents);

        // response要素取得
        XmlElement responseElm = doc.getElement("response");
        if (responseElm == null) {
            throw new ResponseException("cannot find response tag.");
        }

        // status要素チェック
        XmlElement statusElm = responseElm.getElement("status");
        if (statusElm == null) {
            throw new ResponseException("cannot find status tag.");
        }
        
        // 個別格納
        result.setSessionId(statusElm.getAttribute("sessionID"));
        // A missing or non-numeric code becomes -1.
        result.setCode(StringUtils.toInt(statusElm.getAttribute("code"), -1));
        result.setText(statusElm.getText());

        return result;
    }

    @Override
    public CallHistoryResult saveCallHistory(CallHistoryRequest request) throws ClientException, ResponseException {
        // The timer starts before validation, and the finally block ends it even when validation
        // or the request throws.
        final long start = PerformanceTimer.start();
        try {
            final String saveCallHistoryActionCal = 
                    "callHistorySave";    // 通話履歴保存Action
            CallHistoryResult result = new CallHistoryResult();
    
            // リクエストパラメータ確認
            if (request == null) {
                throw new NullPointerException("Request parameter is null.");
            }
            
            final String sessionId = request.getSessionId();
            if (StringUtils.isEmpty(sessionId)) {
                throw new IllegalArgumentException("SessionId is null.");
            }
            
            // Apart from the session, startDate is the only parameter this method rejects when it
            // is null or empty.
            final String startDate = request.getParameter(CallHistoryRequest.UC_START_DATE);
            if (StringUtils.isEmpty(startDate)) {
                throw new IllegalArgumentException("Illegal startDate (null or empty).");
            }
            
            // 各項目取得
            final String kind = request.getParameter(CallHistoryRequest.UC_KIND);
            final String otherPhoneNum = request.getParameter(CallHistoryRequest.UC_OTHER_PHONE_NUM);
            final String otherDisplayName = request.getParameter(CallHistoryRequest.UC_OTHER_DISPLAY_NAME);
            final String providerNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
            final String alertTimeSecond = request.getParameter(CallHistoryRequest.UC_ALERT_TIME_SECOND);
            final String connTimeSecond = request.getParameter(CallHistoryRequest.UC_CONN_TIME_SECOND);
            final String contactId = request.getParameter(CallHistoryRequest.UC_CONTACT_ID);
            final String callType = request.getParameter(CallHistoryRequest.UC_TYPE);                              // 取得できない場合:NULL
            final String contactProviderId = request.getParameter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID);    // 連絡先プロバイダID
            
            
            // Optional numeric fields default to "0" when null or empty. For example, a request
            // without alertTimeSecond sends "0". Kind, phone number, display name and provider
            // number pass through unchanged, possibly as null.
            final String sAlertTimeSecond = StringUtils.isEmpty(alertTimeSecond) ? "0" : alertTimeSecond;
            final String sConnTimeSecond = StringUtils.isEmpty(connTimeSecond) ? "0" : connTimeSecond;
            final String sContactId = StringUtils.isEmpty(contactId) ? "0" : contactId;
            final String sContactProviderId = StringUtils.isEmpty(contactProviderId) ? "0" : contactProviderId;
            
            mAccess.setMethod("POST");
            mAccess.setActionFile(ACTION_FILE);
            mAccess.setAction(saveCallHistoryActionCal);
            mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY, sessionId);
            mAccess.setRequestParameter(CallHistoryRequest.UC_ACTION_CAL, saveCallHistoryActionCal);
            mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO, providerNo);
            mAccess.setRequestParameter(CallHistoryRequest.UC_KIND, kind);
            mAccess.setRequestParameter(CallHistoryRequest.UC_OTHER_PHONE_NUM, otherPhoneNum);
            mAccess.setRequestParameter(CallHistoryRequest.UC_OTHER_DISPLAY_NAME, otherDisplayName);
            mAccess.setRequestParameter(CallHistoryRequest.UC_START_DATE, startDate);
            mAccess.setRequestParameter(CallHistoryRequest.UC_ALERT_TIME_SECOND, sAlertTimeSecond);
            mAccess.setRequestParameter(CallHistoryRequest.UC_CONN_TIME_SECOND, sConnTimeSecond);
            mAccess.setRequestParameter(CallHistoryRequest.UC_CONTACT_ID, sContactId);
            // callType is sent even when it is null.
            mAccess.setRequestParameter(CallHistoryRequest.UC_TYPE, callType);    // 取得できない場合:NULL
            mAccess.setRequestParameter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID, sContactProviderId);
            
            // A null body here is turned into a ClientException, as in the other calls.
            String contents = mAccess.doExecute();
            if (contents == null) {
                int status = mAccess.getStatusCode();
                throw new ClientException(String.format("Http Error : [%d]", status));
            }
            
            final XmlElement doc = XmlDocumentReader.getRoot(mParser, contents);
    
            // response要素取得
            XmlElement responseElm = doc.getElement("response");
            if (responseElm == null) {
                throw new ResponseException("cannot find response tag.");
            }
    
            // status要素チェック
            XmlElement statusElm = responseElm.getElement("status");
            if (statusElm == null) {
                throw new ResponseException("cannot find status tag.");
            }
            
            // 個別格納
            result.setSessionId(statusElm.getAttribute("sessionID"));
            result.setCode(StringUtils.toInt(statusElm.getAttribute("code"), -1));
            result.setText(statusElm.getText());
            // The result carries only session, code and text; no list or paging values are set.
            return result;
        } finally {
            // Runs on success and on every exception, so each start is matched by one end.
            PerformanceTimer.end(start);
        }
    }

    @Override
    public CallHistoryResult searchCallHistory(CallHistoryRequest request) throws ClientException, ResponseException {
        // This action name is both the action of the request and the actioncal parameter.
        final String searchCallHistoryActionCal = 
                "callHistorySearch";    // 通話履歴検索Action

        // リクエストパラメータ確認
        if (request == null) {
            // Checked before mAccess is touched, as in delete.
            throw new NullPointerException("Request parameter is null.");
        }
        
        final String sessionId = request.getSessionId();
        if (StringUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("SessionId is null.");
        }
        
        // 接続先No
        final String providerNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
        
        // ページ
        final String pageNo = request.getParameter(CallHistoryRequest.UC_PAGE_NO);
        
        // 取得種別
        final String type = request.getParameter(CallHistoryRequest.UC_TYPE);

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction(searchCallHistoryActionCal);
        mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter(CallHistoryRequest.UC_ACTION_CAL, searchCallHistoryActionCal);
        mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO, providerNo);
        mAccess.setRequestParameter(CallHistoryRequest.UC_PAGE_NO, pageNo);
        mAccess.setRequestParameter(CallHistoryRequest.UC_TYPE, type);
        
        // A null body is turned into a ClientException with the HTTP status before any parsing
        // happens.
        String contents = mAccess.doExecute();
        if (contents == null) {
            int status = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", status));
        }
        // Conversion is delegated so that only search builds entries and paging values; a
        // non-success code returns a status-only result.
        return convertTo(contents);
    }
}
