/*
 * On click, runs the selected action through AdminActivity's package-private doExecuteAction,
 * which validates the input first.
 */
package jp.selrerex.android.ui.admin;

import android.view.View;

class ExecuteClickListener implements View.OnClickListener {
	private final AdminActivity activity;
	
	ExecuteClickListener(AdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 実行を実施する
		this.activity.doExecuteAction();
	}
}
