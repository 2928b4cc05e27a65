/*
 * Retry prompt of the re-login screen: yes restarts login at the valid-user status, and no does
 * nothing.
 */
package jp.selrerex.android.ui;

class ReLoginRetryDialogListener implements YesNoHandler {

    private ReLoginActivity activity;
    
    ReLoginRetryDialogListener(ReLoginActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void performYes() {
        activity.doLogin(ReLoginActivity.STATUS_VALID_USER);
    }

    @Override
    public void performNo() {
        // nop
    }
}
