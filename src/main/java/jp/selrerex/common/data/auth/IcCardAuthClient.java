/*
 * Sends the IC card password check as a POST to the NSASAuth.do action file with action
 * authenticate, and returns an IcCardAuthResponse. authenticate validates the session id and
 * password, then resets and refills the shared HttpRequest2 and executes it. It passes the reply
 * string through XmlReader to ResponseParser, which fills the common response fields; no other
 * fields are read.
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
 * ICカード認証情報通信クライアントのデフォルト実装
 * <pre>
 * 通信失敗の場合（ステータスコード以外）で例外を発出
 * ステータスに失敗の場合（ステータスコード）でInfoのオブジェクトに設定して返す
 * サーバーからの文字列の処理に失敗した場合で例外を発出
 * </pre>
 */
public class IcCardAuthClient implements IcCardAuthApi {

    /**
     * Shared by every call on this instance; convertTo wraps each reply in a new XmlReader over
     * this one parser.
     */
    private XmlPullParser mParser;

    /** 通信に使用 */
    private HttpRequest2 mAccess;

    /** コンストラクタ */
    @Inject
    public IcCardAuthClient(final XmlPullParser parser, final HttpRequest2 access) {
        this.mParser = parser;
        this.mAccess = access;
    }

    /**
     * サーバのXMLレスポンスを中間オブジェクトに変換
     *
     * @param response サーバのXMLレスポンス文字列
     * @return 中間オブジェクト
     * @throws ResponseException 変換時にエラーが発生した場合
     */
    private IcCardAuthResponse convertTo(final String response)
            throws ResponseException {
        return convertTo(new XmlReader(this.mParser, response));
    }

    /**
     * サーバのXMLレスポンスを中間オブジェクトに変換する。
     *
     * @param xmlreader サーバのXMLレスポンス文字列
     * @return 中間オブジェクト
     * @throws ResponseException 変換時にエラーが発生した場合
     */
    private IcCardAuthResponse convertTo(final XmlReader xmlreader)
            throws ResponseException {

        XmlElement xe = xmlreader.getXmlObject();
        IcCardAuthResponse ret = new IcCardAuthResponse();

        ResponseParser.xmlObject2Respose(xe, ret);

        return ret;
    }

    /**
     * The session id is required here, unlike in AuthClient.validateTerminal; both checks run
     * before the shared HttpRequest2 is changed.
     */
    @Override
    public IcCardAuthResponse authenticate(IcCardAuthRequest request)
            throws ClientException, ResponseException {

        // inputparameter
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        String sessionId = request.getSessionId();
        if (StringUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }

        String icCardPassword = request.getIcCardPassword();
        if (StringUtils.isEmpty(icCardPassword)) {
            throw new IllegalArgumentException("Illegal icCardPassword (null or empty).");
        }

        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile(IcCardAuthApi.ACTION_FILE);
        this.mAccess.setAction("authenticate");
        // Clearing first drops the parameters left from an earlier call on the same HttpRequest2.
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(IcCardAuthRequest.SESSIONID_KEY,
                sessionId);
        this.mAccess.setRequestParameter(IcCardAuthRequest.IC_CARD_PASSWORD_KEY,
                icCardPassword);

        String response = this.mAccess.doExecute();
        // A null reply means the request failed; the status code from the same HttpRequest2 goes
        // into the message, for example "Http Error : [500]", boxed explicitly for String.format.
        if (response == null) {
            int status = this.mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", Integer.valueOf(status)));
        }

        return convertTo(response);
    }
}
