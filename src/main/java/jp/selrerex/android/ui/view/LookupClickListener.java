/*
 * Opens the lookup modal for a reference field when its view is clicked. It stores the field in
 * the form's shared mUpdateFormControl. It then starts LookupControlModalActivity under
 * RESULT_FOR_LOOKUP, passing the control together with the form's entity id, provider number and
 * available new-form count.
 */
package jp.selrerex.android.ui.view;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.LookupControlModalActivity;
import jp.selrerex.common.data.crm.LookupControl;

/**
 * 参照項目選択リスナ.
 *
 */
class LookupClickListener implements View.OnClickListener {

	final EntityObjectFormController form;
	final LookupControl lookupCtrl;
	
	/**
	 * コンストラクタ.
	 * @param control 参照項目
	 */
	LookupClickListener(EntityObjectFormController form, LookupControl control) {
		this.form = form;
		this.lookupCtrl = control;
	}

	@Override
	public void onClick(View v) {

		// This is set before the launch, and the next click on any field overwrites it.
		form.mUpdateFormControl = lookupCtrl;

		Intent i = new Intent(form.mContext, LookupControlModalActivity.class);
		i.putExtra("LookupControl", lookupCtrl);
		i.putExtra("EntityId", form.mEntityId);
		i.putExtra("ProviderNo", form.mProviderNo);
		i.putExtra("AvailableFormNewCount", form.mAvailableFormNewCount);

		form.mActivity.startActivityForResult(i,
				EntityObjectFormController.RESULT_FOR_LOOKUP);
	}
}
