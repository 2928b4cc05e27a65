/*
 * Lets a right-button press through once: it tests and sets mNextButtonEventProcessing under
 * mMutex, then dismisses the input method and calls OnRightButtonClicked.
 */
package jp.selrerex.android.ui;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener {
	final SecureMatrixRandamTableActivity activity;
	RightButtonClickListener(SecureMatrixRandamTableActivity target){
		this.activity = target;
	}
	
	public void onClick(View v) {
		synchronized (activity.mMutex) {
			// マルチタッチシーケンスの排除
			if (activity.mNextButtonEventProcessing) {
				return;
			}
			// Nothing here clears the flag, so repeat clicks return early until it is reset
			// elsewhere.
			activity.mNextButtonEventProcessing = true;
		}
		activity.dismissInputMethodKey(v);
		activity.OnRightButtonClicked();
	}

}
