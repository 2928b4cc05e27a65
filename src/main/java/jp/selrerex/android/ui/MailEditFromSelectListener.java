/*
 * Lets the user choose the sender account. Each account becomes a name and value item whose value
 * is its provider number as text, marked selected when it equals mTargetProviderNo; the list goes
 * to RadioModalActivity with the From label as title, and the choice comes back under
 * RESULT_FOR_FROM.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.data.preference.ServiceAccount;

class MailEditFromSelectListener implements View.OnClickListener {
	MailEditFromSelectListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onClick(View v) {
		// Sized to the account count, since each account adds exactly one item.
		List<NameValueItem> list = new ArrayList<NameValueItem>(
				this.activity.mAccountList.size());
		for (ServiceAccount account : (List<ServiceAccount>)this.activity.mAccountList) {
			boolean selected = false;
			if (account.getProviderNo() == this.activity.mTargetProviderNo) {
				selected = true;
			}
			list.add(new NameValueItem(account.getName(),
					Integer.toString(account.getProviderNo()), selected));
		}
		this.activity.mBodyView.requestFocus();
		this.activity.dismissInputMethodKey(this.activity.mBodyBtn);
		Intent intent = new Intent(this.activity, RadioModalActivity.class);
		intent.putExtra("Title",
				this.activity.getString(StringIds2.MailEdit_FromLabel));
		intent.putExtra("SelectItemList",
				(ArrayList<NameValueItem>)list);
		this.activity.startActivityForResult(intent,
				MailEditActivity.RESULT_FOR_FROM);
	}

	final MailEditActivity activity;
}
