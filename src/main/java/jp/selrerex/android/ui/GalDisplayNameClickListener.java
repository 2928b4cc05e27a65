/*
 * Opens the text-entry modal for the display-name condition of the GAL contact search, titled from
 * the display-name label and prefilled with mDisplayName.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class GalDisplayNameClickListener implements View.OnClickListener {

	final GALContactSearchActivity activity;

	GalDisplayNameClickListener(GALContactSearchActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        Intent intent = new Intent(activity, TextBoxModalActivity.class);
        intent.putExtra("TitleLabel", activity.getResources().getString(StringIds2.GALContactSearch_DisplayNameLabel));
        // ParamKey.subject is sent as PropertyType here, where the department listener sends
        // ParamKey.body.
        intent.putExtra("PropertyType", ParamKey.subject);
        intent.putExtra("InitialValue", activity.mDisplayName);
        // RESULT_FOR_DISPLAYNAME is what separates this modal's answer from the department one.
        activity.startActivityForResult(intent, GALContactSearchActivity.RESULT_FOR_DISPLAYNAME);
    }
}
