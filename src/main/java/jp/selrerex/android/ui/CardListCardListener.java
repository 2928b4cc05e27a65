/*
 * Routes card display requests from the list fragment. When CardListActivity holds a card view
 * fragment, the card loads into it in place; otherwise showCard opens a separate CardViewActivity.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.fragment.CardIntentListener;

class CardListCardListener implements CardIntentListener {

  final CardListActivity activity;

  CardListCardListener(CardListActivity activity) {
    this.activity = activity;
  }

  public void showCard(Intent intent) {
  //名刺詳細表示.

  if (activity.mCardViewFragment != null) {
      activity.mCardViewFragment.onDataRequest(intent);
      activity.mCardViewFragment.showContent();
  } else {
      // Retargets the incoming intent, so its extras carry over, and expects the result under
      // RESULT_FOR_CARDVIEW.
      intent.setClass(activity, CardViewActivity.class);
      activity.startActivityForResult(intent, CardListActivity.RESULT_FOR_CARDVIEW);
  }
}

  /**
   * updateCard only refreshes an existing fragment; with no fragment it does nothing.
   */
  public void updateCard(Intent intent) {
    if (activity.mCardViewFragment != null) {
        activity.mCardViewFragment.onDataRequest(intent);
        activity.mCardViewFragment.showContent();
    }
  }

}
