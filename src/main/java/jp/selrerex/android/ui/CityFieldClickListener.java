/*
 * Opens the text-entry modal for the city field, prefilled with the field's current text and
 * titled from Card_City. It is keyed by ParamKey.city, and the edited value comes back to
 * MssEditActivity under RESULT_FOR_CITY.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CityFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	CityFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_City);
        String value  = this.activity.mCity.getText().toString();
        ParamKey key  = ParamKey.city;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_CITY);
	}
}
