/*
 * Applies an APN chosen in a dialog. The clicked index picks an ApnSettings entry from the owning
 * ApnClickListener's list, its name goes into the settings activity's mApnName, and the APN name
 * text view shows it.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import jp.selrerex.android.data.state.ApnSettings;
import jp.selrerex.android.resources.IdRes;

class ApnSelectListener implements DialogInterface.OnClickListener {

    ApnSelectListener(final ApnClickListener apnClickListener) {
        this.listener = apnClickListener;
    }

    final ApnClickListener listener;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The modulo keeps the index within the list: with 3 entries, which 4 gives index 1. The
        // list must not be empty, because modulo by zero throws ArithmeticException.
        final int selectedIndex = which % this.listener.apnList.size();
        this.listener.appSettingActivity.mApnName =
                ((ApnSettings) this.listener.apnList.get(selectedIndex)).getName();
        final TextView apnNameText =
                (TextView) this.listener.appSettingActivity
                        .findViewById(IdRes.AppSetting_ApnNameText);
        apnNameText.setText(this.listener.appSettingActivity.mApnName);
    }
}
