/*
 * Action that clears the application session and then finishes the IC card password screen, in
 * that order.
 */
package jp.selrerex.android.ui;

class NsasIcCardCancelAction implements Action {

    private NsasIcCardPasswordInputActivity activity;
    
    NsasIcCardCancelAction(NsasIcCardPasswordInputActivity activity) {
        this.activity = activity;
    }
    
    public void perform() {
        activity.mApplication.clearSession();
        activity.finish();
    }
}
