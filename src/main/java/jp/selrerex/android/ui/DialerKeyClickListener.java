/*
 * Handles the dialer keys. The call key checks the entered number and shows a call action sheet,
 * the delete key drops the last character, and other keys append the string mapped to their view
 * ID in DialerActivity.numberContextMap. The text field holds all the state, and each press reads
 * it, edits the string and writes it back.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.util.StringUtils;

class DialerKeyClickListener implements View.OnClickListener {

    final DialerActivity activity;

    DialerKeyClickListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long s = PerformanceTimer.start();

        boolean result = false;
        int id = v.getId();
        String phoneNumber = activity.editTelno.getText().toString();
        PerformanceTimer.debug("phoneNumber:%s", phoneNumber);
        if (id == IdRes.btnCall) {
            // An empty number shows an input error and leaves result false, so the field is
            // cleared below.
            if (StringUtils.isEmpty(phoneNumber)) {
                activity.showAlert(StringIds2.Alert_InputErrorTitle, StringIds2.Dialer_InputErrorTelNo);
            } else {
                if (activity.logined) {
                    PerformanceTimer.debug("call is login");
                    result = LinkyfyLinkActionHelper.showTelNoActionSheet(activity, phoneNumber);
                } else {
                    PerformanceTimer.debug("call is not login");
                    result = LinkyfyLinkActionHelper.showTelNoActionSheetNoSave(activity, phoneNumber);
                }
            }
            // The field is cleared when the helper returns false or when the empty-number path
            // ran.
            if (!result) {
                activity.editTelno.setText("");
            }
        } else {
            if (id == IdRes.btnDelete) {
                if (phoneNumber.length() > 0) {
                    phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                }
            } else {
                Integer key = new Integer(id);
                String str = (String) DialerActivity.numberContextMap.get(key);
                // A view ID with no mapped string leaves the number unchanged, but it is still
                // written back to the field.
                if (str != null) {
                    phoneNumber = phoneNumber + str;
                }
            }
            activity.editTelno.setText(phoneNumber);
        }

        PerformanceTimer.end(s);
    }

}
