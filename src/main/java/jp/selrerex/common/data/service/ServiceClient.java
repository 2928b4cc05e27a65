/*
 * Sends POST requests for three actions (service list, available functions, logout) through one
 * injected HttpRequest2 and turns each XML reply into a ServiceListResponse. Every public call
 * first resets the shared request's method, action file, action and parameters, then runs
 * doExecute, so calls on one instance share that request state and the single injected
 * XmlPullParser. A null reply body becomes a ClientException that carries the HTTP status code.
 * Service lists are parsed through XmlReader and the static convertToServiceList, logout replies
 * through convertToStatus, and function lists through convertToStatus2; cancel forwards to the
 * request object when it supports cancellation.
 */
package jp.selrerex.common.data.service;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * サービスリスト取得ServiceClient
 * 
 */
public class ServiceClient implements Cancellable, ServiceDataAccess {
	/**
	 * xmlparser
	 */
	private XmlPullParser mParser;

	/**
	 * サービスリスト取得用通信処理部
	 */
	private HttpRequest2 mAccess;

	/**
	 * コンストラクタ
	 * 
	 * @param parser
	 *            サービスリスト取得用xmlパーサー
	 * @param access
	 *            通信処理部
	 */
	@Inject
	public ServiceClient(XmlPullParser parser, HttpRequest2 access) {
		// Both objects are kept for the instance's lifetime and reused by every request and every
		// parse.
		mParser = parser;
		mAccess = access;
	}

	/**
	 * 
	 * @param xml
	 *            xml文字列
	 * @return サービスリスト取得応答
	 * @throws ResponseException
	 *             1.応答がXMLで無い2.想定外のエスケープが使用されている
	 */
	private ServiceListResponse convertToServiceList(final String xml)
			throws ResponseException {
		// XmlReader only holds the string here; parsing happens when the static overload calls
		// getXmlObject.
		XmlReader source = new XmlReader(mParser, xml);

		return convertToServiceList(source);
	}

	/**
	 * 
	 * @param source
	 *            xmlデータ
	 * @return サービスリスト取得応答
	 * @throws ResponseException
	 *             1.応答がXMLで無い2.想定外のエスケープが使用されている
	 */
	public static ServiceListResponse convertToServiceList(final XmlReader source)
			throws ResponseException {
		// getXmlObject parses once, caches the root, and turns parser or IO errors into
		// ResponseException.
		XmlElement root = source.getXmlObject();

		// ラベル別要素取得
		ServiceListResponse result = new ServiceListResponse();
		// The common status fields are copied first, so a reply with no services still carries its
		// status.
		ResponseParser.xmlObject2Respose(root, result);

		// Root is the synthetic "." element, and element names are matched in lowercase because
		// XmlElement lowercases them.
		XmlElement response = root.getElement("response");
		XmlElement services = response.getElement("services");

		// Without a services element no items are added, and getServiceItemList then returns null.
		if (services == null) {
			return result;
		}

		// Walks the children by index until getElement returns null; each lookup rescans from the
		// first child.
		for (int i = 0;; i++) {
			XmlElement service = services.getElement("service", i);

			if (service == null) {
				break;
			}

			String uri = service.getAttribute("url");

			String name = service.getAttribute("name");

			String providerNo = service.getAttribute("providerNo");
			// A missing providerNo is passed to toInt together with the default
			// UNDEFINED_PROVIDER_NO (-1); serviceID below works the same way with
			// UNDEFINED_SERVICE_ID.
			int no = StringUtils.toInt(providerNo, ServiceItem.UNDEFINED_PROVIDER_NO);

			String serviceId = service.getAttribute("serviceID");
			int id = StringUtils.toInt(serviceId, ServiceItem.UNDEFINED_SERVICE_ID);

			String iconId = service.getAttribute("iconID");

			// setServiceItem throws IllegalArgumentException when url or name is empty, so a
			// single such entry stops the whole conversion.
			result.setServiceItem(uri, name, no, id, parseParamsElement(service), iconId);
		}

		return result;
	}

	/**
	 * Statusを取り出すsubRoutine
	 * 
	 * @param xml
	 *            xml String
	 * @return statusのみがセットされた応答Object
	 * @throws ResponseException
	 *             1.応答がXMLで無い2.想定外のエスケープが使用されている
	 */
	private ServiceListResponse convertToStatus(final String xml)
			throws ResponseException {
		// Parses directly to the root without XmlReader; only the fields that ResponseParser
		// copies are set.
		XmlElement root = XmlDocumentReader.getRoot(mParser, xml);

		ServiceListResponse result = new ServiceListResponse();
		ResponseParser.xmlObject2Respose(root, result);

		return result;
	}

	/**
	 * Statusと支援検索機能リストを取り出すsubRoutine
	 * 
	 * @param xml
	 *            xml String
	 * @return statusと支援検索機能リストがセットされた応答Object
	 * @throws ResponseException
	 *             1.応答がXMLで無い2.想定外のエスケープが使用されている
	 */
	private ServiceListResponse convertToStatus2(final String xml)
			throws ResponseException {
		XmlElement root = XmlDocumentReader.getRoot(mParser, xml);

		ServiceListResponse result = new ServiceListResponse();

		XmlElement response = root.getElement("response");

		// /response/statusの取り出し
		XmlElement status = response.getElement("status");

		// The code attribute must be present and numeric, or Integer.parseInt throws
		// NumberFormatException rather than ResponseException.
		int code_no = Integer.parseInt(status.getAttribute("code"));

		// statusのcode属性を設定
		result.setCode(code_no);

		// サービス結果取り出し
		String textTamp = status.getText();

		result.setText(textTamp);

		// /response/availableFunctions/function/nameの取り出し
		XmlElement availableFunctions = response.getElement("availableFunctions");
		// When availableFunctions is absent, the response's function list stays null rather than
		// empty.
		if (availableFunctions != null) {
			// Each function element adds one FunctionInfo, even one without a name; for example,
			// two function elements where only the first has name text give a list of two, and the
			// second has no name set.
			List list = new ArrayList();
			for (int i = 0; i < availableFunctions
					.getElementCount("function"); i++) {
				XmlElement function = availableFunctions.getElement("function",
						i);
				FunctionInfo info = new FunctionInfo();

				XmlElement name = function.getElement("name");
				if (name != null) {
					String tmp = name.getText();
					if (tmp != null)
						info.setName(tmp);
				}
				list.add(info);
			}
			result.setAvailableFunctions(list);
		}
		return result;
	}

	/**
	 * パラメタの解析
	 * 
	 * @param serviceEls
	 *            サービス要素
	 * @return パラメタ
	 */
	private static Map parseParamsElement(final XmlElement serviceEls) {
		// Rules for each param: a missing key element or an empty key skips it, a missing value or
		// missing value text is stored as "", and a repeated key keeps the last value. For
		// example, key a = 1 followed by key a with no value gives {a=""}.
		Map params = new HashMap();
		XmlElement paramsEls = serviceEls.getElement("params");

		if (paramsEls != null) {
			for (int i = 0;; i++) {
				XmlElement param = paramsEls.getElement("param", i);
	
				if (param == null) {
					break;
				}
				
				XmlElement keyEl = param.getElement("key");
				
				if (keyEl == null) {
					continue;
				}
				
				String key = keyEl.getText();
				
				if (StringUtils.isEmpty(key)) {
					continue;
				}
				
				String value = null;
				XmlElement valEl = param.getElement("value");
				
				if (valEl != null) {
					value = valEl.getText();
				}
				
				if (value == null) {
					value = "";
				}
				
				params.put(key, value);
			}
		}

		return params;
	}

	/**
	 * 通信処理をキャンセルする
	 */
	@Override
	public void cancel() {
		// If the request object does not implement Cancellable, this does nothing.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	/**
	 * 支援検索機能リスト取得処理を行う。<br>
	 * セッションIDは必須項目
	 * 
	 * @param request
	 *            サービスリスト取得用リクエスト
	 * @return　支援検索機能リスト取得応答
	 * @throws ClientException
	 *             HTTP通信エラーの場合
	 * @throws ResponseException
	 *             不正な応答
	 */
	@Override
	public ServiceListResponse getAvailableFunctions(
			final ServiceListRequest request) throws ClientException,
			ResponseException {
		// Validates the request here, while getServiceList relies on RequestChecker instead.
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		String sessionId = request.getSessionId();

		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("SessionId is null.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getAdapterProperties");
		// The request object is shared, so parameters left from an earlier call would otherwise be
		// sent again.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ServiceListRequest.SESSIONID_KEY, sessionId);
		// An unset provider number goes out as "0", the int field's default.
		mAccess.setRequestParameter(ServiceListRequest.PROVIDER_NO_KEY, Integer
				.toString(request.getmProviderNo()));

		String xml = mAccess.doExecute();
		// A null body is treated as an HTTP failure, and the status code is read afterwards for
		// the message.
		if (xml == null) {
			int code = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", code));
		}

		return convertToStatus2(xml);
	}

	/**
	 * サービスリスト取得処理を行う。<br>
	 * セッションIDは必須項目
	 * 
	 * @param request
	 *            サービスリスト取得用リクエスト
	 * @return　サービスリスト取得応答
	 * @throws ClientException
	 *             リクエストが不正な場合や、HTTP通信エラーの場合
	 * @throws ServiceUnavailableException
	 *             サービスが利用できない場合
	 * @throws ResponseException
	 *             不正な応答
	 */
	@Override
	public ServiceListResponse getServiceList(final ServiceListRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getServiceList");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ServiceListRequest.SESSIONID_KEY, sessionId);

		String xml = mAccess.doExecute();
		if (xml == null) {
			int code = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", code));
		}

		// Parsing happens only after a non-null body, so parse errors surface as
		// ResponseException, separate from ClientException.
		return convertToServiceList(xml);
	}

	/**
	 * 
	 * @param request
	 *            ログアウト用モデルRequestObject
	 * @return ログアウト用モデルResponseObject
	 * @throws ResponseException
	 *             xml解析経過で発生したエラー
	 * @throws ClientException
	 *             HTTP通信エラーの場合
	 */
	@Override
	public ServiceListResponse logoutUser(final ServiceListRequest request)
			throws ClientException, ResponseException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		String sessionId = request.getSessionId();

		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException("SessionId is null.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("logoutUser");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ServiceListRequest.SESSIONID_KEY, sessionId);

		String xml = mAccess.doExecute();
		if (xml == null) {
			int code = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", code));
		}

		// The logout reply is read only for its status fields.
		return convertToStatus(xml);
	}

}
