/*
 * Long-press handler tied to the app's shared preference that disables copy and paste. When that
 * preference holds the text true, the press is consumed and the view's default long-press behavior
 * is blocked; otherwise the press passes through.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.BaseActivity;

/**
 * コピー&ペースト禁止設定時に長押しを消費するListener
 * 
 */
class CopyPasteLongClickListener implements View.OnLongClickListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	/** 設定の参照元Activity */
	private final BaseActivity activity;

	CopyPasteLongClickListener(final MailDetailFragment fragment,
			final BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(final View v) {
		// "true"文字列に一致しない場合はfalse
		final String invalidStr = activity.getApplicationSharedPreference().getString(
				fragment.getResources().getString(
						StringIds2.AppSharedPref_CopyAndPasteDisableFlag),
				"false");
		// parseBoolean ignores case, so "TRUE" also consumes the press. A missing key falls back
		// to "false", and any other text also gives false.
		return Boolean.parseBoolean(invalidStr);
	}
}
