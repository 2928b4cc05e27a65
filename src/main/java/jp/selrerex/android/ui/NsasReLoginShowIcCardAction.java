/*
 * Action that moves the re-login flow on to the re-login IC card password screen.
 */
package jp.selrerex.android.ui;

class NsasReLoginShowIcCardAction implements Action {

    private NsasReLoginActivity activity;
    
    NsasReLoginShowIcCardAction(NsasReLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void perform() {
        activity.showNsasReIcCardPasswordInputActivity();
    }
}
