/*
 * Starts MssTopActivity through an explicit Intent from the stored activity.
 * setupAddressToolbarItem creates one of these for each service whose URI is 'Mss.do'.
 */
package jp.selrerex.android.ui.account;

import android.content.Intent;

import jp.selrerex.android.ui.MssTopActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionListener;

/**
 * Mssのトップ画面を開くActionListener。
 */
final class OpenMssTopAction implements ActionListener {
    final TimerBaseActivity activity;

    OpenMssTopAction(TimerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        Intent mothStartIntent = new Intent(activity, MssTopActivity.class);
        activity.startActivity(mothStartIntent);
    }
}
