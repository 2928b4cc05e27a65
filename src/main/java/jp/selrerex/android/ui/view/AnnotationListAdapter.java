/*
 * Displays annotation entities (EntityObject) in a list using the view-holder pattern. A newly
 * inflated row gets an AnnotationViewHolder stored as its tag, and a recycled row reuses that
 * holder, so the field lookups happen once per row view. Each bind hands the entity to the holder,
 * rescales the row and sets the even or odd background, and setAnnotationList swaps the list and
 * triggers a rebind.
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
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.crm.EntityObject;

public class AnnotationListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List mList;
	private Scale mScale;
	
	public AnnotationListAdapter(Context context, List list, Scale scaleLevel) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mScale = scaleLevel;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows appear until setAnnotationList supplies one.
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup v = null;

        EntityObject entObj = (EntityObject) mList.get(position);
        AnnotationViewHolder viewHolder;
        if (convertView == null) {
        	v = (ViewGroup) mInflater.inflate(LayoutIds.annotation_view, parent, false);

            viewHolder = new AnnotationViewHolder(this, v);
            v.setTag(viewHolder);

        } else {
            v = (ViewGroup) convertView;
            // A recycled row carries the holder that was attached when it was first inflated.
            viewHolder = (AnnotationViewHolder) v.getTag();
        }

        viewHolder.updateAnnotationView(entObj);

        UIScalableViewUtil.setScalableViewSize(v, mScale);

		// リストの背景色の設定
        if (position % 2 == 0) {
            v.setBackgroundResource(DrawableIds.crmlist_even);
        } else {
        	v.setBackgroundResource(DrawableIds.crmlist_odd);
        }

        return v;
	}

	public void setAnnotationList(List list) {
		mList = list;
		notifyDataSetChanged();
	}
	
}
