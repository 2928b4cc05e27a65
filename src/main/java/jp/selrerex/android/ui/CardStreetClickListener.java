/*
 * Opens the card editor's text box modal for the street field. It passes the street label as
 * title, the field's current text, ParamKey.street and the RESULT_FOR_STREET code to
 * showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardStreetClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardStreetClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_Street);
    String value = activity.mStreet.getText().toString();
    ParamKey paramKey = ParamKey.street;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_STREET);
  }

}
