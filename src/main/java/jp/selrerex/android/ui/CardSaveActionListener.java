/*
 * Save action for the card editor. It builds a ContactRequest from the session id and the item
 * being edited, shows the network dialog titled with the save-card label, and starts network
 * access with STATUS_SAVE_CARD.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.data.card.ContactRequest;

class CardSaveActionListener implements ItemActionListener {

  final CardEditActivity activity;

  CardSaveActionListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onActionFired() {
    // どれか1つの項目を入れていなければ保存はさせない.
    if (activity.isCardItemEmpty() == false) {
      String title = activity.getString(StringIds2.NetDialog_SaveCard);
      ContactRequest data = new ContactRequest(activity.getSessionId(), activity.mEditItem);
      // The dialog is shown before the access starts.
      activity.showNetDialog(title);
      activity.startNetAccess(CardEditActivity.STATUS_SAVE_CARD, data);
    }
  }

}
