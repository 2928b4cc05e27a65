/*
 * Calls three terminal actions on the server (getTerminalInfo, registerTerminal and
 * updateTerminalUsageType) and turns each XML reply into its own response object. Every public
 * method first checks the request, then resets and fills the shared HttpRequest2 with POST,
 * ACTION_FILE, the action name and parameters, runs it, and hands the body to a parser. The three
 * parsers follow one pattern: fill the common status fields, then, only on CODE_SUCCESS, read the
 * enabledSharedTerminal and terminalInfo children of the response element. Since every call reuses
 * the same mAccess and mParser, one call must finish before another starts.
 */
package jp.selrerex.common.data.terminal;

import com.google.inject.Inject;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * 端末情報のAPIアクセスクラス。
 * 
 * 
 */
public class TerminalApiClient implements Cancellable, TerminalDataAccess {

    /**
     * Pull parser injected once and reused by every parse method through
     * XmlDocumentReader.getRoot.
     */
    private XmlPullParser mParser;

    /** HTTP通信クラス */
    private HttpRequest2 mAccess;

    /**
     * コンストラクタ。
     * 
     * @param parser {@link XmlPullParser}オブジェクト。
     * @param access {@link HttpRequest2}オブジェクト。
     */
    @Inject
    public TerminalApiClient(final XmlPullParser parser, final HttpRequest2 access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Reads the element's text as a boolean with false passed as toBoolean's second argument;
     * callers invoke it only after checking that the element exists.
     */
    private boolean parseEnabledSharedTerminalElement(final XmlElement enabledSharedTerminalElement) {
        return StringUtils.toBoolean(enabledSharedTerminalElement.getText(), false);
    }

    /**
     * 端末情報取得レスポンスをパースする。
     * 
     * @param response 端末情報取得リクエストのレスポンス。
     * @return 端末情報取得レスポンスクラス。
     * @throws ResponseException
     */
    private TerminalInfoResponse parseGetTerminalInfoResponse(final String response) throws ResponseException {
        final TerminalInfoResponse result = new TerminalInfoResponse();
        final XmlElement root = XmlDocumentReader.getRoot(this.mParser, response);

        // Must run before the getCode() check below, which reads the status from result.
        ResponseParser.xmlObject2Respose(root, result);

        // ステータスコードが正常ならばその他の項目を取得してセットする。
        if (result.getCode() == ServerResponse.CODE_SUCCESS) {
            // Children are looked up under the response element; a missing enabledSharedTerminal
            // leaves the flag at its initial false, and a missing terminalInfo leaves it null.
            XmlElement element = root.getElement("response").getElement("enabledSharedTerminal");
            if (element != null) {
                result.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(element));
            }

            element = root.getElement("response").getElement("terminalInfo");
            if (element != null) {
                result.setTerminalInfo(parseTerminalInfoElement(element));
            }
        }
        return result;
    }

    /**
     * 端末情報登録レスポンスをパースする。
     * 
     * @param response 端末情報登録リクエストのレスポンス。
     * @return ユーザ端末情報登録レスポンスクラス。
     * @throws ResponseException
     */
    private RegisterTerminalResponse parseRegisterTerminalResponse(final String response) throws ResponseException {
        // Mirrors parseGetTerminalInfoResponse step for step, differing only in the result type.
        final RegisterTerminalResponse result = new RegisterTerminalResponse();
        final XmlElement root = XmlDocumentReader.getRoot(this.mParser, response);

        ResponseParser.xmlObject2Respose(root, result);

        // ステータスコードが正常ならばその他の項目を取得してセットする。
        if (result.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement element = root.getElement("response").getElement("enabledSharedTerminal");
            if (element != null) {
                result.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(element));
            }

            element = root.getElement("response").getElement("terminalInfo");
            if (element != null) {
                result.setTerminalInfo(parseTerminalInfoElement(element));
            }
        }
        return result;
    }

    private TerminalInfo parseTerminalInfoElement(final XmlElement terminalInfoElement) {
        final TerminalInfo terminalInfo = new TerminalInfo();
        // True is passed as toBoolean's second argument here, unlike the false used in
        // parseEnabledSharedTerminalElement.
        boolean unregistered = StringUtils.toBoolean(terminalInfoElement.getAttribute("unregistered"), true);
        terminalInfo.setUnregistered(unregistered);

        // For an unregistered terminal, status and usageType are not read even when present, so
        // they keep whatever TerminalInfo starts with.
        if (!unregistered) {
            final XmlElement statusElement = terminalInfoElement.getElement("status");
            final XmlElement usageTypeElement = terminalInfoElement.getElement("usageType");
            if (statusElement != null) {
                // Text that is not a known code, for example "3" or "abc", becomes
                // TerminalStatus.UNKNOWN instead of failing the parse.
                terminalInfo.setStatus(TerminalStatus.getValueFromString(statusElement.getText()));
            }
            if (usageTypeElement != null) {
                terminalInfo.setUsageType(TerminalUsageType.getValueFromString(usageTypeElement.getText()));
            }
        }
        return terminalInfo;
    }

    /**
     * 端末利用状態更新レスポンスをパースする。
     * 
     * @param response 端末利用状態更新リクエストのレスポンス。
     * @return 端末利用状態更新レスポンスクラス。
     * @throws ResponseException
     */
    private UpdateTerminalUsageTypeResponse parseUpdateTerminalUsageTypeResponse(final String response)
            throws ResponseException {
        // Same steps as the two parsers above, applied to the usage-type update reply.
        final UpdateTerminalUsageTypeResponse result = new UpdateTerminalUsageTypeResponse();
        final XmlElement root = XmlDocumentReader.getRoot(this.mParser, response);

        ResponseParser.xmlObject2Respose(root, result);

        // ステータスコードが正常ならばその他の項目を取得してセットする。
        if (result.getCode() == ServerResponse.CODE_SUCCESS) {
            XmlElement element = root.getElement("response").getElement("enabledSharedTerminal");
            if (element != null) {
                result.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(element));
            }

            element = root.getElement("response").getElement("terminalInfo");
            if (element != null) {
                result.setTerminalInfo(parseTerminalInfoElement(element));
            }
        }
        return result;
    }

    @Override
    public void cancel() {
        // Cancellation is forwarded only when the HttpRequest2 implementation also implements
        // Cancellable; otherwise this method does nothing.
        if (this.mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

    /**
     * 指定したアカウントに紐づく端末情報を取得する。
     * 
     * @param request 端末情報の取得に必要なリクエストパラメータ。
     * @return レスポンス情報。
     */
    @Override
    public TerminalInfoResponse getTerminalInfo(TerminalInfoRequest request) throws ClientException, ResponseException {
        // The four credential fields are checked in this order before mAccess is touched, so a
        // rejected request makes no network call and changes nothing on mAccess.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getContractId())) {
            throw new IllegalArgumentException("Illegal contractId.");
        }
        if (StringUtils.isEmpty(request.getUserId())) {
            throw new IllegalArgumentException("Illegal userId.");
        }
        if (StringUtils.isEmpty(request.getPassword())) {
            throw new IllegalArgumentException("Illegal password.");
        }
        if (StringUtils.isEmpty(request.getMobileId())) {
            throw new IllegalArgumentException("Illegal mobileId.");
        }

        // リクエストパラメータの設定
        mAccess.setMethod("POST");
        // ACTION_FILE comes from TerminalDataAccess ("Admin.do") and is the same for all three
        // actions.
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getTerminalInfo");
        // Clearing is needed because mAccess is shared: without it, parameters from an earlier
        // call, such as version or maker from registerTerminal, would be sent again.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter("contractID", request.getContractId());
        mAccess.setRequestParameter("userID", request.getUserId());
        mAccess.setRequestParameter("password", request.getPassword());
        mAccess.setRequestParameter("mobileID", request.getMobileId());
        final String response = mAccess.doExecute();
        if (response == null) {
            // The status code only goes into the message, e.g. 500 gives "Http Error : [500]", and
            // no response object is built.
            final int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        // A non-null body is parsed even when its code is not success, so callers must check
        // getCode() on the result.
        return parseGetTerminalInfoResponse(response);
    }

    /**
     * 指定したアカウントで端末情報を登録する。
     */
    @Override
    public RegisterTerminalResponse registerTerminal(RegisterTerminalRequest request) throws ClientException,
            ResponseException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getContractId())) {
            throw new IllegalArgumentException("Illegal contractId.");
        }
        if (StringUtils.isEmpty(request.getUserId())) {
            throw new IllegalArgumentException("Illegal userId.");
        }
        if (StringUtils.isEmpty(request.getPassword())) {
            throw new IllegalArgumentException("Illegal password.");
        }
        if (StringUtils.isEmpty(request.getMobileId())) {
            throw new IllegalArgumentException("Illegal mobileId.");
        }

        // リクエストパラメータの設定
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("registerTerminal");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter("contractID", request.getContractId());
        mAccess.setRequestParameter("userID", request.getUserId());
        mAccess.setRequestParameter("password", request.getPassword());
        mAccess.setRequestParameter("mobileID", request.getMobileId());
        // Sent as the enum's numeric code, e.g. SHARED_MANUAL becomes "1"; getTerminalUsageType()
        // must not return null, or getValue() throws NullPointerException after mAccess has
        // already been partly reconfigured.
        mAccess.setRequestParameter("terminalUsageType", String.valueOf(request.getTerminalUsageType().getValue()));
        // Each optional device detail is added only when StringUtils.isEmpty is false for it, so
        // blank values are left out of the request rather than sent.
        if (!StringUtils.isEmpty(request.getAppliVersion())) {
            mAccess.setRequestParameter("version", request.getAppliVersion());
        }
        if (!StringUtils.isEmpty(request.getCarrier())) {
            mAccess.setRequestParameter("carrier", request.getCarrier());
        }
        if (!StringUtils.isEmpty(request.getMaker())) {
            mAccess.setRequestParameter("maker", request.getMaker());
        }
        if (!StringUtils.isEmpty(request.getModelName())) {
            mAccess.setRequestParameter("modelName", request.getModelName());
        }
        if (!StringUtils.isEmpty(request.getOsVersion())) {
            mAccess.setRequestParameter("osVersion", request.getOsVersion());
        }
        final String response = mAccess.doExecute();
        if (response == null) {
            final int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        // The register parser reads the same two child elements as the get parser.
        return parseRegisterTerminalResponse(response);
    }

    /**
     * 指定したアカウントで端末利用状態を更新する。
     */
    @Override
    public UpdateTerminalUsageTypeResponse updateTerminalUsageType(UpdateTerminalUsageRequest request)
            throws ClientException, ResponseException {
        // Same four required fields as the other two calls; the usage type to store is sent below
        // as its numeric code.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getContractId())) {
            throw new IllegalArgumentException("Illegal contractId.");
        }
        if (StringUtils.isEmpty(request.getUserId())) {
            throw new IllegalArgumentException("Illegal userId.");
        }
        if (StringUtils.isEmpty(request.getPassword())) {
            throw new IllegalArgumentException("Illegal password.");
        }
        if (StringUtils.isEmpty(request.getMobileId())) {
            throw new IllegalArgumentException("Illegal mobileId.");
        }

        // リクエストパラメータの設定
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("updateTerminalUsageType");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter("contractID", request.getContractId());
        mAccess.setRequestParameter("userID", request.getUserId());
        mAccess.setRequestParameter("password", request.getPassword());
        mAccess.setRequestParameter("mobileID", request.getMobileId());
        // Unlike registerTerminal, no optional device fields are sent, and the
        // clearRequestParameter call above ensures none remain from an earlier register call.
        mAccess.setRequestParameter("terminalUsageType", String.valueOf(request.getTerminalUsageType().getValue()));
        final String response = mAccess.doExecute();
        if (response == null) {
            final int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }
        // Any flag and terminal info the server returns are parsed exactly as for the other two
        // actions.
        return parseUpdateTerminalUsageTypeResponse(response);
    }

}
