/*
 * Sends account requests to the server through an injected HTTP helper and turns the XML replies
 * into AccountResponse objects. Each public call configures the helper with POST, the Account.do
 * action file, an action name and a fresh parameter set holding the session ID, then runs
 * doExecute. A null body becomes a ClientException carrying the HTTP status; any other body goes
 * to one of two converters. The helper and the pull parser are instance fields reused by every
 * call, so overlapping calls on one instance would share that state. cancel forwards to the helper
 * when it supports cancellation.
 */
package jp.selrerex.common.api.core.account;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class AccountApiClient implements AccountApi, Cancellable {

	private HttpRequest2 mAccess;

	private XmlPullParser mParser;

	/**
	 * コンストラクタ.
	 */
	@Inject
	public AccountApiClient(XmlPullParser parser, HttpRequest2 access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * 受信データから、AccountResponseに変換.
	 *
	 * @return AccountResponse
	 */
	private AccountResponse convertTo(String response) throws ResponseException {
		// respElem is the document root, and the status attributes below are read from its
		// response/status child.
		XmlElement respElem = XmlDocumentReader.getRoot(mParser, response);

		AccountResponse obj = new AccountResponse();
		ResponseParser.xmlObject2Respose(respElem, obj);

		// status要素-共通
		XmlElement statusElem = respElem.getElement("response").getElement("status");
		obj.setStatus(statusElem.getAttribute("status"));
		obj.setVersion(statusElem.getAttribute("version"));
		obj.setServerVersion(statusElem.getAttribute("server_version"));
		obj.setLicenseVersion(statusElem.getAttribute("license_version"));
		obj.setStorageLevel(StringUtils.toInt(statusElem.getAttribute("storageLevel"), 0));
		obj.setAutoEnd(StringUtils.toBoolean(statusElem.getAttribute("autoend"), false));
		obj.setAutoEndTime(StringUtils.toInt(statusElem.getAttribute("autoendtime"), 0));
		obj.setPwdExpired(StringUtils.toBoolean(statusElem.getAttribute("pwdExpired"), false));
		obj.setChangeApn(StringUtils.toBoolean(statusElem.getAttribute("changeapn"), false));
		// Only this converter reads timeZoneType; the license converter instead keeps the status
		// element's text.
		obj.setmTimeZoneType(StringUtils.toInt(statusElem.getAttribute("timeZoneType"), 0));

		return obj;
	}

	/**
	 * 受信データから、AccountResponseに変換.(ライセンス用)
	 * @return AccountResponse
	 */
	private AccountResponse convertToLicenseResponse(String response) throws ResponseException {
		// Same status parsing as convertTo, except that timeZoneType is not read and the status
		// element's text is stored as the license text.
		XmlElement respElem = XmlDocumentReader.getRoot(mParser, response);

		AccountResponse obj = new AccountResponse();
		ResponseParser.xmlObject2Respose(respElem, obj);

		// status要素-共通
		XmlElement statusElem = respElem.getElement("response").getElement("status");
		obj.setStatus(statusElem.getAttribute("status"));
		obj.setVersion(statusElem.getAttribute("version"));
		obj.setServerVersion(statusElem.getAttribute("server_version"));
		obj.setLicenseVersion(statusElem.getAttribute("license_version"));
		obj.setStorageLevel(StringUtils.toInt(statusElem.getAttribute("storageLevel"), 0));
		obj.setAutoEnd(StringUtils.toBoolean(statusElem.getAttribute("autoend"), false));
		obj.setAutoEndTime(StringUtils.toInt(statusElem.getAttribute("autoendtime"), 0));
		obj.setPwdExpired(StringUtils.toBoolean(statusElem.getAttribute("pwdExpired"), false));
		obj.setChangeApn(StringUtils.toBoolean(statusElem.getAttribute("changeapn"), false));
		//テキストを設定する(ライセンス用)
		obj.setText(statusElem.getText());

		return obj;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.common.data.Cancellable#cancel()
	 */
	@Override
	public void cancel() {
		// When the injected helper does not implement Cancellable, cancel does nothing.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.common.api.core.account.AccountApi#getLicense(jp.selrerex.common.api.core.account.AccountRequest)
	 */
	@Override
	public AccountResponse getLicense(AccountRequest request)
			throws ClientException, ResponseException {
		// A null request fails here with NullPointerException. An empty session ID fails just
		// below with IllegalArgumentException, before any helper state is changed.
		String sessionId = request.getSessionId();
		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("Illegal version (null or empty).");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getLicense");
		// Parameters left on the shared helper by an earlier call are cleared before the session
		// ID is added.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY,sessionId);
		String response = mAccess.doExecute();

		if (response == null) {
			// The status code is read only after doExecute returned null; for example, a status of
			// 500 gives the message "Http Error : [500]".
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		return convertToLicenseResponse(response);
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.common.api.core.account.AccountApi#getMcopUser(jp.selrerex.common.api.core.account.AccountRequest)
	 */
	@Override
	public AccountResponse getMcopUser(AccountRequest request) throws ApplicationException {
		// Unlike getLicense, this checks for a null request explicitly and reports an empty
		// session ID as ApplicationException rather than IllegalArgumentException.
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		String sessionId = request.getSessionId();
		if (StringUtils.isEmpty(sessionId)) {
			throw new ApplicationException("Illegal sessionId");
		}

		String version = request.getParameter("version");

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getMcopUser");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AccountRequest.SESSIONID_KEY,sessionId);
		// version is optional; when the request has none, no version parameter is sent.
		if (version != null) {
			mAccess.setRequestParameter("version", version);
		}

		String response = mAccess.doExecute();

		if (response == null) {
			int statusCode = mAccess.getStatusCode();
			// ClientException is a subclass of ApplicationException, so it fits this method's
			// throws clause, as does any ResponseException from convertTo.
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		return convertTo(response);
	}
}
