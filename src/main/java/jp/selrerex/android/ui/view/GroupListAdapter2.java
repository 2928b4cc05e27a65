/*
 * Lists AddressHolder groups by name, with one inflated row per entry; the adapter's Scale and
 * alternating backgrounds are applied on each bind. The list is kept by reference and may be null,
 * which gives a count of zero. setAddressHolderList replaces it and triggers a redraw.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.address.AddressHolder;

/**
 * 
 * スケーラブル対応のグループリストアダプター
 * 
 */
public class GroupListAdapter2 extends BaseAdapter {
	private LayoutInflater mInflater;
	private List mList;
	private Scale mScaleLevel;

	/**
	 * コンストラクター
	 * 
	 * @param context
	 * @param listFromArg
	 */
	public GroupListAdapter2(Context context, List listFromArg, Scale scale) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = listFromArg;
		mScaleLevel = scale;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no range check, so positions must be below the list size.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup row = null;
		if (convertView == null) {
			row = (ViewGroup) mInflater.inflate(
					LayoutIds.cardgroup_row,
					parent /* root */,
					false /* attachToRoot */
			);
		} else {
			// Recycled rows are reused as they are, and the name view is looked up again on each
			// bind since no holder is cached.
			row = (ViewGroup) convertView;
		}
		
		AddressHolder addrHolder = (AddressHolder)mList.get(position);
		
		TextView groupNameView = (TextView)row.findViewById(IdRes.CardGroupRow_GroupName);
		groupNameView.setText(addrHolder.getName());
		
		//  スケーラブル情報の反映
		UIScalableViewUtil.setScalableViewSize(row, mScaleLevel);

		// zebraカラー
		if (position%2 == 0) {
			// Position 0 gets the even background; it is set every time because recycled rows keep
			// their old one.
			row.setBackgroundResource(DrawableIds.crmlist_even);
		} else {
			row.setBackgroundResource(DrawableIds.crmlist_odd);
		}

		return row;
	}
	
	public void setAddressHolderList(List l) {
		mList = l;
		notifyDataSetChanged();
	}

}
