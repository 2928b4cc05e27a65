/*
 * Action that runs PassLogic login with code 12 on the password screen, with no other step.
 */
package jp.selrerex.android.ui;

class PasslogicLogin12Action implements Action {

    private PasslogicAuthPasswordInputActivity activity;
    
    PasslogicLogin12Action(PasslogicAuthPasswordInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void perform() {
        activity.doLoginPassLogic(12);
    }
}
