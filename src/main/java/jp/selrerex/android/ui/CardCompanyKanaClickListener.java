/*
 * Opens the card editor's text box modal for the company name kana field. It passes its label as
 * title, the field's current text, ParamKey.companyKana and the RESULT_FOR_COMPANYNAME_KANA code
 * to showTextBoxModal.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardCompanyKanaClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardCompanyKanaClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String title = activity.getString(StringIds2.Card_CompanyNameKana);
    String value = activity.mCompanyNameKana.getText().toString();
    ParamKey paramKey = ParamKey.companyKana;
    activity.showTextBoxModal(title, value, paramKey, CardEditActivity.RESULT_FOR_COMPANYNAME_KANA);
  }

}
