/*
 * Sends preference requests through one shared HTTP helper and turns the XML replies into response
 * objects. Each public call validates the request, rewrites the helper's method, action file,
 * action and parameters, runs a POST, and throws ClientException carrying the HTTP status when no
 * body comes back. Account replies go through the static XmlReader parser, which nests accounts,
 * their properties and each property's values. Password replies only restore the common response
 * fields. Because the helper and the XML parser are instance fields reused by every call, each
 * call must finish before the next begins on the same instance.
 */
package jp.selrerex.common.data.preference;

import com.google.inject.Inject;

import java.util.Enumeration;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 *
 * {@link PreferenceService}の実装クラスです。<BR>
 *
 */
public class PreferenceClient implements Cancellable, PreferenceService {

	/** HTTPアクセス */
	private HttpRequest2 mAccess;

	/** xmlPullParser */
	private XmlPullParser mParser;

	/**
	 * Guice supplies both collaborators; they are kept for the object's life and reused by every
	 * request and every parse.
	 */
	@Inject
	public PreferenceClient(XmlPullParser xmlPullParser, HttpRequest2 httpRequest) {
		mParser = xmlPullParser;
		mAccess = httpRequest;
	}

	/**
	 * レスポンスXMLをパスワードレスポンスオブジェクトに変換します。<BR>
	 *
	 * @param response レスポンスXML
	 * @return パスワードレスポンスオブジェクト
	 * @throws ResponseException レスポンスが正しくない場合
	 */
	private PasswordResponse convert2PasswordResponse(String response) throws ResponseException {

		// ルート要素を取得する
		XmlElement root = XmlDocumentReader.getRoot(mParser, response);

		// 応答用オブジェクトを生成する
		PasswordResponse res = new PasswordResponse();

		// レスポンスデータを復元する
		ResponseParser.xmlObject2Respose(root, res);

		// No body elements are read here, so the result holds only what ResponseParser restores.
		return res;
	}

	/**
	 * レスポンスXMLをサービスアカウントリストオブジェクトに変換します。<BR>
	 *
	 * @param response レスポンスXML
	 * @return サービスアカウントリストオブジェクト
	 * @throws ResponseException レスポンスが正しくない場合
	 */
	private AccountListResponse convert2SeviceAccountList(String response) throws ResponseException {

		// XMLリーダーを生成する
		XmlReader reader = new XmlReader(mParser, response);

		// サービスアカウントリストオブジェクトに変換して返却する
		return convert2SeviceAccountList(reader);

	}

	/**
	 * レスポンスXMLをサービスアカウントリストオブジェクトに変換します。<BR>
	 *
	 * @param reader レスポンスXMLリーダー
	 * @return サービスアカウントリストオブジェクト
	 * @throws ResponseException レスポンスが正しくない場合
	 */
	public static AccountListResponse convert2SeviceAccountList(XmlReader reader) throws ResponseException {

		// ルート要素を取得する
		XmlElement root = reader.getXmlObject();

		// 応答用オブジェクトを生成する
		AccountListResponse res = new AccountListResponse();

		// レスポンスデータを復元する
		ResponseParser.xmlObject2Respose(root, res);

		// コードが正常な場合のみ解析処理を行う
		if(res.getCode() == ServerResponse.CODE_SUCCESS) {

			// accountsの要素を取得する
			XmlElement e = root.getElement("response").getElement("accounts");

			// The post-increment passes the current index and then advances it, so the first
			// lookup asks for account 0.
			int c = 0;
			while(true) {

				// accountの要素を取得する
				XmlElement response = e.getElement("account", c++);

				// nullの場合、終了する
				if(response == null) {
					// A null element at the current index ends the list; an accounts element with
					// no children leaves the response empty, which getServiceAccountList reports
					// as null.
					break;
				}

				// UNDEFINED_PROVIDER_NO (-1) is passed as the fallback for a missing or unreadable
				// providerNo.
				int providerNo = StringUtils.toInt(response.getAttribute("providerNo"), ServiceAccount.UNDEFINED_PROVIDER_NO);
				String name = response.getAttribute("name");
				// This flag is what saveAccount later sends back under NEW_CHECK_KEY.
				boolean newCheck = StringUtils.toBoolean(response.getAttribute("new"), ServiceAccount.UNDEFINED_NEWCHECK);
				ServiceAccount account = new ServiceAccount(providerNo, name, newCheck);

				// The property index restarts at 0 for each account, because lookups are relative
				// to the current account element.
				int pc = 0;
				while(true) {

					// propertyの要素を取得する
					XmlElement property = response.getElement("property", pc++);

					// nullの場合、終了する
					if(property == null) {
						break;
					}

					// A property without an id gets UNDEFINED_PROPERTY_ID (-1), and each boolean
					// flag below falls back to its PropertyItem default, all of which are false.
					int id = StringUtils.toInt(property.getAttribute("id"), PropertyItem.UNDEFINED_PROPERTY_ID);
					String key = property.getAttribute("key");
					String pName = property.getAttribute("name");
					// The raw type string is passed on as is; PropertyItem maps it
					// case-insensitively, and unknown or absent types become UNDEFINED.
					String type = property.getAttribute("type");
					String text = property.getText();
					boolean require = StringUtils.toBoolean(property.getAttribute("require"), PropertyItem.UNDEFINED_REQUIRE);
					boolean checked = StringUtils.toBoolean(property.getAttribute("checked"), PropertyItem.UNDEFINED_CHECKED);
					boolean readonly = StringUtils.toBoolean(property.getAttribute("readonly"), PropertyItem.UNDEFINED_READONLY);
					boolean hide = StringUtils.toBoolean(property.getAttribute("hide"), PropertyItem.UNDEFINED_HIDE);

					PropertyItem pItem = new PropertyItem(id, key, pName, type, require, checked, readonly, text, hide);

					// The value index restarts at 0 for each property.
					int vc = 0;
					while(true) {

						// valueの要素を取得する
						XmlElement value = property.getElement("value", vc++);

						// nullの場合、終了する
						if(value == null) {
							break;
						}

						String vName = value.getAttribute("name");
						// Unlike the property flags, a value's checked attribute uses a literal
						// false as its fallback.
						boolean vChecked = StringUtils.toBoolean(value.getAttribute("checked"), false);
						String vValue = value.getText();

						// PropertyItem creates its value list on the first value, so a property
						// with no value elements returns null from getValueList.
						pItem.addValueItem(vName, vChecked, vValue);
					}

					// プロパティ項目をアカウントに設定する
					account.addProperty(pItem);
				}

				// アカウント項目をリストに設定する
				res.addServiceAccount(account);
			}
		}

		// When the code is not CODE_SUCCESS, the response has no accounts, so callers should check
		// getCode before using the list.
		return res;
	}

	/**
	 * オブジェクトのキャンセルを行います。<BR>
	 *
	 */
	@Override
	public void cancel() {

		// HTTPアクセスがキャンセル可能な場合、キャンセルする
		if(mAccess instanceof Cancellable) {
			// キャンセルする
			((Cancellable) mAccess).cancel();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AccountListResponse getAccountList(ServiceAccountRequest req)
	throws ClientException, ServiceUnavailableException, ResponseException {

		// リクエストのチェックを行う
		RequestChecker.checkRequest(req);
		// The session id is the only parameter this action sends.
		String sessionId = req.getSessionId();

		// リクエストURLを設定する
		mAccess.setMethod("POST");
		// Every setting is rewritten on each call because the helper is shared; otherwise the
		// previous call's action would remain.
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getAccountList");

		// パラメータを全て解除する
		mAccess.clearRequestParameter();

		// パラメータを設定する
		mAccess.setRequestParameter(ServiceAccountRequest.SESSIONID_KEY, sessionId);

		// リクエスト処理を実行する
		String response = mAccess.doExecute();

		// 取得データがnullの場合、サーバにアクセス出来なかったと判断する
		if(response == null) {
			// サーバとの通信に失敗しました。
			int statusCode = mAccess.getStatusCode();
			// A null body is treated as a transport failure. For example, status 503 gives "Http
			// Error : [503]".
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// サービスアカウントリストオブジェクトに変換し、返却する
		return convert2SeviceAccountList(response);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AccountListResponse saveAccount(ServiceAccountRequest req)
	throws ClientException, ServiceUnavailableException, ResponseException {

		// リクエストのチェックを行う
		RequestChecker.checkRequest(req);
		String sessionId = req.getSessionId();

		String name = req.getName();
		// The provider number and flag are sent as text, so 3 becomes "3" and true becomes "true".
		String providerNo = Integer.toString(req.getProviderNo());
		String newArrival = Boolean.toString(req.isNewCheck());
		// These keys come from the request's Hashtable, so their order is not fixed.
		Enumeration keys = req.keys();

		// リクエストURLを設定する
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("saveAccount");

		// パラメータを全て解除する
		mAccess.clearRequestParameter();

		// パラメータを設定する
		mAccess.setRequestParameter(ServiceAccountRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(ServiceAccountRequest.NAME_KEY, name);
		mAccess.setRequestParameter(ServiceAccountRequest.PROVIDER_NO_KEY, providerNo);
		mAccess.setRequestParameter(ServiceAccountRequest.NEW_CHECK_KEY, newArrival);

		while(keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			// setPropertyData stores null as an empty string, so every listed key sends a non-null
			// value.
			mAccess.setRequestParameter(key, req.getPropertyData(key));
		}

		// リクエスト処理を実行する
		String response = mAccess.doExecute();

		// 取得データがnullの場合、サーバにアクセス出来なかったと判断する
		if(response == null) {
			// サーバとの通信に失敗しました。
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// サービスアカウントリストオブジェクトに変換し、返却する
		return convert2SeviceAccountList(response);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PasswordResponse savePassword(PasswordRequest req)
	throws ClientException, ServiceUnavailableException,
	ResponseException {

		// リクエストのチェックを行う
		RequestChecker.checkRequest(req);
		String sessionId = req.getSessionId();

		// The password and its confirmation are sent separately; this side does not compare them.
		String password = req.getPassword();
		String confirm = req.getConfirm();

		// リクエストURLを設定する
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("savePassword");

		// パラメータを全て解除する
		mAccess.clearRequestParameter();

		// パラメータを設定する
		mAccess.setRequestParameter(PasswordRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(PasswordRequest.PASSWORD_KEY, password);
		mAccess.setRequestParameter(PasswordRequest.CONFIRM_KEY, confirm);

		// リクエスト処理を実行する
		String response = mAccess.doExecute();

		// 取得データがnullの場合、サーバにアクセス出来なかったと判断する
		if(response == null) {
			// サーバとの通信に失敗しました。
			int statusCode = mAccess.getStatusCode();
			// This is the same failure path as the account calls.
			throw new ClientException(String.format("Http Error : [%d]", statusCode));
		}

		// 応答オブジェクトに変換し、返却する
		return convert2PasswordResponse(response);
	}
}
