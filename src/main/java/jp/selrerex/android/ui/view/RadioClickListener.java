/*
 * Opens a single-choice modal for a radio field when its view is clicked. It stores the field in
 * the form's mUpdateFormControl. It converts each RadioOption to a NameValueItem and starts
 * RadioModalActivity under RESULT_FOR_RADIO. How the current value picks the checked option
 * depends on the property type.
 */
package jp.selrerex.android.ui.view;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.common.data.crm.RadioButtonControl;
import jp.selrerex.common.data.crm.RadioOption;

/**
 * ラジオ項目選択リスナ.
 *
 */
class RadioClickListener implements View.OnClickListener {

	final EntityObjectFormController form;
	final RadioButtonControl radioCtrl;
	final String title;
	
	/**
	 * コンストラクタ.
	 * @param control ラジオボタン項目
	 * @param title 項目名
	 */
	RadioClickListener(EntityObjectFormController form, RadioButtonControl control, String title) {
		this.form = form;
		this.radioCtrl = control;
		this.title = title;
	}

	@Override
	public void onClick(View v) {

		form.mUpdateFormControl = radioCtrl;

		// ラジオボタンモーダルは NameValueItem のリストで表示されるため変換
		ArrayList list = new ArrayList(radioCtrl.getButtonList().size());
		int index = 0;
		// Boolean properties store "True"/"False" rather than an index, so they need a different
		// match rule.
		boolean bProp = "CrmBooleanProperty".equals(radioCtrl.getPropType());
		for (RadioOption option : (List<RadioOption>) radioCtrl.getButtonList()) {
			boolean checked = false;
			if (bProp) { // ON/OFF形式は項目IDで比較する
				String val = radioCtrl.getValue();
				// A value of "False" checks the option whose id is "0", and "True" checks id "1";
				// any other value leaves all options unchecked.
				if ("False".equals(val) && option.getId().equals("0")) {
					checked = true;
				} else if ("True".equals(val) && option.getId().equals("1")) {
					checked = true;
				}
			} else if (radioCtrl.getValue().equals(Integer.toString(index))) {
				checked = true;
			}
			NameValueItem nv = new NameValueItem(option.getLabel(), option.getId(), checked);
			list.add(nv);
			index++;
		}

		Intent i = new Intent(form.mContext, RadioModalActivity.class);
		i.putExtra("Title", title);
		i.putExtra("SelectItemList", list);
		form.mActivity.startActivityForResult(i, EntityObjectFormController.RESULT_FOR_RADIO);
	}
}
