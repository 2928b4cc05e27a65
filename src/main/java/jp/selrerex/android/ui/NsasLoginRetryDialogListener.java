package jp.selrerex.android.ui;

class NsasLoginRetryDialogListener implements YesNoHandler {
    
    private NsasLoginActivity activity;
    
    NsasLoginRetryDialogListener(NsasLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performYes() {
        // Yes retries with code 4, not the 1 used by the login button.
        activity.doLogin(4);
    }
    
    @Override
    public void performNo() {
        // nop
    }
}
