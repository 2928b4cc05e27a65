/*
 * Asks the user to confirm a call to a number tapped on the form. In Mcfgw mode it first decides
 * whether the call may go ahead at all. The settings it reads are stored on the activity, where
 * PhoneCallConfirmListener reads them again when Yes is pressed, so this method must run before
 * that dialog.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.PhoneCallListener;
import jp.selrerex.common.util.StringUtils;

class EntityFormPhoneCallListener implements PhoneCallListener {

    final EntityObjectFormActivity activity;

    EntityFormPhoneCallListener(EntityObjectFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void makePhoneCall(String telNo) {
        // An empty number does nothing.
        if (!StringUtils.isEmpty(telNo)) {
            if (activity.mApplication.isMcfgwMode()) {
                activity.isTellink = activity.mApplication.isTelLinkActionFlag();
                activity.txt050uri = activity.mApplication.getZero50plusActionUri();
                activity.appBootMode = activity.mApplication.isAppBootMode();
                // With tel link on and a link URI set, the call goes ahead only if an app can
                // handle the URI or app boot mode is on. With tel link off it stops, and with tel
                // link on but no URI it goes ahead.
                if (activity.isTellink && !StringUtils.isEmpty(activity.txt050uri)) {
                    // 連携先URIで起動できるアプリが無く、アプリ起動モードでもなければ何もしない
                    String uri = activity.txt050uri + "tel=" + activity.mApplication.getUrlEncodeStr(telNo);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    if (BaseActivity.checkImplicitIntent(activity.getApplicationContext(), intent)
                            || activity.appBootMode) {
                    } else {
                        return;
                    }
                } else if (!activity.isTellink) {
                    // 電話連携アクションが無効のときは何もしない
                    return;
                }
                // 他のモードはこのまま続行
            }
            String title = activity.getString(StringIds2.YesNo_PhoneCallTitle);
            String message = String.format(activity.getString(StringIds2.YesNo_PhoneCallMessage), telNo);
            YesNoHandler handler = new PhoneCallConfirmListener(this, telNo);
            activity.showYesNoDialog(title, message, handler);
        }
    }

}
