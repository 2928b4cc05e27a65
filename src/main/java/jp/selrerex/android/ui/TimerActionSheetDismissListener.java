/*
 * Dismissal hook for the action sheet through ActionListener: clears the activity's mActionSheet
 * and re-enables the toolbar, the same steps ActionSheetDismissListener takes.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class TimerActionSheetDismissListener implements ActionListener {
    TimerActionSheetDismissListener(final TimerBaseActivity activity) {
        this.activity = activity;
    }

    final TimerBaseActivity activity;

    @Override
    public void onActionFired() {
        this.activity.mActionSheet = null;
        this.activity.enableToolbar();
    }
}
