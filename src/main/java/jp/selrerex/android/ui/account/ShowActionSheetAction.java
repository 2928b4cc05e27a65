/*
 * Shows a prepared ActionSheetDialog when fired. setupAddressToolbarItem builds the sheet once,
 * and the same instance is shown on every tap.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ItemActionListener;

final class ShowActionSheetAction implements ItemActionListener {
    final TimerBaseActivity activity;
    final ActionSheetDialog sheet;

    ShowActionSheetAction(TimerBaseActivity activity, ActionSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onActionFired() {
        activity.showActionSheet(sheet);
    }
}
