/*
 * When a service row is clicked, it loads that service's menu tree from the server while a
 * progress dialog is shown.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.service.ServiceItem;

class ServiceTreeClickListener implements View.OnClickListener {

	final BaseTopActivity activity;
	final ServiceItem item;

	ServiceTreeClickListener(BaseTopActivity activityIn, ServiceItem itemIn) {
		activity = activityIn;
		item = itemIn;
	}

	@Override
	public void onClick(View v) {
        long startTime = PerformanceTimer.start();
        // When the service tree is kept, tapping the service that is already the target does
        // nothing; the test uses reference identity, so an equal but separate ServiceItem does not
        // skip.
        if(activity.isStockServiceTree) {
        	ServiceItem targetService = activity.mInstanceData.getTargetService();
			if(item == targetService) {
				return;
			}
        }

		String sessionId = activity.getSessionId();
		int providerNo = item.getProviderNo();

		// The request carries the current session id and the provider number of the tapped
		// service.
		MenuTreeRequest req = new MenuTreeRequest(sessionId, providerNo);
		String msg = activity.getString(StringIds2.FileManager_NetDlgMsg_GetFolderTree);
		// The tapped service is stored as mTargetService before the dialog opens and the menu tree
		// request starts.
		activity.mTargetService = item;
		activity.showNetDialog(msg);
		activity.startNetAccess(BaseTopActivity.STATUS_GET_MENU_TREE, req);
		PerformanceTimer.end(startTime);
	}
}
