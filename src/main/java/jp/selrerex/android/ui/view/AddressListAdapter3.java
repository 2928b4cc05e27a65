/*
 * Feeds a two-level expandable list of contacts. Each group row is a String from the parent list,
 * and its children are the ContactAddress objects in the list that the child map holds under that
 * String. Data arrives only through setData, which swaps both references and asks the list to
 * redraw. Every getter reads them afresh, so the Strings in the parent list must match the map's
 * keys. Rows are inflated or recycled, coloured by selection and position parity, then resized to
 * the stored scale.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.folder.ContactAddress;

/**
 * 連絡先リストアダプター
 */
public class AddressListAdapter3 extends BaseExpandableListAdapter {

  /** レイアウトインフレータ */
  private LayoutInflater mInflater;

  /** 親リスト */
  private List mParentList;

  /** 子リストマップ */
  private Map mChildListMap;

  /** スケール */
  private Scale mScaleLevel;

  /**
   * コンストラクタ
   * 
   * @param activity アクティビティ
   * @param scale リストのスケール
   */
  public AddressListAdapter3(Context activity, Scale scale) {
    mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Used for every row: getChildView and getGroupView pass it to the scaling helper, and nothing
    // else in this class replaces it.
    mScaleLevel = scale;
  }

  /**
   * 子リストオブジェクトを返却
   * 
   * @param groupPosition グループ（親）のポジション
   * @param childPosition 子リストのポジション
   * @return ContactAddress(子リスト画アイデムに対応したオブジェクト)
   */
  @Override
  public ContactAddress getChild(int groupPosition, int childPosition) {
    // Returns null rather than throwing for any position outside the data. That covers no parent
    // list, a group index past its end, a key with no child list or an empty one, and a child
    // index past that list's end.
    ContactAddress address = null;

    if (mParentList == null || mParentList.size() == 0) {
      return address;
    }

    if (mParentList.size() <= groupPosition) {
      return address;
    }

    String parentStr = (String) mParentList.get(groupPosition);
    List childList = (List) mChildListMap.get(parentStr);

    if (childList == null || childList.size() == 0) {
      return address;
    }

    if (childList.size() <= childPosition) {
      return address;
    }

    // Child list elements are cast to ContactAddress, so setData must supply lists holding only
    // that type.
    address = (ContactAddress) childList.get(childPosition);

    return address;
  }

  /**
   * 子リストの一要素を特定するIDを返却
   * 
   * @return int(子リストのポジション)
   */
  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // IDs are plain positions, and hasStableIds reports false, so the list does not rely on them
    // surviving a data change.
    return childPosition;
  }

  /**
   * 子リストのビューを返却
   * 
   * @return view（子リストに対応したViewオブジェクト）
   */
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    ContactAddress object = getChild(groupPosition, childPosition);

    if (object == null) {
      return null;
    }

    ViewGroup item = null;
    TextView text = null;

    // A recycled row is reused as it is. Only the text, colour, size and background are reset
    // below, so any other state it carries stays.
    if (convertView == null) {
      item = (ViewGroup) mInflater.inflate(R.layout.addresslist_child, parent, false);
    } else {
      item = (ViewGroup) convertView;
    }

    text = (TextView) item.findViewById(R.id.AddressListChild_Name);
    text.setText(object.getFormattedValue());

    // Both branches set a colour, blue for selected and black otherwise, so a recycled row never
    // keeps the previous row's colour.
    if (object.isSelected()) {
      text.setTextColor(Color.BLUE);
    } else {
      text.setTextColor(Color.BLACK);
    }

    UIScalableViewUtil.setScalableViewSize(item, mScaleLevel);

    // The parity of the summed positions picks the stripe. Group 1 with child 2 sums to 3, which
    // is odd and gives crmlist_even; group 1 with child 1 sums to 2 and gives crmlist_odd.
    if (((groupPosition + childPosition) % 2) == 0) {
      item.setBackgroundResource(R.drawable.crmlist_odd);
    } else {
      item.setBackgroundResource(R.drawable.crmlist_even);
    }

    return item;
  }

  /**
   * 子リストのオブジェクト数を返却
   * 
   * @param groupPosition グループ（親）のポジション
   * @return 子リストのオブジェクト数を返却
   */
  @Override
  public int getChildrenCount(int groupPosition) {
    int count = 0;

    // Counts zero when either collection is missing or empty, or when the group's String has no
    // list in the map.
    if (mParentList == null || mParentList.size() == 0) {
      return count;
    }

    if (mChildListMap == null || mChildListMap.size() == 0) {
      return count;
    }

    // The group index is not range-checked here, so callers must keep it below getGroupCount.
    String parentStr = (String) mParentList.get(groupPosition);
    List childList = (List) mChildListMap.get(parentStr);

    if (childList == null) {
      return count;
    } else {
      count = childList.size();
      return count;
    }

  }

  /**
   * 親リストオブジェクトを返却
   * 
   * @param groupPosition 親リストポジション
   * @return 親リストオブジェクト文字列
   */
  @Override
  public Object getGroup(int groupPosition) {
    int count = 0;
    String parentStr = null;

    if (mParentList == null || mParentList.size() == 0) {
      return Integer.valueOf(count);
    }

    // Parent entries are cast to String, because the raw List does not enforce an element type.
    parentStr = (String) mParentList.get(groupPosition);

    return parentStr;
  }

  /**
   * 親リストのオブジェクト数を返却
   * 
   * @return int(親リストのオブジェクト数)
   */
  @Override
  public int getGroupCount() {
    // A null parent list, as before the first setData, counts as no groups.
    int count = 0;

    if (mParentList == null) {
      return count;
    } else {
      count = mParentList.size();
    }

    return count;
  }

  /**
   * 親リストの一要素を特定するIDを返却
   * 
   * @return int（親リストのポジション）
   */
  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  /**
   * 親リストのビューを返却
   * 
   * @param groupPosition 親リストのポジション
   * @param isExpanded 展開状態の値
   * @param convertView 既存のViewオブジェクト
   * @param parent 親ViewGroupオブジェクト
   */
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    String parentStr = (String) getGroup(groupPosition);
    if (parentStr == null) {
      return null;
    }

    ViewGroup item = null;
    TextView text = null;

    if (convertView == null) {
      item = (ViewGroup) mInflater.inflate(R.layout.addresslist_parent, parent, false);
      // The progress icon is hidden only when a row is first inflated; recycled rows keep whatever
      // visibility they already had.
      item.findViewById(R.id.ProgressIcon).setVisibility(View.GONE);

    } else {
      item = (ViewGroup) convertView;
    }

    // Group stripes use the opposite mapping to children: even group positions get crmlist_even
    // and odd ones get crmlist_odd.
    if ((groupPosition % 2) == 0) {
      item.setBackgroundResource(R.drawable.crmlist_even);
    } else {
      item.setBackgroundResource(R.drawable.crmlist_odd);
    }

    text = (TextView) item.findViewById(R.id.AddressListParent_Text);

    text.setText(parentStr);
    UIScalableViewUtil.setScalableViewSize(item, mScaleLevel);

    return item;
  }

  /**
   * 行IDの固定の可否を返却
   * 
   * @return true（IDが固定）false（IDが固定ではない）
   */
  @Override
  public boolean hasStableIds() {
    return false;
  }

  /**
   * 子リストの選択可否を返却
   */
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * 親リストと子リストのセット
   * 
   * @param parentList 親リストオブジェクト
   * @param childListMap 子リストオブジェクト
   */
  public void setData(List parentList, Map childListMap) {
    // Both references are stored as given, so later changes to the caller's collections appear on
    // the next redraw; notifyDataSetChanged makes the list query counts and views again.
    mParentList = parentList;
    mChildListMap = childListMap;
    notifyDataSetChanged();
  }

}
