/*
 * Confirmation handler for emptying the trash. Yes sends a clear-trash request for the activity's
 * current target service, and No does nothing.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.mail.ProviderRequest;

class ClearTrashConfirmHandler implements YesNoHandler {
    private final BaseTopActivity activity;

    ClearTrashConfirmHandler(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performYes() {
        String message = activity.getResources().getString(StringIds2.NetDialog_ClearTrash);
        // mTargetService must already be set when Yes is pressed, because its provider number
        // scopes the request.
        int providerNo = activity.mTargetService.getProviderNo();
        ProviderRequest request = new ProviderRequest(activity.getSessionId(), providerNo);
        // The logout timer is refreshed before the progress dialog appears and the request starts.
        activity.updateLogoutTimer();
        activity.showNetDialog(message);
        activity.startNetAccess(BaseTopActivity.STATUS_CLEAR_TRASH, request);
    }

    @Override
    public void performNo() {
        // 何もせず
    }
}
