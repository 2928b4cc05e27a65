/*
 * On click, calls the package-private showExecuteActionSelectActivity of its AdminActivity, which
 * opens the execute-action selection modal.
 */
package jp.selrerex.android.ui.admin;

import android.view.View;

class ExecuteActionClickListener implements View.OnClickListener {
	private final AdminActivity activity;

	ExecuteActionClickListener(AdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 実行アクション選択画面を表示する
		this.activity.showExecuteActionSelectActivity();
	}
}
