/*
 * Detail callback for CardListActivity. showDetailView retargets the given intent to
 * CardViewActivity, keeping its extras, and starts it for a result under RESULT_FOR_CARDVIEW.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.fragment.CardDetailCallback;

class CardListDetailListener implements CardDetailCallback {

  final CardListActivity activity;

  CardListDetailListener(CardListActivity activity) {
    this.activity = activity;
  }

  public void deleteFinish() {
  }

  public void showDetailView(Intent intent) {
    intent.setClass(activity, CardViewActivity.class);
    activity.startActivityForResult(intent, CardListActivity.RESULT_FOR_CARDVIEW);
  }

}
