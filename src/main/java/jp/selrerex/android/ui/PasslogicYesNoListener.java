/*
 * Yes/no answer on the PassLogic screen: yes logs in at the valid-user status, and no returns to
 * the previous screen with RESULT_CANCELED and no data.
 */
package jp.selrerex.android.ui;

import android.app.Activity;

class PasslogicYesNoListener implements YesNoHandler {
    
    private PasslogicAuthPasswordInputActivity activity;
    
    PasslogicYesNoListener(PasslogicAuthPasswordInputActivity activity) {
        this.activity = activity;
    }

    public void performNo() {
        activity.backToPreviousActivity(Activity.RESULT_CANCELED, null);
    }

    public void performYes() {
        activity.doLogin(PasslogicAuthPasswordInputActivity.STATUS_VALID_USER);
    }
}
