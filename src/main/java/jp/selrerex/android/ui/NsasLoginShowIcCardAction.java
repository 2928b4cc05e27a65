/*
 * Action that moves the login flow on to the IC card password input screen through the login
 * activity.
 */
package jp.selrerex.android.ui;

class NsasLoginShowIcCardAction implements Action {

    private NsasLoginActivity activity;
    
    NsasLoginShowIcCardAction(NsasLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void perform() {
        activity.showNsasIcCardPasswordInputActivity();
    }
}
