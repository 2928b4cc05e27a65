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

	final EntityObjectFormController outer;
	final LookupControl lookupCtrl;
	
	/**
	 * コンストラクタ.
	 * @param control 参照項目
	 */
	LookupClickListener(EntityObjectFormController outer, LookupControl control) {
		this.outer = outer;
		this.lookupCtrl = control;
	}

	@Override
	public void onClick(View v) {

		// Recorded before launching, so the controller knows which lookup is being edited.
		outer.mUpdateFormControl = lookupCtrl;

		Intent i = new Intent(outer.mContext, LookupControlModalActivity.class);
		i.putExtra("LookupControl", lookupCtrl);
		// The entity ID, provider number and new-form count are read from the controller at click
		// time.
		i.putExtra("EntityId", outer.mEntityId);
		i.putExtra("ProviderNo", outer.mProviderNo);
		i.putExtra("AvailableFormNewCount", outer.mAvailableFormNewCount);

		// Request code 11005 is used only by lookup edits.
		outer.mActivity.startActivityForResult(i,
				11005);
	}
}
