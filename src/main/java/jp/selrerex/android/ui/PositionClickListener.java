/*
 * On click, opens the activity's text box modal with the position label as its title, the field's
 * current text as the starting value and ParamKey.position, plus the RESULT_FOR_POSITION constant
 * that sets this field apart.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class PositionClickListener implements View.OnClickListener {

	final MssEditActivity activity;

	PositionClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String titleLabel = activity.getString(StringIds2.Card_Position);
		String initialValue = activity.mPosition.getText().toString();
		ParamKey propertyType = ParamKey.position;
		activity.showTextBoxModal(titleLabel, initialValue, propertyType, MssEditActivity.RESULT_FOR_POSITION);
	}


}
