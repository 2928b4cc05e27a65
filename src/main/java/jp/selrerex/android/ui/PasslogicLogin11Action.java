/*
 * Action that runs PassLogic login with code 11; it differs from the code-12 action only in that
 * number.
 */
package jp.selrerex.android.ui;

class PasslogicLogin11Action implements Action {

    private PasslogicAuthPasswordInputActivity activity;
    
    PasslogicLogin11Action(PasslogicAuthPasswordInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void perform() {
        activity.doLoginPassLogic(11);
    }
}
