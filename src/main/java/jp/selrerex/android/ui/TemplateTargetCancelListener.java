/*
 * Cancel handler for TemplateTargetListActivity: it sets RESULT_CANCELED with no Intent and then
 * finishes, so the caller receives no selected item.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

/**
 * 選択せずに画面を閉じる
 */
class TemplateTargetCancelListener implements View.OnClickListener {

	private final TemplateTargetListActivity templateTargetListActivity;

	TemplateTargetCancelListener(final TemplateTargetListActivity templateTargetListActivity) {
		this.templateTargetListActivity = templateTargetListActivity;
	}

	@Override
	public void onClick(final View v) {
		templateTargetListActivity.setResult(Activity.RESULT_CANCELED);
		templateTargetListActivity.finish();
	}

}
