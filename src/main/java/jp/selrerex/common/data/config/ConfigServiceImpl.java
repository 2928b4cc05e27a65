/*
 * Calls the server's config actions over HTTP and turns the XML replies into ConfigResponse
 * objects. Each public call checks its request, then sets up the one shared HttpRequest2: POST,
 * the Config.do action file, an action name, cleared parameters, then new ones. It runs the
 * request and treats a null body as an HTTP failure carrying the status code. The two read calls
 * pass the body to convertTo, which walks the response, status and config elements and fills every
 * setting. The save call parses only the status. All calls on one instance go through the same
 * request object, and cancel acts on it.
 */
package jp.selrerex.common.data.config;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * 各種設定APIの実装クラスです。
 * 
 */
public class ConfigServiceImpl implements Cancellable, ConfigService {

	/** XMLPULLパーサー */
	private XmlPullParser mParser;
	/** HttpRequestオブジェクト */
	private HttpRequest2 mAccess;

	/**
	 * コンストラクタ。
	 * 
	 * @param parser XMLパーサー
	 * @param access HttpRequestオブジェクト
	 */
	@Inject
	public ConfigServiceImpl(XmlPullParser parser, HttpRequest2 access) {
		this.mParser = parser;
		this.mAccess = access;
	}

	/**
	 * 文字列から設定応答データへの変換処理です。
	 * 
	 * @param xml XML文字列
	 * @return 設定応答データ
	 * @throws ResponseException 書式不正
	 */
	private ConfigResponse convertTo(String xml) throws ResponseException {
		// Wraps the text and the shared parser in an XmlReader and delegates to the overload that
		// maps elements.
		return convertTo(new XmlReader(mParser, xml));
	}

	/**
	 * XmlReaderから各種設定応答データへの変換処理です。
	 * 
	 * @param helper XmlReaderオブジェクト
	 * @return 各種設定応答データ
	 * @throws ResponseException 書式不正
	 */
	private ConfigResponse convertTo(XmlReader helper) throws ResponseException {
		XmlElement root = helper.getXmlObject();
		ConfigResponse response = new ConfigResponse();

		// レスポンスタグ
		XmlElement elmResponse = root.getElement("response");
		// Response, status, config, actionflg and signature are required, and the first one
		// missing raises ResponseException. Browser, anyconnect, depressionflg, mcfgwsetting and
		// certificateconfig are optional.
		if (elmResponse == null) {
			throw new ResponseException("cannot find response tag.");
		}

		// サーバアクセス結果
		XmlElement statusElement = elmResponse.getElement("status");
		if (statusElement == null) {
			throw new ResponseException("cannot find status tag.");
		}
		response.setSessionId(statusElement.getAttribute("sessionID"));
		// The code attribute is converted with -1 passed to toInt as the fallback.
		response.setCode(StringUtils.toInt(statusElement.getAttribute("code"), -1));
		response.setText(statusElement.getText());

		// 各種フラグ

		// 権限情報タグ
		XmlElement elmConfig = elmResponse.getElement("config");
		if (elmConfig == null) {
			throw new ResponseException("cannot find config tag.");
		}

		// 操作フラグ
		XmlElement elmActionFlg = elmConfig.getElement("actionflg");
		if (elmActionFlg == null) {
			throw new ResponseException("cannot find actionflg tag.");
		}

		// Both read actions share this converter, so a reply from either must carry actionflg and
		// signature or it is rejected.
		XmlElement elmSignature = elmConfig.getElement("signature");
		if (elmSignature == null) {
			throw new ResponseException("cannot find signature tag.");
		}
		//Wi-Fi設定
		XmlElement elmWifissidlist = elmConfig.getElement("anyconnect");
		//無通信
		XmlElement elmDepressionflg = elmConfig.getElement("depressionflg");

		response.setTelephoneLinkActionEnable(Boolean.parseBoolean(elmActionFlg.getAttribute("tel")));
		response.setMailLinkActionEnable(Boolean.parseBoolean(elmActionFlg.getAttribute("mail")));
		response.setUrlLinkActionEnable(Boolean.parseBoolean(elmActionFlg.getAttribute("url")));
		response.setEnableFlag(Boolean.parseBoolean(elmSignature.getAttribute("enableFlag")));
		// Integer.parseInt throws the unchecked NumberFormatException for text that is not a
		// decimal integer, such as an empty value.
		response.setInsertPosition(Integer.parseInt(elmSignature.getAttribute("insertPosition")));
		response.setSignature(elmSignature.getAttribute("signature"));

		// ブラウザタグ
		XmlElement elmBrowser = elmConfig.getElement("browser");
		// Defaults are set first, so a reply without a browser element leaves tabs off and both
		// limits at 0.
		response.setBookmarkEnable(false);
		response.setBookmarkEditable(false);
		response.setBookmarkCountMax(0);
		response.setBookmarkDepthMax(0);
		response.setBrowserTabEnable(false);

		if (elmBrowser != null) {

			// ブラウザ設定
			int bookmarkMaxNumber = Integer.parseInt(elmBrowser
					.getAttribute("maxitemnum"));
			int bookmarkMaxDepth = Integer.parseInt(elmBrowser
					.getAttribute("maxdepth"));
			boolean tabEnable = Boolean.parseBoolean(elmBrowser
					.getAttribute("enableTab"));

			response.setBookmarkCountMax(bookmarkMaxNumber);
			response.setBookmarkDepthMax(bookmarkMaxDepth);
			response.setBrowserTabEnable(tabEnable);
		}
		// Wi-Fi設定
		if (elmWifissidlist != null) {
			// Without an anyconnect element the list keeps its initial empty string, not null.
			response.setWifissidlist(elmWifissidlist
					.getAttribute("wifiSSIDList"));
		}

		// 無通信
		if (elmDepressionflg != null) {
			// Copy and paste starts allowed and changes only if depressionflg exists; then it
			// equals copyandpasteFlg, so a missing attribute turns it off.
			response.setCopyandpasteFlg(Boolean
					.parseBoolean(elmDepressionflg
							.getAttribute("copyandpasteFlg")));
			// The flag is inverted: screenCaptureFlg="true" gives false, while "false" or no
			// attribute gives true. With no depressionflg element, capture keeps its default of
			// false.
			response.setAllowScreenCapture(!Boolean.parseBoolean(elmDepressionflg
					.getAttribute("screenCaptureFlg")));
		}
		
		// Without mcfgwsetting, both flags stay false and both strings stay null.
		XmlElement elmMcForGwSetting = elmConfig.getElement("mcfgwsetting");
		if (elmMcForGwSetting != null) {
			response.setOutsideconnection(Boolean.parseBoolean(elmMcForGwSetting.getAttribute("outsideconnection")));
			response.setZero50plusactionuri(elmMcForGwSetting.getAttribute("zero50plusactionuri"));
			response.setAppbootmode(Boolean.parseBoolean(elmMcForGwSetting.getAttribute("appbootmode")));
			response.setWhitelists(elmMcForGwSetting.getAttribute("whitelists"));
		}

		// 証明書設定(タグがない場合はnull)
		response.setCertificateConfig(
			CertificateConfig.parse(elmConfig.getElement(CertificateConfig.ELEMENT_NAME)));

		// The certificate map is null when config has no certificateconfig child, because parse
		// returns null then.
		return response;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.common.data.Cancellable#cancel()
	 */
	@Override
	public void cancel() {
		// Cancellation is forwarded only when the injected request object supports it; otherwise
		// nothing happens.
		if (mAccess instanceof Cancellable) {
			((Cancellable)mAccess).cancel();
		}
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.common.data.config.ConfigService#getMailLinkActionFlag(jp.selrerex.common.data.config.ConfigRequest)
	 */
	@Override
	public ConfigResponse getMailLinkActionFlag(ConfigRequest request) throws ClientException, ResponseException {
		// A null request and an empty session ID are both rejected before anything is sent.
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		String sessionId = request.getSessionId();
		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("SessionId is null.");
		}

		// サーバーへアクセス
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getMailLinkActionFlag");
		// Parameters are cleared because mAccess is shared and would otherwise still hold those of
		// the previous call, such as the signature fields.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ConfigRequest.SESSIONID_KEY, sessionId);

		// 応答
		String response = mAccess.doExecute();
		// The status goes into the message, for example "Http Error : [500]".
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", status));
		}

		return convertTo(response);
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.common.data.config.ConfigService#getMcForGwSettingData(jp.selrerex.common.data.config.ConfigRequest)
	 */
	@Override
	public ConfigResponse getMcForGwSettingData(ConfigRequest request) throws ClientException, ResponseException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		String sessionId = request.getSessionId();
		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("SessionId is null.");
		}

		// サーバーへアクセス
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		// Only the action name differs from getMailLinkActionFlag, and the same converter reads
		// the reply, so every setting is filled, not just the mcfgwsetting ones.
		mAccess.setAction("getMcForGwSettingData");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ConfigRequest.SESSIONID_KEY, sessionId);

		// 応答
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", status));
		}

		return convertTo(response);
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.common.data.config.ConfigService#saveMailSignatureData(jp.selrerex.common.data.config.ConfigRequest)
	 */
	@Override
	public ConfigResponse saveMailSignatureData(ConfigRequest request) throws ClientException, ResponseException {
		// This response gets only the session ID, code and text, and all settings keep their
		// defaults.
		ConfigResponse serverResponse = new ConfigResponse();

		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		String sessionId = request.getSessionId();
		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("SessionId is null.");
		}
		// enableFlag and insertPosition must be non-empty, but signature is refused only when
		// null, so an empty signature can be saved.
		String enableFlag = request.getParameter(ConfigRequest.ENABLE_FLAG);
		if (StringUtils.isEmpty(enableFlag)) {
			throw new IllegalArgumentException("Illegal enableFlag (null or empty).");
		}
		String insertPosition = request.getParameter(ConfigRequest.INSERT_POSITION);
		if (StringUtils.isEmpty(insertPosition)) {
			throw new IllegalArgumentException("Illegal insertPosition (null or empty).");
		}
		String signature = request.getParameter(ConfigRequest.SIGNATURE);
		if (signature == null) {
			throw new IllegalArgumentException("Signature is null.");
		}

		// サーバーへアクセス
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("savaSignatureData");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ConfigRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(ConfigRequest.ENABLE_FLAG, enableFlag);
		mAccess.setRequestParameter(ConfigRequest.INSERT_POSITION, insertPosition);
		// The values are posted as given, with no check that they parse as a boolean or an
		// integer.
		mAccess.setRequestParameter(ConfigRequest.SIGNATURE, signature);

		// 応答
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", status));
		}

		// サーバーからの応答をパース
		XmlElement root = XmlDocumentReader.getRoot(mParser, response);

		// レスポンスタグ
		XmlElement elmResponse = root.getElement("response");
		// サーバアクセス結果
		XmlElement statusElement = elmResponse.getElement("status");
		// Unlike convertTo, this reply does not need a config element; only status is checked.
		if (statusElement == null) {
			throw new ResponseException("cannot find status tag.");
		}
		serverResponse.setSessionId(statusElement.getAttribute("sessionID"));
		serverResponse.setCode(StringUtils.toInt(statusElement.getAttribute("code"), -1));
		serverResponse.setText(statusElement.getText());

		return serverResponse;
	}
}
