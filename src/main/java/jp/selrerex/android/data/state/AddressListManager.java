/*
 * Groups address items under display-name headers for an expandable list. One empty bucket is made
 * per DisplayNameMapper key, and each item goes into the bucket for its key's display name. Empty
 * buckets are then removed, and the surviving header names and the name-to-items map go to the
 * adapter.
 */
package jp.selrerex.android.data.state;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.view.CardExpandableListAdapter;
import jp.selrerex.common.data.address.AddressItem;

public class AddressListManager {

    /** TAG */
    private static String TAG = AddressListManager.class.getSimpleName();

    /**
     * コンストタクタ
     */
    private AddressListManager() {
        //do nothing
    }

    /**
     * アドレスリストに五十音順のための配列を作成
     *
     * @param list 元のアドレスリスト
     * @param adapter 五十音リスト表示用アダプタ
     */
    public static void createAddressList50(List list, CardExpandableListAdapter adapter) {
        // If either argument is null, a warning is logged for each missing one and the adapter is
        // left untouched.
        if ((list == null) || (adapter == null)) {
            if (list == null) {
                Log.w(TAG, "address list is null");
            }
            if (adapter == null) {
                Log.w(TAG, "Adapter is null");
            }
            return;
        }
        // The adapter is reset to no data first and is only refilled by the final setData call.
        adapter.setData(null, null);
        
        Map dispList = new HashMap(DisplayNameMapper.getKeySize());
        List keyList = DisplayNameMapper.getKeyList();
        // 置き場所を準備
        for (Iterator it = keyList.iterator(); it.hasNext(); ) {
            List sublist = new ArrayList();
            dispList.put(DisplayNameMapper.getDisplayName((String)it.next()), sublist);
        }
        
        // 置く！
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            AddressItem item = (AddressItem)it.next();
            List sublist = (List) dispList.get(DisplayNameMapper.getDisplayName(item.getKey()));
            // Itemの内容不正の時(keyなど)は無視
            if (sublist != null) {
                sublist.add(item);
            }
        }

        List nameList = new ArrayList();
        // 中身のないリストを削除
        for (Iterator it = keyList.iterator(); it.hasNext(); ) {
            String name = DisplayNameMapper.getDisplayName((String) it.next());
            List sublist = (List) dispList.get(name);
            // Headers follow keyList order, not HashMap order. For example, with three keys where
            // only the second has items, nameList holds just that one name.
            if (sublist != null && sublist.size() > 0) {
                // ヘッダ名だけ
                nameList.add(name);
            } else {
                // リストを削除
                dispList.remove(name);
            }
        }
        
        adapter.setData(nameList, dispList);
    }

}
