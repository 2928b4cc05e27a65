/*
 * Opens the card editor's text box modal for the state field. It passes the state label as title,
 * the field's current text, ParamKey.state and the RESULT_FOR_STATE code to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardStateClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardStateClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_State);
    String value = activity.mState.getText().toString();
    ParamKey paramKey = ParamKey.state;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_STATE);
  }

}
