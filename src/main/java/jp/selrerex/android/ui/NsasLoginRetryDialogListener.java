/*
 * Retry prompt of the login screen: yes restarts login at the valid-user status, not the get-user
 * status that the login button uses; no does nothing.
 */
package jp.selrerex.android.ui;

class NsasLoginRetryDialogListener implements YesNoHandler {
    
    private NsasLoginActivity activity;
    
    NsasLoginRetryDialogListener(NsasLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performYes() {
        activity.doLogin(NsasLoginActivity.STATUS_VALID_USER);
    }
    
    @Override
    public void performNo() {
        // nop
    }
}
