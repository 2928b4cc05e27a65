/*
 * Opens the card editor's text box modal for the URL field. It passes the URL label as title, the
 * field's current text, ParamKey.url and the RESULT_FOR_URL code to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardUrlClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardUrlClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_Url);
    String value = activity.mUrl.getText().toString();
    ParamKey paramKey = ParamKey.url;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_URL);
  }

}
