/*
 * Forwards a click to the adapter's delete callback with this row's MailMessage, then resets the
 * adapter's pending delete position to INVALID_POSITION. With no callback set, the click does
 * nothing.
 */
package jp.selrerex.android.ui.view;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.mail.MailMessage;

class DeleteButtonClickListener implements View.OnClickListener {
	final MailListAdapter adapter;
	final MailMessage item;
	DeleteButtonClickListener(MailListAdapter adapter, MailMessage item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if (adapter.mDeleteBtnListener != null) {
			adapter.mDeleteBtnListener.onClick(item);
			adapter.mDeleteTargetPos = AdapterView.INVALID_POSITION;
		}
	}
}
