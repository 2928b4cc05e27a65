/*
 * Adapts a list of Schedule2 items to rows showing period, subject and place, with alternating
 * backgrounds and scaling by the given Scale. At most one row at a time shows a delete button.
 * setItemCanDelete toggles mDeleteTargetPos, and getView shows the button only on that row. Each
 * bound button gets a ScheduleDeleteClickListener that forwards the schedule to mDeleteBtnListener
 * and clears the position. setScheduleDataList also clears the position, because positions index
 * into the list being replaced.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.schedule.Schedule2;

public class ScheduleListAdapter extends BaseAdapter {
	
	/**
	 * Raw list of Schedule2; when it is null the count is zero.
	 */
	private List mList;
	private LayoutInflater mInflater;
	
	/**
	 * 削除対象のアイテム位置(-1は対象選択されていないことを示す)
	 */
	int mDeleteTargetPos = -1;
	
	/**
	 * 削除ボタンのリスナ
	 */
	ScheduleDeleteListener mDeleteBtnListener = null;
	
	private Scale mScaleLevel;
	
	/**
	 * When false, setItemCanDelete ignores every request, so no delete button is ever shown.
	 */
	private boolean mEditable = true;
	
	public ScheduleListAdapter(Context context, List list, boolean editable, Scale scaleLevel) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mEditable = editable;
		mScaleLevel = scaleLevel;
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
	public View getView(int position, View convertView, final ViewGroup parent) {
		// 再利用可能なViewがない場合にレイアウトを読み込み
		ViewGroup v;
		// A recycled view is reused as is; every field set below, including the button listener
		// and its visibility, is overwritten.
		if (convertView == null) {
			v = (ViewGroup) mInflater.inflate(LayoutIds.schedule_row, parent, false);
		} else {
			v = (ViewGroup) convertView;
		}

		Schedule2 target = (Schedule2) mList.get(position);
		
		Calendar begin = target.getBegin();
		Calendar end = target.getEnd();
		
		// 期間
		Resources res = parent.getResources();
		// The format string receives eight integers: the start month, day, hour and minute, then
		// the same four for the end.
		String periodLabel = String.format(
			res.getString(StringRes.Schedule_PeriodLabel),
			begin.get(Calendar.MONTH) + 1, // Java API の月は0-11のため、1加算した値を文字列化する必要がある
			begin.get(Calendar.DATE),
			begin.get(Calendar.HOUR_OF_DAY),
			begin.get(Calendar.MINUTE),
			end.get(Calendar.MONTH) + 1, // Java API の月は0-11のため、1加算した値を文字列化する必要がある
			end.get(Calendar.DATE),
			end.get(Calendar.HOUR_OF_DAY),
			end.get(Calendar.MINUTE)
		);
		((TextView)v.findViewById(ViewIds.Schedule_Period)).setText(periodLabel);
		
		// 件名
		((TextView)v.findViewById(ViewIds.Schedule_Subject)).setText(target.getSubject());

		// 場所
		((TextView)v.findViewById(ViewIds.Schedule_Place)).setText(target.getPlace());
		
		// 削除ボタン
		Button deleteBtn = (Button)v.findViewById(ViewIds.ScheduleRow_DeleteBtn);
		// A new listener on each bind ties the button to this row's schedule, even when the view
		// was recycled from another row.
		deleteBtn.setOnClickListener(new ScheduleDeleteClickListener(this, target));
		
		if (mDeleteTargetPos == position) {
			deleteBtn.setVisibility(View.VISIBLE);
		} else {
			deleteBtn.setVisibility(View.GONE);
		}

		// Backgrounds alternate by list position, with even positions getting crmlist_even.
		if (position%2 == 0) {
			v.setBackgroundResource(DrawableIds.crmlist_even);
		} else {
			v.setBackgroundResource(DrawableIds.crmlist_odd);
		}

		UIScalableViewUtil.setScalableViewSize(v, mScaleLevel);

		return v;
	}
	
	public void redraw() {
		notifyDataSetChanged();
	}
	
	/**
	 * リスト行の削除ボタンを有効化する<br>
	 * すでに有効な場合は無効化する
	 * @param position 削除ボタンを表示する行Index
	 */
	public void setItemCanDelete(int position) {
		// Ignored when there is no data, editing is off, the position is past the end, or the
		// schedule is not visible.
		if (mList == null || (mEditable == false) || position >= mList.size() || ((Schedule2)mList.get(position)).isVisible() == false) {
			return;
		}
		// Example: with row 2 selected, a call for 2 yields -1 and a call for 5 yields 5.
		if (mDeleteTargetPos == position) {
			mDeleteTargetPos = -1;
		} else {
			mDeleteTargetPos = position;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 削除ボタンのリスナを登録する<br>
	 * @param l 削除ボタンのリスナ
	 */
	public void setOnDeleteButtonListener(ScheduleDeleteListener l) {
		mDeleteBtnListener = l;
	}
	
	/**
	 * Resetting the position stops a delete button from appearing on whatever row now sits at the
	 * old index.
	 */
	public void setScheduleDataList(List list) {
		mList = list;
		mDeleteTargetPos = -1;
		notifyDataSetChanged();
	}
}
