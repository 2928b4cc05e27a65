/*
 * Opens a single-choice modal for a pick-list field when its view is clicked. It stores the field
 * in the form's mUpdateFormControl. It converts each PickListItem into a NameValueItem of label,
 * id and checked flag, then starts RadioModalActivity under RESULT_FOR_PICK with the title and
 * that list.
 */
package jp.selrerex.android.ui.view;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.common.data.crm.PickListControl;
import jp.selrerex.common.data.crm.PickListItem;

/**
 * ピックリスト項目選択リスナ.
 *
 */
class PickListClickListener implements View.OnClickListener {

	final EntityObjectFormController form;
	final PickListControl pickListCtrl;
	final String label;
	final String title;
	
	/**
	 * コンストラクタ.
	 * @param control ピックリスト項目
	 * @param label 項目ラベル
	 * @param title 項目名
	 */
	PickListClickListener(EntityObjectFormController form, PickListControl control, String label, String title) {
		this.form = form;
		this.pickListCtrl = control;
		this.label = label;
		this.title = title;
	}

	@Override
	public void onClick(View v) {

		form.mUpdateFormControl = pickListCtrl;

		// ラジオボタンモーダルは NameValueItem のリストで表示されるため変換
		ArrayList list = new ArrayList(pickListCtrl.getItemList().size());
		// The loop keeps the item order of the control, so the modal shows the options in the same
		// order.
		for (PickListItem item : (List<PickListItem>) pickListCtrl.getItemList()) {
			boolean checked = false;
			// Matching is by label, not id; if two items share the label "High", both come out
			// checked.
			if (label.equals(item.getLabel())) {
				checked = true;
			}
			NameValueItem nv = new NameValueItem(item.getLabel(), item.getId(), checked);
			list.add(nv);
		}

		Intent i = new Intent(form.mContext, RadioModalActivity.class);
		i.putExtra("Title", title);
		i.putExtra("SelectItemList", list);
		form.mActivity.startActivityForResult(i, EntityObjectFormController.RESULT_FOR_PICK);
	}
}
