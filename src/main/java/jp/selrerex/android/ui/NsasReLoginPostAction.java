/*
 * Continues re-login after a server response: it shows the network dialog with the login-user
 * message, then posts the stored response for the re-login screen's confirm-version step.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.ServerResponse;

class NsasReLoginPostAction implements Action {

    private NsasReLoginActivity activity;
    private ServerResponse response;
    
    NsasReLoginPostAction(NsasReLoginActivity activity, ServerResponse response) {
        this.activity = activity;
        this.response = response;
    }
    
    @Override
    public void perform() {
        String msg = activity.getString(StringIds2.NetDialog_LoginUserMessage);
        activity.showNetDialog(msg);
        activity.postNetAccess(NsasReLoginActivity.STATUS_CONFIRM_VERSION, response);
    }
}
