/*
 * Builds a two-level list of template types. Each entity with a non-empty templatetypecode becomes
 * a group, titled through a format string, and the entity itself is the group's only child, shown
 * by its primary field. initData fills mParentList and mChildMap in step, keying each entity by
 * the group index it received, so group positions and child lookups stay aligned. The data is read
 * once in the constructor, and no method replaces it.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.crm.EntityObject;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.util.StringUtils;

/**
 * テンプレート種類一覧のAdapter.
 *
 */
public class TemplateExpandableListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;

	private Scale mScale;

	/**
	 * Group type codes in order; index i holds the code of the entity stored under key i in
	 * mChildMap.
	 */
	private List mParentList = new ArrayList();
	
	/**
	 * Keys are Integer group indexes boxed from mParentList.size() − 1, so a lookup with an int
	 * groupPosition finds them.
	 */
	private Map mChildMap = new HashMap();
	
	private String mTemplateTitleFormat;
	
	public TemplateExpandableListAdapter(Context context, EntityObjectList typeList, Scale scale) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mScale = scale;
		
		initData(typeList);
		
		mTemplateTitleFormat = context.getString(StringRes.TemplateList_TemplateTitle);
	}
	
	private void initData(EntityObjectList typeList) {
		List list = typeList.getObjects();
		for (Iterator i = list.iterator(); i.hasNext();) {
			EntityObject target = (EntityObject)i.next();
			final String type = target.getAttrValue("templatetypecode");
			// 種類項目が取れなかった場合には除外データ
			if (!StringUtils.isEmpty(type)) {
				mParentList.add(type);
				mChildMap.put(mParentList.size() - 1, target);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because every group has exactly one child.
		return mChildMap.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The group index is unique as a child id only because each group has a single child.
		return groupPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// 子ビューの内容を設定
		EntityObject file = (EntityObject) getChild(groupPosition, childPosition);
		TextView view;
		// A recycled view is used as is; its text, style and background are all reset below.
		if (convertView != null) {
			view = (TextView) convertView;
		} else {
			view = (TextView) mInflater.inflate(LayoutIds.template_target_item, parent, false);
		}
		// 主項目を設定
		view.setText(file.getPrimaryField());
		// スケールに合わせた設定を反映する
		UIScalableViewUtil.setViewStyle(view, mScale);
		
		// childPosition is always 0 because getChildrenCount returns 1, so every child gets the
		// even background.
		if (childPosition%2 == 0) {
			view.setBackgroundResource(DrawableIds.crmlist_even);
		} else {
			view.setBackgroundResource(DrawableIds.crmlist_odd);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 子ビューはひとつずつしかいない
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mParentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 親ビューの内容を設定
		String typeCode = (String)getGroup(groupPosition);
		final TextView view;
		if (convertView != null) {
			view = (TextView) convertView;
		} else {
			view = (TextView) mInflater.inflate(LayoutIds.template_target_title, parent, false);
		}
		// 種類名を設定
		view.setText(String.format(mTemplateTitleFormat, typeCode));
		// スケールに合わせた設定を反映する
		UIScalableViewUtil.setViewStyle(view, mScale);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they do not stay the same when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
