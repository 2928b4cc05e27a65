/*
 * Adapts a list of EntityObject rows to row views whose columns follow a list of Attribute
 * headers. In the two select modes it also keeps a parallel list of Boolean checked flags, one per
 * entity at the same index. The row count is the number of entities plus one. The extra last row
 * holds the header labels, but its text views get zero height. The constructor, updateHeader and
 * updateEntityList rebuild the flags, toggleCheckbox edits them, and getSelectedObjects reads
 * them. Row clicks go through RowClickListener to the listener given to setOnItemClickListener.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.common.data.crm.Attribute;
import jp.selrerex.common.data.crm.EntityObject;
import jp.selrerex.common.util.StringUtils;

public class CrmEntityListAdapter extends BaseAdapter {
	final private static int NO_SELECT_INDEX = -1;

	/**
	 * This sample text is measured in each column's scaled text style, and that width caps the
	 * column, so long values cannot widen it past that.
	 */
	final private String CRMENTITYLIST_STRING_FOR_MAXWIDTH = "１２３４５６７８９０１２３４５６";

	private LayoutInflater mInflater;
	private List mList;
	/**
	 * These are the column attributes. In select modes a blank Attribute sits at index 0 to
	 * reserve the checkbox column.
	 */
	private List mHeaderList;
	/**
	 * Holds one checked flag per entity, at the same index as mList. It is empty in display mode.
	 */
	private List mBooleanList;
	private int mColorEven;
	private int mColorOdd;
	private int mMinRowHeight;
	private Scale mScaleLevel;
	/**
	 * Set from mHeaderList.size(), so in select modes it counts the checkbox column too.
	 */
	private int mColumns = 0;
	private CrmEntityListMode mMode;
	/**
	 * In single-select mode this is the index of the one checked row, or NO_SELECT_INDEX when no
	 * row is checked.
	 */
	private int mSingleSelectIndex = NO_SELECT_INDEX;
	OnItemClickListener mListener = null;

	public CrmEntityListAdapter(Context context, List headerList, List entityList, Scale scaleLevel) {
		// The mode is left null, so updateHeader takes neither branch and builds no flag list.
		this(context, headerList, entityList, scaleLevel, null);
	}
	public CrmEntityListAdapter(Context context,
			List headerList, List entityList, Scale scaleLevel, CrmEntityListMode mode) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null entity list is replaced with an empty one, so size-based code below has something
		// to count.
		if (entityList != null) {
			mList = entityList;
		} else {
			mList = new ArrayList();
		}
		mScaleLevel = scaleLevel;
		mColorEven = DrawableIds.crmlist_even;
		mColorOdd = DrawableIds.crmlist_odd;
		mMinRowHeight = context.getResources().getDimensionPixelSize(DimenIds.Crm_EntityList_RowHeight);
		mMode = mode;
		// This must run after mMode and mList are set, because it sizes the flag list from mList
		// and chooses the columns by mode.
		updateHeader(headerList);
	}

	@Override
	public int getCount() {
		// The entity rows are positions 0 to size-1, and position size is the header row. For
		// example, 3 entities give 4 rows.
		return (mList == null ? 0 : mList.size() + 1);
	}

	public List getHeaderList() {
		return mHeaderList;
	}

	@Override
	public Object getItem(int pos) {
		// Returns null for the header row position and for any index outside the entity list.
		if ((mList == null) || (pos < 0) || (mList.size() <= pos)) {
			return null;
		}
		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Display mode returns a copy of every entity. Other modes walk the flags in order and collect
	 * the entities whose flag is checked, and single-select mode stops at the first one. For
	 * example, flags [false, true, true] in multi mode give entities 1 and 2.
	 */
	public ArrayList getSelectedObjects() {
		ArrayList results;

		if (mMode == CrmEntityListMode.MODE_DISPLAY) {
			results = new ArrayList(mList);

		} else {
			results = new ArrayList();
			int len = mList.size();

			for (int i = 0; i < len; i++) {
				if (((Boolean) mBooleanList.get(i)).booleanValue()) {
					results.add(mList.get(i));
					if (mMode == CrmEntityListMode.MODE_SELECT_SINGLE) {
						break;
					}
				}
			}
		}
		return results;
	}

	public List getBooleanList() {
		return mBooleanList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup layout;

		// A recycled view is refilled as it stands, so a row built for one position may be bound
		// to another. Only a null convertView goes through createRowView.
		if (convertView == null) {
			layout = createRowView(parent, position);
		} else {
			layout = (ViewGroup) convertView;
		}
		// Backgrounds alternate by parity: position 0 uses crmlist_even and position 1 uses
		// crmlist_odd.
		layout.setBackgroundResource(((position & 1) == 0) ? mColorEven : mColorOdd);

		if (position < mList.size()) {
			// データがある場合
			EntityObject entity = (EntityObject) mList.get(position);

			// 各データを設定
			for (int i = 0; i < mColumns; i++) {
				// Child i of the row is paired with header attribute i. The child's class then
				// decides whether the value is written as text or shown as a checkbox image.
				String value = entity.getAttrValue(((Attribute) mHeaderList.get(i)).getId());
				if (layout.getChildAt(i).getClass() == TextView.class) {
					TextView tv = (TextView) layout.getChildAt(i);
					// An empty value is shown as a single space rather than as empty text.
					tv.setText(StringUtils.isEmpty(value) ? " " : value);
				} else if (layout.getChildAt(i).getClass() == ImageView.class) {
					if (mMode == CrmEntityListMode.MODE_SELECT_MULTIPLE || mMode == CrmEntityListMode.MODE_SELECT_SINGLE) {
						ImageView iv = (ImageView) layout.getChildAt(i);
						if (((Boolean) mBooleanList.get(position)).booleanValue()) {
							iv.setImageResource(DrawableIds.btn_checkbox_on);
						} else {
							iv.setImageResource(DrawableIds.btn_checkbox_off);
						}
					}
				}
			}
			// Data rows get the dimension-based minimum height, and the header branch sets it back
			// to zero. This matters when a recycled view moves between the two kinds of row.
			layout.setMinimumHeight(mMinRowHeight);

			if (mListener != null) {
				// A new listener is created on every bind so that it captures this position, and a
				// recycled row reports its current position.
				layout.setOnClickListener(new RowClickListener(this, position));
				layout.setClickable(true);
				layout.setFocusable(true);
			}

		} else {
			// 項目名を設定
			for (int i = 0; i < mHeaderList.size(); i++) {
				String value = ((Attribute) mHeaderList.get(i)).getLabel();
				if (layout.getChildAt(i).getClass() == TextView.class) {
					TextView tv = (TextView) layout.getChildAt(i);
					tv.setText(value);
					tv.setMaxHeight(0);
					tv.setMinHeight(0);
					tv.setHeight(0);
				} else if (layout.getChildAt(i).getClass() == ImageView.class) {
					ImageView iv = (ImageView) layout.getChildAt(i);
					iv.setVisibility(View.INVISIBLE);
				}
			}
			layout.setMinimumHeight(0);
		}
		return layout;
	}

	/**
	 * Adopts the given list as the flags. In single-select mode it recomputes mSingleSelectIndex
	 * as the last checked index; for example, [true, false, true] gives 2.
	 */
	public void setBooleanList(List list) {
		mBooleanList = list;
		mSingleSelectIndex = NO_SELECT_INDEX;
		if (mMode == CrmEntityListMode.MODE_SELECT_SINGLE) {
			for (int i = 0; i < list.size(); i++) {
				if (((Boolean) mBooleanList.get(i)).booleanValue()) {
					mSingleSelectIndex = i;
				}
			}
		}
	}

	public int getColumnsNum() {
		return mColumns;
	}

	@SuppressWarnings("unchecked")
	public void toggleCheckbox(int position) {
		Log.v(getClass().getSimpleName(), "toggleCheckbox:position:" + position);
		if (mMode == CrmEntityListMode.MODE_SELECT_SINGLE) {
			if (mSingleSelectIndex != NO_SELECT_INDEX) {
				// 前に選択されているチェックをはずす。
				mBooleanList.set(mSingleSelectIndex, false);
			}

			if (mSingleSelectIndex != position) {
				// 選択されていない場合は選択する。
				mBooleanList.set(position, true);
				mSingleSelectIndex = position;

			} else {
				// 既に選択済みの場合は、未選択とする。
				mBooleanList.set(position, false);
				mSingleSelectIndex = NO_SELECT_INDEX;
			}

		} else {
			boolean value = ((Boolean) mBooleanList.get(position)).booleanValue();
			mBooleanList.set(position, !value);
		}
	}

	/**
	 * Inflates the row layout and removes its checkbox image outside select modes. It then appends
	 * one single-line text view per column, each width-capped by the sample string.
	 */
	private ViewGroup createRowView(ViewGroup parent, int position) {

		ViewGroup layout = (ViewGroup)mInflater.inflate(
				LayoutIds.crm_entitylist_row, parent, false);
		Log.i(getClass().getSimpleName(), "mColumns.size:" + mColumns);
		// 設定する項目
		if (mMode != CrmEntityListMode.MODE_SELECT_MULTIPLE && mMode != CrmEntityListMode.MODE_SELECT_SINGLE) {
			ImageView iv = (ImageView)layout.findViewById(ViewIds.LookupItem_CheckBox);
			layout.removeView(iv);
		}

		for (int i = 0; i < mColumns; i++) {
			TextView tv = (TextView)mInflater.inflate(
					LayoutIds.crm_entitylist_item, layout, false);
			UIScalableViewUtil.setViewStyle(tv, mScaleLevel);
			float width = tv.getPaint().measureText(CRMENTITYLIST_STRING_FOR_MAXWIDTH);
			tv.setMaxWidth(new Float(width).intValue());
			// 行数は1行を維持
			tv.setMaxLines(1);

			layout.addView(tv);
		}
		// Scaling is applied to the whole row only after all column views are added.
		UIScalableViewUtil.setScalableViewSize(layout, mScaleLevel);

		return layout;
	}

	@SuppressWarnings("unchecked")
	private void initCheckbox() {
		for (int i = 0; i < mList.size(); i++) {
			mBooleanList.add(false);
		}
	}

	private void initColumnsNum() {
		if (mHeaderList == null) {
			mColumns = 0;
		}

		mColumns = mHeaderList.size();
	}

	@SuppressWarnings("unchecked")
	private void updateHeader(List headerList) {
		// The header list is copied, so inserting the checkbox attribute does not change the
		// caller's list.
		mHeaderList = new ArrayList(headerList);

		if (mMode != null) {
			switch(mMode) {
			case MODE_SELECT_MULTIPLE:
			case MODE_SELECT_SINGLE:
				mBooleanList = new ArrayList(mList.size());
				// The blank attribute at index 0 reserves the first column for the checkbox.
				mHeaderList.add(0, new Attribute("", ""));
				initCheckbox();
				break;
			default:
				mBooleanList = new ArrayList(0);
				break;
			}
		}

		initColumnsNum();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@SuppressWarnings("unchecked")
	public void updateEntityList(List entityList) {
		mList = entityList;
		mSingleSelectIndex = NO_SELECT_INDEX;

		if (mMode != null) {
			switch (mMode) {
			case MODE_SELECT_MULTIPLE:
			case MODE_SELECT_SINGLE:
				mBooleanList = new ArrayList(mList.size());
				initCheckbox();
				break;
			default:
				mBooleanList = new ArrayList(0);
				break;
			}
		}
	}

	public void updateEntityList(List headerList, List entityList) {
		// The header goes first and builds flags against the old entities. updateEntityList then
		// replaces those flags with ones sized to the new list.
		updateHeader(headerList);
		updateEntityList(entityList);
		Log.i(getClass().getSimpleName(), "updateEntityList:" + headerList.size());

	}
}
