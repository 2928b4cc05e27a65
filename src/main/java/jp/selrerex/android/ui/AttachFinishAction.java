/*
 * Action that closes the attachment list activity by calling finish when performed.
 */
package jp.selrerex.android.ui;

class AttachFinishAction implements Action {

	final AttachListActivity activity;

	AttachFinishAction(AttachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		activity.finish();
	}
}
