/*
 * Sends the two authentication-server calls, getAuthMethod and validateTerminal, as POST requests
 * to the Auth.do action file and turns each XML reply into an AuthResponse. Both public methods
 * first check their inputs. They then reconfigure the one shared HttpRequest2 (method, action
 * file, action, then parameters cleared and refilled), execute it, and pass the reply string to
 * convertTo. A null reply string becomes a ClientException that carries the HTTP status code.
 * Parsing goes through XmlReader over the injected XmlPullParser, so both calls also share that
 * one parser instance.
 */
package jp.selrerex.common.data.auth;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * 認証サーバとの通信クライアントのデフォルト実装<br>
 *
 * 認証サーバと直接データの送受信を行う
 *
 * <pre>
 * AuthClient では、レスポンスのステータスが OK 以外の場合でも例外を発生させることはない。
 * </pre>
 */
public class AuthClient implements AuthApi {

    /** XMLの解析に使用 */
    private XmlPullParser mParser;
    /** 通信に使用 */
    private HttpRequest2 mAccess;

    /**
     * コンストラクタ
     *
     * @param parser XMLパーサ
     * @param accesss 通信オブジェクト
     */
    @Inject
    public AuthClient(final XmlPullParser parser, final HttpRequest2 accesss) {
        // Both collaborators come from Guice injection and are reused by every call on this
        // instance; neither is replaced afterwards.
        this.mParser = parser;
        this.mAccess = accesss;
    }

    /**
     * サーバレスポンスをオブジェクトに変換する
     * @param response サーバレスポンス文字列
     * @return AuthResponse Authレスポンスオブジェクト
     * @throws ResponseException レスポンスの解析に失敗した場合
     */
    private AuthResponse convertTo(String response) throws ResponseException {
        // Wraps the raw reply in an XmlReader bound to the shared parser; the overload below maps
        // the elements onto the response.
        return convertTo(new XmlReader(this.mParser, response));
    }

    /**
     * サーバレスポンスをオブジェクトに変換する
     * @param xmlreader サーバレスポンス文字列
     * @return AuthResponse Authレスポンスオブジェクト
     * @throws ResponseException レスポンスの解析に失敗した場合
     */
    private AuthResponse convertTo(XmlReader xmlreader) throws ResponseException {

        XmlElement xe = xmlreader.getXmlObject();
        AuthResponse ret = new AuthResponse();

        // response
        ResponseParser.xmlObject2Respose(xe, ret);


        // response/status/@authMethod
        XmlElement res = xe.getElement("response");
        // The authMethod attribute of the status element is stored without any check, whatever
        // getAttribute returns.
        XmlElement status = res.getElement("status");
        String authMethod = status.getAttribute("authMethod");
        ret.setAuthMethod(authMethod);

        // isShareTerminal
        String isShareTerminal = status.getAttribute("isSharedTerminal");
        // The shared-terminal flag is only set when the attribute exists, so an absent attribute
        // keeps the default false; the comparison ignores case, so "TRUE" gives true and any other
        // text such as "1" gives false.
        if (isShareTerminal != null) {
            ret.setSharedTerminal(isShareTerminal.equalsIgnoreCase("true"));
        }

        // response/pincode
        XmlElement pincode = res.getElement("pincode");
        // The presence of a pincode element alone sets isPincode; each of the six numeric
        // attributes goes through StringUtils.toInt with 0 as its fallback argument.
        if (pincode != null) {
            ret.setisPincode(true);
            ret.setPincodeAppliLock(StringUtils.toInt(pincode.getAttribute("appliLock"), 0));
            ret.setPincodeSimpleLogin(StringUtils.toInt(pincode.getAttribute("simpleLogin"), 0));
            ret.setPincodeTouchID(StringUtils.toInt(pincode.getAttribute("touchID"), 0));
            ret.setPincodeTouchIDRetry(StringUtils.toInt(pincode.getAttribute("touchIDRetry"), 0));
            ret.setPincodeMaxLen(StringUtils.toInt(pincode.getAttribute("maxLen"), 0));
            ret.setPincodeLogoutMax(StringUtils.toInt(pincode.getAttribute("logoutMax"), 0));
        } else {
            // Without a pincode element the six pincode values are never set, so they keep the int
            // default 0.
            ret.setisPincode(false);
        }

        return ret;
    }


    /**
     *
     * ログイン方式を問い合わせる<br>
     * モバイル端末から渡されるAuthRequestのユーザ名と認証鍵をもとにサーバから
     * 取得したログインに必要な方式を返す。
     *
     * @param request リクエストオブジェクト
     * @return ログイン方式
     * @throws ClientException 接続エラーが発生した場合
     * @throws ResponseException レスポンスの解析に失敗した場合
     */
    @Override
    public AuthResponse getAuthMethod(AuthRequest request) throws ClientException, ResponseException {

        // The request, its username and its authKey are all checked before any request state
        // changes, so a rejected call leaves the shared HttpRequest2 untouched.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        // inputparameter
        String username = request.getUserName();
        if (StringUtils.isEmpty(username)) {
            throw new IllegalArgumentException("Illegal username (null or empty)");
        }

        String authKey = request.getAuthKey();
        if (StringUtils.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey (null or empty)");
        }

        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile(AuthApi.ACTION_FILE);
        this.mAccess.setAction("getAuthMethod");
        // Parameters from the previous call on the shared HttpRequest2 must be cleared first;
        // otherwise, for example, a mobileID left over from validateTerminal would be sent with
        // this request.
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        this.mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        // zip=false is a fixed parameter, sent on this call only.
        this.mAccess.setRequestParameter("zip","false");

        String response = this.mAccess.doExecute();
        // doExecute signals failure by returning null; the status code is then read from the same
        // HttpRequest2 and put into the message, for example "Http Error : [503]".
        if (response == null) {
            int status = this.mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", status));
        }

        return convertTo(response);
    }

    /**
     * 端末認証を行う。
     *
     * @param request リクエストオブジェクト
     * @return ログイン方式
     * @throws ClientException 接続エラーが発生した場合
     * @throws ResponseException レスポンスの解析に失敗した場合
     */
    @Override
    public AuthResponse validateTerminal(AuthRequest request) throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        // inputparameter
        String mobileId = request.getParameter(AuthRequest.MOBILEID_KEY);
        // Only mobileID is required here; the session id is sent as getSessionId returns it,
        // without a check.
        if (StringUtils.isEmpty(mobileId)) {
            throw new IllegalArgumentException("Illegal mobileId");
        }
        String carrier = request.getParameter(AuthRequest.CARRIER_KEY);
        String maker = request.getParameter(AuthRequest.MAKER_KEY);
        String modelName = request.getParameter(AuthRequest.MODEL_NAME_KEY);
        String osVersion = request.getParameter(AuthRequest.OS_VERSION_KEY);

        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile(AuthApi.ACTION_FILE);
        this.mAccess.setAction("validateTerminal");
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(AuthRequest.SESSIONID_KEY, request.getSessionId());
        this.mAccess.setRequestParameter(AuthRequest.MOBILEID_KEY, mobileId);
        // The optional device fields are added only when non-empty, so the server never receives
        // an empty carrier, maker, model or OS version parameter.
        if (!StringUtils.isEmpty(carrier)) {
            this.mAccess.setRequestParameter(AuthRequest.CARRIER_KEY, carrier);
        }
        if (!StringUtils.isEmpty(maker)) {
            this.mAccess.setRequestParameter(AuthRequest.MAKER_KEY, maker);
        }
        if (!StringUtils.isEmpty(modelName)) {
            this.mAccess.setRequestParameter(AuthRequest.MODEL_NAME_KEY, modelName);
        }
        if (!StringUtils.isEmpty(osVersion)) {
            this.mAccess.setRequestParameter(AuthRequest.OS_VERSION_KEY, osVersion);
        }

        String response = this.mAccess.doExecute();
        if (response == null) {
            int status = this.mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", status));
        }

        return convertTo(response);
    }

}
