/*
 * Opens the text-entry modal for the first global-address search key, titled from the key-1 string
 * and prefilled with the current text of mKey1.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class GASearchKey1ClickListener implements View.OnClickListener {

	final GASearchActivity activity;

	GASearchKey1ClickListener(GASearchActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        String title = activity.getString(StringIds2.GASearch_Key1Title);
        // ParamKey.keyword is sent as PropertyType, as in the key-2 and key-3 listeners.
        ParamKey label = ParamKey.keyword;
        String initialValue = activity.mKey1.getText().toString();
        Intent intent = new Intent(activity, TextBoxModalActivity.class);
        intent.putExtra("TitleLabel", title);
        intent.putExtra("PropertyType", label);
        intent.putExtra("InitialValue", initialValue);
        // The extras match those of the other key listeners, so this request code is what tells
        // GASearchActivity that the answer belongs to key 1.
        activity.startActivityForResult(intent, GASearchActivity.RESULT_FOR_KEY1);
    }
}
