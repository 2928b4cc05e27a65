/*
 * Click handler that opens TextBoxModalActivity to enter a To address, titled with the To label
 * and starting empty, with the result returned under RESULT_FOR_TO_NEW. When isValidAddrSize
 * fails, only the size alert is shown and nothing is launched.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class ToFieldClickListener implements View.OnClickListener {
	
	final MailEditActivity activity;
	
	ToFieldClickListener(MailEditActivity activity)  {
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
			String to = activity.getString(StringIds2.MailEdit_ToLabel);

			intent.putExtra("TitleLabel", to);
			intent.putExtra("PropertyType", ParamKey.to);
				// An empty initial value pairs with the NEW request code, so the modal always
				// starts blank.
				intent.putExtra("InitialValue", "");
			activity.startActivityForResult(intent, MailEditActivity.RESULT_FOR_TO_NEW);
		}
	}
}
