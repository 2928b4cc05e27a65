package jp.selrerex.android.ui;

import android.content.Intent;

/**
 * Holds a result code and data, and hands them to backToPreviousActivity only when perform runs.
 */
class BackToPreviousActivityAction implements Action {
	final SecureMatrixRandamTableActivity activity;
	final int result;
	final Intent data;
	
	BackToPreviousActivityAction(SecureMatrixRandamTableActivity target, int res, Intent d){
		this.activity = target;
		this.result = res;
		this.data = d;
	}
	
	public void perform() {
		activity.backToPreviousActivity(result, data);
	}

}
