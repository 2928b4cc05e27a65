/*
 * Yes/no answer for the re-login screen's APN prompt: yes opens the APN selection dialog with
 * true, and no does nothing.
 */
package jp.selrerex.android.ui;

class ReLoginApnDialogListener implements YesNoHandler {

    private ReLoginActivity activity;
    
    ReLoginApnDialogListener(ReLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performYes() {
        activity.mApnManager.showApnSelectDialog(true);
    }

    @Override
    public void performNo() {
        // nop
    }
}
