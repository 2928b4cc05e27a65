/*
 * Click handler for picking a BCC address. When isValidAddrSize fails it only shows the size
 * alert; otherwise it moves focus to the body and prepares the address selector sheet keyed to
 * RESULT_FOR_BCC_NEW.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BccAddressSelectClickListener implements View.OnClickListener {
	
	final MailEditActivity activity;

	BccAddressSelectClickListener(MailEditActivity activity)  {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.isValidAddrSize()) {
			activity.showAddrSizeAlert();
		} else {
			activity.mBodyView.requestFocus();
			activity.dismissInputMethodKey(activity.mBodyBtn);

			// ＢＣＣアドレスの取得
			activity.prepareAddressSelectorActionSheet(MailEditActivity.RESULT_FOR_BCC_NEW);
		}
	}
}
