/*
 * Feeds a list view with mail addresses, one row per element, each shown as the name followed by
 * the address in angle brackets. Rows are inflated once and then reused, striped by position, and
 * resized with the scale level given to setScaleLevel. setServiceAccountList swaps the whole list
 * and asks the view to redraw.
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
import jp.selrerex.common.data.mail.MailAddress2;

public class AddressListAdapter extends BaseAdapter {
	/**
	 * Holds MailAddress2 elements; may be null, which getCount reports as zero rows.
	 */
	private List mList = null;
	private LayoutInflater mInflater;
	private Scale mScaleLevel;

	public AddressListAdapter(Context context, List mailAddressList) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = mailAddressList;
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
		ViewGroup view;

		if (convertView == null) {
			view = (ViewGroup) mInflater.inflate(
					LayoutIds.msslist_row, parent, false);
		} else {
			view = (ViewGroup) convertView;
		}

		// Row text example: name N with address X gives "N<X>"; a null name becomes empty, giving
		// "<X>".
		final MailAddress2 mailAddress = (MailAddress2) mList.get(position);
		if (mailAddress != null) {
			final TextView txtView = (TextView) view
					.findViewById(ViewIds.AddressListRow_Addr);
			String name = mailAddress.getName();

			if (name == null) {
				name = "";
			}
			txtView.setText(String.format("%s<%s>", name, mailAddress
					.getAddress()));
		}

		// Even positions take the even stripe, so rows 0, 2 and 4 share one background and 1, 3
		// and 5 the other.
		if (position % 2 == 0) {
			view.setBackgroundResource(DrawableIds.crmlist_even);
		} else {
			view.setBackgroundResource(DrawableIds.crmlist_odd);
		}

		// 画面サイズに応じて、UIのサイズを調整する
		UIScalableViewUtil.setScalableViewSize(view, mScaleLevel);
		return view;
	}

	public void setScaleLevel(Scale scaleLevel) {
		mScaleLevel = scaleLevel;
	}

	/**
	 * Adopts the given list as is; notifyDataSetChanged makes the list view ask again for count
	 * and rows.
	 */
	public void setServiceAccountList(List list) {
		mList = list;
		notifyDataSetChanged();
	}

}
