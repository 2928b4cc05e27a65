/*
 * Opens the card editor's text box modal for the last name field. It passes the last-name label as
 * title, the field's current text, ParamKey.lastname and the RESULT_FOR_LASTNAME code to
 * showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardLastNameClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardLastNameClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_LastName);
    String value = activity.mLastName.getText().toString();
    ParamKey paramKey = ParamKey.lastname;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_LASTNAME);
  }

}
