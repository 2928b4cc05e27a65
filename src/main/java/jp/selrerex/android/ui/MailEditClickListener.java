/*
 * Opens the mail editor, whose activity class comes from dispatchActivity. In shortcut mode it
 * pre-fills the recipient and the target account from the activity's launch parameters, then
 * clears the shortcut flag so later opens start with no pre-filled values.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.util.StringUtils;

class MailEditClickListener implements View.OnClickListener {

    private final BaseTopActivity activity;

    MailEditClickListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long id = PerformanceTimer.start();
        {
            SelrerexApplication app = (SelrerexApplication) activity.getApplication();

            Intent intent = new Intent(activity, app.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
            // The mode flag and the shortcut flag must both be true; otherwise the editor opens
            // with no extras at all.
            if (activity.mApplication.isMcfgwMode() && activity.mApplication.isShrotCutMode()) {
                int providerNo = StringUtils.toInt(activity.paramProviderNo, -1);
                intent.putExtra("ToAddrSingle", activity.paramMailAddress);
                intent.putExtra("TargetAccountProviderNo", providerNo);
                activity.mApplication.setShrotCutMode(false);
            }
            activity.startActivity(intent);
        }
        PerformanceTimer.end(id);
    }
}
