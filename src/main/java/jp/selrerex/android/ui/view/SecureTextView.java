/*
 * Text view made selectable on newer platforms. Its cut, copy, paste and select-all menu actions
 * obey the same shared-preference flag as SecureEditText, while other actions run as usual.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.StringRes;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;


public class SecureTextView extends TextView {

	private Context my_context = null;

	public SecureTextView(Context context) {
		super(context);
		my_context = context;
	}

	public SecureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		my_context = context;
	}

	public SecureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		my_context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// setTextIsSelectable exists only from API 11, just above GINGERBREAD_MR1, so older
		// devices skip it; the call runs on every draw.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			setTextIsSelectable(true);
		}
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

		// A missing preference reads as "true" and blocks these actions; only a stored value that
		// is not "true" in any letter case enables them.
		switch (id) {
		case android.R.id.cut:
		case android.R.id.copy:
		case android.R.id.selectAll:
		case android.R.id.paste:
			// Blocked actions return false, so the menu item counts as unhandled.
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
