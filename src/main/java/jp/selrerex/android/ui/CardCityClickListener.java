/*
 * Opens the card editor's text box modal for the city field. It passes the city label as title,
 * the field's current text, ParamKey.city and the RESULT_FOR_CITY code to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardCityClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardCityClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_City);
    String value = activity.mCity.getText().toString();
    ParamKey paramKey = ParamKey.city;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_CITY);
  }

}
