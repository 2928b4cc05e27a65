/*
 * Opens the card editor's text box modal for the first name kana field. It passes its label as
 * title, the field's current text, ParamKey.firstnameKana and the RESULT_FOR_FIRSTNAME_KANA code
 * to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardFirstNameKanaClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardFirstNameKanaClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_FirstNameKana);
    String value = activity.mFirstNameKana.getText().toString();
    ParamKey paramKey = ParamKey.firstnameKana;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_FIRSTNAME_KANA);
  }

}
