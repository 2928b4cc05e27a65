/*
 * Click handler that opens TextBoxModalActivity to enter a BCC address, titled with the BCC label
 * and starting empty, with the result returned under RESULT_FOR_BCC_NEW. When isValidAddrSize
 * fails, only the size alert is shown and nothing is launched.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class BccFieldClickListener implements View.OnClickListener {

	final MailEditActivity activity;

	BccFieldClickListener(MailEditActivity activity)  {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.isValidAddrSize()) {
			activity.showAddrSizeAlert();
		} else {
			activity.mBodyView.requestFocus();
			activity.dismissInputMethodKey(activity.mBodyBtn);

			Intent intent = new Intent(activity, TextBoxModalActivity.class);
			String bcc = activity.getString(StringIds2.MailEdit_BccLabel);

			intent.putExtra("TitleLabel", bcc);
			intent.putExtra("PropertyType", ParamKey.bcc);
			// An empty initial value pairs with the NEW request code, so the modal always starts
			// blank rather than showing an existing address.
			intent.putExtra("InitialValue", "");
			activity.startActivityForResult(intent, MailEditActivity.RESULT_FOR_BCC_NEW);
		}
	}
}
