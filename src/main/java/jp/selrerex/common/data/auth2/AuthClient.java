/*
 * Sends authentication requests to the server over one shared HttpRequest2 and turns each XML
 * reply into a MatrixLoginResponse. Each public operation first rejects a null request with
 * NullPointerException. It then copies a fixed set of parameters into a map, taken either from the
 * request's own parameters or from its session id, and hands the map to doPost with its action
 * name. doPost resets the shared request, fills it and executes it, and convertTo parses the reply
 * text with the shared XmlPullParser. Because both collaborators are held in fields and reset on
 * every call, concurrent calls on one instance share the same request and parser state.
 */
package jp.selrerex.common.data.auth2;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * 認証リクエスト実行クライアント
 *
 */
public class AuthClient implements Cancellable, AuthService {

    /**
     * Parser reused for every reply; each convertTo(String) wraps it with new input in a fresh
     * XmlReader.
     */
    private XmlPullParser mParser;

    /**
     * Request object reused for every post; doPost overwrites its method, action and parameters
     * each time, and cancel() acts on it.
     */
    private HttpRequest2 mAccess;

    /**
     * Guice supplies both collaborators.
     */
    @Inject
    public AuthClient(final XmlPullParser parser, final HttpRequest2 access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Binds the shared parser to the reply text and delegates to the reader overload.
     */
    private MatrixLoginResponse convertTo(final String aResponse)
        throws ResponseException {
        XmlReader reader = new XmlReader(mParser, aResponse);
        return convertTo(reader);
    }

    /**
     * Builds a fresh response object, so fields whose elements are absent keep that object's
     * initial values. The code requires response/status to exist because its attributes are read
     * without a check, while pincode and secureMatrix are optional and handled by null tests.
     */
    private MatrixLoginResponse convertTo(final XmlReader aReader)
        throws ResponseException {

        // XMLデータの抽出
        XmlElement root = aReader.getXmlObject();

        // Responseクラスへ変換
        MatrixLoginResponse ds = new MatrixLoginResponse();

        // ResponseParser fills the object from the whole tree first; the explicit setters below
        // then set the status, pincode and matrix fields.
        ResponseParser.xmlObject2Respose(root, ds);

        // Status情報
        XmlElement statuselm = root.getElement("response")
                .getElement("status");
        ds.setStatus(statuselm.getAttribute("status"));
        ds.setVersion(statuselm.getAttribute("version"));
        // Missing or unparsable numeric attributes fall back to the second argument: 0 here, and
        // false for the boolean ones.
        ds.setStorageLevel(StringUtils.toInt(statuselm.getAttribute("storageLevel"), 0));
        ds.setAutoEnd(StringUtils.toBoolean(statuselm
                .getAttribute("autoend"), false));
        ds.setAutoEndTime(StringUtils.toInt(statuselm.getAttribute("autoendtime"), 0));
        ds.setServerVersion(statuselm.getAttribute("server_version"));
        ds.setLicenseVersion(statuselm.getAttribute("license_version"));
        ds.setPwdExpired(StringUtils.toBoolean(statuselm
                .getAttribute("pwdExpired"), false));
        ds.setChangeApn(StringUtils.toBoolean(statuselm
                .getAttribute("changeapn"), false));
        //timezone情報
        ds.setmTimeZoneType(StringUtils.toInt(statuselm.getAttribute("TimeZoneType"), 0));
        //時刻書式に関する情報
        ds.setDisplayFormat(StringUtils.toInt(statuselm.getAttribute("displayFormatType"), 0));
        // Unlike the other numeric attributes, this one defaults to 1 when absent.
        ds.setFormatExtortion(StringUtils.toInt(statuselm.getAttribute("displayFormatVisibility"), 1));

        // ピンコード情報
        XmlElement pincode = root.getElement("response").getElement("pincode");
        // The presence of the pincode element alone sets the flag; each of its attributes still
        // defaults to 0 when absent.
        if(pincode != null){
            ds.setisPincode(true);
            ds.setPincodeAppliLock(StringUtils.toInt(pincode.getAttribute("appliLock"),0));
            ds.setPincodeSimpleLogin(StringUtils.toInt(pincode.getAttribute("simpleLogin"),0));
            ds.setPincodeTouchID(StringUtils.toInt(pincode.getAttribute("touchID"),0));
            ds.setPincodeTouchIDRetry(StringUtils.toInt(pincode.getAttribute("touchIDRetry"),0));
            ds.setPincodeMaxLen(StringUtils.toInt(pincode.getAttribute("maxLen"),0));
            ds.setPincodeLogoutMax(StringUtils.toInt(pincode.getAttribute("logoutMax"),0));
        } else{
            ds.setisPincode(false);
        }

        // Matrix情報
        XmlElement secureMatrixObject = root.getElement("response").getElement("secureMatrix");

        // Every child of secureMatrix is optional, and a setter runs only when its element exists.
        if(secureMatrixObject != null){
            // Status情報
            if(secureMatrixObject.getElement("status") != null){
                ds.setSmxStatus(secureMatrixObject.getElement("status").getText());
            }

            // message情報
            if(secureMatrixObject.getElement("message") != null){
                ds.setMessage(secureMatrixObject.getElement("message").getText());
            }

            // matrixSeed情報
            if(secureMatrixObject.getElement("matrixSeed") != null){
                ds.setMatrixSeed(secureMatrixObject.getElement("matrixSeed").getText());
            }

            // charCheck情報
            if(secureMatrixObject.getElement("charCheck") != null){
                ds.setCharCheck(secureMatrixObject.getElement("charCheck").getText());
            }

            // confType情報
            if(secureMatrixObject.getElement("confType") != null){
                ds.setConfType(secureMatrixObject.getElement("confType").getText());
            }

            // key情報
            if(secureMatrixObject.getElement("secureMatrixSessionCookie") != null){
                ds.setSecureMatrixSessionCookie(secureMatrixObject.getElement("secureMatrixSessionCookie").getText());
            }

            // chance情報
            if(secureMatrixObject.getElement("chance") != null){
                ds.setChance(secureMatrixObject.getElement("chance").getText());
            }

            // passwordInfo情報
            if(secureMatrixObject.getElement("passwordInfo") != null){
                ds.setPasswordInfo(secureMatrixObject.getElement("passwordInfo").getText());
            }

            // matrix
            if(secureMatrixObject.getElement("matrix") != null){
                // Presence of the matrix element is recorded even if none of its rand children
                // exist.
                ds.setExistMatrixElement(true);
               XmlElement matrixobj = secureMatrixObject.getElement("matrix");
               if(matrixobj.getElement("rand1") != null){
                    ds.setMatrixRand1(matrixobj.getElement("rand1").getText());
               }
               if(matrixobj.getElement("rand2") != null){
                   ds.setMatrixRand2(matrixobj.getElement("rand2").getText());
               }
               if(matrixobj.getElement("rand3") != null){
                   ds.setMatrixRand3(matrixobj.getElement("rand3").getText());
               }
               if(matrixobj.getElement("rand4") != null){
                   ds.setMatrixRand4(matrixobj.getElement("rand4").getText());
               }
            }

            // matrix1
            if(secureMatrixObject.getElement("matrix1") != null){
                // matrix1 records its own presence flag in the same way.
                ds.setExistMatrixOneElement(true);
               XmlElement matrixobj = secureMatrixObject.getElement("matrix1");
               if(matrixobj.getElement("rand1") != null){
                   ds.setMatrix1Rand1(matrixobj.getElement("rand1").getText());
               }
               if(matrixobj.getElement("rand2") != null){
                   ds.setMatrix1Rand2(matrixobj.getElement("rand2").getText());
               }
               if(matrixobj.getElement("rand3") != null){
                   ds.setMatrix1Rand3(matrixobj.getElement("rand3").getText());
               }
               if(matrixobj.getElement("rand4") != null){
                   ds.setMatrix1Rand4(matrixobj.getElement("rand4").getText());
               }
            }

            // matrix2
            if(secureMatrixObject.getElement("matrix2") != null){
               // matrix2 stores its rand values but sets no presence flag.
               XmlElement matrixobj = secureMatrixObject.getElement("matrix2");
               if(matrixobj.getElement("rand1") != null){
                   ds.setMatrix2Rand1(matrixobj.getElement("rand1").getText());
               }
               if(matrixobj.getElement("rand2") != null){
                   ds.setMatrix2Rand2(matrixobj.getElement("rand2").getText());
               }
               if(matrixobj.getElement("rand3") != null){
                   ds.setMatrix2Rand3(matrixobj.getElement("rand3").getText());
               }
               if(matrixobj.getElement("rand4") != null){
                   ds.setMatrix2Rand4(matrixobj.getElement("rand4").getText());
               }
            }

            // confirmMatrix
            for(int index = 1; index <= 64; index++){
                // Probes confirmMatrix1 through confirmMatrix64 by name and ignores higher
                // numbers. Gaps are skipped, so if only elements 2 and 5 exist, each list gets two
                // entries, in that order.
                String matrixKey = "confirmMatrix" + index;
                if(secureMatrixObject.getElement(matrixKey) != null){
                    // The four add lists stay aligned by position only if every confirmMatrix
                    // element carries all four rand children.
                    ds.setExistConfirmMatrixElement(true);
                    XmlElement matrixobj = secureMatrixObject.getElement(matrixKey);
                    if(matrixobj.getElement("rand1") != null){
                        ds.addConfirmMatrixRand1(matrixobj.getElement("rand1").getText());
                    }
                    if(matrixobj.getElement("rand2") != null){
                        ds.addConfirmMatrixRand2(matrixobj.getElement("rand2").getText());
                    }
                    if(matrixobj.getElement("rand3") != null){
                        ds.addConfirmMatrixRand3(matrixobj.getElement("rand3").getText());
                    }
                    if(matrixobj.getElement("rand4") != null){
                        ds.addConfirmMatrixRand4(matrixobj.getElement("rand4").getText());
                    }
                }
            }
        }

        return ds;
    }

    /**
     * Every call goes to ACTION_FILE by POST, and only the action name and parameters vary. Old
     * parameters are cleared first so that values from a previous call are not resent.
     */
    private String doPost(String aActionString, Map aParameter)
        throws ClientException {

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction(aActionString);
        // リクエストパラメータをクリア
        mAccess.clearRequestParameter();

        String key;
        String value;
        // Keys and values are cast to String, so the map must hold only strings or nulls. HashMap
        // iteration does not follow insertion order.
        for (Iterator iterator = aParameter.keySet().iterator(); iterator.hasNext();) {
            key = (String) iterator.next();
            value = (String) aParameter.get(key);

            mAccess.setRequestParameter(key, value);
        }

        // パラメータ投入後リクエストを実行
        String response = mAccess.doExecute();

        // 応答をチェック
        if (response == null) {
            // A null reply is treated as failure and reported with the HTTP status code, for
            // example "Http Error : [500]".
            int code = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", code));
        }

        return response;
    }



    /**
     * MATRIX認証
     * パスワードかMATRIXをチェック
     */
    @Override
    public MatrixLoginResponse authenticate(LoginRequestKeys request)
        throws ClientException, ResponseException {

        // Rejects null before touching the shared request, so nothing is posted.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // Each key is used both to look up the request parameter and as the posted name; a missing
        // parameter is stored as whatever getParameter returns.
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        putParam(params, request, "password");
        putParam(params, request, "matrixSeed");
        putParam(params, request, "charCheck");
        putParam(params, request, "confType");
        putParam(params, request, "secureMatrixSessionCookie");
        putParam(params, request, "version");

        String response = doPost("authenticate", params);

        // 応答データを変換
        return convertTo(response);
    }

    /**
     * パスワード変更用認証
     */
    @Override
    public MatrixLoginResponse authenticateForPasswordChange(LoginRequestKeys request)
        throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // This session-based variant sends the session id under SESSIONID_KEY instead of username
        // and authKey.
        putParam(params, ServerRequest.SESSIONID_KEY, request.getSessionId());
        putParam(params, request, "password");
        putParam(params, request, "matrixSeed");
        putParam(params, request, "charCheck");
        putParam(params, request, "confType");
        putParam(params, request, "secureMatrixSessionCookie");

        String response = doPost("authenticateForPasswordChange", params);

        // 応答データを変換
        return convertTo(response);
    }

    /**
     * パスワード変更用認証（ログイン前）
     */
    @Override
    public MatrixLoginResponse authenticateForPasswordChangeBeforeLogin(LoginRequestKeys request)
        throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // This pre-login variant sends the same keys as authenticate except version, and
        // identifies the user by username and authKey.
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        putParam(params, request, "password");
        putParam(params, request, "matrixSeed");
        putParam(params, request, "charCheck");
        putParam(params, request, "confType");
        putParam(params, request, "secureMatrixSessionCookie");

        String response = doPost("authenticateForPasswordChangeBeforeLogin", params);

        // 応答データを変換
        return convertTo(response);
    }

    @Override
    public void cancel() {
        // Only forwards cancellation when the injected request supports it; otherwise the call
        // does nothing.
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

    /**
     * 新パスワードの変更
     */
    @Override
    public MatrixLoginResponse changePassword(LoginRequestKeys request)
        throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // Session-based; both new password fields are sent as they are.
        putParam(params, ServerRequest.SESSIONID_KEY, request.getSessionId());
        putParam(params, request, "confType");
        putParam(params, request, "newPassword1");
        putParam(params, request, "newPassword2");
        putParam(params, request, "secureMatrixSessionCookie");

        String response = doPost("changePassword", params);

        // 応答データを変換
        return convertTo(response);
    }

    /**
     * 新パスワードの変更（ログイン前）
     */
    @Override
    public MatrixLoginResponse changePasswordBeforeLogin(LoginRequestKeys request)
        throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // Pre-login counterpart of changePassword, identified by username and authKey instead of
        // the session id.
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        putParam(params, request, "confType");
        putParam(params, request, "newPassword1");
        putParam(params, request, "newPassword2");
        putParam(params, request, "secureMatrixSessionCookie");

        String response = doPost("changePasswordBeforeLogin", params);

        // 応答データを変換
        return convertTo(response);
    }


    /**
     * ロック解除申請
     */
    @Override
    public MatrixLoginResponse fixPassword(LoginRequestKeys request)
        throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // Only the session id and the session cookie are sent.
        putParam(params, ServerRequest.SESSIONID_KEY, request.getSessionId());
        putParam(params, request, "secureMatrixSessionCookie");

        String response = doPost("fixPassword", params);

        // 応答データを変換
        return convertTo(response);
    }

    /**
     * ロック解除の申請（ログイン前）
     */
    @Override
    public MatrixLoginResponse fixPasswordBeforeLogin(LoginRequestKeys request)
        throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // Pre-login counterpart of fixPassword, identified by username and authKey.
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        putParam(params, request, "secureMatrixSessionCookie");

        String response = doPost("fixPasswordBeforeLogin", params);

        // 応答データを変換
        return convertTo(response);
    }

    /**
     * 本人確認用MATRIX再取得
     * セッションなし
     */
    @Override
    public MatrixLoginResponse getMatrix(LoginRequestKeys request)
        throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // Only username and authKey are sent, with no session or cookie.
        putParam(params, request, "username");
        putParam(params, request, "authKey");

        String response = doPost("getMatrix", params);

        // 応答データを変換
        return convertTo(response);
    }

    /**
     * 本人確認用MATRIX再取得(本人確認要求時)
     * セッションあり
     */
    @Override
    public MatrixLoginResponse getMatrixForPasswordChange(LoginRequestKeys request)
        throws ClientException, ResponseException {

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map params = new HashMap();
        // Only the session id is sent.
        putParam(params, ServerRequest.SESSIONID_KEY, request.getSessionId());

        String response = doPost("getMatrixForPasswordChange", params);

        // 応答データを変換
        return convertTo(response);
    }

    /**
     * Used for values that do not come from the request's parameter map, such as the session id.
     */
    public void putParam(Map params, String key, String value) {
        params.put(key, value);
    }

    /**
     * リクエストパラメータの投入
     * リクエストから指定キーの値を取得して設定する
     */
    public void putParam(Map params, ServerRequest request, String paramId) {
        // LoginRequestKeys is passed here as a ServerRequest; the same identifier is used as the
        // lookup key and the outgoing name.
        params.put(paramId, request.getParameter(paramId));
    }

}
//[ EOF ]
