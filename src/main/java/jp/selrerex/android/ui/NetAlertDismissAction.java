/*
 * Action run when the network error alert is dismissed; it calls the activity's
 * postNetAlertDialog.
 */
package jp.selrerex.android.ui;

class NetAlertDismissAction implements Action {

	final NetDialogErrorRunnable errorRunnable;

	NetAlertDismissAction(NetDialogErrorRunnable errorRunnable) {
		this.errorRunnable = errorRunnable;
	}

	@Override
	public void perform() {
        this.errorRunnable.activity.postNetAlertDialog();
    }
}
