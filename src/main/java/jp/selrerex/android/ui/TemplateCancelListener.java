/*
 * Sets RESULT_CANCELED with no data and then finishes, so the caller receives a cancel and no
 * template.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

/**
 * {@link TemplateListActivity}のテンプレートを選択せずに終了するリスナ
 */
class TemplateCancelListener implements View.OnClickListener {

	private final TemplateListActivity templateListActivity;

	TemplateCancelListener(final TemplateListActivity templateListActivity) {
		this.templateListActivity = templateListActivity;
	}

	/**
	 * キャンセルボタンが押された場合は選択を行わずに画面を閉じる
	 * @param v
	 */
	@Override
	public void onClick(final View v) {
		// setResult must come before finish, because finish delivers the result.
		templateListActivity.setResult(Activity.RESULT_CANCELED);
		templateListActivity.finish();
	}

}
