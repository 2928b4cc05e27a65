/*
 * An Action whose perform finishes the BaseActivity given at construction, not the stored
 * WebBrowserActivity.
 */
package jp.selrerex.android.ui;

class ActivityFinishAction implements Action {
	final WebBrowserActivity activity;

	ActivityFinishAction(WebBrowserActivity activity, BaseActivity baseActivity) {
		this.activity = activity;
		this.baseActivity = baseActivity;
	}

	final BaseActivity baseActivity;

	public void perform() {
		this.baseActivity.finish();
	}
}
