/*
 * Backs an address-book result list. Each row is inflated once, given an AddressRowHolder kept in
 * its tag, and rebound on every getView with the AddressItem at that position. The list is kept by
 * reference and may be null, which gives a count of zero. setAddressList swaps the list and
 * triggers a redraw.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.address.AddressItem;

/**
 * 
 * スケーラブル対応の住所録検索結果一覧表示アダプタ
 * 
 */
public class AddressListAdapter2 extends BaseAdapter {
	private LayoutInflater	mInflater;
	private List	mList;
	private Scale	mScaleLevel;
	/**
	 * Loaded from resources in the constructor and left package-visible so that AddressRowHolder
	 * can format names with it, passing first name then last name.
	 */
	String	mNameFormat;

	/**
	 * コンストラクター
	 * 
	 * @param context
	 * @param listFromArg
	 */
	public AddressListAdapter2(Context context, List listFromArg, Scale scale) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = listFromArg;
		mScaleLevel = scale;
		mNameFormat = context.getString(StringIds2.CardList_Name);
	}

	/**
	 * 住所録のリストを取得する。
	 * 
	 * @return
	 */
	public List getAddressList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		Object ret = null;
		if (mList != null) {
			PerformanceTimer.debug("list.size:%d position:%d", mList.size(), position);
			// Positions at or past the end yield null instead of throwing; for example, size 3 and
			// position 3 gives null.
			if (mList.size()>position) {
				ret = mList.get(position);
			}
		}
		
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup row = null;
		AddressRowHolder holder;
		if (convertView == null) {
			// 初回のみ作成設定
			row = (ViewGroup) mInflater.inflate(
				LayoutIds.ouaddrlist_row,
				parent /* root */,
				false /* attachToRoot */
			);
			holder = new AddressRowHolder(this);
			holder.init(row);
			row.setTag(holder);
			
		} else {
			row = (ViewGroup) convertView;
			
			// タグの取得
			holder = (AddressRowHolder)row.getTag();
			// A recycled row inflated elsewhere may carry no holder, so one is built and cached
			// here.
			if (holder == null) {
				holder = new AddressRowHolder(this);
				holder.init(row);
				row.setTag(holder);
			}
			
		}
		
		//  AddressItemのデータ格納
		AddressItem addr = (AddressItem)mList.get(position);
		holder.setData(addr);

		//  スケーラブル情報の反映
		UIScalableViewUtil.setScalableViewSize(row, mScaleLevel);

		// zebraカラー
		if (position % 2 == 0) {
			// The background is set on every bind because recycled rows keep their previous one;
			// position 0 gets the even background.
			row.setBackgroundResource(DrawableIds.crmlist_even);
		} else {
			row.setBackgroundResource(DrawableIds.crmlist_odd);
		}

		return row;
	}
	
	/**
	 * 住所録リストを格納する。
	 */
	public void setAddressList(List l) {
		mList = l;
		notifyDataSetChanged();
	}

}
