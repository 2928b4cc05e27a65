/*
 * Fetches the menu tree for a clicked service, unless the activity already holds a stored tree for
 * that same service, in which case the click does nothing. Otherwise it sets the service as
 * target, lets the activity add folder parameters to the request, and starts the network call with
 * a progress dialog.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.service.ServiceItem;

class MenuTreeClickListener implements View.OnClickListener {
    private final BaseTopActivity activity;
    private final ServiceItem item;

    MenuTreeClickListener(BaseTopActivity activity, ServiceItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        long id = PerformanceTimer.start();
        {
            // 保持済みのサービスツリーが対象サービスのものならメニューを取得しない
            if (activity.isStockServiceTree && item == activity.mInstanceData.getTargetService()) {
                return;
            }

            // ** メニューツリーを取得
            String sessionId = activity.getSessionId();
            int providerNo = item.getProviderNo();
            MenuTreeRequest request = new MenuTreeRequest(sessionId, providerNo);

            String msg = activity.getString(StringIds2.NetDialog_GetMenuTree);
            // mTargetService is set before setupFolderRequest and before the request starts, and
            // setupFolderRequest also receives the provider number directly.
            activity.mTargetService = item;
            activity.setupFolderRequest(request, providerNo);
            activity.showNetDialog(msg);
            activity.startNetAccess(BaseTopActivity.STATUS_GET_MENU_TREE, request);
        }
        PerformanceTimer.end(id);
    }
}
