package jp.selrerex.common.data.service;

import jp.selrerex.common.data.ServerRequest;

/**
 * サービスリスト取得リクエスト
 * 
 */
public class ServiceListRequest extends ServerRequest {

	/**
	 * 公開元指定 キー名
	 */
	public static final String PROVIDER_NO_KEY = "providerNo";

	/**
	 * 公開元指定
	 */
	private int mProviderNo;

	/**
	 * @param sessionid
	 *            セッションID
	 */
	public ServiceListRequest(final String sessionid) {
		super(sessionid);
	}

	/**
	 * @return providerNo をフィールド mProviderNo から取得します。
	 */
	public int getmProviderNo() {
		// Defaults to 0 when never set. getAvailableFunctions sends it whether set or not.
		return mProviderNo;
	}

	/**
	 * @param mProviderNo
	 *            mProviderNoをフィールドに設定します。
	 */
	public void setmProviderNo(final int mProviderNo) {
		this.mProviderNo = mProviderNo;
	}

	
}
