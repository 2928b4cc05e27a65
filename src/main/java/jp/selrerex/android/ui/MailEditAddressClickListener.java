/*
 * Opens the address selector for the To field of the mail being edited, unless isValidAddrSize
 * reports the address limit is exceeded, in which case only a warning is shown.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditAddressClickListener implements View.OnClickListener {
	MailEditAddressClickListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onClick(View v) {
		// 到達容量を超える場合の警告を表示
		if (!this.activity.isValidAddrSize()) {
			this.activity.showAddrSizeAlert();
			return;
		}
		// 上記以外は、通常通りアドレスアクションシートを表示する
		this.activity.mBodyView.requestFocus();
		this.activity.dismissInputMethodKey(this.activity.mBodyBtn);
		this.activity.prepareAddressSelectorActionSheet(
				MailEditActivity.RESULT_FOR_TO_NEW);
	}

	final MailEditActivity activity;
}
