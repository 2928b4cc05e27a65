/*
 * Requests the site map for the clicked service. It builds a SimpleParam from the session ID and
 * the service's provider number, shows a progress dialog, and starts the network call under
 * STATUS_GET_SITEMAP.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.crm.SimpleParam;
import jp.selrerex.common.data.service.ServiceItem;

class SitemapClickListener implements View.OnClickListener {
    private final BaseTopActivity activity;
    private final ServiceItem item;

    SitemapClickListener(BaseTopActivity activity, ServiceItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        long id = PerformanceTimer.start();
        {
            // サイトマップを取得
            String sessionId = activity.getSessionId();
            // Unlike the mail and menu listeners, this one leaves the activity's mTargetService
            // unchanged, so it keeps whatever service was chosen before.
            int providerNo = item.getProviderNo();
            SimpleParam request = new SimpleParam(sessionId, providerNo);

            String msg = activity.getString(StringIds2.NetDialog_GetSitemap);
            activity.showNetDialog(msg);
            activity.startNetAccess(BaseTopActivity.STATUS_GET_SITEMAP, request);
        }
        PerformanceTimer.end(id);
    }
}
