/*
 * Action that calls the activity's postCanceledDialog when performed.
 */
package jp.selrerex.android.ui;

class PostCanceledAction implements Action {

	final BaseActivity activity;

	PostCanceledAction(BaseActivity activity) {
		this.activity = activity;
	}

    @Override
    public void perform() {
        activity.postCanceledDialog();
    }
}
