/*
 * Names the parameter keys that PassLogicService reads from a request and sends to the server; the
 * session ID key used by the password-change calls comes from ServerRequest.
 */
package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.data.ServerRequest;

public class PassLogicRequest extends ServerRequest {

	/**
	 * ユーザID
	 */
	public static final String USERNAME_KEY = "username";

	/**
	 * クッキー
	 */
	public static final String COOKIE_KEY = "passlogic_pl_cookie";

	/**
	 * ユーザパスワード
	 */
	public static final String PASSWORD_KEY = "passlogic_pass";

	/**
	 * 一括指定
	 */
	public static final String ISBULK_KEY = "isbulk";

	/**
	 * モバイルID
	 */
	public static final String MOBILEID_KEY = "mobileID";

	/**
	 * バージョン
	 */
	public static final String VERSION_KEY = "version";

}
