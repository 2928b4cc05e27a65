/*
 * Opens TextBoxModalActivity to edit one text value, prefilled from the given list at the given
 * row, with the title from titleId and the property key passed on; the result returns under
 * requestCodeId.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import java.util.List;

import jp.selrerex.android.ui.util.ParamKey;

class MailEditTextBoxClickListener implements View.OnClickListener {
	MailEditTextBoxClickListener(MailEditActivity parent, List sourceList,
			int row, int titleId, ParamKey key, int requestCodeId) {
		this.activity = parent;
		this.sourceList = sourceList;
		this.index = row;
		this.titleId = titleId;
		this.key = key;
		this.reqCodeId = requestCodeId;
	}

	public void onClick(View v) {
		this.activity.mBodyView.requestFocus();
		this.activity.dismissInputMethodKey(this.activity.mBodyBtn);
		String defaultValue = "";
		// The prefill stays empty when the list is null or too short; for a two-item list, row 2
		// gets "" while row 1 gets the second item, which must be a String.
		if (this.sourceList != null && this.sourceList.size() > this.index) {
			defaultValue = (String)this.sourceList.get(this.index);
		}
		Intent intent = new Intent(this.activity, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel",
				this.activity.getString(this.titleId));
		intent.putExtra("PropertyType", this.key);
		intent.putExtra("InitialValue", defaultValue);
		this.activity.startActivityForResult(intent, this.reqCodeId);
	}

	final MailEditActivity activity;
	final List sourceList;
	final int index;
	final int titleId;
	final ParamKey key;
	final int reqCodeId;
}
