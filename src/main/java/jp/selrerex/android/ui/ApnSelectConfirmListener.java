/*
 * Handles the yes/no answer to an APN-selection prompt. "No" does nothing. "Yes" reserves the
 * activity's pending network status and request, then opens the APN selection dialog.
 */
package jp.selrerex.android.ui;

class ApnSelectConfirmListener implements YesNoHandler {

	private final LoginActivity activity;

	ApnSelectConfirmListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo() {
		// Do nothing
	}

	@Override
	public void performYes() {
		activity.mApnManager.reservNetAccess(activity.mTmpStatus,
				activity.mTmpRequest);
		activity.mApnManager.showApnSelectDialog(true);
	}
}
