/*
 * Backs a lookup list of EntityObject rows that are either only displayed or selected singly or
 * multiply. In the select modes a parallel list of Boolean flags holds the check state, one flag
 * per entity at the same index. Every add, remove and replace keeps the two lists the same length.
 * In single mode the index of the one true flag is cached, so a toggle clears the old choice
 * without a scan. Both lists can be handed out for saved instance state and given back through
 * restoreInstance.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.crm.EntityObject;

public class LookupListAdapter extends BaseAdapter {

	private final static String TAG = "LookupListAdapter";
	private static final int NO_SELECT_INDEX = -1;
	private LayoutInflater mInflater;
	private List mList;
	/**
	 * One Boolean per entity in the select modes; empty in display mode.
	 */
	private List mBooleanList;
	private Scale mScale;
	LookupMode mMode;

	// ラジオキーを扱うために、選択されたインデックスを記憶しておく
	private int mSingleSelectIndex = NO_SELECT_INDEX;

	public LookupListAdapter(Context context, List list, LookupMode mode,
			Scale scale) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list becomes an empty mutable list, so later size and add calls still work.
		if (list == null) {
			mList = new ArrayList(0);
		} else {
			mList = list;
		}
		switch (mode) {
		case MODE_SELECT_MULTIPLE:
		case MODE_SELECT_SINGLE:
			// Sets capacity only; initCheckbox then adds one false per entity.
			mBooleanList = new ArrayList(mList.size());
			initCheckbox();
			break;
		case MODE_DISPLAY:
		default:
			mBooleanList = new ArrayList(0);

		}

		mMode = mode;
		mScale = scale;
	}

	private void initCheckbox() {
		for (int i = 0; i < mList.size(); i++) {
			mBooleanList.add(false);
		}
	}

	/**
	 * Removes the flag at the same index and shifts the cached single choice. Deleting position 1
	 * while index 3 is chosen leaves the choice at 2; deleting the chosen row clears it.
	 */
	public void deleteItem(int position) {
		mList.remove(position);
		if (mMode == LookupMode.MODE_SELECT_MULTIPLE
				|| mMode == LookupMode.MODE_SELECT_SINGLE) {
			mBooleanList.remove(position);
			if (mSingleSelectIndex == position) {
				mSingleSelectIndex = NO_SELECT_INDEX;
			} else if (mSingleSelectIndex > position) {
				mSingleSelectIndex--;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getSaveInstanceBooleanList() {
		return mBooleanList;
	}

	public List getSaveInstanceEnityList() {
		return mList;
	}

	/**
	 * Display mode returns a copy of every entity. Select modes return the flagged entities in
	 * list order, and single mode stops at the first flag, so it returns at most one.
	 */
	public ArrayList getSelectedObjects() {
		ArrayList itemList;

		if (mMode == LookupMode.MODE_DISPLAY) {
			itemList = new ArrayList<EntityObject>(mList);
		} else {
			itemList = new ArrayList<EntityObject>();

			final int size = mList.size();

			for (int i = 0; i < size; i++) {
				if ((Boolean) mBooleanList.get(i)) {
					itemList.add(mList.get(i));
					if (mMode == LookupMode.MODE_SELECT_SINGLE) {
						break;
					}
				}
			}
		}

		return itemList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		EntityObject obj = (EntityObject) mList.get(position);

		if (convertView == null) {
			view = mInflater.inflate(LayoutIds.lookup_item, parent,
					false);

			// A new row stores its holder as the view tag; a reused convertView is read back
			// through getTag below.
			ItemViewHolder holder = new ItemViewHolder(this, obj,
					(ViewGroup) view);
			view.setTag(holder);

		} else {
			view = convertView;
		}

		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		Log.v(TAG, String.format("content[%s]", obj.getPrimaryField()));
		holder.getTextView().setText(obj.getPrimaryField());

		// チェックボックス?またはラジオボタン
		if (mMode == LookupMode.MODE_SELECT_MULTIPLE
				|| mMode == LookupMode.MODE_SELECT_SINGLE) {
			// The same on and off images mark both multiple checks and the single choice.
			if ((Boolean) mBooleanList.get(position)) {
				holder.getCheckView().setImageResource(
						DrawableIds.btn_checkbox_on);
			} else {
				holder.getCheckView().setImageResource(
						DrawableIds.btn_checkbox_off);
			}
		}

		// 画面サイズに応じて、UIのサイズを調整する
		UIScalableViewUtil.setScalableViewSize((ViewGroup) view, mScale);

		if (position % 2 == 0) {
			view.setBackgroundResource(DrawableIds.crmlist_even);

		} else {
			view.setBackgroundResource(DrawableIds.crmlist_odd);
		}

		return view;
	}

	/**
	 * Appends each incoming entity whose primary field equals that of no entity already present,
	 * with an unchecked flag in the select modes. Existing entries and their flags stay untouched.
	 * Entities added earlier in the same call are also compared, so duplicates within newList are
	 * added once. The view is notified only if something was added.
	 */
	public void mergeList(ArrayList<EntityObject> newList) {
		if (newList != null) {
			Log.v(TAG, String.format("list size [%d]", newList.size()));
			boolean bChanged = false;
			for (EntityObject newObj : newList) {
				boolean isExist = false;
				for (EntityObject mVo : (List<EntityObject>) this.mList) {
					isExist = (newObj.getPrimaryField().equals(mVo
							.getPrimaryField()));
					if (isExist == true) {
						break;
					}
				}
				if (isExist != true) {
					this.mList.add(newObj);
					if (mMode == LookupMode.MODE_SELECT_MULTIPLE
							|| mMode == LookupMode.MODE_SELECT_SINGLE) {
						mBooleanList.add(false);
					}
					bChanged = true;
				}
			}
			if (bChanged == true) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Recomputes the single choice from the first true flag: [false, true, false] gives 1, and no
	 * true flag gives NO_SELECT_INDEX.
	 */
	public void restoreInstance(List enityList, List booleanList) {
		mList = enityList;
		mBooleanList = booleanList;
		if (mMode == LookupMode.MODE_SELECT_SINGLE) {
			int index = mBooleanList.indexOf(Boolean.TRUE);
			mSingleSelectIndex = (index < 0) ? NO_SELECT_INDEX : index;
		}

		notifyDataSetChanged();
	}

	/**
	 * In single mode, choosing another row moves the choice and choosing the chosen row clears it.
	 * With 2 chosen, toggling 5 sets flag 2 false and flag 5 true and caches 5; toggling 5 again
	 * leaves every flag false. Otherwise the flag at position simply flips.
	 */
	public void toggleCheckbox(int position) {
		if (mMode == LookupMode.MODE_SELECT_SINGLE) {
			// 以前に選択されたアイテムを解除する
			if (mSingleSelectIndex != NO_SELECT_INDEX) {
				mBooleanList.set(mSingleSelectIndex, false);
			}
			// 選択されたアイテムがすでに選択されているかチェックする
			if (mSingleSelectIndex != position) {
				mBooleanList.set(position, true);
				mSingleSelectIndex = position;
			} else {
				mBooleanList.set(position, false);
				mSingleSelectIndex = NO_SELECT_INDEX;
			}
		} else {
			boolean newValue = !(Boolean) mBooleanList.get(position);
			mBooleanList.set(position, newValue);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null list is ignored. Otherwise the list is adopted as is, every flag is reset to false,
	 * and the single choice is cleared.
	 */
	public void updateList(ArrayList<EntityObject> list) {
		if (list != null) {
			this.mList = list;
			if (mMode == LookupMode.MODE_SELECT_MULTIPLE
					|| mMode == LookupMode.MODE_SELECT_SINGLE) {
				mBooleanList = new ArrayList(mList.size());
				initCheckbox();
			}
			mSingleSelectIndex = NO_SELECT_INDEX;
			notifyDataSetChanged();
		}
	}
}
