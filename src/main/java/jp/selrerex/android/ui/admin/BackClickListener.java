/*
 * Closes the admin screen by finishing its activity when the back navigation button is clicked.
 */
package jp.selrerex.android.ui.admin;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final AdminActivity activity;
	
	BackClickListener(AdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
