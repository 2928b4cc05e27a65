package jp.selrerex.common.data.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.util.StringUtils;

/**
 * mParams is never null after construction: the constructor and setParams both swap null for an
 * empty HashMap. getParam and setParam therefore skip null checks.
 */
public class ServiceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * -1 marks a provider number or service id that the response did not supply as an int.
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;

	public static final int UNDEFINED_SERVICE_ID = -1;

	/**
	 * サービス格納先URL
	 */
	private String mUri;

	/**
	 * サービス表示名
	 */
	private String mName;

	/**
	 * 公開元識別番号
	 */
	private int mProviderNo;

	/**
	 * サービス管理番号
	 */
	private int mServiceId;

	/**
	 * サービスパラメータ
	 */
	private Map mParams;

	/**
	 * 支援検索機能情報
	 */
	private List mAvailableFunctions;

	/**
	 * アイコン情報
	 */
	private String mIconId;

	/**
	 * コンストラクタ
	 * パラメータが存在しない場合は、空のHashMapを持つ
	 * 
	 * @param uri
	 *            サービス格納先URL
	 * @param name
	 *            サービス表示名
	 */
	public ServiceItem(String uri, String name) {
		this(uri, name, UNDEFINED_PROVIDER_NO);
	}

	/**
	 * コンストラクタ
	 * パラメータが存在しない場合は、空のHashMapを持つ
	 * 
	 * @param uri
	 *            サービス格納先URL
	 * @param name
	 *            サービス表示名
	 * @param providerNo
	 *            公開元番号
	 */
	public ServiceItem(String uri, String name, int providerNo) {
		this(uri, name, providerNo, UNDEFINED_SERVICE_ID, null);
	}

	/**
	 * コンストラクタ
	 * パラメータが存在しない場合は、空のHashMapを持つ
	 * 
	 * @param uri
	 *            サービス格納先URL
	 * @param name
	 *            サービス表示名
	 * @param providerNo
	 *            公開元識別
	 * @param serviceId
	 *            サービス管理番号
	 * @param params
	 *            ServiceロケーターURLのパラメータ
	 */
	public ServiceItem(String uri, String name, int providerNo, int serviceId,
			Map params) {
		mUri = uri;
		mName = name;
		mProviderNo = providerNo;
		mServiceId = serviceId;
		// Stays null until setAvailableFunctions is called.
		mAvailableFunctions = null;

		if (params != null) {
			// The map is kept by reference, not copied. setParam writes into the caller's map, and
			// the caller's later changes show here.
			mParams = params;
		} else {
			mParams = new HashMap();
		}
	}

	/**
	 * サービスパラメータを設定する
	 * 
	 * @param params
	 *            サービスパラメータ
	 */
	private void setParams(Map params) {
		if (params == null) {
			mParams = new HashMap();
		} else {
			mParams = params;
		}
	}

	/**
	 * 支援検索機能情報を取得
	 * 
	 * @return 取得した支援検索機能情報
	 */
	public List getAvailableFunctions() {
		return mAvailableFunctions;
	}

	/**
	 * アイコン情報を取得
	 * 
	 * @return アイコン情報
	 */
	public String getIconId() {
		return mIconId;
	}

	/**
	 * サービス表示名を返す
	 * 
	 * @return サービス表示名
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 指定したKeyの値を取り出す
	 * 
	 * @param key
	 *            サービスパラメータ名
	 * @return keyに対するパラメータが存在すれば値を、存在しなければnull
	 */
	public String getParam(String key) {
		return (String) mParams.get(key);
	}

	/**
	 * 公開元の識別番号を返す
	 * 
	 * @return 公開元の識別番号
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * サービスの管理番号を返す
	 * 
	 * @return サービスの管理番号
	 */
	public int getServiceId() {
		return mServiceId;
	}

	/**
	 * サービスの格納先URLを返す
	 * 
	 * @return サービスの格納先URL
	 */
	public String getUri() {
		return mUri;
	}

	/**
	 * 支援検索機能リストを設定する
	 * 
	 * @param functions
	 *            支援検索機能リスト
	 */
	public void setAvailableFunctions(List functions) {
		mAvailableFunctions = functions;
	}

	/**
	 * @param iconId
	 *            セットするiconId
	 */
	public void setIconId(String iconId) {
		mIconId = iconId;
	}

	/**
	 * @param name
	 *            サービス名
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * サービスパラメータを設定する
	 * 
	 * @param key
	 *            サービスパラメータKey
	 * @param value
	 *            サービスパラメータ値
	 */
	public void setParam(String key, String value) {
		mParams.put(key, value);
	}

	/**
	 * 指定したアイテムの名前・アイコン・パラメータで更新する
	 * 
	 * @param item
	 *            アイテム情報
	 */
	public void updateItem(ServiceItem item) {
		String name = item.getName();
		// The name is kept when the update has none. Icon and params are always replaced, even
		// with null, and null params become an empty map. After this, both items share the same
		// params map.
		if (!StringUtils.isEmpty(name)) {
			setName(name);
		}

		setIconId(item.getIconId());
		setParams(item.mParams);
	}
}
