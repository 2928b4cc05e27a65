/*
 * On click, opens the activity's text box modal with the display-name label as its title, the
 * field's current text as the starting value and ParamKey.displayName, plus the
 * RESULT_FOR_DISPLAYNAME constant that sets this field apart.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class DisplayNameClickListener implements View.OnClickListener {

	final MssEditActivity activity;

	DisplayNameClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String titleLabel = activity.getString(StringIds2.Card_DisplayName);
		String initialValue = activity.mDisplayName.getText().toString();
		ParamKey propertyType = ParamKey.displayName;
		activity.showTextBoxModal(titleLabel, initialValue, propertyType, MssEditActivity.RESULT_FOR_DISPLAYNAME);
	}

}
