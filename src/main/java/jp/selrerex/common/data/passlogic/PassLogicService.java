/*
 * Sends PassLogic requests to the server through one HttpRequest2 and turns each XML reply into a
 * PassLogicResponse. Each public operation throws for a null request, copies a fixed set of
 * request parameters into a map, and passes the map with an action name to doPassLogic.
 * doPassLogic rejects any null or empty value, sets up a POST to PassLogic.do and returns the body
 * text. convertTo then reads the reply's status, pincode and passlogic elements into a new
 * response. Every call reconfigures the same HTTP object, so calls on one instance must run one
 * after another for each to keep its own settings; cancel forwards to that object when it can be
 * cancelled.
 */
package jp.selrerex.common.data.passlogic;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * PassLogicサービスクラス
 */
public class PassLogicService implements Cancellable, PassLogicApi {

	// パーサ
	private XmlPullParser mParser;

	// HTTPリクエスト
	private HttpRequest2 mAccess;

	/**
	 * コンストラクタ
	 * PassLogicサービスを作成します。
	 */
	@Inject
	public PassLogicService(final XmlPullParser parser,
							final HttpRequest2 access) {
		// Both come from Guice through @Inject and are kept for the life of the service, shared by
		// every operation.
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Stringレスポンス からPassLogicResponseクラス に変換します
	 * 
	 * @param plResp Stringレスポンス
	 * @return PassLogicResponse
	 */
	private PassLogicResponse convertTo(final String plResp)
			throws ResponseException {
		// Reuses the injected parser for every reply by building a new XmlReader around it and the
		// body text.
		return convertTo(new XmlReader(mParser, plResp));
	}

	/**
	 * XmlReaderクラス から PassLogicResponseクラス に変換します
	 * 
	 * @param reader
	 * @return PassLogicResponse
	 * @throws ResponseException
	 */
	private PassLogicResponse convertTo(final XmlReader reader)
			throws ResponseException {

		// A new PassLogicResponse is built for each reply, so no values carry over from an earlier
		// call.
		XmlElement xmlObject = reader.getXmlObject();
		PassLogicResponse response = new PassLogicResponse();

		// ResponseParser fills the generic fields first; the status attributes below are then set
		// on the same object.
		ResponseParser.xmlObject2Respose(xmlObject, response);

		XmlElement passlogic = null;
		// Every attribute below comes from the status child of the response element. Numeric and
		// boolean attributes go through StringUtils with 0 or false as the second argument, except
		// displayFormatVisibility, which uses 1.
		XmlElement status = xmlObject
				.getElement("response")
				.getElement("status");

		// ステータス
		response.setStatus(status
				.getAttribute("status"));

		// バージョン
		response.setVersion(status
				.getAttribute("version"));

		// ストレージレベル
		response.setStorageLevel(StringUtils.toInt(
				status.getAttribute("storageLevel"), 0));

		// アプリケーション自動終了の有無
		response.setAutoEnd(StringUtils.toBoolean(
				status.getAttribute("autoend"), false));

		// アプリ自動終了する時間
		response.setAutoEndTime(StringUtils.toInt(
				status.getAttribute("autoendtime"), 0));

		// 現在のサーバーバージョン
		response.setServerVersion(status
				.getAttribute("server_version"));

		// 現在のライセンスのバージョン
		response.setLicenseVersion(status
				.getAttribute("license_version"));

		// パスワード変更必要有無
		response.setPwdExpired(StringUtils.toBoolean(
				status.getAttribute("pwdExpired"), false));

		// APN変更要否
		response.setChangeApn(StringUtils.toBoolean(
				status.getAttribute("changeapn"), false));

		// タイムゾーン
		response.setmTimeZoneType(StringUtils.toInt(status
				.getAttribute("TimeZoneType"), 0));

		// 表示フォーマット
		response.setDisplayFormat(StringUtils.toInt(status
				.getAttribute("displayFormatType"), 0));

		// 表示フォーマット表示有無
		response.setFormatExtortion(StringUtils.toInt(status
				.getAttribute("displayFormatVisibility"), 1));

		// pincodeがあるかを確認
		XmlElement pincode = xmlObject.getElement(
				"response").getElement(
				"pincode");
		// The presence of a pincode element alone sets the isPincode flag, and its numeric
		// attributes use 0 as the StringUtils second argument. Without the element, only the flag
		// is set, to false, and the other pincode fields are not touched.
		if (pincode != null) {
			// pincodeあり場合
			response.setisPincode(true);
			// アプリアクセスをPINコードでロックする
			response.setPincodeAppliLock(StringUtils.toInt(pincode
					.getAttribute("appliLock"), 0));
			// シンプルログイン機能
			response.setPincodeSimpleLogin(StringUtils.toInt(pincode
					.getAttribute("simpleLogin"), 0));
			// TouchID機能
			response.setPincodeTouchID(StringUtils.toInt(pincode
					.getAttribute("touchID"), 0));
			// TouchIDのリトライ
			response.setPincodeTouchIDRetry(StringUtils.toInt(pincode
					.getAttribute("touchIDRetry"), 0));
			// PINコードの最大文字数
			response.setPincodeMaxLen(StringUtils.toInt(pincode
					.getAttribute("maxLen"), 0));
			// ログアウト上限回数
			response.setPincodeLogoutMax(StringUtils.toInt(pincode
					.getAttribute("logoutMax"), 0));
		} else {
			// pincodeなし場合
			response.setisPincode(false);
		}

		// PassLogic情報の格納
		passlogic = xmlObject.getElement("response")
				.getElement("passlogic");

		// Every passlogic child is optional and copied only if present, so a missing child leaves
		// its field null. With no code element, isPassLogicError is false and the error-type
		// getters return ERRORTYPE_UNKNOWN.
		if (passlogic != null) {
			// PassLogicパスワード
			if (passlogic.getElement("moconavipwd") != null) {
				response.setPassLogicPassword(passlogic
						.getElement("moconavipwd")
						.getText());
			}
			// PassLogic認証キー
			if (passlogic.getElement("moconaviauthkey") != null) {
				response.setPassLogicAuthKey(passlogic
						.getElement("moconaviauthkey")
						.getText());
			}
			// 実行コード
			if (passlogic.getElement("code") != null) {
				// The code text is stored unparsed; parsing happens only later, in the response's
				// error-type getters.
				response.setPassLogicCode(passlogic.getElement(
						"code").getText());
			}
			// コメント
			if (passlogic.getElement("comment") != null) {
				response.setComment(passlogic.getElement(
						"comment").getText());
			}
			// rand1
			if (passlogic.getElement("rand1") != null) {
				response.setRand1(passlogic.getElement(
						"rand1").getText());
			}
			// rand2
			if (passlogic.getElement("rand2") != null) {
				response.setRand2(passlogic.getElement(
						"rand2").getText());
			}
			// rand3
			if (passlogic.getElement("rand3") != null) {
				response.setRand3(passlogic.getElement(
						"rand3").getText());
			}
			// PassLogicクッキー
			if (passlogic.getElement("pl_cookie") != null) {
				response.setCookie(passlogic.getElement(
						"pl_cookie").getText());
			}
		}

		response.printA();
		response.printR();
		response.print();

		return response;
	}

	/**
	 * PassLogic実行
	 * 
	 * @param action 実行するアクション
	 * @param params パラメータ
	 * @return レスポンス
	 * @throws ClientException
	 */
	private String doPassLogic(final String action, final Map params)
			throws ClientException {

		// Validation runs before mAccess is touched. A null or missing value, such as an absent
		// username, throws IllegalArgumentException naming the key and leaves the HTTP object's
		// earlier settings unchanged.
		for (final Iterator iter = params.keySet().iterator(); iter.hasNext();) {
			final String key = (String) iter.next();
			if (StringUtils.isEmpty((String) params.get(key))) {
				throw new IllegalArgumentException("Illegal " + key
						+ " (null or empty)");
			}
		}

		// Every operation goes as a POST to the PassLogic.do action file, with the action name
		// selecting which operation the server runs.
		mAccess.setMethod("POST");
		mAccess.setActionFile(PassLogicApi.ACTION_FILE);
		mAccess.setAction(action);

		// Clears the parameters left on the shared HTTP object by a previous call before adding
		// this call's map.
		mAccess.clearRequestParameter();

		for (final Iterator iter = params.keySet().iterator(); iter.hasNext();) {
			final String key = (String) iter.next();
			final String val = (String) params.get(key);
			mAccess.setRequestParameter(key, val);
		}
		// A null body is treated as an HTTP failure and reported with the status code; for
		// example, status 500 gives a ClientException with the message "Http Error : [500]".
		final String response = mAccess.doExecute();
		if (response == null) {
			final int code = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", code));
		}
		return response;
	}

	/**
	 * {@inheritDoc} サービスをキャンセルします。
	 */
	@Override
	public void cancel() {
		// Forwards only when the injected HTTP object implements Cancellable; otherwise cancelling
		// does nothing.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	@Override
	public PassLogicResponse passLogicChgPass1(PassLogicRequest request) 
				throws ClientException, ResponseException {

		// Each operation throws NullPointerException for a null request before building anything;
		// null or empty parameter values are caught later, in doPassLogic.
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		// Step 1 of the password change sends only the user name and the SESSIONID_KEY value
		// defined in ServerRequest.
		Map addParams = new HashMap();
		addParams.put(PassLogicRequest.USERNAME_KEY,
				request.getParameter(PassLogicRequest.USERNAME_KEY));
		
		addParams.put(PassLogicRequest.SESSIONID_KEY,
				request.getParameter(PassLogicRequest.SESSIONID_KEY));

		// The body is parsed by convertTo; a ResponseException from parsing reaches the caller as
		// declared.
		String plg1 = doPassLogic("passlogicchgpass1", addParams);

		return convertTo(plg1);
	}

	@Override
	public PassLogicResponse passLogicChgPass2(PassLogicRequest request)
			throws ClientException, ResponseException {

		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		// Steps 2 to 4 send the same four parameters (user name, PassLogic cookie, password and
		// session ID) and differ only in the action name.
		Map addParams = new HashMap();
		addParams.put(PassLogicRequest.USERNAME_KEY,
				request.getParameter(PassLogicRequest.USERNAME_KEY));
		addParams.put(PassLogicRequest.COOKIE_KEY,
				request.getParameter(PassLogicRequest.COOKIE_KEY));
		addParams.put(PassLogicRequest.PASSWORD_KEY,
				request.getParameter(PassLogicRequest.PASSWORD_KEY));
		
		addParams.put(PassLogicRequest.SESSIONID_KEY,
				request.getParameter(PassLogicRequest.SESSIONID_KEY));

		// Action passlogicchgpass2 selects step 2; the response's getChgPass2ErrorType is the
		// matching classifier.
		String plg2 = doPassLogic("passlogicchgpass2", addParams);

		return convertTo(plg2);
	}

	@Override
	public PassLogicResponse passLogicChgPass3(PassLogicRequest request)
			throws ClientException, ResponseException {

		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map addParams = new HashMap();
		addParams.put(PassLogicRequest.USERNAME_KEY,
				request.getParameter(PassLogicRequest.USERNAME_KEY));
		addParams.put(PassLogicRequest.COOKIE_KEY,
				request.getParameter(PassLogicRequest.COOKIE_KEY));
		addParams.put(PassLogicRequest.PASSWORD_KEY,
				request.getParameter(PassLogicRequest.PASSWORD_KEY));
		
		addParams.put(PassLogicRequest.SESSIONID_KEY,
				request.getParameter(PassLogicRequest.SESSIONID_KEY));

		// Action passlogicchgpass3 selects step 3; classify its code with getChgPass3ErrorType.
		String plg3 = doPassLogic("passlogicchgpass3", addParams);

		return convertTo(plg3);
	}

	@Override
	public PassLogicResponse passLogicChgPass4(PassLogicRequest request)
			throws ClientException, ResponseException {

		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map addParams = new HashMap();
		addParams.put(PassLogicRequest.USERNAME_KEY,
				request.getParameter(PassLogicRequest.USERNAME_KEY));
		addParams.put(PassLogicRequest.COOKIE_KEY,
				request.getParameter(PassLogicRequest.COOKIE_KEY));
		addParams.put(PassLogicRequest.PASSWORD_KEY,
				request.getParameter(PassLogicRequest.PASSWORD_KEY));
		
		addParams.put(PassLogicRequest.SESSIONID_KEY,
				request.getParameter(PassLogicRequest.SESSIONID_KEY));

		// Action passlogicchgpass4 selects step 4; classify its code with getChgPass4ErrorType.
		String plg4 = doPassLogic("passlogicchgpass4", addParams);

		return convertTo(plg4);
	}

	@Override
	public PassLogicResponse passLogicGetUser(PassLogicRequest request)
			throws ClientException, ResponseException {

		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		// User lookup sends user name, password and mobile ID, but neither the session ID nor the
		// cookie that the password-change steps send.
		Map addParams = new HashMap();
		addParams.put(PassLogicRequest.USERNAME_KEY,
				request.getParameter(PassLogicRequest.USERNAME_KEY));
		addParams.put(PassLogicRequest.PASSWORD_KEY,
				request.getParameter(PassLogicRequest.PASSWORD_KEY));
		addParams.put(PassLogicRequest.MOBILEID_KEY,
				request.getParameter(PassLogicRequest.MOBILEID_KEY));

		// Its result code is classified by getPasslogicGetUserErrorType.
		String plgu = doPassLogic("passlogicgetuser", addParams);

		return convertTo(plgu);
	}

	@Override
	public PassLogicResponse passLogicGetUserSpecial(PassLogicRequest request)
			throws ClientException, ResponseException {

		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map addParams = new HashMap();
		addParams.put(PassLogicRequest.USERNAME_KEY,
				request.getParameter(PassLogicRequest.USERNAME_KEY));
		addParams.put(PassLogicRequest.PASSWORD_KEY,
				request.getParameter(PassLogicRequest.PASSWORD_KEY));
		addParams.put(PassLogicRequest.MOBILEID_KEY,
				request.getParameter(PassLogicRequest.MOBILEID_KEY));

		// The Special variant sends the same three parameters as passLogicGetUser; only the action
		// name differs.
		String plgus = doPassLogic("passlogicgetuserspecial", addParams);

		return convertTo(plgus);
	}

	@Override
	public PassLogicResponse passLogicReqKey(PassLogicRequest request)
			throws ClientException, ResponseException {

		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		// A key request sends only the user name, so that is the only value doPassLogic checks for
		// this call.
		Map addParams = new HashMap();
		addParams.put(PassLogicRequest.USERNAME_KEY,
				request.getParameter(PassLogicRequest.USERNAME_KEY));

		// Its result code is classified by getPasslogicReqKeyErrorType, where any unlisted code
		// becomes ERRORTYPE_1_B.
		String prkrkey = doPassLogic("passlogicreqkey", addParams);

		return convertTo(prkrkey);
	}

	@Override
	public PassLogicResponse passLogicReqKeySpecial(PassLogicRequest request)
			throws ClientException, ResponseException {

		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map addParams = new HashMap();
		addParams.put(PassLogicRequest.USERNAME_KEY,
				request.getParameter(PassLogicRequest.USERNAME_KEY));

		// Sends the same single parameter as passLogicReqKey, to the special key-request action.
		String prksp = doPassLogic("passlogicreqkeyspecial", addParams);

		return convertTo(prksp);
	}
}
