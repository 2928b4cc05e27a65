package jp.selrerex.common.data.preference;

import java.util.Enumeration;
import java.util.Hashtable;

import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.util.StringUtils;

/**
 * サービスアカウント保存用リクエストをカプセル化するクラスです。<BR>
 *
 */
public class ServiceAccountRequest extends ServerRequest {

	/**
	 * プロバイダ番号のキーです
	 */
	public static final String PROVIDER_NO_KEY = "providerNo";

	/**
	 * アカウント名のキーです
	 */
	public static final String NAME_KEY = "name";

	/**
	 * 新着指定キーです
	 */
	public static final String NEW_CHECK_KEY = "newArrival";

	/**
	 * Keys are strings; int keys go through Integer.toString, so setPropertyData(5, v) and
	 * setPropertyData("5", v) write the same entry.
	 */
	private Hashtable mPropCollection = new Hashtable();
	private int mProviderNo;
	private String mName;
	private boolean mNewCheck;

	/**
	 * This constructor leaves name null, providerNo 0 and newCheck false; saveAccount would send
	 * "0" and "false" for them.
	 */
	public ServiceAccountRequest(String sessionId) {
		super(sessionId);
	}

	public ServiceAccountRequest(String sessionId, String name, int providerNo, boolean newCheck) {
		super(sessionId);
		mName = name;
		mProviderNo = providerNo;
		mNewCheck = newCheck;
	}

	/**
	 * サービスアカウント名を返します。<BR>
	 *
	 * @return サービスアカウント名
	 */
	public String getName() {
		return mName;
	}

	/**
	 * プロパティアイテムを返します。<BR>
	 *
	 * @param key プロパティキー
	 * @return プロパティアイテム
	 */
	public String getPropertyData(int key) {
		return getPropertyData(Integer.toString(key));
	}

	/**
	 * プロパティアイテムを返します。<BR>
	 *
	 * @param key プロパティキー
	 * @return プロパティアイテム
	 */
	public String getPropertyData(String key) {

		// An empty key returns null rather than looking anything up.
		if(StringUtils.isEmpty(key) || (mPropCollection == null)) {
			return null;
		}

		// プロパティアイテムを返す
		return (String) mPropCollection.get(key);
	}

	/**
	 * プロバイダ番号を返します。<BR>
	 *
	 * @return プロバイダ番号
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * サービスアカウント新着指定を返します。<BR>
	 *
	 * @return サービスアカウント新着指定
	 */
	public boolean isNewCheck() {
		return mNewCheck;
	}

	/**
	 * プロパティのキー列挙を返します。<BR>
	 *
	 * @return プロパティのキー列挙
	 */
	public Enumeration keys() {
		// The enumeration is in no guaranteed order.
		return mPropCollection.keys();
	}

	/**
	 * サービスアカウント名を設定します。<BR>
	 *
	 * @param name サービスアカウント名に設定する文字列
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * プロパティデータを設定します。<BR>
	 *
	 * @param key プロパティキー
	 * @param value プロパティデータ
	 */
	public void setPropertyData(int key, String value) {
		setPropertyData(Integer.toString(key), value);
	}

	/**
	 * プロパティデータを設定します。<BR>
	 *
	 * @param key プロパティキー
	 * @param value プロパティデータ
	 */
	public void setPropertyData(String key, String value) {

		// キーが空の場合、処理を終了する
		if(StringUtils.isEmpty(key)) {
			// An empty key is dropped without error, so nothing is stored or sent for it.
			return;
		}

		// 値がnullの場合、空文字を設定する
		if(value == null) {
			// Hashtable throws NullPointerException on a null value, so null is stored as "".
			value = "";
		}

		// プロパティキーに値を設定する
		mPropCollection.put(key, value);
	}
}
