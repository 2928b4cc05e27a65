/*
 * Requests the mail list for the UNKNOWN folder type, with the same status code and progress text
 * as the normal mail list. It marks the clicked service as target, but the request itself carries
 * provider number -1 and a null folder argument instead of that service's provider.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.TimeZoneUtil;

class UnknownFolderMailClickListener implements View.OnClickListener {

    private final BaseTopActivity activity;
    private final ServiceItem item;

    UnknownFolderMailClickListener(BaseTopActivity activity, ServiceItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        long id = PerformanceTimer.start();
        {
            activity.mTargetService = item;

            // No PagingSettings step or count adjustment is applied here, unlike the inbox
            // listener.
            MailRequest3 request = new MailRequest3(activity.getSessionId(), -1, FolderType.UNKNOWN, null, 1);
            if (activity.checkMailTimeZone()) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            String msg = activity.getString(StringIds2.NetDialog_GetMailList);
            activity.showNetDialog(msg);
            activity.startNetAccess(BaseTopActivity.STATUS_GET_MAIL_LIST, request);
        }
        PerformanceTimer.end(id);
    }

}
