/*
 * Opens the card editor's text box modal for the first name field. It passes the first-name label
 * as title, the field's current text, ParamKey.firstname and the RESULT_FOR_FIRSTNAME code to
 * showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardFirstNameClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardFirstNameClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_FirstName);
    String value = activity.mFirstName.getText().toString();
    ParamKey paramKey = ParamKey.firstname;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_FIRSTNAME);
  }

}
