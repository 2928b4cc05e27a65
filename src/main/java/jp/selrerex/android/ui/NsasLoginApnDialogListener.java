/*
 * Yes/no answer for the login screen's APN prompt: yes opens the APN selection dialog with true,
 * and no does nothing.
 */
package jp.selrerex.android.ui;

class NsasLoginApnDialogListener implements YesNoHandler {
    
    private NsasLoginActivity activity;
    
    NsasLoginApnDialogListener(NsasLoginActivity activity) {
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
