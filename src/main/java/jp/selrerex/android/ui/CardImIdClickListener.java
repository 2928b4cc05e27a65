/*
 * Opens the card editor's text box modal for the IM id field. It passes the IM id label as title,
 * the field's current text, ParamKey.imID and the RESULT_FOR_IMID code to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardImIdClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardImIdClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_ImId);
    String value = activity.mImId.getText().toString();
    ParamKey paramKey = ParamKey.imID;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_IMID);
  }

}
