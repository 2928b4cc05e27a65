/*
 * Watches a text field and opens the admin screen when the field's whole content equals the
 * admin-mode key string read from resources. The other two TextWatcher callbacks do nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.admin.AdminActivity;

public class AdminCodeWatcher implements TextWatcher {

	private BaseActivity mActivity;
	final BaseActivity activity;

	/**
	 * The first activity supplies the key string and starts the screen; the second is only the
	 * Intent's context.
	 */
	public AdminCodeWatcher(BaseActivity activity, BaseActivity contextActivity) {
		this.activity = activity;
		mActivity = contextActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		String adminmode = this.activity.getString(StringIds2.AdminModeKey);
		// Requires an exact, case-sensitive match of the full text, so a partial or padded entry
		// opens nothing.
		if (str.equals(adminmode) == true) {
			//管理者モード画面
			Intent intent = new Intent(mActivity, AdminActivity.class);
			this.activity.startActivity(intent);
		}

	}

	@Override
	public void beforeTextChanged(
			CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(
			CharSequence s, int start, int before, int count) {}
}
