/*
 * Detail callback for CardViewActivity. After a delete, it reports RESULT_OK to the caller and
 * closes. A detail request reloads the activity's own fragment in place instead of starting a new
 * screen.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.fragment.CardDetailCallback;

class CardViewFragmentListener implements CardDetailCallback {

  final CardViewActivity activity;

  CardViewFragmentListener(CardViewActivity activity) {
    this.activity = activity;
  }

  public void deleteFinish() {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  public void showDetailView(Intent intent) {
    activity.mCardViewFragment.onDataRequest(intent);
    activity.mCardViewFragment.showContent();
  }

}
