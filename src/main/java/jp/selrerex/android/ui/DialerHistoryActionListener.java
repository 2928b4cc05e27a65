/*
 * Opens the call history screen with an intent built by CallHistoryActivity.createIntent from the
 * dialer's login flag and provider number.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;

class DialerHistoryActionListener implements ItemActionListener {

    final DialerActivity activity;

    DialerHistoryActionListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        Intent callHistoryIntent = CallHistoryActivity.createIntent(activity,
                activity.logined, activity.getProviderNo());
        // The screen is started without a result, so the dialer waits for nothing back.
        activity.startActivity(callHistoryIntent);
    }

}
