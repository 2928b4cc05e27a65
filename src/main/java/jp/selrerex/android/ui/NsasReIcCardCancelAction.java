/*
 * Action that only closes the re-login IC card screen. Unlike the first-login cancel action, it
 * leaves the session alone.
 */
package jp.selrerex.android.ui;

class NsasReIcCardCancelAction implements Action {

    private NsasReIcCardPasswordInputActivity activity;
    
    NsasReIcCardCancelAction(NsasReIcCardPasswordInputActivity activity) {
        this.activity = activity;
    }
    
    public void perform() {
        activity.finish();
    }
}
