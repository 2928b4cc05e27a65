/*
 * Drives a two-level list whose groups are String keys and whose children are AddressItem rows,
 * looked up by key in a map. setData and updateData store the caller's list and map by reference;
 * when both are non-null, they prepend a search-group key read from resources at position 0, so
 * group 0 is that search group. updateSearchList and updateChildList later replace single child
 * lists in the same map. The status and error message set from outside only affect group headers,
 * where the progress icon and error text appear on groups after position 0. Every setter calls
 * notifyDataSetChanged so the list redraws.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.async.CardAsyncUtils;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.address.AddressItem;

/**
 * 
 * 
 * 
 * カード下のリストのアダプター。
 * 
 * 
 * グループ完了判定(ステータス)
 * 
 * 
 */
public class CardExpandableListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	
	/**
	 * リストの初期化
	 */
	public static final int ST_INIT = 0;;
	
	/**
	 * 実行中(Async)
	 */
	public static final int ST_PROGRESS = 1;
	
	/**
	 * 終了
	 */
	public static final int ST_FINISH = 2;
	
	/**
	 * エラー
	 */
	public static final int ST_ERROR = -1;

	/**
	 * 親List(keyのみ)
	 */
	private List mParentList;
	
	/**
	 * 子のリスト(Mapで管理)
	 */
	private Map mChildListMap;
	
	/**
	 * 完了状態
	 */
	private int status = ST_INIT;
	
	/**
	 * エラーメッセージ
	 */
	private String errorMessage = "";
	
	/**
	 * scale
	 */
	private Scale mScaleLevel;
	
	/**
	 * 名称フォーマット
	 */
	private String mNameFormat;
	
	/**
	 * 検索Key
	 */
	private String mSearchKey;

	/**
	 * コンストラクター アダプター生成時の初期状態はnullセット
	 * 
	 */
	public CardExpandableListAdapter(Context context,Scale scale) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Key of the search group that setData and updateData insert at group 0, and that
		// getSearchList and updateSearchList address.
		mSearchKey = context.getString(StringIds2.CardList_SearchGroup);
		mNameFormat = context.getString(StringIds2.CardList_Name);
		mScaleLevel = scale;
	}
	
	/**
	 * childPositionから指定Destオブジェクトを取得
	 * 
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object ret = null;
		
        // With no groups yet (before setData, or with an empty list), no child is returned.
        if (mParentList != null && mParentList.size() != 0) {

        	// Out-of-range group or child positions return null rather than throwing; for example,
        	// 2 groups and groupPosition 2 gives null.
        	if(mParentList.size() <= groupPosition){
        		return null;
        	}
           	String key = (String)mParentList.get(groupPosition);

           	// A key with no entry, or the search key right after setData (where it is mapped to
           	// null), has no children.
           	List list = (List)mChildListMap.get(key);
           	
           	
	        if (list != null && list.size() != 0) {
	        	if(list.size() <= childPosition){
	        		return null;
	        	}
				ret = list.get(childPosition);
	        }
        }
		
		return ret;
	}

	/**
	 * childPositionを返す。
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * HashMapを返す。
	 * 
	 */
	public HashMap getChildListMap() {
		// The cast requires the map given to setData or updateData to be a HashMap or null; any
		// other map type throws ClassCastException here.
		return (HashMap) mChildListMap;
	}

	/**
	 * 子アイテムを獲得する。
	 * 
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView,ViewGroup parent) {
		
		// Positions without an AddressItem produce no row.
		AddressItem ad = (AddressItem)getChild(groupPosition,childPosition);
		
		ViewGroup row = null;
		
		if (ad == null ){
			return null;
		}
	
		String firstName = "";
		String lastName = "";
		String company = "";

		if (convertView == null) {
			row = (ViewGroup) mInflater.inflate(
					LayoutIds.cardlist_child,
					parent /* root */,
					false /* attachToRoot */
			);
		} else {
			row = (ViewGroup) convertView;
		}

		TextView txtViewCard = (TextView)row.findViewById(IdRes.CardListChild_Name);

		// Null name or company parts are shown as empty text instead of being passed to the view.
		if (ad.getFirstName() != null) {
			firstName = ad.getFirstName();
		}
		if (ad.getLastName() != null) {
			lastName = ad.getLastName();
		}
		// The format takes first name, then last name.
		String fullName = String.format(mNameFormat, firstName, lastName);
		txtViewCard.setText(fullName);
		

		TextView txtViewCardCompany = (TextView)row.findViewById(IdRes.CardListChild_Company);
		
		if(ad.getCompanyName() != null){
			company = ad.getCompanyName();
		}
		txtViewCardCompany.setText(company);

		//  スケーラブル情報の反映
		UIScalableViewUtil.setScalableViewSize(row, mScaleLevel);
		
		// zebraカラー
		if (childPosition%2 == 0) {
			// Zebra parity follows the child position within its group, so each group's first
			// child uses the even background.
			row.setBackgroundResource(DrawableIds.crmlist_even);
		} else {
			row.setBackgroundResource(DrawableIds.crmlist_odd);
		}
		
		return row;
	}

	/**
	 * 子のカウントを取得する。
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int ret;
        if (mParentList != null && mParentList.size() != 0) {
        	if (mChildListMap != null && mChildListMap.size() != 0) {
	        	String key = (String)mParentList.get(groupPosition);
	        	List list = (List)mChildListMap.get(key);
	        	
	        	// A group key absent from the map, or mapped to null like the search key after
	        	// setData, counts as zero children.
	        	ret = list == null ? 0 : list.size();

        	} else {
        		ret = 0;
        	}
        } else {
        	ret = 0;
        }
		return ret;
	}

	/**
	 * エラーメッセージを取得します
	 * 
	 * @return
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * groupPositionを指定し、グループのキーを取得
	 * 
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return (mParentList != null && mParentList.size() != 0 ) ? mParentList.get(groupPosition): 0;
	}

	/**
	 * 親リストの数を取得する。
	 * 
	 */
	@Override
	public int getGroupCount() {
		return mParentList == null ? 0 : mParentList.size();
	}

	/**
	 * 親のIDを返す。
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Groupのデータを取得する。
	 * 
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView,ViewGroup parent) {
		ViewGroup row = null;
		
		String key = (String)getGroup(groupPosition);
		
		if (key == null ){
			return null;
		}
		
		if (convertView == null) {
			row = (ViewGroup) mInflater.inflate(
					LayoutIds.cardlist_parent,
					parent /* root */,
					false /* attachToRoot */
			);
		} else {
			row = (ViewGroup) convertView;
		}

		TextView text = (TextView)row.findViewById(IdRes.CardListParent_Text);

		// Group 0, the search group, always has its progress icon hidden below. The error message
		// is shown only for the groups after it.
		text.setText(key);
			
		// プログレスアイコンの表示/非表示制御
		// 直接TopLevel以外の場合のみ、プログレスアイコンを表示する
		CardAsyncUtils.progress(
				(ImageView)row.findViewById(IdRes.ProgressIcon),
				groupPosition > 0 && isProgress());

		// ErrorMessageText getter
		TextView error = (TextView)row.findViewById(IdRes.ErrorMessageText);
		
		// エラーテキストの表示
		if (groupPosition > 0) {
			error.setText(getErrorMessage());
		} else {
			error.setText("");
		}

		//	スケーラブル情報の反映
		UIScalableViewUtil.setScalableViewSize(row,mScaleLevel);

		return row;
	}

	/**
	 * 検索結果を取得する。
	 * 
	 */
	public List getSearchList() {
		
		if (mChildListMap == null) {
			return null;
		}

		// Returns null after setData until updateSearchList stores a list, since setData maps the
		// search key to null; after updateData it is whatever the caller's map already held under
		// that key.
		return (List) mChildListMap.get(mSearchKey);
	}

	
	/**
	 * リストのステータスを取得する。
	 * 
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * IDをstableにするかどうか
	 * 
	 */
	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift whenever the lists are replaced.
		return false;
	}

	/**
	 * 常にtrue
	 * 
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * プログレス中かどうかを判定
	 * 
	 * @return
	 */
	public boolean isProgress() {
		// Only ST_PROGRESS counts; ST_INIT, ST_FINISH and ST_ERROR all hide the progress icon.
		return getStatus() == ST_PROGRESS;
	}

	/**
	 * 新しくArrayListをセットする。
	 * 
	 */
	public void setData(List parentList, Map childMap) {
		// The caller's list is changed in place: the search key is prepended on each call, so
		// passing the same list twice leaves the key in it twice.
		mParentList = parentList;
		mChildListMap = childMap;
		
		if (mParentList != null && mChildListMap != null) {
			mParentList.add(0,mSearchKey);
			// This clears any stored search results, so the search group starts empty until
			// updateSearchList is called.
			mChildListMap.put(mSearchKey,null);
		}
		
		notifyDataSetChanged();
	}

	/**
	 * エラーメッセージをセットします。
	 * 
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		notifyDataSetChanged();
	}

	/**
	 * リストのステータスをセットする。
	 * 
	 */
	public void setStatus(int status) {
		this.status = status;
		notifyDataSetChanged();
	}

	/**
	 * 指定したリストのみを更新する。
	 * 
	 */
	public void updateChildList(String key, List childList) {
		// Before any map has been set, the update is dropped and nothing redraws.
		if (mChildListMap != null) {
			mChildListMap.put(key, childList);
			notifyDataSetChanged();
		}
	}
	
	/**
	 *  新しくArrayListをセットする。
	 * 
	 * @param parentList
	 * @param childMap
	 */
	public void updateData(List parentList, Map childMap) {
		mParentList = parentList;
		mChildListMap = childMap;
		
		if (mParentList != null && mChildListMap != null) {
			// Unlike setData, this keeps the map's existing entry for the search key, so earlier
			// search results survive.
			mParentList.add(0,mSearchKey);
		}
		
		notifyDataSetChanged();
	}

	/**
	 * 最上位のリストのみを更新する。
	 * 
	 */
	public void updateSearchList(List searchList) {

		// Ignored until setData or updateData has supplied a map.
		if (mChildListMap != null) {
			mChildListMap.put(mSearchKey, searchList);
			notifyDataSetChanged();
		}
	}
}
