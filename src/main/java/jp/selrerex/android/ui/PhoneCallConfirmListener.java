/*
 * Places the call when the user answers Yes in the phone call dialog. It reuses the isTellink,
 * txt050uri and appBootMode values that EntityFormPhoneCallListener stored on the activity before
 * the dialog, so those values come from that earlier check.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.common.util.StringUtils;

class PhoneCallConfirmListener implements YesNoHandler {

    final EntityFormPhoneCallListener callListener;
    final String callNumber;

    PhoneCallConfirmListener(EntityFormPhoneCallListener callListener, String callNumber) {
        this.callListener = callListener;
        this.callNumber = callNumber;
    }

    @Override
    public void performYes() {
        Intent intent = null;
        if (callListener.activity.mApplication.isMcfgwMode()) {
            // With tel link on and a URI set, it uses the URI intent if an app handles it, or a
            // plain ACTION_CALL tel: intent if app boot mode is on. Otherwise it starts nothing.
            if (callListener.activity.isTellink && !StringUtils.isEmpty(callListener.activity.txt050uri)) {
                String uri = callListener.activity.txt050uri + "tel=" + callListener.activity.mApplication.getUrlEncodeStr(callNumber);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                if (BaseActivity.checkImplicitIntent(callListener.activity.getApplicationContext(), intent)) {
                    // このまま続行
                } else if (callListener.activity.appBootMode) {
                    // 基本機能モードと同じように振る舞う
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callListener.activity.mApplication.getUrlEncodeStr(callNumber)));
                } else {
                    return;
                }
            } else {
                // Every other case dials directly with ACTION_CALL.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callListener.activity.mApplication.getUrlEncodeStr(callNumber)));
            }
        } else {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callListener.activity.mApplication.getUrlEncodeStr(callNumber)));
        }
        callListener.activity.startActivity(intent);
    }

    @Override
    public void performNo() {
    }

}
