/*
 * Allows or blocks the long-press copy and paste menu in the editor, based on the app's shared
 * preference. A stored "true", in any letter case, returns true and consumes the long press; a
 * missing key defaults to "false".
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class MailEditLongClickListener implements View.OnLongClickListener {
	MailEditLongClickListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public boolean onLongClick(View v) {
		// コピー＆ペーストを禁止するかの現在の設定を取得
		SharedPreferences pref = this.activity.getApplicationSharedPreference();
		String copyFlag = pref.getString(
				this.activity.getResources().getString(
				StringIds2.AppSharedPref_CopyAndPasteDisableFlag), "false");
		return Boolean.parseBoolean(copyFlag);
	}

	final MailEditActivity activity;
}
