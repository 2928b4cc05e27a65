package jp.selrerex.common.data.service;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * サービスリスト取得レスポンスデータ
 * 
 */
public class ServiceListResponse extends ServerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * サービスリスト
	 */
	private List mList;

	/**
	 * 支援検索機能
	 */
	private List mAvailableFunctions;

	/**
	 * コンストラクタ
	 */
	public ServiceListResponse() {
		// Never null, so setServiceItem can add without checking.
		mList = new Vector();
	}

	/**
	 * 支援検索機能リストを返す
	 * @return 支援検索機能リスト
	 */
	public List getAvailableFunctions() {
		// Null until set. convertToStatus2 leaves it null when the response has no
		// availableFunctions.
		return mAvailableFunctions;
	}

	/**
	 * 
	 * @return サービス情報リスト　空の場合はnull
	 */
	public List getServiceItemList() {
		// Returns null, not an empty list, when there are no services, so callers must null-check.
		if (mList.size() == 0) {
			return null;
		}

		// A read-only view backed by mList, so services added later still show through it.
		return Collections.unmodifiableList(mList);
	}

	/**
	 * 支援検索機能リストを設定する
	 * @param functions 支援検索機能リスト
	 */
	public void setAvailableFunctions(List functions) {
		mAvailableFunctions = functions;
	}

	/**
	 * 
	 * @param uri
	 *            格納先URI
	 * @param name
	 *            サービス名
	 * @param providerNo
	 *            プロバイダ番号
	 * @param serviceId
	 *            サービスコード
	 * @param params
	 *            サービスパラメータ
	 */
	public void setServiceItem(String uri, String name, int providerNo,
			int serviceId, Map params) {
		// The item gets a null iconId.
		setServiceItem(uri, name, providerNo, serviceId, params, null);
	}

	/**
	 * 
	 * @param uri
	 *            格納先URI
	 * @param name
	 *            サービス名
	 * @param providerNo
	 *            プロバイダ番号
	 * @param serviceId
	 *            サービスコード
	 * @param params
	 *            サービスパラメータ
	 * @param iconId
	 *            アイコン
	 */
	public void setServiceItem(String uri, String name, int providerNo,
			int serviceId, Map params, String iconId) {
		// Both checks run before the item is built, so an invalid entry never reaches the list.
		if (StringUtils.isEmpty(uri)) {
			throw new IllegalArgumentException("Service uri is null or empty.");
		}

		if (StringUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Service name is null or empty.");
		}

		ServiceItem service = new ServiceItem(uri, name, providerNo, serviceId, params);

		service.setIconId(iconId);
		mList.add(service);
	}
}
