/*
 * Hands an address chosen in a card list fragment back to CardListActivity's caller. The given
 * intent becomes the RESULT_OK data, and then the list activity finishes.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.fragment.AddressSelectListener;

class CardListAddressSelectListener implements AddressSelectListener {

  final CardListActivity activity;

  CardListAddressSelectListener(CardListActivity activity) {
    this.activity = activity;
  }

  public void selectAddress(Intent intent) {
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
