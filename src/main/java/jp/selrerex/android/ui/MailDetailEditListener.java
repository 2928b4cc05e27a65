/*
 * Opens the mail edit screen for the shown mail's account. The target class comes from the
 * application's dispatchActivity for MAIL_EDIT_ACTIVITY, and the account is passed as the provider
 * number of mTargetItem under "TargetAccountProviderNo".
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;

class MailDetailEditListener implements ItemActionListener {
	MailDetailEditListener(MailDetailActivity parent) {
		this.activity = parent;
	}

	public void onActionFired() {
		// 編集画面へ
		SelrerexApplication app = (SelrerexApplication)
				this.activity.getApplication();
		Intent intent = new Intent(this.activity,
				app.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
		intent.putExtra(
				"TargetAccountProviderNo",
				this.activity.mTargetItem.getProviderNo());
		this.activity.startActivity(intent);
	}

	final MailDetailActivity activity;
}
