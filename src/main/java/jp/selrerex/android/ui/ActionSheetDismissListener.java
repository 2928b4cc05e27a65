/*
 * Runs when the action sheet's dialog closes: it clears the activity's mActionSheet field and then
 * re-enables the activity's toolbar, resetting the sheet state held on the shared activity.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

class ActionSheetDismissListener implements DialogInterface.OnDismissListener {
    ActionSheetDismissListener(final TimerBaseActivity activity) {
        this.activity = activity;
    }

    final TimerBaseActivity activity;

    @Override
    public void onDismiss(final DialogInterface dialog) {
        this.activity.mActionSheet = null;
        this.activity.enableToolbar();
    }

}
