/*
 * Handles the APN-change button in one of two ways. When the mode flag and the shortcut flag are
 * both set, it opens the stored parameter URL in the app's own browser. Otherwise it records the
 * chosen service on the activity and starts an APN change.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.common.data.service.ServiceItem;

class ApnChangeClickListener implements View.OnClickListener {

    private final BaseTopActivity activity;
    private final ServiceItem item;

    ApnChangeClickListener(BaseTopActivity activity, ServiceItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        long id = jp.selrerex.android.ui.util.PerformanceTimer.start();
        {
            if (activity.mApplication.isMcfgwMode() && activity.mApplication.isShrotCutMode()) {
                String url = activity.paramUrl;
                if (activity.urlCheck(url) == false) {
                    // The shortcut flag is cleared on both the rejected path and the opened path,
                    // so the next click goes to the APN change.
                    activity.mApplication.setShrotCutMode(false);
                    return;
                }

                WebLinkDelegate.openURLWithSelrerexBrW(activity, url, -1, true);
                activity.mApplication.setShrotCutMode(false);
            } else {
                // m_Item is set before StartChangeApn, so it already holds this service when the
                // change begins.
                activity.m_Item = item;
    
                activity.mApnManager.StartChangeApn(0, null, activity.getNetDialog());
            }
        }
        jp.selrerex.android.ui.util.PerformanceTimer.end(id);
    }
}
