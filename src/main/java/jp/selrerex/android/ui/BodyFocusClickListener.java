/*
 * Click handler that moves focus to the mail body view and calls dismissInputMethodKey with the
 * body button.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BodyFocusClickListener implements View.OnClickListener {

	final MailEditActivity activity;

	BodyFocusClickListener(MailEditActivity activity)  {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.mBodyView.requestFocus();
		activity.dismissInputMethodKey(activity.mBodyBtn);
	}
}
