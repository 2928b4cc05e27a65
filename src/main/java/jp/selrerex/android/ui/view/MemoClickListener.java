/*
 * On click, passes its memo control to the form's memo listener if one is set; otherwise the click
 * does nothing.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

import jp.selrerex.common.data.crm.MemoControl;

class MemoClickListener implements View.OnClickListener {
	final EntityObjectFormController form;
	final MemoControl memoControl;
	MemoClickListener(EntityObjectFormController form, MemoControl memoControl) {
		this.form = form;
		this.memoControl = memoControl;
	}
	@Override
	public void onClick(View v) {
		if (form.mMemoControlListener != null) {
			form.mMemoControlListener.onClick(memoControl);
		}
	}
}
