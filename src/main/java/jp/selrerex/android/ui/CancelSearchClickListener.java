/*
 * Closes the search modal with RESULT_CANCELED and no result intent, so the caller gets back
 * neither search text nor mode.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

class CancelSearchClickListener implements View.OnClickListener {
	final MssSearchModalActivity activity;
	
	CancelSearchClickListener(MssSearchModalActivity activity) { 
		this.activity = activity;
	}
	public void onClick(View view) {
		this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
	}
}
