/*
 * Opens the card editor's text box modal for the first phone field. It passes its label as title,
 * the field's current text, ParamKey.phone1 and the RESULT_FOR_PHONE1 code to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardPhone1ClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardPhone1ClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_Phone1);
    String value = activity.mPhone1.getText().toString();
    ParamKey paramKey = ParamKey.phone1;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_PHONE1);
  }

}
