/*
 * Requests the draft mail list when a service's draft button is clicked. It marks that service as
 * the activity's target, builds a MailRequest3 from the session ID alone, and may add the device
 * time zone. It then shows a progress dialog and starts the network call under the same status
 * code used for the ordinary mail list.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.TimeZoneUtil;

class DraftListClickListener implements View.OnClickListener {
    private final BaseTopActivity activity;
    private final ServiceItem item;

    DraftListClickListener(BaseTopActivity activity, ServiceItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        long id = PerformanceTimer.start();
        {
            activity.mTargetService = item;

            // 下書きリストを取得
            MailRequest3 request = new MailRequest3(activity.getSessionId());

            // The time zone is attached only when checkMailTimeZone() allows it; otherwise the
            // request keeps its default.
            if (activity.checkMailTimeZone()) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            String msg = activity.getString(StringIds2.NetDialog_DraftList);

            activity.showNetDialog(msg);
            activity.startNetAccess(BaseTopActivity.STATUS_GET_MAIL_LIST, request);
        }
        PerformanceTimer.end(id);
    }
}
