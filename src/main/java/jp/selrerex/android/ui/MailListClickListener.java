/*
 * Fetches the first page of the inbox for a clicked service. It records the service as the
 * activity's target and builds a MailRequest3 for the MAIL folder. It then lets PagingSettings set
 * the step for that provider and may add the device time zone. When the provider uses message IDs
 * as offsets, it also forces a page count. Last, it shows a progress dialog and starts the
 * request.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.queue.PagingSettings;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.TimeZoneUtil;

class MailListClickListener implements View.OnClickListener {
    private final BaseTopActivity activity;
    private final ServiceItem item;

    MailListClickListener(BaseTopActivity activity, ServiceItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        long id = PerformanceTimer.start();
        {
            activity.mTargetService = item;

            // メール一覧を取得
            int providerNo = activity.mTargetService.getProviderNo();
            MailRequest3 request = new MailRequest3(activity.getSessionId(), providerNo, FolderType.MAIL, "", 1);

            // The paging step is applied per provider number, so two services can page
            // differently.
            PagingSettings.setStepByOption(activity.getSelrerexApplication(), request, providerNo);

            if (activity.checkMailTimeZone()) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
            if (activity.isAvailableMailMessageIdAsOffset(request.getProviderNo())) {
                // The count never goes below MAIL_MIN_COUNT. For example, if the minimum were 50,
                // a paging setting of 20 would send 50 and a setting of 100 would send 100.
                int count = Math.max(BaseTopActivity.MAIL_MIN_COUNT, PagingSettings.getPaging(activity.getSelrerexApplication(), providerNo));
                request.setCount(count);
            }

            String msg = activity.getString(StringIds2.NetDialog_GetMailList);
            activity.showNetDialog(msg);
            // The reply is handled under STATUS_GET_MAIL_LIST, the status the draft and
            // unknown-folder requests also use.
            activity.startNetAccess(BaseTopActivity.STATUS_GET_MAIL_LIST, request);
        }
        PerformanceTimer.end(id);
    }
}
