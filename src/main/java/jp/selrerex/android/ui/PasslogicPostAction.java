/*
 * Continues PassLogic login after a server response: it shows the network dialog with the
 * login-user message and posts the stored response.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.ServerResponse;

class PasslogicPostAction implements Action {

    private PasslogicAuthPasswordInputActivity activity;
    private ServerResponse response;
    
    PasslogicPostAction(PasslogicAuthPasswordInputActivity activity, ServerResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void perform() {
        String msg = activity.getString(StringIds2.NetDialog_LoginUserMessage);
        activity.showNetDialog(msg);
        // Passes the literal status 4, where the other post actions pass their screen's
        // STATUS_CONFIRM_VERSION.
        activity.postNetAccess(4, response);
    }
}
