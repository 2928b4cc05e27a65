/*
 * Holds the activity, list view, adapter, loaded list and page size that every AddressLoadTask of
 * one load run shares.
 */
package jp.selrerex.android.ui.async;

import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardExpandableListAdapter;
import jp.selrerex.common.data.address.MssListResponse;

public class AddressResource {

  BaseActivity activity;
  ListView listView;
  CardExpandableListAdapter adapter;
  MssListResponse cardList;
  int paging;

  public AddressResource(BaseActivity activity,
                         ListView listView,
                         CardExpandableListAdapter adapter,
                         MssListResponse cardList,
                         int paging) {
    this.activity = activity;
    this.listView = listView;
    this.adapter = adapter;
    this.cardList = cardList;
    this.paging = paging;
  }

  /**
   * Compares the activity, list view, adapter and list by reference identity and ignores paging,
   * so the same screen with a new page size still matches.
   */
  public boolean eq(AddressResource other) {
    boolean same =
      other != null &&
      other.activity == this.activity &&
      other.listView == this.listView &&
      other.adapter == this.adapter &&
      other.cardList == this.cardList;
    return same;
  }
  /**
   * Drops the adapter reference; AddressTaskManager.clear calls this on the current resource.
   */
  public void invalid() {
    adapter = null;
  }
}
