/*
 * Adapts a list of ServiceAccount items to single-text rows showing each account's name, with
 * alternating backgrounds and sizes applied through UIScalableViewUtil. setServiceAccountList
 * replaces the list and triggers a redraw. setScaleLevel only stores the value, so it affects rows
 * bound afterwards.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.preference.ServiceAccount;

public class ServiceAccountListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	
	/**
	 * May be null, which counts as an empty list.
	 */
	private List mList;
	
	/**
	 * Stays null until setScaleLevel is called, and is passed to UIScalableViewUtil as it is.
	 */
	private Scale mScaleLevel;

	public ServiceAccountListAdapter(Context context, List list) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
	}
	
	@Override
	public int getCount() {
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
		// 再利用可能なViewがない場合にレイアウトを読み込み
		ViewGroup v;
		if (convertView == null) {
			v = (ViewGroup) mInflater.inflate(LayoutIds.servicelist_row, parent, false);
		} else {
			v = (ViewGroup) convertView;
		}
		
		ServiceAccount target = (ServiceAccount) mList.get(position);
		// A null entry leaves whatever text the recycled view already had, because the name is set
		// only for non-null items.
		if (target != null) {
			((TextView)v.findViewById(ViewIds.ServiceListRow_Text)).setText(target.getName());

		}

		// The scale is applied on every bind, so a recycled row picks up the current level.
		UIScalableViewUtil.setScalableViewSize(v, mScaleLevel);
		
		// Backgrounds alternate by position parity, with even positions getting crmlist_even.
		if (position % 2 == 0) {
			v.setBackgroundResource(DrawableIds.crmlist_even);
		} else {
			v.setBackgroundResource(DrawableIds.crmlist_odd);
		}
		
		return v;
	}

	public void setScaleLevel(Scale level) {
		mScaleLevel = level;
	}

	/**
	 * リストのデータを再セットする
	 * @param list 表示するサービスアカウントのリスト
	 */
	public void setServiceAccountList(List list) {
		mList = list;
		notifyDataSetChanged();
	}
	
}
