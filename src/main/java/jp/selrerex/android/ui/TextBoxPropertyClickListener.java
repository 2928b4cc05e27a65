/*
 * On click, starts TextBoxModalActivity in text-area mode with the property's name as the title
 * and the given ParamKey, prefilled with the activity's signatureTxt1 and with focus at the top.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.preference.PropertyItem;

class TextBoxPropertyClickListener implements View.OnClickListener {

	final MailSignatureSettingActivity activity;
	final PropertyItem prop;
	final ParamKey propKey;

	TextBoxPropertyClickListener(MailSignatureSettingActivity activity, PropertyItem prop, ParamKey propKey) {
		this.activity = activity;
		this.prop = prop;
		this.propKey = propKey;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel", prop.getName());					// タイトル
		intent.putExtra("PropertyType", propKey);						// プロパティ名
		intent.putExtra("InputAreaMode", TextBoxModalActivity.TEXT_AREA_MODE);		// 入力モード
		intent.putExtra("InitialValue", activity.signatureTxt1);		// 表示内容
		intent.putExtra("BooleanFocusOnTop", true);					// フォーカス位置（先頭）

		// The property's ID is the request code, so the returned result can be matched to this
		// property.
		activity.startActivityForResult(intent, prop.getId());
	}
}
