/*
 * Wraps a deferred call: perform() passes the result code and intent fixed at construction to the
 * activity's backToPreviousActivity.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

class BackToPreviousActivityAction implements Action {
	final SecureMatrixRandamTableActivity activity;
	final int result;
	final Intent data;
	
	BackToPreviousActivityAction(SecureMatrixRandamTableActivity activity, int result, Intent data){
		this.activity = activity;
		this.result = result;
		this.data = data;
	}
	
	public void perform() {
		activity.backToPreviousActivity(result, data);
	}

}
