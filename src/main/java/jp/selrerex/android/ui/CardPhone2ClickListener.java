/*
 * Opens the card editor's text box modal for the second phone field. It passes its label as title,
 * the field's current text, ParamKey.phone2 and the RESULT_FOR_PHONE2 code to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardPhone2ClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardPhone2ClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_Phone2);
    String value = activity.mPhone2.getText().toString();
    ParamKey paramKey = ParamKey.phone2;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_PHONE2);
  }

}
