/*
 * Holds the session ID for config service calls and names the signature parameters the save call
 * reads.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.ServerRequest;

/**
 * ConfigServiceにリクエストするためのデータを格納します。
 * 
 */
public class ConfigRequest extends ServerRequest {

	/** リクエストキー（サーバAPI用） */
	public static final String ENABLE_FLAG = "enableFlag";
	/**
	 * These keys are also the form-field names when the signature is posted.
	 */
	public static final String INSERT_POSITION = "insertPosition";
	public static final String SIGNATURE = "signature";

	/**
	 * コンストラクタ。
	 * 
	 * @param sessionId セッションID
	 */
	public ConfigRequest(String sessionId) {
		super(sessionId);
	}
}
