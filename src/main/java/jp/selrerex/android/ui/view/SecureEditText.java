/*
 * Text field that blocks cut, copy, paste and select-all in the context menu unless a
 * shared-preference flag lifts the block; every other menu action runs normally.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.StringRes;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.EditText;


public class SecureEditText extends EditText {
	private Context my_context = null;

	public SecureEditText(Context context) {
		super(context);
		my_context = context;
	}

	public SecureEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		my_context = context;
	}

	public SecureEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		my_context = context;
	}

	// ユーザがテキストのカット・コピー・ペーストを選択したとき
	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean ret = false;

		// 共通設定から「コピー&ペースト」設定が無効であるかどうかを判定
		String key = getResources().getString(StringRes.AppSharedPrefsName);
		SharedPreferences prefs = my_context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		// プロパティ Key 値
		key = getResources().getString(
				StringRes.AppSharedPref_CopyAndPasteDisableFlag);
		// プロパティ Key 値からプロパティ値を取得
		boolean copyAndPasteDisable = Boolean.parseBoolean(prefs.getString(key,
				"true"));

		// The flag is stored as a string. A missing key reads as "true" and blocks, while any
		// stored value other than "true" in any letter case, such as "false" or "0", allows the
		// actions.
		switch (id) {
		case android.R.id.cut:
		case android.R.id.copy:
		case android.R.id.selectAll:
		case android.R.id.paste:
			// A blocked action returns false, reporting the menu item as not handled.
			if (!copyAndPasteDisable) {
				// デフォルトの書式設置（テキストカット、コピー）を実行
				ret = super.onTextContextMenuItem(id);
			}
			break;
		default:
			// デフォルトの書式設定を実行
			ret = super.onTextContextMenuItem(id);
		}
		return ret;
	}
}
