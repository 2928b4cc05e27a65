/*
 * Fragment callback that lets the nudge screen fragment set MailNudgeScreenActivity's result and
 * close it; touch events are ignored.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.MotionEvent;

import jp.selrerex.android.ui.fragment.ActivityCallback;

class NudgeScreenFragmentListener implements ActivityCallback {

	final MailNudgeScreenActivity activity;
	
	NudgeScreenFragmentListener(MailNudgeScreenActivity activity) {
		this.activity = activity;
	}

	/**
	 * 自身を終了します。
	 */
	@Override
	public void finishFragment(boolean callNudge, boolean cancel)	{
		// Order matters: a result set after finish is not returned to the caller.
		activity.setResultIntent(callNudge, cancel);
		activity.finish();
	}

	@Override
	public void setActivityResult(int resultCode, Intent data) {
		activity.setResult(resultCode, data);
	}
	
	@Override
	public void onTouchEvent(MotionEvent ev) {
	}
}
