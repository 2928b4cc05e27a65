/*
 * Opens the card editor's text box modal for the third phone field. It passes its label as title,
 * the field's current text, ParamKey.phone3 and the RESULT_FOR_PHONE3 code to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardPhone3ClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardPhone3ClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_Phone3);
    String value = activity.mPhone3.getText().toString();
    ParamKey paramKey = ParamKey.phone3;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_PHONE3);
  }

}
