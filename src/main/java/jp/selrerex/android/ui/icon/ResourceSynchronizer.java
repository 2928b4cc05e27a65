/*
 * Reconciles the icon cache on disk with a list of ServiceItem objects. getIconIds reports icon
 * ids the items use that are not cached yet, removeResources deletes cached entries no item refers
 * to, and setResources writes downloaded ResourceEntry data. The cached listing is read once and
 * then reused, so it reflects the directory as it was at the first call.
 */
package jp.selrerex.android.ui.icon;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.resource.ResourceEntry;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * @brief リソースのクリーンナップを実行するクラス
 */
public class ResourceSynchronizer {

	private Context context;	// コンテスト
	private List serviceItemList = null;	// サービスツリーのリスト
	private ResourceCache chooser	;		// リソースユーティリティー
	private List resourceList = null;		// リソースリスト
	private String authKey;
	
	/**
	 * コンストラクタ
	 * @param context
	 * @param serviceItemList
	 */
	public ResourceSynchronizer(Context context , List serviceItemList , String authKey) {
		this.context = context;
		this.serviceItemList = serviceItemList;
		this.authKey = authKey;
		this.chooser = new ResourceCache(context, authKey);
	}

	/**
	 * @brief リソースリストを取得する。
	 * @return
	 */
	private List getResourceList() {
		// Loaded lazily; after setResources or removeResources on this object the list is stale.
		if (this.resourceList == null) {
			this.resourceList = this.chooser.getResourceList();
		}
		return this.resourceList;
	}
	
	/**
	 * @biref 取得対象のリソース一覧を取得する。
	 * @return
	 */
	public List getIconIds() {
		


		List resourceList = getResourceList();
		List serviceIdList = new Vector();
		for (int i=0 ; i < this.serviceItemList.size() ; i++) {
			ServiceItem item = (ServiceItem)this.serviceItemList.get(i);
			String resourceFile = item.getIconId();
			// Skips null ids, already cached ids and duplicates, so each missing id appears once,
			// in item order.
			if ((resourceFile != null)
			&& (!resourceList.contains(resourceFile))
			&& (!serviceIdList.contains(resourceFile))) {
				serviceIdList.add(resourceFile);
			}
		}
		return serviceIdList;
	}
	
	/**
	 * @brief ツリーに存在しないリソースをクリーンナップする。 
	 */
	public void removeResources() {

		List resourceList = getResourceList();
		for (int i=0 ; i < resourceList.size() ; i++) {
			String resourceFile = (String)resourceList.get(i);
			boolean isNeed = false;
			for (int j=0 ; j < this.serviceItemList.size() ; j++) {
				ServiceItem item = (ServiceItem)this.serviceItemList.get(j);
				String fileName = item.getIconId();
				// Matching is by substring: a cached "ab" is kept when some item uses the icon id
				// "a".
				if ((fileName != null) && (resourceFile.indexOf(fileName) != -1)) {
					isNeed = true;
					break;
				}
			}
			if (!isNeed) {
				this.chooser.deleteResource(resourceFile);
			}
		}
	}
	
	/**
	 * @brief リソースをストレージに設定する。
	 * @param resources
	 */
	public void setResources(List resources) {

		for (int i=0 ; i < resources.size() ; i++) {
			ResourceEntry entry = (ResourceEntry)resources.get(i);
			this.chooser.setResource(entry.getRid(), entry.getData());
		}
		
	}
	
	
}
