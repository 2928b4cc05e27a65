/*
 * Click handler that opens TextBoxModalActivity to enter a CC address, titled with the CC label
 * and starting empty, with the result returned under RESULT_FOR_CC_NEW. When isValidAddrSize
 * fails, only the size alert is shown and nothing is launched.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CcFieldClickListener implements View.OnClickListener {

	final MailEditActivity activity;

	CcFieldClickListener(MailEditActivity activity)  {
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
			String cc = activity.getString(StringIds2.MailEdit_CcLabel);

			intent.putExtra("TitleLabel", cc);
			intent.putExtra("PropertyType", ParamKey.cc);
				// An empty initial value pairs with the NEW request code, so the modal always
				// starts blank.
				intent.putExtra("InitialValue", "");
			activity.startActivityForResult(intent, MailEditActivity.RESULT_FOR_CC_NEW);
		}
	}
}
