/*
 * Handles the confirmation for removing a lookup list row. "No" leaves the list as it is, and
 * "Yes" deletes the row at the position captured when the dialog was built.
 */
package jp.selrerex.android.ui;

class DeleteItemConfirmListener implements YesNoHandler {

	private final LookupTouchListener touchListener;

	private final int position;

	DeleteItemConfirmListener(LookupTouchListener touchListener, int position) {
		this.touchListener = touchListener;
		this.position = position;
	}

	@Override
	public void performNo() {

	}

	@Override
	public void performYes() {
		touchListener.activity.deleteItemFromList(position);
	}
}
