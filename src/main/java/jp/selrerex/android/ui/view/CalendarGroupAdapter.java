/*
 * List adapter that shows schedule group names in striped rows, skipping the first element of the
 * backing list. Count, getItem and getView all shift by one, so adapter position 0 shows list
 * element 1. Each row is inflated or recycled, given the group name and scaled text style, then
 * given an even or odd background. Replacing the list through setCalendarGroupList refreshes the
 * attached views.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.schedule.ScheduleGroup;

public class CalendarGroupAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List mList;
    private Scale mScaleLevel;

    public CalendarGroupAdapter(Context context, List list, Scale level) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mScaleLevel = level;
    }

    public int getCount() {
        // Element 0 is never shown, so a list of 4 groups yields 3 rows; a null or empty list
        // yields 0.
        return mList != null && mList.size() != 0 ? mList.size() - 1 : 0;
    }

    public Object getItem(int pos) {
        return (mList == null || mList.size() == 0) ? null : mList.get(pos + 1);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = null;
        if (convertView == null) {
            view = (TextView) mInflater.inflate(LayoutIds.calendargroup_row, parent, false);
        } else {
            view = (TextView) convertView;
        }
        // The position + 1 offset matches getCount and getItem; every element after the first must
        // be a ScheduleGroup.
        view.setText(((ScheduleGroup) mList.get(position + 1)).getName());
        UIScalableViewUtil.setViewStyle(view, mScaleLevel);
        // ListView上での背景色の変更
        if (position % 2 == 0) {
            view.setBackgroundResource(DrawableIds.crmlist_even);
        } else {
            view.setBackgroundResource(DrawableIds.crmlist_odd);
        }
        return view;
    }

    public void setCalendarGroupList(List list) {
        mList = list;
        notifyDataSetChanged();
    }

}
