/*
 * Sends account calls (license, user lookup, login and validity check) as POSTs to Account.do
 * through an injected HttpRequest2, and turns the XML replies into AccountInfo objects. Each
 * public call first validates the required values of the AccountRequest and loads them into
 * mAccess, then runs doExecute and parses the text with mParser; a null reply becomes a
 * ClientException. The bulk variants parse once into one XmlReader, which the account mapping and
 * five further converters all read. Those five converters run only when the account code equals
 * CODE_SUCCESS. Request settings sit in the shared mAccess between setup and execution, so one
 * instance handles one call at a time.
 */
package jp.selrerex.common.data.account;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressMenuResponse;
import jp.selrerex.common.data.address.MssServiceClient;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.CardServiceImpl;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.PreferenceClient;
import jp.selrerex.common.data.service.ServiceClient;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 *
 * アカウント関係のサーバ接続機能を提供する。
 *
 */
public class AccountServiceImpl implements AccountService, Cancellable
{
	/**
	 * Shared HTTP helper. Every call overwrites its method, action file, action and parameters
	 * before doExecute, so its state belongs to the call in progress.
	 */
	private HttpRequest2 mAccess;
	/**
	 * Pull parser handed to XmlReader and XmlDocumentReader for every reply. The same instance is
	 * reused across all calls.
	 */
	private XmlPullParser mParser;

	/**
	 * Both collaborators are supplied through Guice injection, and this is the only constructor.
	 */
	@Inject
	public AccountServiceImpl(XmlPullParser parser, HttpRequest2 access)
	{
	    this.mParser = parser;
		this.mAccess = access;
	}

    /**
	 * サーバから受信したXMLをAccountInfoに変換する
	 * @param resXml サーバから受信したXML
	 * @return AccountInfoレスポンス
	 * @throws ResponseException 処理に失敗した場合
	 */
	private AccountInfo convertTo(String resXml)
	    throws ResponseException
	{
	    // Parses the reply text once; the XmlReader overload does the mapping. Keeping the two
	    // apart lets the bulk calls parse once and pass the same reader to other converters.
	    XmlReader reader = new XmlReader(mParser, resXml);
	    return convertTo(reader);
	}

	/**
	 * パース済みのXMLをAccountInfoに変換する
	 * @param reader サーバから受信したXML
	 * @return AccountInfoレスポンス
	 * @throws ResponseException 処理に失敗した場合
	 */

    private AccountInfo convertTo(XmlReader reader)
        throws ResponseException
    {
        XmlElement xmlObj = reader.getXmlObject();
        AccountInfo res = new AccountInfo();
        // Fills the shared header first, and throws when response or status is missing. That is
        // why the chained getElement calls below can dereference without null checks.
        ResponseParser.xmlObject2Respose(xmlObj, res);

        // status
        XmlElement statusXml =
            xmlObj.getElement("response").getElement("status");
        res.setStatus(statusXml.getAttribute("status"));
        res.setVersion(statusXml.getAttribute("version"));
        // Numeric status attributes are read with a default of 0 and flags with false. The
        // exception is displayFormatVisibility below, whose default is 1.
        res.setStorageLevel(
            StringUtils.toInt(statusXml.getAttribute("storageLevel"), 0));
        res.setAutoEnd(StringUtils.toBoolean(
            statusXml.getAttribute("autoend"), false));
        res.setAutoEndTime(StringUtils.toInt(
            statusXml.getAttribute("autoendtime"), 0));
        res.setServerVersion(statusXml.getAttribute("server_version"));
        res.setLicenseVersion(statusXml.getAttribute("license_version"));
        res.setPwdExpired(StringUtils.toBoolean(
            statusXml.getAttribute("pwdExpired"), false));
        res.setChangeApn(StringUtils.toBoolean(
            statusXml.getAttribute("changeapn"), false));
        // Attribute names are matched exactly as written against the reply, including the Sequense
        // spelling and the capitalised AnyConnectEnableFlag and WifiAutoConnectFlag.
        res.setSkipOtherLoginSequense(StringUtils.toBoolean(
            statusXml.getAttribute("skipOtherLoginSequense"), false));
        res.setSkipOtherLoginSequenseErrorMessage(
            statusXml.getAttribute("skipOtherLoginSequenseErrorMessage"));
        res.setAnyConnectEnableFlag(StringUtils.toBoolean(
            statusXml.getAttribute("AnyConnectEnableFlag"), false));
        res.setWifiAutoConnectFlag(StringUtils.toBoolean(
            statusXml.getAttribute("WifiAutoConnectFlag"), false));
        res.setClientConnectionProfile(
            statusXml.getAttribute("ClientConnectionProfile"));
        //フォーマットの設定項目
        res.setmTimeZoneType(StringUtils.toInt(
            statusXml.getAttribute("TimeZoneType"), 0));
        // displayFormatType defaults to 0, while displayFormatVisibility on the next call defaults
        // to 1. So a reply lacking both yields a display format of 0 and a visibility of 1.
        res.setDisplayFormat(StringUtils.toInt(
            statusXml.getAttribute("displayFormatType"), 0));
        // フォーマットの設定項目変更許否
        res.setFormatExtortion(StringUtils.toInt(
            statusXml.getAttribute("displayFormatVisibility"), 1));
        // 共有端末かどうか
        String isSharedTerminal = statusXml.getAttribute("isSharedTerminal");
        // Written only when the attribute exists, so an absent attribute leaves AccountInfo's
        // initial value. Because equalsIgnoreCase is used, "TRUE" gives true and anything else,
        // such as "yes", gives false.
        if(isSharedTerminal != null){
            res.setSharedTerminal(isSharedTerminal.equalsIgnoreCase("true"));
        }
        // SSO
        String authSessionId =
            statusXml.getAttribute("authSessionID");
        // Copied even when absent, so the value may be null.
        res.setAuthSessionId(authSessionId);

        XmlElement pincodeXml =
            xmlObj.getElement("response").getElement("pincode");
        // The mere presence of a pincode element turns isPincode on, and each of its six numeric
        // attributes then defaults to 0. Without the element, only the flag is set to false and
        // the pincode numbers keep AccountInfo's initial values.
        if(pincodeXml != null)
        {
            res.setisPincode(true);
            res.setPincodeAppliLock(StringUtils.toInt(
                pincodeXml.getAttribute("appliLock"), 0));
            res.setPincodeSimpleLogin(StringUtils.toInt(
                pincodeXml.getAttribute("simpleLogin"), 0));
            res.setPincodeTouchID(StringUtils.toInt(
                pincodeXml.getAttribute("touchID"), 0));
            res.setPincodeTouchIDRetry(StringUtils.toInt(
                pincodeXml.getAttribute("touchIDRetry"), 0));
            res.setPincodeMaxLen(StringUtils.toInt(
                pincodeXml.getAttribute("maxLen"), 0));
            res.setPincodeLogoutMax(StringUtils.toInt(
                pincodeXml.getAttribute("logoutMax"), 0));
        }
        else
        {
            res.setisPincode(false);
        }

        return res;
    }

    /**
     * サーバから受信したXMLをAccountInfoに変換する。
     * ライセンス取得専用（status要素の基本項目とテキストのみを対象とする）
     * @param resXml サーバから受信したXML
     * @return AccountInfoレスポンス
     * @throws ResponseException 処理に失敗した場合
     */
    private AccountInfo convertToLicenseResponse(String resXml)
        throws ResponseException
    {
        // Unlike convertTo, this parses through XmlDocumentReader.getRoot and maps only the basic
        // status attributes and the text. Format, shared-terminal, SSO and pincode fields are not
        // read for license replies.
        XmlElement xmlObj = XmlDocumentReader.getRoot(mParser, resXml);
        AccountInfo res = new AccountInfo();
        ResponseParser.xmlObject2Respose(xmlObj, res);

        // status
        XmlElement statusXml =
            xmlObj.getElement("response").getElement("status");
        res.setStatus(statusXml.getAttribute("status"));
        res.setVersion(statusXml.getAttribute("version"));
        res.setStorageLevel(
            StringUtils.toInt(statusXml.getAttribute("storageLevel"), 0));
        res.setAutoEnd(StringUtils.toBoolean(
            statusXml.getAttribute("autoend"), false));
        res.setAutoEndTime(StringUtils.toInt(
            statusXml.getAttribute("autoendtime"), 0));
        res.setServerVersion(statusXml.getAttribute("server_version"));
        res.setLicenseVersion(statusXml.getAttribute("license_version"));
        res.setPwdExpired(StringUtils.toBoolean(
            statusXml.getAttribute("pwdExpired"), false));
        res.setChangeApn(StringUtils.toBoolean(
            statusXml.getAttribute("changeapn"), false));
        res.setSkipOtherLoginSequense(StringUtils.toBoolean(
            statusXml.getAttribute("skipOtherLoginSequense"), false));
        res.setSkipOtherLoginSequenseErrorMessage(
            statusXml.getAttribute("skipOtherLoginSequenseErrorMessage"));
        res.setText(statusXml.getText());

        return res;
    }

	@Override
    public void cancel()
    {
        // The call reaches mAccess only when its runtime type also implements Cancellable;
        // otherwise cancel does nothing.
        if (mAccess instanceof Cancellable) {
            ((Cancellable)mAccess).cancel();
        }
    }

    @Override
	public AccountInfo getLicense(AccountRequest request)
        throws ClientException, ResponseException
	{
	    // A null request raises NullPointerException before any network work, and missing
	    // credentials raise IllegalArgumentException. Neither of these is wrapped as
	    // ClientException.
	    if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

	    /*
	     * 必須パラメータの取得
	     */
	    String username = request.getParameter(AccountRequest.USERNAME_KEY);
	    // Username, password and authKey are all required and are checked in that order. The first
	    // empty one stops the call, so only one problem is reported per call.
	    if (StringUtils.isEmpty(username)) {
	        throw new IllegalArgumentException("Illegal username (null or empty)");
	    }

	    String password = request.getParameter(AccountRequest.PASSWORD_KEY);
	    if (StringUtils.isEmpty(password)) {
            throw new IllegalArgumentException("Illegal password (null or empty)");
        }

	    String authKey = request.getParameter(AccountRequest.AUTHKEY_KEY);
	    if (StringUtils.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey (null or empty)");
        }

	    /*
	     * パラメータの設定
	     */
        mAccess.setMethod("POST");
        mAccess.setActionFile(AccountService.ACTION_FILE);

        mAccess.setAction("getLicense");
        // Parameters are cleared before the new ones are added. This keeps values left by an
        // earlier call on this instance, such as isbulk, out of this request.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AccountRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AccountRequest.PASSWORD_KEY, password);
        mAccess.setRequestParameter(AccountRequest.AUTHKEY_KEY, authKey);

        // authSessionID is optional and sent only when non-empty. getLicense sends no mobileID,
        // version or device data.
        String authSessionId =
            request.getParameter(AccountRequest.AUTH_SESSION_ID);
        if (!StringUtils.isEmpty(authSessionId)) {
            mAccess.setRequestParameter(
                AccountRequest.AUTH_SESSION_ID, authSessionId);
        }

        /*
         * サーバ接続
         */
        String resXml = mAccess.doExecute();
        // doExecute signals failure by returning null. The status code from mAccess then goes into
        // the message: a status of 500 gives "Http Error : [500]".
        if (resXml == null) {
            int errType = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", errType));
        }

        // License replies go through the reduced mapping rather than convertTo.
        return convertToLicenseResponse(resXml);
	}

	@Override
    public AccountInfo getUser(AccountRequest request)
        throws ClientException, ResponseException
    {
	    if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        /*
         * 必須パラメータの取得
         */
        String username = request.getParameter(AccountRequest.USERNAME_KEY);
        if (StringUtils.isEmpty(username)) {
            throw new IllegalArgumentException("Illegal username (null or empty)");
        }

        String password = request.getParameter(AccountRequest.PASSWORD_KEY);
        if (StringUtils.isEmpty(password)) {
            throw new IllegalArgumentException("Illegal password (null or empty)");
        }

        String authKey = request.getParameter(AccountRequest.AUTHKEY_KEY);
        if (StringUtils.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey (null or empty)");
        }


        // 認証メソッド（NULL許可）
        String authMethod = request.getParameter(AccountRequest.AUTH_METHOD_KEY);

        /*
         * パラメータの設定
         */
        mAccess.setMethod("POST");
        mAccess.setActionFile(AccountService.ACTION_FILE);

        // getUser requires the same three credentials as getLicense but also forwards authMethod
        // when it is non-empty. Its reply gets the full convertTo mapping, including the format
        // and pincode settings.
        mAccess.setAction("getUser");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AccountRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AccountRequest.PASSWORD_KEY, password);
        mAccess.setRequestParameter(AccountRequest.AUTHKEY_KEY, authKey);
        // 認証メソッド
        if (!StringUtils.isEmpty(authMethod)) {
            mAccess.setRequestParameter(AccountRequest.AUTH_METHOD_KEY, authMethod);
        }

        /*
         * サーバ接続
         */
        String resXml = mAccess.doExecute();
        if (resXml == null) {
            int errType = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", errType));
        }

        return convertTo(resXml);
    }

    @Override
    public AccountInfo loginUser(AccountRequest request)
        throws ClientException, ResponseException
    {
        // setLoginUserParam validates the request, clears old parameters and loads every new one.
        // doExecute here therefore sends exactly the loginUser request.
        setLoginUserParam(request);
        String resXml = mAccess.doExecute();
        if (resXml == null) {
            int errType = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", errType));
        }
        return convertTo(resXml);
    }

    @Override
    public CombinedResponse loginUserBulk(AccountRequest request)
        throws ClientException, ResponseException
    {
        setLoginUserParam(request);
        // isbulk must be added after setLoginUserParam, because that method clears all parameters;
        // set any earlier, it would be dropped.
        mAccess.setRequestParameter(AccountRequest.ISBULK_KEY, "true");

        /*
         * サーバ接続
         */
        String resXml = mAccess.doExecute();
        if (resXml == null) {
            int errType = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", errType));
        }

        /*
         * パース、サーバレスポンスの変換
         */
        XmlReader reader = new XmlReader(mParser, resXml);

        // ログイン情報部分のResponseを算出
        AccountInfo accountRes = convertTo(reader);
        // The five extra responses start as null. They stay null in the CombinedResponse unless
        // the account part reports CODE_SUCCESS.
        ServiceListResponse serviceRes = null;
        AccountListResponse preferenceRes = null;
        CardGroupListResponse groupRes = null;
        CardPage cardRes = null;
        AddressMenuResponse addressRes = null;

        /*
         * loginUser成功時のみ、バルク時の追加情報の変換を行う
         *
         * 個々の変換処理は、それぞれのServiceClientに任せる
         */
        if (accountRes.getCode() == ServerResponse.CODE_SUCCESS)
        {
            // Each converter reads its own section from the same XmlReader the account mapping
            // used, so the reply is parsed only once.
            serviceRes = ServiceClient.convertToServiceList(reader);
            preferenceRes = PreferenceClient.convert2SeviceAccountList(reader);
            groupRes = CardServiceImpl.convert2CardGroupListResponse(reader, true);
            cardRes = CardServiceImpl.convert2CardListResponse(reader, true);
            addressRes = MssServiceClient.convertFolderTree(reader, true);
        }

        /*
         * バルクログインの1アクセス結果を複数のResponseObjに展開して
         * まとめたResponseを作成する。
         */
        CombinedResponse res = new CombinedResponse();
        // The account result is set in every case, even on failure. Its code tells callers whether
        // the other five parts were filled.
        res.setAccountResponse(accountRes);
        res.setPreferenceResponse(preferenceRes);
        res.setServiceResponse(serviceRes);
        res.setCardGroupResponse(groupRes);
        res.setCardListResponse(cardRes);
        res.setAddressResponse(addressRes);

        return res;
    }

    /**
     * Requires a non-null request whose username, password, authKey, mobileID and version are all
     * non-empty; an empty one raises IllegalArgumentException. Optional values are handled in two
     * different ways, shown below.
     */
    protected void setLoginUserParam(AccountRequest request)
    {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        /*
         * 必須パラメータの取得
         */
        String username = request.getParameter(AccountRequest.USERNAME_KEY);
        if (StringUtils.isEmpty(username)) {
            throw new IllegalArgumentException("Illegal userName");
        }

        String password = request.getParameter(AccountRequest.PASSWORD_KEY);
        if (StringUtils.isEmpty(password)) {
            throw new IllegalArgumentException("Illegal password");
        }

        String authKey = request.getParameter(AccountRequest.AUTHKEY_KEY);
        if (StringUtils.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey");
        }

        String mobileId = request.getParameter(AccountRequest.MOBILEID_KEY);
        if (StringUtils.isEmpty(mobileId)) {
            throw new IllegalArgumentException("Illegal mobileId");
        }

        String version = request.getParameter(AccountRequest.VERSION_KEY);
        if (StringUtils.isEmpty(version)) {
            throw new IllegalArgumentException("Illegal version (null or empty).");
        }


        // 認証メソッド（NULL許可）
        String authMethod = request.getParameter(AccountRequest.AUTH_METHOD_KEY);

        // オプション(単独ではNULL許可)
        String macaddress = request.getParameter(AccountRequest.MACADDRESS_KEY);
        // macAddress, model, androidId and snsDeviceToken are always sent, with null turned into
        // an empty string. The server therefore receives these keys even when the device supplied
        // no value.
        macaddress = (macaddress == null ? "" : macaddress);
        String model = request.getParameter(AccountRequest.MODEL_KEY);
        model = (model == null ? "" : model);
        String androidId = request.getParameter(AccountRequest.ANDROID_ID_KEY);
        androidId = (androidId == null ? "" : androidId);
        String snsDeviceToken = request.getParameter(AccountRequest.SNS_DEVICE_TOKEN);
        snsDeviceToken = (snsDeviceToken == null ? "" : snsDeviceToken);
        // carrier, maker, modelName and osVersion are kept as read, and are sent further down only
        // when non-empty.
        String carrier = request.getParameter(AccountRequest.CARRIER_KEY);
        String maker = request.getParameter(AccountRequest.MAKER_KEY);
        String modelName = request.getParameter(AccountRequest.MODEL_NAME_KEY);
        String osVersion = request.getParameter(AccountRequest.OS_VERSION_KEY);

        /*
         * パラメータの設定
         */
        mAccess.setMethod("POST");
        mAccess.setActionFile(AccountService.ACTION_FILE);

        // 必須パラメータ
        mAccess.setAction("loginUser");
        // Clearing here is what lets every call share mAccess. Anything that must be sent in
        // addition, such as isbulk, has to be added after this method returns.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AccountRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AccountRequest.PASSWORD_KEY, password);
        mAccess.setRequestParameter(AccountRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AccountRequest.MOBILEID_KEY, mobileId);
        mAccess.setRequestParameter(AccountRequest.VERSION_KEY, version);

        // オプション（未設定の場合は空文字）
        mAccess.setRequestParameter(AccountRequest.MACADDRESS_KEY, macaddress);
        mAccess.setRequestParameter(AccountRequest.MODEL_KEY, model);
        mAccess.setRequestParameter(AccountRequest.ANDROID_ID_KEY, androidId);
        mAccess.setRequestParameter(AccountRequest.SNS_DEVICE_TOKEN, snsDeviceToken);

        if (!StringUtils.isEmpty(carrier)) {
            mAccess.setRequestParameter(AccountRequest.CARRIER_KEY, carrier);
        }
        if (!StringUtils.isEmpty(maker)) {
            mAccess.setRequestParameter(AccountRequest.MAKER_KEY, maker);
        }
        if (!StringUtils.isEmpty(modelName)) {
            mAccess.setRequestParameter(AccountRequest.MODEL_NAME_KEY, modelName);
        }
        if (!StringUtils.isEmpty(osVersion)) {
            mAccess.setRequestParameter(AccountRequest.OS_VERSION_KEY, osVersion);
        }

        // 認証メソッド
        if (!StringUtils.isEmpty(authMethod)) {
            mAccess.setRequestParameter(AccountRequest.AUTH_METHOD_KEY, authMethod);
        }
        // sso sessionId
        String authSessionId =
            request.getParameter(AccountRequest.AUTH_SESSION_ID);
        // The SSO session id is sent only when non-empty.
        if (!StringUtils.isEmpty(authSessionId)) {
            mAccess.setRequestParameter(
                    AccountRequest.AUTH_SESSION_ID, authSessionId);
        }
    }

    /**
     * Builds the validUser request with the same required and optional parameters and the same
     * null-to-empty rules as setLoginUserParam. Only the action name and exception messages
     * differ, so a parameter change has to be made in both methods to keep the two requests alike.
     */
    protected void setValidUserParam(AccountRequest request)
    {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        /*
         * 必須パラメータの取得
         */
        String username = request.getParameter(AccountRequest.USERNAME_KEY);
        if (StringUtils.isEmpty(username)) {
            throw new IllegalArgumentException("Illegal userName (null or empty).");
        }

        String password = request.getParameter(AccountRequest.PASSWORD_KEY);
        if (StringUtils.isEmpty(password)) {
            throw new IllegalArgumentException("Illegal password (null or empty).");
        }

        String authKey = request.getParameter(AccountRequest.AUTHKEY_KEY);
        if (StringUtils.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey (null or empty).");
        }

        String mobileId = request.getParameter(AccountRequest.MOBILEID_KEY);
        if (StringUtils.isEmpty(mobileId)) {
            throw new IllegalArgumentException("Illegal mobileId (null or empty).");
        }

        String version = request.getParameter(AccountRequest.VERSION_KEY);
        if (StringUtils.isEmpty(version)) {
            throw new IllegalArgumentException("Illegal version (null or empty).");
        }


        // 認証メソッド（NULL許可）
        String authMethod = request.getParameter(AccountRequest.AUTH_METHOD_KEY);

        // オプション(単独ではNULL許可)
        String macaddress = request.getParameter(AccountRequest.MACADDRESS_KEY);
        // As in setLoginUserParam, these four values are always sent and default to an empty
        // string.
        macaddress = (macaddress == null ? "" : macaddress);
        String model = request.getParameter(AccountRequest.MODEL_KEY);
        model = (model == null ? "" : model);
        String androidId = request.getParameter(AccountRequest.ANDROID_ID_KEY);
        androidId = (androidId == null ? "" : androidId);
        String snsDeviceToken = request.getParameter(AccountRequest.SNS_DEVICE_TOKEN);
        snsDeviceToken = (snsDeviceToken == null ? "" : snsDeviceToken);
        String carrier = request.getParameter(AccountRequest.CARRIER_KEY);
        String maker = request.getParameter(AccountRequest.MAKER_KEY);
        String modelName = request.getParameter(AccountRequest.MODEL_NAME_KEY);
        String osVersion = request.getParameter(AccountRequest.OS_VERSION_KEY);

        /*
         * パラメータの設定
         */
        mAccess.setMethod("POST");
        mAccess.setActionFile(AccountService.ACTION_FILE);

        // 必須パラメータ
        mAccess.setAction("validUser"); // APIごとで設定を変更する
        // Clearing after setAction drops the parameters of any previous call, including isbulk
        // left by a bulk call.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AccountRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AccountRequest.PASSWORD_KEY, password);
        mAccess.setRequestParameter(AccountRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AccountRequest.MOBILEID_KEY, mobileId);
        mAccess.setRequestParameter(AccountRequest.VERSION_KEY, version);

        // オプション（未設定の場合は空文字）
        mAccess.setRequestParameter(AccountRequest.MACADDRESS_KEY, macaddress);
        mAccess.setRequestParameter(AccountRequest.MODEL_KEY, model);
        mAccess.setRequestParameter(AccountRequest.ANDROID_ID_KEY, androidId);
        mAccess.setRequestParameter(AccountRequest.SNS_DEVICE_TOKEN, snsDeviceToken);
        if (!StringUtils.isEmpty(carrier))
        {
            mAccess.setRequestParameter(AccountRequest.CARRIER_KEY, carrier);
        }
        if (!StringUtils.isEmpty(maker))
        {
            mAccess.setRequestParameter(AccountRequest.MAKER_KEY, maker);
        }
        if (!StringUtils.isEmpty(modelName))
        {
            mAccess.setRequestParameter(AccountRequest.MODEL_NAME_KEY, modelName);
        }
        if (!StringUtils.isEmpty(osVersion))
        {
            mAccess.setRequestParameter(AccountRequest.OS_VERSION_KEY, osVersion);
        }

        // 認証メソッド
        if (!StringUtils.isEmpty(authMethod)) {
            mAccess.setRequestParameter(AccountRequest.AUTH_METHOD_KEY, authMethod);
        }
        // sso sessionId
        String authSessionId =
            request.getParameter(AccountRequest.AUTH_SESSION_ID);
        if (!StringUtils.isEmpty(authSessionId)) {
            mAccess.setRequestParameter(
                    AccountRequest.AUTH_SESSION_ID, authSessionId);
        }
    }

    @Override
    public AccountInfo validUser(AccountRequest request)
        throws ClientException, ResponseException
    {
        // Follows the same flow as loginUser but with the validUser action, and its reply gets the
        // full convertTo mapping.
        setValidUserParam(request);
        String resXml = mAccess.doExecute();
        if (resXml == null) {
            int errType = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", errType));
        }
        return convertTo(resXml);
    }

    @Override
    public CombinedResponse validUserBulk(AccountRequest request)
        throws ClientException, ResponseException
    {
        setValidUserParam(request);
        // Added after setValidUserParam for the same reason as in loginUserBulk: the setup clears
        // all parameters first.
        mAccess.setRequestParameter(AccountRequest.ISBULK_KEY, "true");

        /*
         * サーバ接続
         */
        String resXml = mAccess.doExecute();
        if (resXml == null) {
            int errType = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", errType));
        }

        /*
         * パース、サーバレスポンスの変換
         */
        XmlReader reader = new XmlReader(mParser, resXml);

        // ログイン情報部分のResponseを算出
        AccountInfo accountRes = convertTo(reader);
        // The same gating as loginUserBulk applies: the extra parts are converted only on
        // CODE_SUCCESS and are otherwise left null in the result.
        ServiceListResponse serviceRes = null;
        AccountListResponse preferenceRes = null;
		CardGroupListResponse groupRes = null;
        CardPage cardRes = null;
        AddressMenuResponse addressRes = null;

        /*
         * validUser成功時のみ、バルク時の追加情報の変換を行う
         *
         * 個々の変換処理は、それぞれのServiceClientに任せる
         */
        if (accountRes.getCode() == ServerResponse.CODE_SUCCESS)
        {
            serviceRes = ServiceClient.convertToServiceList(reader);
            preferenceRes = PreferenceClient.convert2SeviceAccountList(reader);
            groupRes = CardServiceImpl.convert2CardGroupListResponse(reader, true);
			cardRes = CardServiceImpl.convert2CardListResponse(reader, true);
            addressRes = MssServiceClient.convertFolderTree(reader, true);
        }

        /*
         * バルクログインの1アクセス結果を複数のResponseObjに展開して
         * まとめたResponseを作成する。
         */
        CombinedResponse res = new CombinedResponse();
        // The account response is set in every case; the other five parts may be null.
        res.setAccountResponse(accountRes);
        res.setPreferenceResponse(preferenceRes);
        res.setServiceResponse(serviceRes);
        res.setCardGroupResponse(groupRes);
		res.setCardListResponse(cardRes);
        res.setAddressResponse(addressRes);

        return res;
    }
}
