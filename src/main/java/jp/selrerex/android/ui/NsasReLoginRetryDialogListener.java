/*
 * Retry prompt of the re-login screen: yes resumes login at the valid-user status, and no does
 * nothing.
 */
package jp.selrerex.android.ui;

class NsasReLoginRetryDialogListener implements YesNoHandler {
    
    private NsasReLoginActivity activity;
    
    NsasReLoginRetryDialogListener(NsasReLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performYes() {
        activity.doLogin(NsasReLoginActivity.STATUS_VALID_USER);
    }

    @Override
    public void performNo() {
        // nop
    }
}
