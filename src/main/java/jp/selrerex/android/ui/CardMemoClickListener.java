/*
 * Opens the card editor's text box modal for the memo field. It passes the memo label as title,
 * the field's current text, ParamKey.about and the RESULT_FOR_MEMO code to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardMemoClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardMemoClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_Memo);
    String value = activity.mMemo.getText().toString();
    ParamKey paramKey = ParamKey.about;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_MEMO);
  }

}
