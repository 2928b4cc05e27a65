/*
 * Shows one row per CardGroup with the group's name, scaled and with alternating backgrounds. The
 * list given to the constructor or setCardGroupList is held by reference, and setCardGroupList
 * refreshes attached views.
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
import jp.selrerex.common.data.card.CardGroup;

public class CardGroupAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List mList;
	private Scale mScaleLevel;

	/**
	 * コンストラクタ
	 */
	public CardGroupAdapter(Context c, List list, final Scale scaleLevel) {
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mScaleLevel = scaleLevel;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested from getView.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup row = null;
		// A recycled row is reused; name, scale and background are all reset below, so nothing
		// from its last position shows.
		if (convertView == null) {
			row = (ViewGroup) mInflater.inflate(LayoutIds.cardgroup_row, parent,
					false);
		} else {
			row = (ViewGroup) convertView;
		}

		CardGroup group = (CardGroup) mList.get(position);

		// グループ名
		TextView groupName = (TextView) row.findViewById(IdRes.CardGroupRow_GroupName);
		groupName.setText(group.getGroupName());
		UIScalableViewUtil.setScalableViewSize(row, mScaleLevel);

		// Parity picks the background: positions 0 and 2 use crmlist_even, 1 and 3 crmlist_odd,
		// giving striped rows.
		if (position % 2 == 0) {
			row.setBackgroundResource(DrawableIds.crmlist_even);
		} else {
			row.setBackgroundResource(DrawableIds.crmlist_odd);
		}
		return row;
	}

	public void setCardGroupList(List list) {
		mList = list;
		notifyDataSetChanged();
	}

}
