/*
 * Feeds an expandable list whose groups are name strings and whose children are CardItem lists
 * looked up by that name in a map. setData and updateData insert a search group at index 0, keyed
 * by a localized string, and updateSearchList replaces its children. A status and an error message
 * drive a progress icon and an error text on the groups after the search group.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.StringRes;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.async.CardAsyncUtils;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.common.data.card.CardItem;

/**
 * CardList用のエクスパンダブルアダプタ
 */
public class CardListExpandableAdapter extends BaseExpandableListAdapter {

	// 状態[初期値]
	public static final int ST_INIT = 0;
	// 状態[処理中]
	public static final int ST_PROGRESS = 1;
	// 状態[完了]
	public static final int ST_FINISH = 2;
	// 状態[エラー]
	public static final int ST_ERROR = -1;

	// 状態（処理中か否かを保持する）
	private int status = ST_INIT;
	// エラーメッセージ
	private String errorMessage = "";

	private Context mContext;
	private LayoutInflater mInflater;

	/** 親リスト */
	private List mParentList;

	/** 子リストマップ */
	private Map mChildListMap;

	/** 検索用キー文字列 */
	private String mSearchKey;

	private Scale mScaleLevel;

	/**
	 * コンストラクタ
	 */
	public CardListExpandableAdapter(Context c, final Scale scaleLevel) {
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = c;
		// The search group's display text doubles as its key in both the parent list and the child
		// map.
		mSearchKey = c.getString(StringRes.CardList_SearchGroup);

		mScaleLevel = scaleLevel;
	}

	/**
	 * Mutates the caller's list and map: the search key goes in at index 0 and maps to null, so
	 * the search group starts empty. Calling twice with the same list inserts the key twice; with
	 * either argument null nothing is inserted.
	 */
	public void setData(List parentList, Map childListMap) {
		mParentList = parentList;
		mChildListMap = childListMap;

		if (mParentList != null && mChildListMap != null) {
			mParentList.add(0, mSearchKey);
			mChildListMap.put(mSearchKey, null);
		}

		notifyDataSetChanged();
	}

	/**
	 * Unlike setData, leaves the map entry for the search key as it is, so results already stored
	 * under it stay visible.
	 */
	public void updateData(List parentList, Map childListMap) {
		mParentList = parentList;
		mChildListMap = childListMap;

		if (mParentList != null && mChildListMap != null) {
			mParentList.add(0, mSearchKey);
		}

		notifyDataSetChanged();
	}

	/* 子項目の情報を返す */
	public Object getChild(int groupPosition, int childPosition) {
		Object ret = null;

		// Positions past the end and missing or empty child lists yield null instead of throwing.
		if (mParentList == null || mParentList.size() == 0) {
			ret = null;
		} else {
			if (mParentList.size() <= groupPosition) {
				ret = null;
			} else {
				String parent = (String) mParentList.get(groupPosition);
				List list = (List) mChildListMap.get(parent);
				if (list == null || list.size() == 0) {
					ret = null;
				} else {
					if (list.size() <= childPosition) {
						ret = null;
					} else {
						ret = list.get(childPosition);
					}
				}
			}
		}

		return ret;
	}

	/* 子項目のIDを返す[先頭が0] */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/* 各子要素のビューを返す */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A null child makes this method return null instead of a row.
		CardItem card = (CardItem) getChild(groupPosition, childPosition);
		ViewGroup row = null;
		if (card == null) {
			row = null;
		} else {
			if (convertView == null) {
				row = (ViewGroup) mInflater.inflate(
						LayoutIds.cardlist_child, parent, false);
			} else {
				row = (ViewGroup) convertView;
			}

			((TextView) row.findViewById(IdRes.CardListChild_Name)).setText(
					String.format(mContext.getString(StringRes.CardList_Name), card.getFirstName(),
					card.getLastName()));
			((TextView) row.findViewById(IdRes.CardListChild_Company)).setText(getSecondColumnValue(card));

			UIScalableViewUtil.setScalableViewSize(row, mScaleLevel);
			// 偶数行で背景色を変える
			if (childPosition % 2 == 0) {
				row.setBackgroundResource(DrawableIds.crmlist_even);
			} else {
				row.setBackgroundResource(DrawableIds.crmlist_odd);
			}
		}
		return row;
	}

	// 子要素の件数を返す
	public int getChildrenCount(int groupPosition) {
		int ret = 0;

		if (mParentList == null || mParentList.size() == 0) {
			ret = 0;
		} else {
			if (mChildListMap == null || mChildListMap.size() == 0) {
				ret = 0;
			} else {
				// A group with no map entry, or mapped to null like a fresh search group, reports
				// zero children.
				String parent = (String) mParentList.get(groupPosition);
				List list = (List) mChildListMap.get(parent);
				if (list == null) {
					ret = 0;
				} else {
					ret = list.size();
				}
			}
		}

		return ret;
	}

	// 親要素の情報を返す
	public Object getGroup(int groupPosition) {
		Object ret = null;
		if (mParentList == null || mParentList.size() == 0) {
			ret = Integer.valueOf(0);
		} else {
			ret = mParentList.get(groupPosition);
		}
		return ret;
	}

	// 親要素の件数を返す
	public int getGroupCount() {
		int ret = 0;
		if (mParentList == null) {
			ret = 0;
		} else {
			ret = mParentList.size();
		}
		return ret;
	}

	// 親要素のIDを返す
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 親要素のビューを返す
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String groupName = (String) getGroup(groupPosition);
		ViewGroup row = null;
		if (groupName == null) {
			row = null;
		} else {
			if (convertView == null) {
				row = (ViewGroup) mInflater.inflate(
						LayoutIds.cardlist_parent, parent, false);
			} else {
				row = (ViewGroup) convertView;
			}

			((TextView) row.findViewById(IdRes.CardListParent_Text)).setText(groupName);

			// 処理中かつ先頭以外のグループの場合のみ表示
			ImageView pic = (ImageView) row.findViewById(IdRes.ProgressIcon);
			// Position 0 is the search group, so the icon shows only on other groups and only
			// while status is ST_PROGRESS.
			boolean show = (groupPosition > 0) ? isProgress() : false;
			CardAsyncUtils.progress(pic, show);
			// 先頭以外のグループにエラーメッセージを表示
			TextView errorText = (TextView) row
					.findViewById(IdRes.ErrorMessageText);
			// Every group after the first shows the same error text; the search group's text is
			// cleared because its row may be recycled.
			if (groupPosition > 0) {
				errorText.setText(getErrorMessage());
			} else {
				errorText.setText("");
			}
			UIScalableViewUtil.setScalableViewSize(row, mScaleLevel);
		}
		return row;
	}

	// IDの情報がIDとして固定になっているかを返す
	public boolean hasStableIds() {
		// Ids are positions, which shift when the search key is inserted at index 0.
		return false;
	}

	/**
	 * 各子要素を押せるかどうかを返す
	 *
	 * 全てtrueを返す
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** 検索状態設定 */
	public void setStatus(int status) {
		this.status = status;
		notifyDataSetChanged();
	}

	/** 処理中か判定 */
	public boolean isProgress() {
		return getStatus() == ST_PROGRESS;
	}

	/** 検索状態取得 */
	public int getStatus() {
		return status;
	}

	/** エラーメッセージ設定 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		notifyDataSetChanged();
	}

	/** エラーメッセージ取得 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 検索結果リストを参照
	 *
	 * @return 検索結果リスト
	 */
	public List getSearchList() {
		// Null right after setData until updateSearchList stores a list.
		List list = (List) mChildListMap.get(mSearchKey);
		return list;
	}

	/**
	 * 検索結果リストを更新
	 */
	public void updateSearchList(List list) {
		// Ignored until setData or updateData has supplied a map.
		if (mChildListMap != null) {
			mChildListMap.put(mSearchKey, list);
			notifyDataSetChanged();
		}
	}

	/**
	 * 指定キーの子リストを更新
	 */
	public void updateChildList(String key, List list) {
		if (mChildListMap != null) {
			mChildListMap.put(key, list);
			notifyDataSetChanged();
		}
	}

	/**
	 * 子リストマップを取得
	 *
	 * @return 子リストマップ
	 */
	public Map getChildListMap() {
		return mChildListMap;
	}

	/**
	 * 子要素の2列目に表示する値を返す
	 *
	 * @return 情報
	 */
	public String getSecondColumnValue(CardItem entity) {
		// Empty here, so the second column stays blank unless a subclass overrides this method.
		return "";
	}

}
