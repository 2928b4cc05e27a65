/*
 * Holds the activity, list view, adapter, loaded page and page size that every CardLoadTask of one
 * load run shares.
 */
package jp.selrerex.android.ui.async;

import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.card.CardPage;

public class CardResource {

  BaseActivity activity;
  ListView listView;
  CardListExpandableAdapter adapter;
  CardPage cardList;
  int paging;

  public CardResource(BaseActivity activity,
                         ListView listView,
                         CardListExpandableAdapter adapter,
                         CardPage cardList,
                         int paging) {
    this.activity = activity;
    this.listView = listView;
    this.adapter = adapter;
    this.cardList = cardList;
    this.paging = paging;
  }

  /**
   * Compares the activity, list view, adapter and page by reference identity and ignores paging,
   * so the same screen with a new page size still matches.
   */
  public boolean eq(CardResource other) {
    boolean same =
      other != null &&
      other.activity == this.activity &&
      other.listView == this.listView &&
      other.adapter == this.adapter &&
      other.cardList == this.cardList;
    return same;
  }
  /**
   * Drops the adapter reference; CardTaskManager.clear calls this on the current resource.
   */
  public void invalid() {
    adapter = null;
  }
}
