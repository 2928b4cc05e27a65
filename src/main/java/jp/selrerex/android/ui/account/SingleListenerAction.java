/*
 * Adapts one ActionListener to ItemActionListener by forwarding onActionFired. It is used when
 * exactly one address action exists, so a tap runs that action without a sheet.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ItemActionListener;

final class SingleListenerAction implements ItemActionListener {
    final ActionListener listener;

    SingleListenerAction(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionFired() {
        listener.onActionFired();
    }
}
